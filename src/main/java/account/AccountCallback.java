/*
 * Routes My Account's asynchronous results to the fragment, with one instance per kind. Kind 0
 * stores a loaded profile in the view model's state. Kind 1 marks a failed load by showing the
 * no-internet message. Kind 2 takes a UserDetails and rebuilds the card sections under
 * containerLayout from it. AccountClickListener's Refresh creates kinds 0 and 1 as the ok and
 * error callbacks of loadProfile.
 */
package account;

import android.view.View;

import com.pelnelio.UserDetails;
import com.pelnelio.ui.myAccount.MyAccountFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * My Account's results by kind: 0 the profile loaded (into the view model's state), 1 the load
 * failed (the no-internet message shows), 2 the state changed (the cards are built anew).
 */
public final class AccountCallback implements Function1 {
    public final MyAccountFragment fragment;
    public final int kind;

    public AccountCallback(MyAccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Read once per call; kind 1 allows for it being null.
        FragmentMyAccountBinding binding = fragment.myAccountBinding;
        switch (kind) {
            case 0:
                // setValue notifies the state's observers. The cards themselves are drawn only by
                // kind 2, not here.
                fragment.myAccountViewModel.state.setValue(obj);
                break;
            case 1:
                // the answer may come after the view is gone
                if (binding != null) {
                    binding.noInternetMessage.setVisibility(View.VISIBLE);
                }
                break;
            default:
                UserDetails details = (UserDetails) obj;
                // A successful render hides any earlier no-internet message. removeAllViews drops
                // the previous sections, so rendering a second time does not add the cards twice.
                binding.noInternetMessage.setVisibility(View.GONE);
                binding.containerLayout.removeAllViews();
                // LinkedHashMap keeps insertion order, so each section's rows keep the order they
                // are put in here, e.g. Name before Surname; a HashMap would not keep that order.
                Map personal = new LinkedHashMap();
                personal.put("Name", details.getName());
                personal.put("Surname", details.getSurname());
                personal.put("ID number", details.getIdNumber());
                personal.put("Gender", details.getGender());
                personal.put("Date of birth", details.getDateOfBirth());
                // The four sections are added in a fixed order: Personal, Contact, Next of kin,
                // Medical.
                fragment.addSection("Personal", personal);
                Map contact = new LinkedHashMap();
                contact.put("Contact number", details.getContactNumber());
                contact.put("Email", details.getEmailAddress());
                contact.put("Physical address", details.getPhysicalAddress());
                contact.put("PO Box", details.getPoBox());
                fragment.addSection("Contact", contact);
                Map nextOfKin = new LinkedHashMap();
                nextOfKin.put("Name", details.getNextOfKinName());
                nextOfKin.put("Number", details.getNextOfKinNumber());
                fragment.addSection("Next of kin", nextOfKin);
                Map medical = new LinkedHashMap();
                medical.put("Medical aid", details.getMedicalName());
                medical.put("Option", details.getMedicalAidOption());
                medical.put("Member number", details.getMedicalAidNumber());
                medical.put("Conditions", details.getMedicalConditions());
                medical.put("Allergies", details.getAllergies());
                fragment.addSection("Medical", medical);
                break;
        }
        return Unit.INSTANCE;
    }
}
