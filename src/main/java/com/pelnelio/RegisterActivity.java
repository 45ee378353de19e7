package com.pelnelio;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import pickers.DateOfBirthClickListener;

import app.auth.RegisterClickListener;

import com.conduitworx.pelnelio.R;

import pickers.GenderClickListener;

import app.session.AuthRepository;

import kotlin.text.StringsKt;

/**
 * RegisterActivity — account registration screen.
 *
 * @see layout/activity_register.xml for field IDs referenced in button listeners.
 */
public final class RegisterActivity extends AppCompatActivity {
    /** Repository for this screen's requests. */
    public AuthRepository authRepository;

    /** Reference to the spinner so setLoading() can show/hide it. */
    public ProgressBar progressBar;

    /** Reference to the submit button so setLoading() can disable it. */
    public Button submitButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // ── Repository ──
        authRepository = new AuthRepository(this, 25);

        // Get references to the two action widgets we need to control during loading.
        progressBar = (ProgressBar) findViewById(R.id.reg_progress);
        // setLoading() dereferences both fields. Calling it before onCreate has assigned them
        // throws.
        submitButton = (Button) findViewById(R.id.reg_submit_btn);

        // ── Back button ────────────────────────────────────
        findViewById(R.id.reg_back).setOnClickListener(new RegisterClickListener(this, 0));

        // ── Gender picker ──────────────────────────────────
        // Offers the options from R.array.gender_options.
        EditText genderInput = (EditText) findViewById(R.id.reg_gender);
        String[] genderOptions = genderInput.getResources().getStringArray(R.array.gender_options);
        genderInput.setOnClickListener(new GenderClickListener(genderOptions, genderInput));

        // ── Date-of-birth picker ───────────────────────────
        EditText dobInput = (EditText) findViewById(R.id.reg_dob);
        dobInput.setOnClickListener(new DateOfBirthClickListener(dobInput));

        // ── Submit button ──────────────────────────────────
        submitButton.setOnClickListener(new RegisterClickListener(this, 1));

    }

    // ═══════════════════════════════════════════════════════
    //  LOADING STATE HELPERS
    // ═══════════════════════════════════════════════════════

    /**
     * Shows or hides the spinner and disables/enables the submit button.
     *
     * @param loading  true = spinner visible, button disabled; false = reverse.
     */
    public final void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(!loading);
    }

    /**
     * Reads text from an EditText by its layout view ID.
     *
     * @param viewId  R.id resource for the EditText (e.g. R.id.reg_email).
     * @return Trimmed text, or null if the EditText is empty.
     */
    public final String getFieldText(int viewId) {
        EditText editText = (EditText) findViewById(viewId);
        Editable text = editText.getText();
        if (text == null) return null;
        String value = StringsKt.trim((CharSequence) text.toString()).toString();
        return value.length() == 0 ? null : value;
    }

    /**
     * Shows a Toast with a plain string.
     *
     * @param msg  Message to display.
     */
    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

}
