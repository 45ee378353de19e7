/*
 * Leaves the signed-in area for the login screen when invoked. AuthRepository's kind 23 callback
 * runs a Function0 like this one right after clearing the session.
 */
package app.auth;

import android.content.Intent;

import com.pelnelio.LoginActivity;
import com.pelnelio.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once logged out: opens LoginActivity as a new task and finishes MainActivity.
 */
public final class LoggedOutAction implements Function0 {
    public final MainActivity activity;

    public LoggedOutAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back from login
        // cannot reach MainActivity's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return Unit.INSTANCE;
    }
}
