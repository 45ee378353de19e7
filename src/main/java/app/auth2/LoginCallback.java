/*
 * A single Retrofit callback serves two requests, told apart by id. For id 0 it handles the login
 * AuthResponse. On success it stores both tokens and an e-mail in the SharedPreferences held in
 * the inner repository's first slot, saves the profile and company, then passes the body to
 * onSuccess. For other ids it handles the profile response, saving the UserDetails or, on 401,
 * handing a ProfileLoadAction to AuthRepository.retryAuth. When Retrofit reports a failure with no
 * response, onError receives one fixed network message.
 */
package app.auth2;

import android.content.SharedPreferences;

import app.session.AuthRepository;

import com.pelnelio.UserDetails;
import com.pelnelio.network.AuthResponse;
import com.pelnelio.network.PublicUser;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the login request (id 0) and the profile request (other ids).
 */
public final class LoginCallback implements Callback {
    /**
     * 0 selects the login branch of onResponse; any other value selects the profile branch.
     */
    public final int id;
    /**
     * Its second slot holds the AuthRepository that stores the tokens, profile and company.
     */
    public final AuthRepository session;
    public final Function1 onSuccess;
    public final Function1 onError;

    public LoginCallback(AuthRepository authRepository, Function1 onSuccess, Function1 onError, int id) {
        this.id = id;
        this.session = authRepository;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Retrofit calls this when no HTTP response was obtained; t is not inspected and the
        // message is always the same.
        Function1 onError = this.onError;
        onError.invoke("Network error. Please check your connection and try again.");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AuthRepository authRepository = this.session;
        Function1 onSuccess = this.onSuccess;
        Function1 onError = this.onError;
        switch (this.id) {
            case 0: {
                AuthResponse body = (AuthResponse) response.body();
                // Login succeeds only when response.isSuccessful() holds and the body carries an access token.
                // Anything else falls through to the error message below.
                if (response.isSuccessful()) {
                    String email = null;
                    if ((body != null ? body.getAccessToken() : null) != null) {
                        AuthRepository repository = (AuthRepository) authRepository.second;
                        String accessToken = body.getAccessToken();
                        String refreshToken = body.getRefreshToken();
                        ((SharedPreferences) repository.first).edit().putString("access_token", accessToken)
                                .putString("refresh_token", refreshToken).apply();
                        // Prefer the user's e-mail, fall back to the profile's.
                        PublicUser user = body.getUser();
                        String userEmail;
                        if (user != null && (userEmail = user.getEmail()) != null) {
                            email = userEmail;
                        } else {
                            UserDetails profile = body.getProfile();
                            if (profile != null) {
                                email = profile.getEmailAddress();
                            }
                        }
                        ((SharedPreferences) repository.first).edit().putString("email", email).apply();
                        repository.setProfile(body.getProfile());
                        repository.setCompany(body.getCompany());
                        onSuccess.invoke(body);
                        return;
                    }
                }
                // Reached for a non-successful response, or for a successful one whose body or
                // access token is null; errorMessage gets the response and this default text.
                onError.invoke(AuthRepository.errorMessage(authRepository, response, "Request failed. Please try again."));
                return;
            }
            default: {
                Object profile = response.body();
                // A successful response with a null body skips this branch and falls to the 401
                // check and then to the error message.
                if (response.isSuccessful() && profile != null) {
                    ((AuthRepository) authRepository.second).setProfile((UserDetails) profile);
                    onSuccess.invoke(profile);
                } else if (response.code() == 401) {
                    // retryAuth receives a ProfileLoadAction that reruns loadProfile with the same
                    // two callbacks, along with onError.
                    AuthRepository.retryAuth(authRepository, new ProfileLoadAction(authRepository, onSuccess, onError), onError);
                } else {
                    onError.invoke(AuthRepository.errorMessage(authRepository, response, "Could not load profile."));
                }
                return;
            }
        }
    }
}
