package emergency.alerts;

import android.content.DialogInterface;

/**
 * A dialog's "No" button: closes the dialog and does nothing else.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
