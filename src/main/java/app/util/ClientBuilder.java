package app.util;

import android.content.Context;
import android.os.Looper;

import app.auth2.ResultMapper;

import b0.l0_2;

import com.pelnelio.network.CompanyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

import z6.p_2;

public abstract class ClientBuilder {
    /**
     * A non-null formatter takes precedence and its result is appended as is. Without one, a null
     * obj goes through append(CharSequence), which writes "null".
     */
    public static void appendValue(StringBuilder sb, Object obj, r6.l_2 formatter) throws IOException {
        boolean isText = true;
        if (formatter != null) {
            sb.append((CharSequence) formatter.h(obj));
            return;
        }
        if (obj != null && !(obj instanceof CharSequence)) {
            isText = false;
        }
        if (isText) {
            sb.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            sb.append(((Character) obj).charValue());
        } else {
            sb.append(obj.toString());
        }
    }

    /**
     * A null cfg leaves every value null, so the placeholder paragraph is returned. Entries keep
     * this fixed order.
     */
    public static String buildContactHtml(CompanyConfig cfg) {
        g6.c_2 mutableList = new g6.c_2(10);
        mutableList.add(new e6.e_2("Emergency", cfg != null ? cfg.getEmergencyPhone() : null));
        mutableList.add(new e6.e_2("Telephone", cfg != null ? cfg.getSupportPhone() : null));
        mutableList.add(new e6.e_2("Email", cfg != null ? cfg.getSupportEmail() : null));
        mutableList.add(new e6.e_2("Address", cfg != null ? cfg.getPhysicalAddress() : null));
        mutableList.add(new e6.e_2("Postal", cfg != null ? cfg.getPostalAddress() : null));
        mutableList.add(new e6.e_2("Website", cfg != null ? cfg.getWebsite() : null));
        mutableList.f();
        mutableList.i_2 = true;
        g6.c_2 entries = mutableList.h > 0 ? mutableList : g6.c_2.j;
        ArrayList published = new ArrayList();
        ListIterator iterator = entries.listIterator(0);
        while (true) {
            g6.a_2 listIterator = (g6.a_2) iterator;
            if (listIterator.hasNext()) {
                Object next = listIterator.next();
                String str = (String) ((e6.e_2) next).h;
                // Keep only entries that have a value.
                if (str != null && !z6.h_2.A(str)) {
                    published.add(next);
                }
            } else {
                // Reached when no entry had a value.
                if (published.isEmpty()) {
                    return "<p>Contact details have not been published by your provider yet.</p>";
                }
                // Published entries share one paragraph, separated by "<br>".
                return b0.d_2.o(new StringBuilder("<p>"), f6.j_2.w0(published, "<br>", null, null, new ResultMapper(17), 30), "</p>");
            }
        }
    }

    /**
     * "&" must be replaced first. Otherwise the "&" in "&lt;" and "&gt;" would be escaped again
     * into "&amp;lt;".
     */
    public static String escapeHtml(String str) {
        return p_2.q(p_2.q(p_2.q(str, "&", "&amp;"), "<", "&lt;"), ">", "&gt;");
    }

    /**
     * A single key forces type 2 whatever was asked. Type 0 gives w.i, type 2 keeps only the first
     * key and row, and any other type gives w.h_2. Apart from type 0, keys[0] or values[0] is
     * read, so empty arrays throw.
     */
    public static ClientBuilder createSpline(int type, double[] keys, double[][] values) {
        if (keys.length == 1) {
            type = 2;
        }
        if (type == 0) {
            return new w.i(keys, values);
        }
        if (type == 2) {
            double first = keys[0];
            double[] firstRow = values[0];
            w.c_2 singlePoint = new w.c_2();
            singlePoint.a = first;
            singlePoint.b = firstRow;
            return singlePoint;
        }
        w.h_2 fitted = new w.h_2();
        // Sized to the width of the first row of values.
        fitted.c = new double[values[0].length];
        fitted.a = keys;
        fitted.b = values;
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
     * Both callback arguments are cast to w2.n_2, so any other type throws ClassCastException.
     */
    public ApiClient2 createClient(Context context, Looper looper, l0_2 clientOptions, Object obj, v2.h_2 callbacks, Callback callback) {
        return buildClient(context, looper, clientOptions, obj, (w2.n_2) callbacks, (w2.n_2) callback);
    }

    public ApiClient2 buildClient(Context context, Looper looper, l0_2 clientOptions, Object obj, w2.n_2 callbacks, w2.n_2 callback) {
        // Subclasses that create clients must override this.
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public abstract double value(double position);

    public abstract void values(double position, double[] out);

    public abstract void values(double position, float[] out);

    public abstract double derivative(double position);

    public abstract void derivatives(double position, double[] out);

    public abstract double[] getKnots();
}
