package channels;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

/**
 * The counters ChannelSegment.cleanup reads: cells taken by senders and by receivers. Bit 62 of
 * senders is cleanup's flag; the low 62 bits are the count.
 */
public class Channel {
    public static final AtomicLongFieldUpdater<Channel> sendersUpdater =
            AtomicLongFieldUpdater.newUpdater(Channel.class, "senders");
    public static final AtomicLongFieldUpdater<Channel> receiversUpdater =
            AtomicLongFieldUpdater.newUpdater(Channel.class, "receivers");

    public volatile long senders;
    public volatile long receivers;
    public volatile boolean closed;

    public boolean isClosed() {
        return closed;
    }
}
