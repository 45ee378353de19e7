/*
 * A shared set that holds its elements weakly, so garbage collection can drop them.
 */
package app.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class WeakSets {
    public static final Set observers = Collections.newSetFromMap(new WeakHashMap());
}
