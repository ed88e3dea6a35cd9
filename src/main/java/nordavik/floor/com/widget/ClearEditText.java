/*
 * Shows the end compound drawable from the layout only while the field has text, and treats a tap
 * that ends over it as a request to clear the field. The drawable is captured once in the
 * constructor. showClear then detaches or reattaches it on each text change, and onTouchEvent
 * tests whichever end drawable is currently shown.
 */
package nordavik.floor.com.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose end drawable (android:drawableEnd), shown while there is text, clears it when
 * tapped and tells the ClearEtImpl.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearDrawable;
    private ClearEtImpl clearEtImpl;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the relative drawables is the end slot. If the layout sets none this is null,
        // the end slot stays empty, and taps always go to normal editing.
        clearDrawable = getCompoundDrawablesRelative()[2];
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    public void setClearEtImpl(ClearEtImpl clearEtImpl) {
        this.clearEtImpl = clearEtImpl;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable shown = getCompoundDrawablesRelative()[2];
        // For a field 400 px wide with 20 px right padding and a 40 px icon, an ACTION_UP at x ≥
        // 340 clears the field; a smaller x falls through to normal editing.
        if (shown != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - shown.getBounds().width()) {
            // Setting empty text also runs the watcher, which hides the icon again.
            setText("");
            if (clearEtImpl != null) {
                clearEtImpl.onClear();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface ClearEtImpl {
        void onClear();
    }
}
