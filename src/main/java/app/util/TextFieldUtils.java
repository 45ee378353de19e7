package app.util;

import android.widget.EditText;

/**
 * Reads the value a picker keeps in a field's tag (the date of birth as yyyy-MM-dd); null when the
 * field has none.
 */
public final class TextFieldUtils {
    private TextFieldUtils() {
    }

    public static String getDateText(EditText field) {
        Object tag = field.getTag();
        return tag != null ? tag.toString() : null;
    }
}
