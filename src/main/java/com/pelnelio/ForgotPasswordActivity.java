/*
 * Two-step password reset screen, one view group for entering the email and one for code plus new
 * password. onCreate binds every input and button, then wires back, send and reset to
 * ForgotPasswordClickListener with modes 0, 1 and 2. The listener holds this activity and uses the
 * public fields, setLoading and showToast to switch steps and report results.
 */
package com.pelnelio;

import app.session.AuthRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.conduitworx.pelnelio.R;

import app.auth.ForgotPasswordClickListener;

public final class ForgotPasswordActivity extends AppCompatActivity {
    public AuthRepository authRepository;
    public ProgressBar progressBar;

    /**
     * Container views for the email step and the reset step, kept as fields so the listener can
     * switch which one shows.
     */
    public View stepEmail, stepReset;
    public EditText emailInput, codeInput, newPasswordInput, confirmPasswordInput;
    public Button sendButton, resetButton;
    public TextView subtitle;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        authRepository = new AuthRepository(this, 25);

        stepEmail = findViewById(R.id.step_email);
        stepReset = findViewById(R.id.step_reset);
        progressBar = findViewById(R.id.fp_progress);
        emailInput = findViewById(R.id.fp_email);
        codeInput = findViewById(R.id.fp_code);
        newPasswordInput = findViewById(R.id.fp_new_password);
        confirmPasswordInput = findViewById(R.id.fp_confirm_password);
        sendButton = findViewById(R.id.fp_send_btn);
        resetButton = findViewById(R.id.fp_reset_btn);
        subtitle = findViewById(R.id.fp_subtitle);

        findViewById(R.id.fp_back).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        sendButton.setOnClickListener(new ForgotPasswordClickListener(this, 1));
        resetButton.setOnClickListener(new ForgotPasswordClickListener(this, 2));
    }

    /**
     * Disables both action buttons together, so neither step can submit while a request is
     * pending.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        sendButton.setEnabled(!loading);
        resetButton.setEnabled(!loading);
    }

    /**
     * Short toast on this activity, exposed for listeners that only hold the activity.
     */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
