package app.util;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        // The message is g, ": ", then h. A null h leaves an empty tail instead of "null".
        super(status.g + ": " + (status.h == null ? "" : status.h));
        this.status = status;
    }
}
