package app.auth2;

import app.session.AuthRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Re-runs the profile fetch; used as the 401 retry in [LoginCallback].
 */
public final class ProfileLoadAction implements Function0 {
    public final AuthRepository session;
    public final Function1 onSuccess;
    public final Function1 onError;

    public ProfileLoadAction(AuthRepository authRepository, Function1 formatter2, Function1 formatter3) {
        this.session = authRepository;
        this.onSuccess = formatter2;
        this.onError = formatter3;
    }

    @Override
    public final Object invoke() {
        AuthRepository authRepository = this.session;
        Function1 formatter = this.onSuccess;
        Function1 formatter2 = this.onError;
        // The same onSuccess and onError are reused, so a retried fetch reports to the original
        // caller.
        authRepository.loadProfile(formatter, formatter2);
        return Unit.INSTANCE;
    }
}
