/*
 * Binds the login form views, styles the remember-me switch with custom drawables and creates an
 * AuthRepository. It routes login, register and forgot-password clicks through LoginClickListener
 * with modes 0, 1 and 2; the listener holds this activity and reaches the public fields. Saved
 * preferences then decide whether the username field is prefilled. setLoading disables every input
 * and action while a request runs.
 */
package com.pelnelio;

import app.session.AuthRepository;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import app.auth.BackgroundLayoutListener;
import app.auth.LoginClickListener;

import com.conduitworx.pelnelio.R;

/**
 * LoginActivity — login screen.
 * Restores the "Remember Me" login on start-up.
 *
 * View IDs: login_btn, register_txt_btn, forgot_txt, edit_email, edt_pass
 */
public final class LoginActivity extends AppCompatActivity {
    public EditText editTextUsername;
    public EditText editTextPassword;
    public Button buttonLogin;
    public TextView buttonRegister;
    public TextView clickableForget;
    public ProgressBar progressBar;
    public SwitchCompat rememberMeSwitch;

    public AuthRepository authRepository;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        View rootView = findViewById(R.id.root_layout);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new BackgroundLayoutListener(rootView, this, 1));

        // Find views
        editTextUsername = findViewById(R.id.edit_email);
        // Field names differ from the layout ids: editTextUsername is bound to edit_email,
        // editTextPassword to edt_pass.
        editTextPassword = findViewById(R.id.edt_pass);
        buttonLogin = findViewById(R.id.login_btn);
        buttonRegister = findViewById(R.id.register_txt_btn);
        clickableForget = findViewById(R.id.forgot_txt);
        progressBar = findViewById(R.id.progressBar);
        rememberMeSwitch = findViewById(R.id.switch_remember_me);

        rememberMeSwitch.setTrackDrawable(getDrawable(R.drawable.custom_switch_track));
        rememberMeSwitch.setThumbDrawable(getDrawable(R.drawable.custom_switch_thumb));

        // Created before the click listeners are set, so a click never finds the repository null.
        authRepository = new AuthRepository(this, 25);

        buttonLogin.setOnClickListener(new LoginClickListener(this, 0));

        buttonRegister.setOnClickListener(new LoginClickListener(this, 1));

        clickableForget.setOnClickListener(new LoginClickListener(this, 2));

        // Restore the "Remember Me" login
        SharedPreferences prefs = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Missing key defaults to true, so on first launch remember-me counts as on and
        // saved_login falls back to an empty string.
        boolean rememberMe = prefs.getBoolean("rememberMe", true);
        // When the flag is false nothing is prefilled and the switch keeps its layout state.
        if (rememberMe) {
            editTextUsername.setText(prefs.getString("saved_login", ""));
            rememberMeSwitch.setChecked(true);
        }
    }

    /**
     * Turns off both text fields as well as all three actions, so credentials cannot change while
     * a login request is in flight.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        editTextUsername.setEnabled(!loading);
        editTextPassword.setEnabled(!loading);
        buttonLogin.setEnabled(!loading);
        buttonRegister.setEnabled(!loading);
        clickableForget.setEnabled(!loading);
    }
}
