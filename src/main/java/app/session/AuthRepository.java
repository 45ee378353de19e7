/*
 * Stores the signed-in session and talks to the company's API, in three roles chosen by kind. A
 * kind-26 instance wraps the AuthSession preferences: tokens, company, slug and profile. A kind-25
 * instance holds the API and its own kind-26 store and sends each request with the stored token.
 * On a 401 it refreshes the tokens through retryAuth and then runs a retry action. A kind-23
 * instance is the logout call's callback: whatever the answer, it clears the session and runs its
 * action. Each method assumes the kind it belongs to and casts first and second to match.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth2.DeferredAction;
import app.auth2.ResultMapper;
import app.auth2.SubmitAction;

import com.google.gson.Gson;
import com.pelnelio.UserDetails;
import com.pelnelio.network.CompanyConfig;
import com.pelnelio.network.EmergencyPayload;
import com.pelnelio.network.EmergencyResponse;
import com.pelnelio.network.MessageResponse;
import com.pelnelio.network.PelneLioApi;
import com.pelnelio.network.PelneLioApiClient;
import com.pelnelio.network.RefreshRequest;
import com.pelnelio.network.TokenResponse;

import app.auth2.LoginCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The session and the company's API, by kind: 26 the session store (first = its SharedPreferences),
 * 25 the repository (first = PelneLioApi, second = its session), 23 the logout callback
 * (first = the repository, second = what runs once logged out).
 */
public final class AuthRepository implements Callback<Void> {
    static final String NETWORK_ERROR = "Network error. Please check your connection and try again.";
    static final Gson gson = new Gson();

    /**
     * Decides what first and second hold, and so which methods can be used; a method of another
     * kind fails on its casts.
     */
    public final int kind;
    public final Object first, second;

    /**
     * Any kind other than 26 builds a repository: the API client plus a new session store on the
     * same preferences file.
     */
    public AuthRepository(Context context, int kind) {
        this.kind = kind;
        if (kind == 26) {
            // Every kind-26 instance opens the same AuthSession file, so separate instances see
            // each other's writes.
            this.first = context.getSharedPreferences("AuthSession", Context.MODE_PRIVATE);
            this.second = null;
        } else {
            this.first = PelneLioApiClient.getApi();
            this.second = new AuthRepository(context, 26);
        }
    }

