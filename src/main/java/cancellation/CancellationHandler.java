package cancellation;

/** The cause handed to Segment.onCancellation when a waiter is cancelled. */
public interface CancellationHandler {
}
