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
    public final int invoke;
    public final AuthRepository context;
    public final Object payload;
    public final Function1 thunk;
    public final Function1 descriptor;

    /**
     * Payload and callback types are not checked here; the casts happen in invoke.
     */
    public SubmitAction(AuthRepository authRepository, Object obj, Function1 obj2, Function1 obj3, int i) {
        this.invoke = i;
        this.context = authRepository;
        this.payload = obj;
        this.thunk = obj2;
        this.descriptor = obj3;
    }

    @Override
    public final Object invoke() {
        switch (this.invoke) {
            case 0:
                // Id 0 needs an EmergencyPayload and two MessageForwarders. Other ids need
                // UserDetails and two EditProfileCallbacks.
                this.context.sendEmergency((EmergencyPayload) this.payload, (MessageForwarder) this.thunk, (MessageForwarder) this.descriptor);
                break;
            default:
                this.context.updateProfile((UserDetails) this.payload, (EditProfileCallback) this.thunk, (EditProfileCallback) this.descriptor);
                break;
        }
        return Unit.INSTANCE;
    }
}
