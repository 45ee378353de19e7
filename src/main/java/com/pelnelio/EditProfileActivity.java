/*
 * Profile editor that loads the current profile on open and lets the user edit it. onCreate binds
 * views, gives the back and save buttons the same EditProfileClickListener class with modes 0 and
 * 1, and attaches pickers for the gender and date-of-birth fields. It then shows loading and asks
 * the repository for the profile with two EditProfileCallback instances, modes 2 and 3. Those
 * callbacks and listeners hold this activity and use the field helpers and setLoading.
 */
package com.pelnelio;

import app.session.AuthRepository;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import pickers.DateOfBirthClickListener;

import com.conduitworx.pelnelio.R;

import app.auth.EditProfileCallback;
import app.auth.EditProfileClickListener;

import pickers.GenderClickListener;

import kotlin.text.StringsKt;

public final class EditProfileActivity extends AppCompatActivity {
    public AuthRepository authRepository;
    public ProgressBar progressBar;
    public Button saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        authRepository = new AuthRepository(this, 25);

        progressBar = findViewById(R.id.ep_progress);
        saveButton = findViewById(R.id.ep_save_btn);

        findViewById(R.id.ep_back).setOnClickListener(new EditProfileClickListener(this, 0));

        EditText genderInput = findViewById(R.id.ep_gender);
        String[] genderOptions = genderInput.getResources().getStringArray(R.array.gender_options);
        // Gender picker gets the option list from resources and writes the choice back into this
        // field.
        genderInput.setOnClickListener(new GenderClickListener(genderOptions, genderInput));

        EditText dobInput = findViewById(R.id.ep_dob);
        dobInput.setOnClickListener(new DateOfBirthClickListener(dobInput));

        saveButton.setOnClickListener(new EditProfileClickListener(this, 1));

        // Load existing profile
        setLoading(true);
        authRepository.loadProfile(new EditProfileCallback(this, 2), new EditProfileCallback(this, 3));
    }

    /**
     * Returns the field's text trimmed, or an empty string when getText gives null; "  abc "
     * yields "abc".
     */
    public final String getFieldText(int id) {
        EditText field = findViewById(id);
        Editable text = field.getText();
        return text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : "";
    }

    /**
     * A null value clears the field instead of passing null to setText.
     */
    public final void setFieldText(int id, String value) {
        ((EditText) findViewById(id)).setText(value != null ? value : "");
    }

    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        saveButton.setEnabled(!loading);
    }
}
