package common;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.MainActivity;

/**
 * Posted by the splash screen: opens MainActivity and finishes the splash.
 */
public final class NavigationRunnable implements Runnable {
    public final Activity activity;

    public NavigationRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
