/*
 * Unchecked exception for channel failures, carrying a message and optionally an underlying cause.
 */
package channels;

public final class ChannelException extends IllegalStateException {
    public ChannelException(String message) {
        super(message);
    }

    public ChannelException(String message, Throwable cause) {
        super(message, cause);
    }
}
