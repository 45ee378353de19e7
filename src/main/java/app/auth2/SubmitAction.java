/*
 * Stores a repository call with its arguments so it can be rerun later with no arguments. Kind 0
 * calls sendEmergency and any other kind calls updateProfile, each with the stored payload and
 * callbacks. The fields are loosely typed and cast only in invoke, so a mismatched payload or
 * callback shows up as a ClassCastException when the action runs.
 */
package app.auth2;

import app.auth.EditProfileCallback;
import app.session.AuthRepository;
import app.ui.alert.MessageForwarder;
import com.pelnelio.UserDetails;
import com.pelnelio.network.EmergencyPayload;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Re-sends an emergency payload or a profile update.
 */
public final class SubmitAction implements Function0 {
    /**
     * 0 selects sendEmergency; every other value selects updateProfile.
     */
    public final int kind;
    public final AuthRepository repository;
    public final Object payload;
    public final Function1 onSuccess;
    public final Function1 onError;

    public SubmitAction(AuthRepository authRepository, Object payload, Function1 onSuccess, Function1 onError, int kind) {
        this.kind = kind;
        this.repository = authRepository;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 needs an EmergencyPayload and two MessageForwarders. Other kinds need
                // UserDetails and two EditProfileCallbacks.
                this.repository.sendEmergency((EmergencyPayload) this.payload, (MessageForwarder) this.onSuccess, (MessageForwarder) this.onError);
                break;
            default:
                this.repository.updateProfile((UserDetails) this.payload, (EditProfileCallback) this.onSuccess, (EditProfileCallback) this.onError);
                break;
        }
        // Returns Unit for every kind; the outcome of the repository call reaches the callbacks,
        // not this return value.
        return Unit.INSTANCE;
    }
}
