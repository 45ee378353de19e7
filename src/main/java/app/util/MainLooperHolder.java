package app.util;

import android.os.Looper;

import s1.u0_2;

/**
 * Main looper holder.
 */
public final class MainLooperHolder {
    public static final MainLooperHolder instance;
    public final u0_2 handler;
    public final Looper looper;

    public MainLooperHolder(u0_2 handler, Looper looper) {
        this.handler = handler;
        this.looper = looper;
    }

    static {
        // Created once, when the class loads, and bound to the process's main looper.
        instance = new MainLooperHolder(new u0_2(7), Looper.getMainLooper());
    }

}
