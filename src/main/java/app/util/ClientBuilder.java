/*
 * Combines static formatting and spline helpers with hooks that subclasses fill in. Contact
 * details go from a CompanyConfig through a filter that drops blank values and end up as one HTML
 * paragraph. createSpline chooses a CurveFit from the requested type and the key count. Client
 * creation runs createClient, which casts the callbacks, then buildClient, whose base version
 * throws, so subclasses must override buildClient. No fields are kept, and every static helper
 * works only on its arguments.
 */
package app.util;

import android.content.Context;
import android.os.Looper;

import app.auth2.ResultMapper;

import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.LinearCurveFit;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import com.pelnelio.network.CompanyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public abstract class ClientBuilder {
    /**
     * A non-null formatter takes precedence and its result is appended as is. Without one, a null
     * value goes through append(CharSequence), which writes "null".
     */
    public static void appendValue(StringBuilder sb, Object value, Function1 formatter) throws IOException {
        if (formatter != null) {
            sb.append((CharSequence) formatter.invoke(value));
            return;
        }
        if (value == null || value instanceof CharSequence) {
            sb.append((CharSequence) value);
        } else if (value instanceof Character) {
            sb.append(((Character) value).charValue());
        } else {
            sb.append(value.toString());
        }
    }

    /**
     * Each of six labelled fields becomes a Pair. A null cfg makes every value null, so the
     * fallback paragraph is returned.
     */
    public static String buildContactHtml(CompanyConfig cfg) {
        ArrayList mutableList = new ArrayList(10);
        mutableList.add(new Pair("Emergency", cfg != null ? cfg.getEmergencyPhone() : null));
        mutableList.add(new Pair("Telephone", cfg != null ? cfg.getSupportPhone() : null));
        mutableList.add(new Pair("Email", cfg != null ? cfg.getSupportEmail() : null));
        mutableList.add(new Pair("Address", cfg != null ? cfg.getPhysicalAddress() : null));
        mutableList.add(new Pair("Postal", cfg != null ? cfg.getPostalAddress() : null));
        mutableList.add(new Pair("Website", cfg != null ? cfg.getWebsite() : null));
        List entries = mutableList.size() > 0 ? mutableList : CollectionsKt.emptyList();
        ArrayList published = new ArrayList();
        ListIterator iterator = entries.listIterator(0);
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                // The second element of each Pair is its value, and strings made only of
                // whitespace count as missing.
                String value = (String) ((Pair) next).getSecond();
                // Keep only entries that have a value.
                if (value != null && !StringsKt.isBlank(value)) {
                    published.add(next);
                }
            } else {
                if (published.isEmpty()) {
                    return "<p>Contact details have not been published by your provider yet.</p>";
                }
                // Kept pairs are joined with "<br>", with no prefix or postfix and no limit (-1),
                // each rendered by ResultMapper(17), inside one <p>. With only Telephone and Email
                // set, two items appear separated by one <br>.
                return new StringBuilder("<p>").append(CollectionsKt.joinToString(published, "<br>", "", "", -1, "...", new ResultMapper(17))).append("</p>").toString();
            }
        }
    }

    /**
     * "&" must be replaced first. Otherwise the "&" in "&lt;" and "&gt;" would be escaped again
     * into "&amp;lt;".
     */
    public static String escapeHtml(String text) {
        // For example, "a<b & c" becomes "a&lt;b &amp; c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A single key forces type 2 whatever was asked. Type 0 gives MonotonicCurveFit, type 2 keeps only the first
     * key and row, and any other type gives LinearCurveFit. Apart from type 0, keys[0] or values[0] is
     * read, so empty arrays throw.
     */
    public static CurveFit createSpline(int type, double[] keys, double[][] values) {
        if (keys.length == 1) {
            // A single key {0.5} requested as type 0 still yields the constant fit.
            type = 2;
        }
        if (type == 0) {
            return new MonotonicCurveFit(keys, values);
        }
        if (type == 2) {
            return CurveFit.get(CurveFit.CONSTANT, keys, values);
        }
        LinearCurveFit fitted = new LinearCurveFit(keys, values);
        if (values[0].length > 2) {
            double previous = 0.0d;
            int index = 0;
            while (index < keys.length) {
                double current = values[index][0];
                if (index > 0) {
                    double delta = current - previous;
                    Math.hypot(delta, delta);
                }
                index++;
                previous = current;
            }
        }
        return fitted;
    }

    /**
     * Both callback arguments are cast to OnConnectionFailedListener, so any other type throws ClassCastException.
     */
    public ApiClient2 createClient(Context context, Looper looper, ClientSettings clientOptions, Object apiOptions, ConnectionCallbacks callbacks, Callback callback) {
        return buildClient(context, looper, clientOptions, apiOptions, (OnConnectionFailedListener) callbacks, (OnConnectionFailedListener) callback);
    }

    /**
     * The base implementation always throws UnsupportedOperationException, so createClient fails
     * unless a subclass overrides this.
     */
    public ApiClient2 buildClient(Context context, Looper looper, ClientSettings clientOptions, Object apiOptions, OnConnectionFailedListener callbacks, OnConnectionFailedListener callback) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Subclasses implement evaluation at a position: value returns one number and derivative
     * returns one number.
     */
    public abstract double value(double position);

    /**
     * Both values overloads write into the caller's out array rather than returning a new one, so
     * the caller must size out.
     */
    public abstract void values(double position, double[] out);

    public abstract void values(double position, float[] out);

    public abstract double derivative(double position);

    /**
     * Like values, this fills the caller's array in place.
     */
    public abstract void derivatives(double position, double[] out);

    public abstract double[] getKnots();
}
