/*
 * A Retrofit callback shared by three requests; kind decides what first, second and third hold.
 * For the company lookup (kind 15) it reports a LauncherResult to fn and, on success, saves the
 * company and slug in the session store. For the password requests (kinds 13 and 14) it passes a
 * readable message to ok or err. Errors use the server's own message where
 * AuthRepository.errorMessage finds one, otherwise a fixed fallback for each kind.
 */
package app.auth2;

import app.session.AuthRepository;

import com.pelnelio.network.CompanyConfig;
import com.pelnelio.network.MessageResponse;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 13 forgot password and 14 reset password (first = ok, second = err, third = the repository):
 * the server's message to ok, else its error to err. Kind 15 company lookup (first = the session,
 * second = the slug, third = fn): 200 stores the company and slug, 404 is Unresolved, a failure
 * Offline.
 */
public final class ResponseCallback implements Callback {
    /**
     * Untyped so that one class can serve every kind; each branch casts them to what its kind
     * expects.
     */
    public final Object first, second, third;
    public final int kind;

    public ResponseCallback(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 15: {
                AuthRepository session = (AuthRepository) this.first;
                Function1 fn = (Function1) this.third;
                CompanyConfig company = (CompanyConfig) response.body();
                if (response.isSuccessful() && company != null) {
                    session.setCompany(company);
                    ((android.content.SharedPreferences) session.first).edit().putString("slug", (String) this.second).apply();
                    fn.invoke(new Resolved(company));
                } else if (response.code() == 404) {
                    fn.invoke(Unresolved.INSTANCE);
                } else {
                    fn.invoke(new Offline(AuthRepository.errorMessage(session, response, "Could not reach the server. Please try again.")));
                }
                return;
            }
            default: {
                MessageResponse body = (MessageResponse) response.body();
                // A success with an empty body goes to err with the fallback text, because a
                // successful response has no error body for errorMessage to parse.
                if (response.isSuccessful() && body != null) {
                    ((Function1) this.first).invoke(body.getMessage() != null ? body.getMessage() : "Done.");
                } else {
                    ((Function1) this.second).invoke(AuthRepository.errorMessage((AuthRepository) this.third, response,
                            this.kind == 13 ? "Could not send the reset code." : "Could not reset the password."));
                }
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Transport failures such as no connection or a timeout never reach onResponse. Kind 15
        // reports them as Offline, the other kinds through err.
        if (this.kind == 15) {
            ((Function1) this.third).invoke(new Offline("Network error. Please check your connection and try again."));
        } else {
            ((Function1) this.second).invoke("Network error. Please check your connection and try again.");
        }
    }
}
