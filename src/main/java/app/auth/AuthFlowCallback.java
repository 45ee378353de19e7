/*
 * Packs several unrelated one-argument callbacks into one Function1, covering password reset,
 * launcher routing, login, the navigation drawer, registration and navigation. The value of kind
 * chooses the branch that invoke runs. The constructor stores two captured values in target and
 * extra, and each branch casts them and the argument to its own types, so a caller must pair them
 * exactly as that branch reads them. The login, registration and logout paths write login state to
 * the "MyAppPrefs" preferences, and most of these paths then start the next activity and finish
 * the current one. Each numbered branch returns Unit, and the default branch returns a back stack
 * entry or null.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.conduitworx.pelnelio.R;
import com.pelnelio.CompanySetupActivity;
import com.pelnelio.ForgotPasswordActivity;
import com.pelnelio.LauncherActivity;
import com.pelnelio.LoadingActivity;
import com.pelnelio.LoginActivity;
import com.pelnelio.MainActivity;
import com.pelnelio.RegisterActivity;
import com.pelnelio.network.AuthResponse;
import com.pelnelio.network.PelneLioApi;
import com.pelnelio.network.LogoutRequest;

import java.util.Iterator;

import app.session.AuthRepository;
import kotlin.NoWhenBranchMatchedException;
import app.auth2.LauncherResult;
import app.auth2.Offline;
import app.auth2.Resolved;
import app.auth2.ResultMapper;
import app.auth2.Unresolved;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import kotlin.sequences.SequencesKt;

public final class AuthFlowCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 code sent, 1 launcher result, 2 login success, 3 drawer
     * item, 4 registration success, 5 navigation options, anything else back stack entry
     * resolution.
     */
    public final int kind;
    /**
     * First captured value, whose type depends on kind; for example, a ForgotPasswordActivity for
     * kind 0 or a NavController for kind 3.
     */
    public final Object target;
    /**
     * Second captured value, also typed per kind; for kind 0 it is the email the code was sent to,
     * and for kind 3 it is the MainActivity.
     */
    public final Object extra;

    public AuthFlowCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object result = null;
        Object extra = this.extra;
        Object target = this.target;
        // Branches that break fall through to the shared Unit return at the end, while kinds 3, 5
        // and the default return directly.
        switch (kind) {
            case 0:
                // Kind 0 runs after a reset code request succeeds: it stops the spinner, shows the
                // server message and swaps the email step for the code and new password step.
                ForgotPasswordActivity forgotPasswordActivity = (ForgotPasswordActivity) target;
                String email = (String) extra;
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(message, "message");
                forgotPasswordActivity.setLoading(false);
                Toast.makeText(forgotPasswordActivity, message, Toast.LENGTH_LONG).show();
                TextView subtitle = forgotPasswordActivity.subtitle;
                if (subtitle != null) {
                    // The subtitle names the email, so the user can see where the code went.
                    subtitle.setText(forgotPasswordActivity.getString(R.string.fp_enter_code_subtitle, new Object[]{email}));
                    View stepEmail = forgotPasswordActivity.stepEmail;
                    if (stepEmail != null) {
                        stepEmail.setVisibility(View.GONE);
                        View stepReset = forgotPasswordActivity.stepReset;
                        if (stepReset != null) {
                            stepReset.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            // These views are late-initialised properties, and reaching here means
                            // the screen's layout was never bound, so it throws instead of
                            // silently skipping the step change.
                            Intrinsics.throwUninitializedPropertyAccessException("stepReset");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("stepEmail");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                    throw null;
                }
            case 1:
                // Kind 1 routes the launcher screen from its startup result: Resolved keeps the
                // login default, Unresolved goes to company setup, and Offline goes to login only
                // when both a company id and a company code are stored.
                AuthRepository authRepository = (AuthRepository) target;
                LauncherActivity launcherActivity = (LauncherActivity) extra;
                LauncherResult launcherResult = (LauncherResult) obj;
                Intrinsics.checkNotNullParameter(launcherResult, "result");
                // Default route, kept for Resolved and for Offline with a saved company; for
                // example, Offline with id present but code null goes to company setup.
                Class<?> destination = LoginActivity.class;
                if (!(launcherResult instanceof Resolved)) {
                    if (launcherResult instanceof Unresolved) {
                        destination = CompanySetupActivity.class;
                    } else if (launcherResult instanceof Offline) {
                        // offline: fall back to the saved company, if any
                        if (authRepository.getCompanyId() == null || authRepository.getCompanyCode() == null) {
                            destination = CompanySetupActivity.class;
                        }
                    } else {
                        // Any other LauncherResult subtype is treated as an exhaustiveness failure
                        // rather than routed.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                launcherActivity.startActivity(new Intent(launcherActivity, destination));
                // Finishing the launcher keeps it off the back stack, so Back from the next screen
                // does not return to it.
                launcherActivity.finish();
                break;
            case 2:
                // Kind 2 handles a successful login; the response object is only null-checked, and
                // extra is the login string the user typed.
                LoginActivity loginActivity = (LoginActivity) target;
                String login = (String) extra;
                AuthResponse authResponse = (AuthResponse) obj;
                Intrinsics.checkNotNullParameter(authResponse, "it");
                SharedPreferences.Editor edit = loginActivity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit();
                CompoundButton rememberMe = loginActivity.rememberMeSwitch;
                if (rememberMe != null) {
                    // The remember-me flag is saved from the switch's state at the moment the
                    // login succeeds, not when it was toggled.
                    SharedPreferences.Editor putBoolean = edit.putBoolean("rememberMe", rememberMe.isChecked());
                    CompoundButton rememberMe2 = loginActivity.rememberMeSwitch;
                    if (rememberMe2 != null) {
                        String savedLogin = null;
                        // With remember-me off, savedLogin stays null, and putString with null
                        // removes the "saved_login" key, so a previously remembered login is
                        // forgotten.
                        if (rememberMe2.isChecked()) {
                            savedLogin = login;
                        }
                        // apply writes asynchronously, so the preferences may still be flushing
                        // when LoadingActivity starts; in-process readers of the same preferences
                        // already see the new values.
                        putBoolean.putString("saved_login", savedLogin).putBoolean("isLoggedIn", true).apply();
                        loginActivity.setLoading(false);
                        // Loading is turned off before leaving, and finish removes the login
                        // screen from the back stack.
                        loginActivity.startActivity(new Intent(loginActivity, LoadingActivity.class));
                        loginActivity.finish();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rememberMeSwitch");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rememberMeSwitch");
                    throw null;
                }
            case 3:
                // Kind 3 handles a drawer menu selection given as an item id; each known
                // destination id navigates to the same id with no arguments.
                NavController navController = (NavController) target;
                MainActivity mainActivity = (MainActivity) extra;
                int itemId = (Integer) obj;
                if (itemId == R.id.nav_home) {
                    navController.navigate(R.id.nav_home, null);
                } else if (itemId == R.id.nav_account) {
                    navController.navigate(R.id.nav_account, null);
                } else if (itemId == R.id.nav_emcontacts) {
                    navController.navigate(R.id.nav_emcontacts, null);
                } else if (itemId == R.id.nav_medaid) {
                    navController.navigate(R.id.nav_medaid, null);
                } else if (itemId == R.id.nav_tips) {
                    navController.navigate(R.id.nav_tips, null);
                } else if (itemId == R.id.nav_howto) {
                    navController.navigate(R.id.nav_howto, null);
                } else if (itemId == R.id.nav_logout) {
                    // Logout first marks the user logged out locally, so the flag is cleared even
                    // if the server call below fails or never completes.
                    mainActivity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", false).apply();
                    // The repository built here holds an API client in first and a session
                    // repository in second, and the code reads both below.
                    AuthRepository logoutRepository = new AuthRepository(mainActivity, 25);
                    LoggedOutAction onLoggedOut = new LoggedOutAction(mainActivity);
                    AuthRepository session = (AuthRepository) logoutRepository.second;
                    String refreshToken = ((SharedPreferences) session.first).getString("refresh_token", null);
                    // The server logout is attempted only with a non-empty refresh token. Its
                    // callback receives onLoggedOut, and the branch returns at once without
                    // closing the drawer.
                    if (refreshToken != null && refreshToken.length() != 0) {
                        ((PelneLioApi) logoutRepository.first).logout(new LogoutRequest(refreshToken)).enqueue(new AuthRepository(logoutRepository, onLoggedOut, 23, false));
                        return Unit.INSTANCE;
                    }
                    // no refresh token: clear the session locally
                    session.clearSession();
                    // With no token to revoke, the session is cleared and the logged-out action
                    // runs immediately; for example, a null or "" token skips the network call.
                    onLoggedOut.invoke();
                    return Unit.INSTANCE;
                }
                // Every non-logout selection reaches this point, including ids matching none of
                // the checks, so the drawer closes even when no navigation happened.
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
                    throw null;
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                return Unit.INSTANCE;
            case 4:
                // Kind 4 handles a successful registration; unlike login, it always saves the
                // registered login, regardless of any remember-me choice.
                RegisterActivity registerActivity = (RegisterActivity) target;
                String registeredLogin = (String) extra;
                AuthResponse registerResponse = (AuthResponse) obj;
                Intrinsics.checkNotNullParameter(registerResponse, "it");
                SharedPreferences.Editor registerEdit = registerActivity.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit();
                registerEdit.putBoolean("isLoggedIn", true).putString("saved_login", registeredLogin).apply();
                registerActivity.setLoading(false);
                // The welcome text joins the app name resource between fixed English words, for
                // example "Welcome to " + name + "!".
                Toast.makeText(registerActivity, "Welcome to " + registerActivity.getString(R.string.app_name) + "!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(registerActivity, LoadingActivity.class);
                // NEW_TASK with CLEAR_TASK drops the whole existing task, so the registration and
                // earlier screens are gone once loading starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                registerActivity.startActivity(intent);
                registerActivity.finish();
                break;
            case 5:
                // Kind 5 configures NavOptions for a navigation to target through the controller
                // in extra; the argument is the builder being filled.
                NavDestination navDestination = (NavDestination) target;
                NavController controller = (NavController) extra;
                NavOptions.Builder navOptionsBuilder = (NavOptions.Builder) obj;
                Intrinsics.checkNotNullParameter(navOptionsBuilder, "$this$navOptions");
                // Enter and exit animations are set to 0, so the switch happens without a
                // transition animation.
                navOptionsBuilder.setEnterAnim(0);
                navOptionsBuilder.setExitAnim(0);
                // Pop-up behaviour is added only for graph destinations; a plain destination keeps
                // just the cleared animations.
                if (navDestination instanceof NavGraph) {
                    Iterator iterator = SequencesKt.generateSequence(navDestination, new ResultMapper(6)).iterator();
                    NavDestination ancestor;
                    NavDestination currentDestination;
                    // pop up to the graph's start destination unless the current destination's parent is in the hierarchy
                    do {
                        if (!iterator.hasNext()) {
                            // Reached only when no element of the sequence matched the current
                            // destination's parent. It pops inclusively up to the id of the last
                            // element of the sequence started from the controller's graph.
                            navOptionsBuilder.setPopUpTo(((NavDestination) SequencesKt.last(SequencesKt.generateSequence(controller.getGraph(), new ResultMapper(7)))).getId(), true);
                            break;
                        }
                        ancestor = (NavDestination) iterator.next();
                        currentDestination = controller.getCurrentDestination();
                    } while (!Intrinsics.areEqual(ancestor, currentDestination != null ? currentDestination.getParent() : null));
                }
                return Unit.INSTANCE;
            default:
                // The default kind resolves a back stack entry through the navigator. It returns
                // null when the entry has no destination or navigate gives null. It returns the
                // same entry when the resolved destination is equal, and null when it differs.
                Navigator navigator = (Navigator) target;
                NavOptions navigatorOptions = (NavOptions) extra;
                NavBackStackEntry backStackEntry = (NavBackStackEntry) obj;
                // A null entry fails here before the navigator is consulted.
                Intrinsics.checkNotNullParameter(backStackEntry, "backStackEntry");
                NavDestination entryDestination = backStackEntry.getDestination();
                if (entryDestination != null) {
                    NavDestination resolved = navigator.navigate(entryDestination, backStackEntry.getArguments(), navigatorOptions, null);
                    if (resolved != null) {
                        result = resolved.equals(entryDestination) ? backStackEntry : null;
                    }
                }
                return result;
        }
        // Shared return for every branch that ended with break.
        return Unit.INSTANCE;
    }
}
