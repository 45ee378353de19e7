/*
 * Tests the rectangle geometry used for directional focus search: whether a rectangle is a
 * candidate in a direction, whether it beats the current best, gap and centre distances, and
 * whether it lies beyond the source. Two Kotlin range helpers are also checked. All cases share
 * one source rectangle from (100,100) to (200,200), and directions use the Android view focus
 * constants.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FocusSearchTest {
    /**
     * Same values as View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN.
     */
    private static final int LEFT = 17;
    private static final int UP = 33;
    private static final int RIGHT = 66;
    private static final int DOWN = 130;

    private final Rect source = new Rect(100, 100, 200, 200);

    @Test
    public void candidatesNeedOverlapAcrossTheMove() {
        // Touching edges count as overlap: a top of 200 meets the source's bottom of 200 and
        // passes, while a top of 201 fails.
        assertTrue(FocusSearch.isCandidate(LEFT, source, new Rect(0, 200, 50, 260)));
        assertFalse(FocusSearch.isCandidate(LEFT, source, new Rect(0, 201, 50, 260)));
        // Moving down, a left edge of 200 meets the source's right edge, so the two still overlap
        // horizontally.
        assertTrue(FocusSearch.isCandidate(DOWN, source, new Rect(200, 300, 250, 350)));
        // Moving up, a left edge of 201 lies past the source's right edge of 200, so this is not a
        // candidate.
        assertFalse(FocusSearch.isCandidate(UP, source, new Rect(201, 0, 250, 50)));
        // Any value other than the four directions throws, here 1.
        assertThrows(IllegalArgumentException.class, () -> FocusSearch.isCandidate(1, source, source));
    }

    @Test
    public void betterCandidateRules() {
        // The current one is out of band: the in-band one wins.
        assertTrue(FocusSearch.isBetterCandidate(LEFT, source, new Rect(0, 120, 50, 180), new Rect(0, 300, 50, 350)));
        // Both in band, or the candidate out of band: no.
        assertFalse(FocusSearch.isBetterCandidate(LEFT, source, new Rect(0, 120, 50, 180), new Rect(0, 150, 50, 190)));
        // A candidate whose top of 300 is past the source's bottom of 200 loses, even against an
        // in-band current.
        assertFalse(FocusSearch.isBetterCandidate(LEFT, source, new Rect(0, 300, 50, 350), new Rect(0, 120, 50, 180)));
        // The current one has not cleared the source's top: the candidate wins whatever its gap.
        assertTrue(FocusSearch.isBetterCandidate(UP, source, new Rect(100, 0, 150, 10), new Rect(300, 50, 350, 150)));
        // Up, current top 40 gives a limit of 60: a gap of 30 wins, a gap of 70 loses.
        Rect current = new Rect(300, 40, 350, 90);
        assertTrue(FocusSearch.isBetterCandidate(UP, source, new Rect(100, 50, 150, 70), current));
        assertFalse(FocusSearch.isBetterCandidate(UP, source, new Rect(100, 0, 150, 30), current));
    }

    @Test
    public void distancesAndBeyond() {
        // The left gap is the source's left minus the rect's right: 100 - 70 = 30.
        assertEquals(30, FocusSearch.getGapDistance(LEFT, source, new Rect(0, 0, 70, 10)));
        // A right edge of 120 overlaps the source's left of 100, and the result is 0 rather than
        // -20.
        assertEquals(0, FocusSearch.getGapDistance(LEFT, source, new Rect(0, 0, 120, 10)));
        // The down gap is the rect's top minus the source's bottom: 250 - 200 = 50.
        assertEquals(50, FocusSearch.getGapDistance(DOWN, source, new Rect(0, 250, 10, 260)));
        // The distance runs across the move: for right, the x centres match at 5 and the y centres
        // 5 and 10 differ by 5.
        assertEquals(5, FocusSearch.getCenterDistance(RIGHT, new Rect(0, 0, 10, 10), new Rect(0, 0, 10, 20)));
        // For up, the horizontal centres 150 and 5 give 145.
        assertEquals(145, FocusSearch.getCenterDistance(UP, source, new Rect(0, 0, 10, 10)));
        // Direction 2 is not one of the four, so it throws.
        assertThrows(IllegalArgumentException.class, () -> FocusSearch.getCenterDistance(2, source, source));
        // For left, a right edge of 50 lies before the source's left of 100, so the rect is
        // beyond; a right edge of 250 is not.
        assertTrue(FocusSearch.isBeyond(LEFT, source, new Rect(0, 0, 50, 10)));
        assertFalse(FocusSearch.isBeyond(LEFT, source, new Rect(0, 0, 250, 10)));
        // For down, a top of 250 lies past the bottom of 200; a rect spanning 150 to 190 sits
        // inside the source's rows.
        assertTrue(FocusSearch.isBeyond(DOWN, source, new Rect(0, 250, 10, 300)));
        assertFalse(FocusSearch.isBeyond(DOWN, source, new Rect(0, 150, 10, 190)));
    }

    @Test
    public void rangesAndSteps() {
        // The end is excluded: 2 until 5 covers 2, 3 and 4.
        IntRange range = FocusSearch.rangeUntil(2, 5);
        assertEquals(2, range.getFirst());
        assertEquals(4, range.getLast());
        // Nothing lies below Integer.MIN_VALUE, so the shared EMPTY instance itself comes back.
        assertSame(IntRange.Companion.getEMPTY(), FocusSearch.rangeUntil(0, Integer.MIN_VALUE));
        // Stepping 0..9 by 4 gives 0, 4 and 8, so the last element drops from 9 to 8.
        IntProgression up = FocusSearch.step(new IntRange(0, 9), 4);
        assertEquals(8, up.getLast());
        assertEquals(4, up.getStep());
        // A step of zero is rejected.
        assertThrows(IllegalArgumentException.class, () -> FocusSearch.step(new IntRange(0, 9), 0));
    }
}
