/*
 * Holds an ApiExceptionMapper and a Looper as final fields. The static instance, created when the
 * class loads, pairs a new mapper with the main looper.
 */
package app.util;

import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * Main looper holder.
 */
public final class MainLooperHolder {
    public static final MainLooperHolder instance;
    public final ApiExceptionMapper handler;
    public final Looper looper;

    public MainLooperHolder(ApiExceptionMapper handler, Looper looper) {
        this.handler = handler;
        this.looper = looper;
    }

    static {
        instance = new MainLooperHolder(new ApiExceptionMapper(), Looper.getMainLooper());
    }

}
