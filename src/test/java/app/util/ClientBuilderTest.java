/*
 * Exercises static helpers on ClientBuilder: HTML escaping, the contact-details snippet built from
 * a company config parsed with Gson, and the spline factory behind a curve fit. The contact test
 * depends on the escaping, since the website value carries characters that must be escaped inside
 * the snippet.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import com.google.gson.Gson;
import com.pelnelio.network.CompanyConfig;

import org.junit.Test;

public class ClientBuilderTest {
    @Test
    public void escapesAmpersandBeforeBrackets() {
        // The entity already in the input is escaped again while the new brackets are not
        // double-escaped, which holds only if & is replaced before < and >.
        assertEquals("a &amp;lt; &lt;b&gt; &amp; c", ClientBuilder.escapeHtml("a &lt; <b> & c"));
    }

    @Test
    public void contactHtmlListsOnlyPublishedEntriesInOrder() {
        CompanyConfig config = new Gson().fromJson(
                "{\"website\":\"x.test/?a=1&b=<2>\",\"supportPhone\":\"012 345\",\"supportEmail\":\"  \"}", CompanyConfig.class);
        // The blank email is left out, and the phone comes before the website, joined by a br
        // inside one paragraph.
        assertEquals("<p><strong>Telephone:</strong> 012 345<br><strong>Website:</strong> x.test/?a=1&amp;b=&lt;2&gt;</p>",
                ClientBuilder.buildContactHtml(config));
        // A null config gives the fixed placeholder paragraph rather than an empty one.
        assertEquals("<p>Contact details have not been published by your provider yet.</p>", ClientBuilder.buildContactHtml(null));
    }

    @Test
    public void splinesPassThroughTheirPoints() {
        double[] keys = {0.0, 0.5, 1.0};
        double[][] values = {{0.0, 10.0}, {4.0, 30.0}, {2.0, 20.0}};
        // Both spline types must hit every key point in each of the two dimensions, within 1e-9.
        for (int type : new int[]{0, 1}) {
            CurveFit curve = ClientBuilder.createSpline(type, keys, values);
            for (int i = 0; i < keys.length; i++) {
                assertEquals(values[i][0], curve.getPos(keys[i], 0), 1e-9);
                assertEquals(values[i][1], curve.getPos(keys[i], 1), 1e-9);
            }
        }
        // One point whatever type is asked: the curve stays on it.
        CurveFit single = ClientBuilder.createSpline(0, new double[]{0.3}, new double[][]{{7.0}});
        assertEquals(7.0, single.getPos(0.9, 0), 1e-9);
    }
}
