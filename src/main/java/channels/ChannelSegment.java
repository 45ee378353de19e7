/*
 * Holds one fixed-size block of a channel's cells and resolves a waiter's cancellation inside it.
 * Each cell takes two adjacent entries in slots: the element at index*2 and the state at
 * index*2+1. The small accessors at the bottom perform every read and write of those entries.
 * onCancellation reads a cell's state and, if a waiter is still parked there, swaps it for a done
 * marker through casState, clears the element and calls cleanup. cleanup waits on the channel's
 * sender and receiver counters when the sender side of an open channel is involved, then unlinks
 * the segment with removeSelf.
 */
package channels;

import coroutines.Waiter;

import segments.Segment;

import cancellation.CancellationHandler;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelSegment extends Segment {

    /**
     * Interleaved element/state pairs sized for SEGMENT_SIZE cells; for example, cell 3 uses
     * entries 6 and 7.
     */
    public final AtomicReferenceArray slots;
    public final Channel channel;

    public ChannelSegment(long id, ChannelSegment prev, Channel channel, int pointers) {
        super(id, prev, pointers);
        this.channel = channel;
        this.slots = new AtomicReferenceArray<>(ChannelConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onCancellation(int index, CancellationHandler cause) {
        // Indexes at or above SEGMENT_SIZE mark a receiver-side cancellation and are folded back
        // into the cell range; with a size of 32, index 35 means the receiver at cell 3.
        int actualIndex = index;
        boolean isReceiver = actualIndex >= ChannelConstants.SEGMENT_SIZE;
        if (isReceiver) {
            actualIndex -= ChannelConstants.SEGMENT_SIZE;
        }

        // Read element first, then state
        slots.get(actualIndex * 2); // Read Element

        // Repeats only when the compare-and-set below loses to a concurrent state change, then
        // reads the new state.
        while (true) {
            Object state = getState(actualIndex);

            if (state instanceof Waiter || state instanceof WaiterHolder) {
                Object finalState;
                if (!isReceiver) {
                    finalState = ChannelConstants.DONE_SND;
                } else {
                    finalState = ChannelConstants.DONE_RCV;
                }

                // Only the thread whose swap succeeds clears the element and runs cleanup; a
                // losing thread loops and handles whatever state replaced the waiter.
                if (casState(actualIndex, state, finalState)) {
                    setElement(actualIndex, null);
                    cleanup(actualIndex, !isReceiver);

                    if (isReceiver) {
                        Channel channel = this.channel;
                        Intrinsics.checkNotNull(channel);
                    }
                    return;
                }
            } else if (state == ChannelConstants.EMPTY || state == ChannelConstants.IN_BUFFER) {
                // No waiter is parked in this cell, so nothing is changed.
                return;
            } else if (state == ChannelConstants.DONE_RCV || state == ChannelConstants.DONE_SND) {
                setElement(actualIndex, null);
                if (isReceiver) {
                    Channel channel = this.channel;
                    Intrinsics.checkNotNull(channel);
                }
                return;
            } else if (state == ChannelConstants.INTERRUPTED_SEND ||
                    state == ChannelConstants.INTERRUPTED_RCV ||
                    state == ChannelConstants.CHANNEL_CLOSED) {
                return;
            } else {
                // Any state outside the known markers is rejected with an exception.
                throw new IllegalStateException("unexpected state: " + state);
            }
        }
    }

    /**
     * Retries only while the state entry still holds expected and returns false as soon as another
     * value is seen; AtomicReferenceArray compares by reference, not equals.
     */
    public final boolean casState(int index, Object expected, Object updated) {
        int stateIndex = index * 2 + 1;
        while (true) {
            if (slots.compareAndSet(stateIndex, expected, updated)) {
                return true;
            }
            if (slots.get(stateIndex) != expected) {
                return false;
            }
        }
    }

    public final Object getState(int index) {
        return slots.get(index * 2 + 1);
    }

    /**
     * Waits on the counters only for the sender side of an open channel; every call, sender or
     * receiver, ends by unlinking the segment.
     */
    public final void cleanup(int index, boolean isSender) {
        if (isSender) {
            Channel channel = this.channel;
            Intrinsics.checkNotNull(channel);
            // Cell number across all segments; with a size of 32, id 2 and index 5 give 69.
            long globalIndex = this.id * ChannelConstants.SEGMENT_SIZE + index;
            AtomicLongFieldUpdater sendersFieldUpdater = Channel.sendersUpdater;
            AtomicLongFieldUpdater receiversFieldUpdater = Channel.receiversUpdater;

            if (!channel.isClosed()) {
                // Wait for receivers to catch up
                while (receiversFieldUpdater.get(channel) <= globalIndex) {
                }

                // Spin a bounded number of times waiting for the counters to match
                int spins = 0;
                // Fast path, up to MAX_SPIN_CYCLES checks that receivers equals the senders
                // counter, reading receivers on both sides of the senders read so neither moved in
                // between.
                int maxSpins = ChannelConstants.MAX_SPIN_CYCLES;
                while (true) {
                    if (spins >= maxSpins) {
                        // Set the flag bit, wait until the counters match, then clear it
                        long marked;
                        // Sets bit 62 of senders as a flag while keeping the low 62 bits, so a
                        // counter of 7 becomes 2^62 + 7.
                        do {
                            marked = sendersFieldUpdater.get(channel);
                        } while (!sendersFieldUpdater.compareAndSet(channel, marked, (marked & ((1L << 62) - 1)) + (1L << 62)));

                        while (true) {
                            long rCounter = receiversFieldUpdater.get(channel);
                            long s = sendersFieldUpdater.get(channel);
                            boolean flagged = (s & (1L << 62)) != 0L;
                            long sCounter = s & ((1L << 62) - 1);

                            // Keeps polling while the counters differ or receivers moved, putting
                            // the flag back if it was cleared meanwhile.
                            if (rCounter != sCounter || rCounter != receiversFieldUpdater.get(channel)) {
                                if (!flagged) {
                                    long newVal = sCounter + (1L << 62);
                                    sendersFieldUpdater.compareAndSet(channel, s, newVal);
                                }
                            } else {
                                // Clears the flag by masking to the low 62 bits, retrying if
                                // senders changed between the read and the swap.
                                long current;
                                do {
                                    current = sendersFieldUpdater.get(channel);
                                } while (!sendersFieldUpdater.compareAndSet(channel, current, current & ((1L << 62) - 1)));
                                break;
                            }
                        }
                        break;
                    }
                    long r = receiversFieldUpdater.get(channel);
                    if (r == (sendersFieldUpdater.get(channel) & ((1L << 62) - 1)) && r == receiversFieldUpdater.get(channel)) {
                        break;
                    }
                    spins++;
                }
            }
        }
        this.removeSelf();
    }

    public final void setElement(int index, Object value) {
        this.slots.set(index * 2, value);
    }

    public final void setState(int index, Object value) {
        this.slots.set(index * 2 + 1, value);
    }
}
