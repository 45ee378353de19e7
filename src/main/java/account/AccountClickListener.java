/*
 * Handles the two buttons of My Account by kind. Kind 0 starts EditProfileActivity from the
 * fragment's context. Any other kind asks the repository for the profile again.
 */
package account;

import android.content.Intent;
import android.view.View;

import com.pelnelio.EditProfileActivity;
import com.pelnelio.ui.myAccount.MyAccountFragment;

/**
 * My Account's buttons: kind 0 Update opens Edit profile, kind 1 Refresh loads the profile again.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final MyAccountFragment fragment;
    public final int kind;

    public AccountClickListener(MyAccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), EditProfileActivity.class));
                return;
            default:
                // Results come back as AccountCallback kind 0, which puts the profile into the
                // view model, or kind 1, which shows the no-internet message.
                fragment.authRepository.loadProfile(new AccountCallback(fragment, 0), new AccountCallback(fragment, 1));
                return;
        }
    }
}
