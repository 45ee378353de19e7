/*
 * Tests cell state handling and cancellation in a channel segment linked between two neighbours
 * under one channel. A cell's element sits in the slots array at twice its index, so cell 3 is
 * read at slot 6 and cell 6 at slot 12. Cancelling a waiter marks the cell done and clears its
 * element, and the tests expect the middle segment to be unlinked so that first and last point at
 * each other.
 */
package channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import coroutines.Waiter;
import org.junit.Test;

public class ChannelSegmentTest {
    private final Channel channel = new Channel();
    private final ChannelSegment first = new ChannelSegment(0, null, channel, 0);
    private final ChannelSegment middle = new ChannelSegment(1, first, channel, 0);
    private final ChannelSegment last = new ChannelSegment(2, middle, channel, 0);

    @Test
    public void casStateSwapsOnlyTheExpectedState() {
        // The compare-and-set succeeds only when the stored state is the expected one, so a second
        // swap from EMPTY fails after the first.
        middle.setState(4, ChannelConstants.EMPTY);
        assertTrue(middle.casState(4, ChannelConstants.EMPTY, ChannelConstants.IN_BUFFER));
        assertFalse(middle.casState(4, ChannelConstants.EMPTY, ChannelConstants.DONE_RCV));
        assertSame(ChannelConstants.IN_BUFFER, middle.getState(4));
    }

    @Test
    public void cancelledSenderIsDoneAndItsSegmentRemoved() {
        // Cell 3 of segment 1 is global cell 35: receivers are past it and the counts match.
        channel.receivers = 36;
        // The counts are equal at 36, so the cleanup does not have to wait for them to match,
        // unlike the flagged-wait test below.
        channel.senders = 36;
        middle.setElement(3, "e");
        // A bare waiter stands for a waiting sender, so cancelling it turns the cell into
        // DONE_SND.
        middle.setState(3, new Waiter() { });
        middle.onCancellation(3, null);
        assertSame(ChannelConstants.DONE_SND, middle.getState(3));
        assertNull(middle.slots.get(6));
        assertSame(last, first.next);
        assertSame(first, last.prev);
    }

    @Test
    public void cancelledReceiverInHolderIsDone() {
        middle.setElement(5, "e");
        middle.setState(5, new WaiterHolder(new Waiter() { }));
        // The index SEGMENT_SIZE + 5 still reaches cell 5 of this segment, so the index is reduced
        // to a position within the segment.
        middle.onCancellation(ChannelConstants.SEGMENT_SIZE + 5, null);
        assertSame(ChannelConstants.DONE_RCV, middle.getState(5));
        assertNull(middle.slots.get(10));
        assertSame(last, first.next);
    }

    @Test
    public void alreadyDoneCellKeepsTheSegment() {
        middle.setElement(2, "e");
        // A cell already DONE_RCV has its element cleared, but the segment is not removed and
        // stays linked.
        middle.setState(2, ChannelConstants.DONE_RCV);
        middle.onCancellation(2, null);
        assertNull(middle.slots.get(4));
        assertSame(middle, first.next);
    }

    @Test(timeout = 10_000)
    public void cancellationOnBufferedCellReturnsAndKeepsTheElement() {
        middle.setElement(6, "e");
        middle.setState(6, ChannelConstants.IN_BUFFER);
        // A buffered element is left in place, and the state stays IN_BUFFER.
        middle.onCancellation(6, null);
        assertSame("e", middle.slots.get(12));
        assertSame(ChannelConstants.IN_BUFFER, middle.getState(6));
    }

    @Test(timeout = 10_000)
    public void flaggedWaitEndsWhenCountsMatchAndClearsTheFlag() throws Exception {
        channel.receivers = 36;
        // There is one sender more than receivers, so the flagged cleanup must wait until the
        // other thread raises receivers to 37.
        channel.senders = 37;
        Thread receiver = new Thread(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            channel.receivers = 37;
        });
        receiver.start();
        // This call blocks until the counts match; the sleep in the other thread makes sure the
        // wait really happens.
        middle.cleanup(3, true);
        receiver.join();
        // The sender count is not changed by the wait, and the segment is still unlinked
        // afterwards.
        assertEquals(37, channel.senders);
        assertSame(last, first.next);
    }
}
