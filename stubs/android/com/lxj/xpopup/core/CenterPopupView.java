/* Part of the XPopup stand-in (see com.lxj.xpopup.XPopup): a popup shown in the middle of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}
