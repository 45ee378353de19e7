package channels;

/** Cell size of a segment, cleanup's spin bound, and the cell states (compared by identity). */
public final class ChannelConstants {
    public static final int SEGMENT_SIZE = 32;
    public static final int MAX_SPIN_CYCLES = 10_000;

    public static final Object EMPTY = new Object();
    public static final Object IN_BUFFER = new Object();
    public static final Object DONE_RCV = new Object();
    public static final Object DONE_SND = new Object();
    public static final Object INTERRUPTED_SEND = new Object();
    public static final Object INTERRUPTED_RCV = new Object();
    public static final Object CHANNEL_CLOSED = new Object();

    private ChannelConstants() {
    }
}
