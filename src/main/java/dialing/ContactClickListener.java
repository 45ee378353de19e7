/*
 * Turns a tap on a shown number into a dial request by putting the contact's telephone on the view
 * model's call LiveData.
 */
package dialing;

import android.view.View;

import com.pelnelio.network.Contact;
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;

/**
 * A tapped number: asks the view model to dial it.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final Contact contact;
    public final EmergencyNumbersFragment fragment;

    public ContactClickListener(Contact contact, EmergencyNumbersFragment fragment) {
        this.contact = contact;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // setValue must run on the main thread, where click callbacks already run.
        fragment.emergencyNumbersViewModel.callLiveData.setValue(contact.getTelephone());
    }
}
