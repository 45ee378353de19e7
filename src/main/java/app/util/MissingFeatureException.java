package app.util;

import u2.c_2;

public final class MissingFeatureException extends UnsupportedOperationException {
    public final c_2 feature;

    public MissingFeatureException(c_2 feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // String.valueOf turns a null feature into "null" instead of throwing. The extra 8 chars
        // of capacity fit "Missing ".
        String text = String.valueOf(this.feature);
        StringBuilder re = new StringBuilder(text.length() + 8);
        re.append("Missing ");
        re.append(text);
        return re.toString();
    }
}
