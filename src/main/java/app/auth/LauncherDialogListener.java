/*
 * Dialog button listener that closes the launcher, opens the location settings screen or clears a
 * text field, depending on kind. The host is typed as KeyEvent.Callback, which both activities and
 * views implement, so the same class can hold either one. Each branch casts the host to the type
 * it needs, and the pressed button index is ignored.
 */
package app.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;

import com.pelnelio.LauncherActivity;

public final class LauncherDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback host;

    public LauncherDialogListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.host = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        KeyEvent.Callback callback = this.host;
        // Kinds 0 and 2 both finish the launcher, kind 1 opens location settings, and any other
        // kind expects the host to be an EditText.
        switch (kind) {
            case 0:
                ((LauncherActivity) callback).finish();
                return;
            case 1:
                LauncherActivity launcherActivity = (LauncherActivity) callback;
                // The launcher's settings request code lets it recognise this result when the user
                // returns from the settings screen.
                launcherActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), launcherActivity.getSETTINGS_REQUEST_CODE());
                return;
            case 2:
                ((LauncherActivity) callback).finish();
                return;
            default:
                ((EditText) callback).setText("");
                return;
        }
    }
}
