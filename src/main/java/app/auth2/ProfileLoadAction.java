/*
 * Captures a repository and the two profile callbacks so the profile load can start later with no
 * arguments. Each invoke calls loadProfile again with the same callbacks and returns Unit.
 */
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

    public ProfileLoadAction(AuthRepository authRepository, Function1 onSuccess, Function1 onError) {
        this.session = authRepository;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final Object invoke() {
        AuthRepository authRepository = this.session;
        authRepository.loadProfile(this.onSuccess, this.onError);
        return Unit.INSTANCE;
    }
}
