/*
 * Empty implementation of Defaults, used as its DEFAULT instance.
 */
package app.util;

public final class DefaultImpl implements Defaults {
}
