package coroutines;

/** A suspended sender or receiver stored as a cell's state until it is resumed or cancelled. */
public interface Waiter {
}
