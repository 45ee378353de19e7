/*
 * Holds the paints, shadow colors and path used to draw a fading shadow, with gradient stop and
 * color tables kept in static arrays.
 */
package app.ui.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    public static final float[] edgeStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    public static final float[] cornerStops = new float[]{0.0F, 0.5F, 1.0F};
    /**
     * These static arrays belong to the class, so every ShadowPainter instance sees the same
     * contents.
     */
    public static final int[] cornerColors = new int[3];
    public static final int[] edgeColors = new int[4];

    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint clearPaint = new Paint();
    public int endShadowColor;
    public int midShadowColor;
    public final Paint colorPaint = new Paint();
    public int startShadowColor;

    public final Path shadowPath = new Path();

    public ShadowPainter() {
        // setBaseColor can run before edgePaint exists because it uses only colorPaint, which its
        // field initializer has already created.
        setBaseColor(Color.BLACK);
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.edgePaint = new Paint(Paint.DITHER_FLAG);
        this.edgePaint.setStyle(Paint.Style.FILL);
        // The copy constructor gives the corner paint the same dither flag and fill style.
        this.cornerPaint = new Paint(this.edgePaint);
    }

    public final void setBaseColor(int baseColor) {
        // Only the alpha byte is replaced. For black, 68, 20 and 0 give 0x44000000, 0x14000000 and
        // a fully transparent color.
        this.startShadowColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.midShadowColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.endShadowColor = ColorUtils.setAlphaComponent(baseColor, 0);
        this.colorPaint.setColor(this.startShadowColor);
    }
}
