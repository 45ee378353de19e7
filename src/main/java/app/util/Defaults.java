/*
 * Interface exposing one shared DefaultImpl instance as DEFAULT.
 */
package app.util;

public interface Defaults {
    public static final DefaultImpl DEFAULT = new DefaultImpl();
}
