package segments;

import cancellation.CancellationHandler;

/**
 * A node of a doubly linked list of segments, numbered by id. A new segment links itself after prev.
 */
public abstract class Segment {
    public final long id;
    public final int pointers;
    public volatile Segment prev;
    public volatile Segment next;

    protected Segment(long id, Segment prev, int pointers) {
        this.id = id;
        this.pointers = pointers;
        this.prev = prev;
        if (prev != null) {
            prev.next = this;
        }
    }

    public abstract int getSegmentSize();

    public abstract void onCancellation(int index, CancellationHandler cause);

    /** Unlinks this segment: its neighbours now point at each other. */
    public final void removeSelf() {
        Segment p = prev;
        Segment n = next;
        if (p != null) {
            p.next = n;
        }
        if (n != null) {
            n.prev = p;
        }
    }
}
