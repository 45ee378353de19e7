/*
 * Turns the company code typed on the setup screen into a resolved company, then moves on to
 * login. The code is trimmed and checked locally first. A non-empty code turns on the loading
 * state and goes to CompanyResolver with the activity's repository. The result callback turns
 * loading off before choosing what to show, so the form is usable again after every outcome.
 */
package app.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.auth2.CompanyResolver;
import app.auth2.Offline;
import app.auth2.Resolved;

import com.pelnelio.CompanySetupActivity;
import com.pelnelio.LoginActivity;

import kotlin.Unit;

/**
 * Company setup's Continue: an empty code asks for one; otherwise the code is resolved. Resolved
 * opens LoginActivity, Unresolved says the company was not found, Offline shows its message.
 */
public final class CompanyContinueListener implements View.OnClickListener {
    public final CompanySetupActivity activity;

    public CompanyContinueListener(CompanySetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because of trim, a code of only spaces counts as empty, and " abc " is sent as "abc".
        String code = activity.companyCodeInput.getText().toString().trim();
        if (code.isEmpty()) {
            Toast.makeText(activity, "Please enter your company code", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here on, loading stays on until the result callback runs.
        activity.setLoading(true);
        CompanyResolver.resolveCompany(code, activity.authRepository, result -> {
            activity.setLoading(false);
            if (result instanceof Resolved) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                // finish removes the setup screen from the back stack, so Back from login does not
                // return here.
                activity.finish();
            } else if (result instanceof Offline) {
                Toast.makeText(activity, ((Offline) result).message, Toast.LENGTH_LONG).show();
            } else {
                // Any result that is neither Resolved nor Offline, which means Unresolved, is
                // reported here.
                Toast.makeText(activity, "Company not found. Please check the code.", Toast.LENGTH_LONG).show();
            }
            return Unit.INSTANCE;
        });
    }
}
