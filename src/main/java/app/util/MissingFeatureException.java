/*
 * Exception for an absent Feature. Its message is "Missing " plus String.valueOf(feature), so a
 * null feature gives "Missing null", and the buffer is sized for both parts.
 */
package app.util;

import com.google.android.gms.common.Feature;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final Feature feature;

    public MissingFeatureException(Feature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        String text = String.valueOf(this.feature);
        StringBuilder message = new StringBuilder(text.length() + 8);
        message.append("Missing ");
        message.append(text);
        return message.toString();
    }
}
