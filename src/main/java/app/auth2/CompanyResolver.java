package app.auth2;

import android.os.Handler;
import android.os.Looper;

import app.auth.AuthFlowCallback;
import app.session.AuthRepository;
import com.pelnelio.network.CompanyConfig;
import com.pelnelio.network.PelneLioApi;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

/**
 * Company resolution. Tries the candidate slugs in order, first one first,
 * until one resolves; the result is [Resolved] or [Unresolved].
 */
public abstract class CompanyResolver {
    /**
     * The API client is created on the first getValue, through ServiceFactory(0).
     */
    public static final Lazy apiLazy = LazyKt.lazy(new ServiceFactory(0));
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void resolveCompany(String code, AuthRepository authRepository, Function1 callback) {
        Intrinsics.checkNotNullParameter(authRepository, "session");
        // Locale.ROOT keeps the slug independent of the device locale, e.g. " Acme " becomes
        // "acme".
        String slug = StringsKt.trim(code).toString().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(slug, "toLowerCase(...)");
        ((PelneLioApi) apiLazy.getValue()).getCompany(slug).enqueue(new ResponseCallback(authRepository, slug, callback, 15));
    }

    public static void resolveFromSegments(List list, AuthRepository authRepository, AuthFlowCallback authFlowCallback) {
        String candidate = (String) CollectionsKt.firstOrNull(list);
        // An empty list, or a null first element, reports Unresolved without a network call.
        if (candidate == null) {
            authFlowCallback.invoke(Unresolved.INSTANCE);
            return;
        }
        // The cached company counts only when both its slug and the stored slug match.
        CompanyConfig company = authRepository.getCompany();
        // The cached company is used only when both slugs equal the candidate. Otherwise it is looked up, and
        // an Unresolved result retries with the remaining candidates.
        if (Intrinsics.areEqual(company != null ? company.getSlug() : null, candidate) && Intrinsics.areEqual(authRepository.getSlug(), candidate)) {
            authFlowCallback.invoke(new Resolved(company));
        } else {
            resolveCompany(candidate, authRepository, new ListResultHandler(list, authRepository, authFlowCallback, 0));
        }
    }
}
