package pickers;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.auth.LauncherDialogListener;

/**
 * Gender field of Register and Edit profile: a click shows the options in a dialog, the chosen one
 * fills the field, and Clear empties it.
 */
public final class GenderClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final String[] options;
    public final EditText field;

    public GenderClickListener(String[] options, EditText field) {
        this.options = options;
        this.field = field;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(field.getContext())
                .setItems(options, this)
                .setNeutralButton("Clear", new LauncherDialogListener(field, 3))
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        field.setText(options[which]);
    }
}
