/*
 * Provides geometry tests for moving focus between rectangles in four directions, plus EdgeEffect
 * pull helpers that depend on the API level and IntRange stepping helpers. The focus helpers
 * follow the same rules: left and right compare vertical extents, up and down compare horizontal
 * ones, and any other direction throws IllegalArgumentException. isBetterCandidate builds on
 * isCandidate and getGapDistance to rank a candidate against the current best. The EdgeEffect
 * helpers use the distance APIs from API 31 (VERSION_CODES.S) and fall back to onPull or zero
 * below it.
 */
package app.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.EdgeEffect;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public abstract class FocusSearch {
    /**
     * This returns true only when candidateRect overlaps the source's band and currentCandidateRect
     * does not. An unknown direction throws from isCandidate first.
     */
    public static boolean isBetterCandidate(int direction, Rect sourceRect, Rect candidateRect, Rect currentCandidateRect) {
        boolean isCandidate = isCandidate(direction, sourceRect, candidateRect);
        if (!isCandidate(direction, sourceRect, currentCandidateRect) && isCandidate) {
            // If the current candidate is not wholly past the source's leading edge in this
            // direction, the candidate inside the band wins outright. For FOCUS_LEFT, that means
            // the current candidate's right edge is still right of source.left.
            if (direction != View.FOCUS_LEFT) {
                if (direction != View.FOCUS_UP) {
                    if (direction != View.FOCUS_RIGHT) {
                        if (direction != View.FOCUS_DOWN) {
                            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        }
                        if (sourceRect.bottom > currentCandidateRect.top) {
                            return true;
                        }
                    } else if (sourceRect.right > currentCandidateRect.left) {
                        return true;
                    }
                } else if (sourceRect.top < currentCandidateRect.bottom) {
                    return true;
                }
            } else if (sourceRect.left < currentCandidateRect.right) {
                return true;
            }
            // Vertical moves also compare the gap with the current candidate's far edge.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                // This is the distance from the source's leading edge to the candidate's facing
                // edge, or zero if they overlap.
                int gap = getGapDistance(direction, sourceRect, candidateRect);
                int edge;
                int otherEdge;
                if (direction != View.FOCUS_LEFT) {
                    if (direction != View.FOCUS_UP) {
                        if (direction != View.FOCUS_RIGHT) {
                            if (direction != View.FOCUS_DOWN) {
                                throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                            }
                            edge = currentCandidateRect.bottom;
                            otherEdge = sourceRect.bottom;
                        } else {
                            edge = currentCandidateRect.right;
                            otherEdge = sourceRect.right;
                        }
                    } else {
                        edge = sourceRect.top;
                        otherEdge = currentCandidateRect.top;
                    }
                } else {
                    edge = sourceRect.left;
                    otherEdge = currentCandidateRect.left;
                }
                // Example for FOCUS_UP: source.top 100 and current.top 40 give a limit of 60. A
                // candidate whose bottom is at 90 has a gap of 10 and wins, while one at 20 has a
                // gap of 80 and loses.
                if (gap >= Math.max(1, edge - otherEdge)) {
                    return false;
                }
            }
            // Horizontal moves reach this point with no further test.
            return true;
        }
        return false;
    }

    /**
     * Touching edges count as overlap: a rect from top 10 to bottom 20 and another from 20 to 30
     * pass, since 30 >= 10 and 20 <= 20.
     */
    public static boolean isCandidate(int direction, Rect rect, Rect other) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return other.bottom >= rect.top && other.top <= rect.bottom;
        }
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            return other.right >= rect.left && other.left <= rect.right;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * EdgeEffect.getDistance exists only from API 31, so earlier versions report no pull.
     */
    public static float getPullDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * For left, other must start left of rect and must not reach past rect's right edge. The other
     * directions mirror this.
     */
    public static boolean isBeyond(int direction, Rect rect, Rect other) {
        if (direction == View.FOCUS_LEFT) {
            // Example: rect 50..100 with other 10..40 counts as beyond. Other 60..80 does not,
            // because its left edge at 60 is not left of 50.
            return (rect.right > other.right || rect.left >= other.right) && rect.left > other.left;
        }
        if (direction == View.FOCUS_RIGHT) {
            return (rect.left < other.left || rect.right <= other.left) && rect.right < other.right;
        }
        if (direction == View.FOCUS_UP) {
            return (rect.bottom > other.bottom || rect.top >= other.bottom) && rect.top > other.top;
        }
        if (direction == View.FOCUS_DOWN) {
            return (rect.top < other.top || rect.bottom <= other.top) && rect.bottom < other.bottom;
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * The gap runs from rect's leading edge to other's facing edge and is clamped at zero. For
     * FOCUS_RIGHT, rect.right 100 with other.left 130 gives 30, and other.left 90 gives 0.
     */
    public static int getGapDistance(int direction, Rect rect, Rect other) {
        int distance;
        if (direction == View.FOCUS_LEFT) {
            distance = rect.left - other.right;
        } else if (direction == View.FOCUS_RIGHT) {
            distance = other.left - rect.right;
        } else if (direction == View.FOCUS_UP) {
            distance = rect.top - other.bottom;
        } else if (direction == View.FOCUS_DOWN) {
            distance = other.top - rect.bottom;
        } else {
            throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        }
        return Math.max(0, distance);
    }

    /**
     * Centres are compared on the axis across the move, using integer halves. A rect with top 0
     * and height 11 has centre 5, another with top 20 and height 10 has centre 25, so the result
     * is 20.
     */
    public static int getCenterDistance(int direction, Rect rect, Rect other) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return Math.abs((rect.height() / 2) + rect.top - ((other.height() / 2) + other.top));
        }
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            return Math.abs((rect.width() / 2) + rect.left - ((other.width() / 2) + other.left));
        }
        throw new IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
    }

    /**
     * Below API 31 the pull is applied through onPull, and deltaDistance is returned unchanged as the
     * consumed amount.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 the call returns how much of the pull the effect actually consumed.
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        edgeEffect.onPull(deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Keeps the range's endpoints and uses step as the progression's increment, negated when the
     * source step is not positive. 1..10 with step 3 yields 1, 4, 7, 10, and a step of 0 or less
     * throws.
     */
    public static IntProgression step(IntRange intRange, int step) {
        Intrinsics.checkNotNullParameter(intRange, "<this>");
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        int first = intRange.getFirst();
        int last = intRange.getLast();
        if (intRange.getStep() <= 0) {
            step = -step;
        }
        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    /**
     * The end is exclusive. For example, (2, 5) gives 2..4. At Integer.MIN_VALUE, end - 1
     * would overflow, so the shared IntRange.EMPTY is returned instead.
     */
    public static IntRange rangeUntil(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        // When start >= end the range is empty, so (5, 5) becomes 5..4.
        return new IntRange(start, end - 1);
    }
}
