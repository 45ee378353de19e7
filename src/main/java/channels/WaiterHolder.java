/*
 * Immutable wrapper around a waiter stored as a cell state; ChannelSegment cancellation treats it
 * like a bare waiter.
 */
package channels;

import coroutines.Waiter;

public final class WaiterHolder {
    public final Waiter waiter;

    public WaiterHolder(Waiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
