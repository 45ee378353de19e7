/*
 * Company-code entry screen: onCreate inflates the layout, creates an AuthRepository, binds the
 * input, progress bar and button, and hands the activity itself to CompanyContinueListener. That
 * listener can then reach these public fields and setLoading.
 */
package com.pelnelio;

import app.session.AuthRepository;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import app.auth.CompanyContinueListener;

import com.conduitworx.pelnelio.R;

public final class CompanySetupActivity extends AppCompatActivity {

    public EditText companyCodeInput;
    public ProgressBar progressBar;
    public Button continueButton;
    public AuthRepository authRepository;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_setup);

        authRepository = new AuthRepository(this, 26);

        progressBar = findViewById(R.id.cs_progress);
        continueButton = findViewById(R.id.cs_continue_btn);
        companyCodeInput = findViewById(R.id.cs_company_code);

        // The listener receives this activity rather than individual views, so the fields must be
        // bound before any click.
        continueButton.setOnClickListener(new CompanyContinueListener(this));
    }

    /**
     * Disables the continue button while the progress bar shows, so no second tap starts another
     * request.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        continueButton.setEnabled(!loading);
    }
}
