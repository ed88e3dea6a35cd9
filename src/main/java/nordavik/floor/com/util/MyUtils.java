package nordavik.floor.com.util;

import android.widget.EditText;

public class MyUtils {
    /** The field's text without surrounding blanks. */
    public static String getEtText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