    /**
     * Takes first and second as given, for roles the context constructor cannot build, such as
     * kind 23. The boolean only tells the two constructors apart.
     */
    public AuthRepository(Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // ---- session (kind 26) ----

    SharedPreferences prefs() {
        return (SharedPreferences) first;
    }

    public String getCompanyId() {
        return prefs().getString("company_id", null);
    }

    public String getCompanyCode() {
        return prefs().getString("company_code", null);
    }

    /** The company code sent with login, registration and reset. */
    public String getCurrentProviderName() {
        return getCompanyCode();
    }

    public CompanyConfig getCompany() {
        String json = prefs().getString("company", null);
        // The company is kept as Gson JSON; the result is null when none has been stored yet.
        return json == null ? null : gson.fromJson(json, CompanyConfig.class);
    }

    public String getSlug() {
        return prefs().getString("slug", null);
    }

    public void setCompany(CompanyConfig company) {
        // A null company is ignored, so an earlier stored company is kept rather than erased.
        if (company == null) {
            return;
        }
        // All three keys are written in one edit, so the JSON, id and code change together. An id
        // of 42 is stored as "42". A null id or slug removes its key, because putString with null
        // acts as remove.
        prefs().edit().putString("company", gson.toJson(company))
                .putString("company_id", company.getCompanyId() == null ? null : String.valueOf(company.getCompanyId()))
                .putString("company_code", company.getSlug()).apply();
    }

    public void setProfile(UserDetails profile) {
        // A null profile removes the key the same way.
        prefs().edit().putString("profile", profile == null ? null : gson.toJson(profile)).apply();
    }

    /** Drops the tokens, e-mail and profile; the company stays for the next login. */
    public void clearSession() {
        // company, company_id, company_code and slug are kept, so they survive a logout.
        prefs().edit().remove("access_token").remove("refresh_token").remove("token_type")
                .remove("email").remove("profile").apply();
    }

    String authHeader() {
        // With no token_type stored, the header reads "Bearer " followed by the access token.
        return prefs().getString("token_type", "Bearer") + " " + prefs().getString("access_token", null);
    }

    // ---- repository (kind 25) ----

    PelneLioApi api() {
        return (PelneLioApi) first;
    }

    AuthRepository session() {
        return (AuthRepository) second;
    }

    public void loadProfile(Function1 ok, Function1 err) {
        api().getProfile(session().authHeader()).enqueue(new LoginCallback(this, ok, err, 1));
    }

    public void updateProfile(UserDetails details, Function1 ok, Function1 err) {
        AuthRepository repo = this;
        // repo captures this repository, because inside the anonymous Callback, this refers to the
        // callback.
        api().updateProfile(session().authHeader(), details).enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The profile saved is the one the server returned, not details, so any
                    // changes the server made are kept.
                    session().setProfile(response.body());
                    ok.invoke(response.body());
                } else if (response.code() == 401) {
                    // On an expired token, the tokens are refreshed and SubmitAction kind 1 is run
                    // with the same details. If the refresh fails, err gets the session or network
                    // message instead.
                    retryAuth(repo, new SubmitAction(repo, details, ok, err, 1), err);
                } else {
                    err.invoke(errorMessage(repo, response, "Could not update profile."));
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                err.invoke(NETWORK_ERROR);
            }
        });
    }

    public void sendEmergency(EmergencyPayload payload, Function1 ok, Function1 err) {
        AuthRepository repo = this;
        api().sendEmergency(session().authHeader(), payload).enqueue(new Callback<EmergencyResponse>() {
            @Override
            public void onResponse(Call<EmergencyResponse> call, Response<EmergencyResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    EmergencyResponse body = response.body();
                    // Example: message "Alert received." with ticket 123 gives "Alert received.
                    // Ticket: 123"; without a ticket number only the message is passed.
                    ok.invoke(body.getMessage() + (body.getTicketNumber() == null ? "" : " Ticket: " + body.getTicketNumber()));
                } else if (response.code() == 401) {
                    // On an expired token, SubmitAction kind 0 is run with the same payload after
                    // a token refresh.
                    retryAuth(repo, new SubmitAction(repo, payload, ok, err, 0), err);
                } else {
                    err.invoke(errorMessage(repo, response, "Could not send the emergency alert."));
                }
            }

            @Override
            public void onFailure(Call<EmergencyResponse> call, Throwable t) {
                err.invoke(NETWORK_ERROR);
            }
        });
    }

    /** Fetches the signed-in user's company, stores it and hands it to fn (null when it cannot be had). */
    public void checkSession(Function1 fn) {
        AuthRepository repo = this;
        api().getMyCompany(session().authHeader()).enqueue(new Callback<CompanyConfig>() {
            @Override
            public void onResponse(Call<CompanyConfig> call, Response<CompanyConfig> response) {
                if (response.isSuccessful() && response.body() != null) {
                    session().setCompany(response.body());
                    fn.invoke(response.body());
                } else if (response.code() == 401) {
                    // On a 401 the tokens are refreshed and DeferredAction runs with fn cast to
                    // ResultMapper, so fn must be a ResultMapper. A refused refresh reports null,
                    // as any other failure does.
                    retryAuth(repo, new DeferredAction(repo, (ResultMapper) fn), message -> fn.invoke(null));
                } else {
                    fn.invoke(null);
                }
            }

            @Override
            public void onFailure(Call<CompanyConfig> call, Throwable t) {
                fn.invoke(null);
            }
        });
    }

    /** The server's MessageResponse error (or message) from the error body, else fallback. */
    public static String errorMessage(AuthRepository repo, Response response, String fallback) {
        try {
            // For a successful response errorBody() is null, so this throws and the catch returns
            // fallback; an error body Gson cannot read ends there too.
            MessageResponse body = gson.fromJson(response.errorBody().string(), MessageResponse.class);
            // The error field takes priority over message, and empty strings are skipped:
            // {"error":"","message":"Try later"} gives "Try later".
            if (body != null && body.getError() != null && !body.getError().isEmpty()) {
                return body.getError();
            }
            if (body != null && body.getMessage() != null && !body.getMessage().isEmpty()) {
                return body.getMessage();
            }
        } catch (Exception e) {
            // not a MessageResponse
        }
        return fallback;
    }

    /** Refreshes the tokens, then runs retry; a refused refresh clears the session and reports. */
    public static void retryAuth(AuthRepository repo, Function0 retry, Function1 onError) {
        // The session store comes from the repository's second field, so repo must be a kind-25
        // instance.
        AuthRepository session = (AuthRepository) repo.second;
        String refreshToken = session.prefs().getString("refresh_token", null);
        // Without a refresh token nothing can be renewed, so the session is cleared straight away
        // and no request is made.
        if (refreshToken == null || refreshToken.isEmpty()) {
            session.clearSession();
            onError.invoke("Session expired. Please log in again.");
            return;
        }
        ((PelneLioApi) repo.first).refresh(new RefreshRequest(refreshToken)).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                TokenResponse body = response.body();
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    // Fields the server leaves out keep their stored values; a reply with only an
                    // access token keeps the old refresh token and token type.
                    SharedPreferences.Editor edit = session.prefs().edit().putString("access_token", body.getAccessToken());
                    if (body.getRefreshToken() != null) {
                        edit.putString("refresh_token", body.getRefreshToken());
                    }
                    if (body.getTokenType() != null) {
                        edit.putString("token_type", body.getTokenType());
                    }
                    edit.apply();
                    // retry runs after apply, and apply updates the in-memory preferences at once,
                    // so the retried request's authHeader already carries the new token.
                    retry.invoke();
                } else {
                    // A refused refresh, or a reply without an access token, ends the session the
                    // same way as a missing refresh token.
                    session.clearSession();
                    onError.invoke("Session expired. Please log in again.");
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // A network failure during the refresh leaves the stored tokens in place; only the
                // message is reported.
                onError.invoke(NETWORK_ERROR);
            }
        });
    }

    // ---- logout callback (kind 23) ----

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Both answers end the same way, error statuses included, so the local session is cleared
        // whether or not the server confirmed the logout.
        loggedOut();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        loggedOut();
    }

    void loggedOut() {
        ((AuthRepository) ((AuthRepository) first).second).clearSession();
        ((Function0) second).invoke();
    }
}
