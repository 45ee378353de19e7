/*
 * Paints a vertical multi-band gradient background onto a view each time a global layout pass
 * reports it, sizing each band from the view's current height. The kind chosen at construction
 * decides which screen's activity or fragment target is cast to, and that screen's night-mode
 * setting picks the dark or light palette. Each pass builds a fresh LayerDrawable of stacked
 * GradientDrawables, insets every layer by a percentage of the height, and replaces the view's
 * background. Fragment kinds do nothing unless the fragment is added.
 */
package app.auth;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelnelio.LoadingActivity;
import com.pelnelio.LoginActivity;
import com.pelnelio.MainActivity;
import com.pelnelio.ui.emergencyNumbers.EmergencyNumbersFragment;
import com.pelnelio.ui.home.HomeFragment;
import com.pelnelio.ui.medicalAids.MedicalAidsFragment;
import com.pelnelio.ui.myAccount.MyAccountFragment;

/**
 * Target is held untyped so one listener class can serve both activities and fragments; since kind
 * alone decides the cast, a kind that doesn't match the object passed in fails with
 * ClassCastException on the first layout pass.
 */
public final class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Either an activity or a fragment, depending on which constructor built this; it is only read
     * back through the cast in the matching case.
     */
    public final Object target;
    public final View view;
    /**
     * 0 LoadingActivity, 1 LoginActivity, 2 MainActivity, 3 EmergencyNumbersFragment, 4
     * HomeFragment, 5 MedicalAidsFragment; any other value is handled as MyAccountFragment.
     */
    public final int kind;

    /**
     * Meant for kinds 3 and up, which cast target to a fragment and check isAdded before reading
     * its resources.
     */
    public BackgroundLayoutListener(Fragment fragment, View view, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.view = view;
    }

    /**
     * Meant for kinds 0 to 2, whose activity target is used with no attachment check.
     */
    public BackgroundLayoutListener(View view, AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = activity;
    }

    /**
     * Runs on every global layout pass of the observed tree, not just the first, so the background
     * is rebuilt with the current height whenever the view is laid out again; nothing is cached
     * between calls.
     */
    @Override
    public final void onGlobalLayout() {
        LayerDrawable bg;
        GradientDrawable[] layers;
        Object target = this.target;
        View view = this.view;
        // Each case returns after its own work; no case falls through to the next.
        switch (kind) {
            case 0: {
                LoadingActivity activity = (LoadingActivity) target;
                // Read at layout time, not at construction: before layout the height is 0, which
                // would make every inset 0 and let every layer cover the whole view.
                int height = view.getHeight();
                // Night mode means the night bits of uiMode equal UI_MODE_NIGHT_YES; an undefined
                // night setting takes the light branch just as "no" does.
                if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    int[] colorsDark1 = {-14996934, -15326417, -15326417};
                    GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                    // The first dark array ends with the value the second one starts with, so the
                    // two gradients meet without a step where the bands join.
                    layers = new GradientDrawable[]{gdDark1, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-15326417, -15985893, -16117479})};
                    bg = new LayerDrawable(layers);
                    // Insets are pixels from each edge. With height 2000, layer 0 has bottom inset
                    // 1300 and fills 0..700, and layer 1 has top inset 700 and fills 700..2000.
                    // Integer division truncates: height 1999 gives 1299 and 699, so the layers
                    // share one pixel row, which layer 1 paints because later layers draw on top.
                    bg.setLayerInset(0, 0, 0, 0, (height * 65) / 100);
                    bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                } else {
                    int[] colorsLight1 = {-2235158, -657415, -1380622};
                    GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                    int[] colorsLight2 = {-1380622, -3155744, -1972244};
                    GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                    // Light mode uses three bands, and each array ends with the value the next
                    // array starts with, so adjacent bands blend at their shared edge.
                    layers = new GradientDrawable[]{gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1972244, -1, -1})};
                    bg = new LayerDrawable(layers);
                    // With height 2000, layer 0 (bottom inset 1100) fills 0..900, layer 1 (top
                    // 900, bottom 600) fills 900..1400, and layer 2 (top 1400) fills 1400..2000,
                    // giving bands of 45%, 25% and 30%.
                    bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                    bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                    bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                }
                view.setBackground(bg);
                return;
            }
            // Same palette and band split as kind 0; only the class target must be differs.
            case 1: {
                LoginActivity activity = (LoginActivity) target;
                int height = view.getHeight();
                if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    int[] colorsDark1 = {-14996934, -15326417, -15326417};
                    GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                    int[] colorsDark2 = {-15326417, -15985893, -16117479};
                    GradientDrawable[] darkLayers = {gdDark1, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2)};
                    bg = new LayerDrawable(darkLayers);
                    bg.setLayerInset(0, 0, 0, 0, (height * 65) / 100);
                    bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                } else {
                    int[] colorsLight1 = {-2235158, -657415, -1380622};
                    GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                    int[] colorsLight2 = {-1380622, -3155744, -1972244};
                    GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                    int[] colorsLight3 = {-1972244, -1, -1};
                    GradientDrawable[] lightLayers = {gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight3)};
                    bg = new LayerDrawable(lightLayers);
                    bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                    bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                    bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                }
                view.setBackground(bg);
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                int height = view.getHeight();
                // Every stop of the first dark array and the first two of the second share one
                // value, so only the lower band's final stop differs; the split is the same 35% as
                // kinds 0 and 1.
                if ((activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    int[] colorsDark1 = {-15853792, -15853792, -15853792};
                    GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                    int[] colorsDark2 = {-15853792, -15853792, -15326417};
                    GradientDrawable[] darkLayers = {gdDark1, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2)};
                    bg = new LayerDrawable(darkLayers);
                    bg.setLayerInset(0, 0, 0, 0, (height * 65) / 100);
                    bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                } else {
                    // Every stop in both light arrays is the same value, so the result is one flat
                    // fill whatever the height, even though the insets still split it at 35%.
                    int[] colorsLight1 = {-723208, -723208, -723208};
                    GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                    int[] colorsLight2 = {-723208, -723208, -723208};
                    GradientDrawable[] lightLayers = {gdLight1, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2)};
                    bg = new LayerDrawable(lightLayers);
                    bg.setLayerInset(0, 0, 0, 0, (height * 65) / 100);
                    bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                }
                view.setBackground(bg);
                return;
            }
            case 3: {
                // Fragment kinds share one palette with kinds 0 and 1 and differ from them only in
                // the dark insets below.
                EmergencyNumbersFragment fragment = (EmergencyNumbersFragment) target;
                // When the fragment is not added, nothing is built and the view keeps its current
                // background.
                if (fragment.isAdded()) {
                    int height = view.getHeight();
                    // Resources come from the fragment itself, which is why the isAdded guard runs
                    // first: this call is never made on a fragment that isn't added.
                    if ((fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        int[] colorsDark1 = {-14996934, -15326417, -15326417};
                        GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                        int[] colorsDark2 = {-15326417, -15985893, -16117479};
                        GradientDrawable gdDark2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2);
                        bg = new LayerDrawable(new GradientDrawable[]{gdDark1, gdDark2});
                        // Here the dark layers overlap. With height 2000, layer 0 fills 0..900
                        // (bottom inset 1100) and layer 1 fills 700..2000 (top inset 700);
                        // LayerDrawable draws later layers on top, so 700..900 shows layer 1.
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                    } else {
                        // The light bands match kinds 0 and 1: 45%, 25% and 30% of the height.
                        int[] colorsLight1 = {-2235158, -657415, -1380622};
                        GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                        int[] colorsLight2 = {-1380622, -3155744, -1972244};
                        GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                        int[] colorsLight3 = {-1972244, -1, -1};
                        GradientDrawable[] lightLayers = {gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight3)};
                        bg = new LayerDrawable(lightLayers);
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                        bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                    }
                    view.setBackground(bg);
                    return;
                }
                return;
            }
            case 4: {
                // Kinds 4, 5 and the default repeat kind 3 exactly, apart from the fragment class
                // target is cast to.
                HomeFragment fragment = (HomeFragment) target;
                if (fragment.isAdded()) {
                    int height = view.getHeight();
                    if ((fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        int[] colorsDark1 = {-14996934, -15326417, -15326417};
                        GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                        int[] colorsDark2 = {-15326417, -15985893, -16117479};
                        GradientDrawable gdDark2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2);
                        bg = new LayerDrawable(new GradientDrawable[]{gdDark1, gdDark2});
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                    } else {
                        int[] colorsLight1 = {-2235158, -657415, -1380622};
                        GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                        int[] colorsLight2 = {-1380622, -3155744, -1972244};
                        GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                        int[] colorsLight3 = {-1972244, -1, -1};
                        GradientDrawable[] lightLayers = {gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight3)};
                        bg = new LayerDrawable(lightLayers);
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                        bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                    }
                    view.setBackground(bg);
                    return;
                }
                return;
            }
            case 5: {
                MedicalAidsFragment fragment = (MedicalAidsFragment) target;
                if (fragment.isAdded()) {
                    int height = view.getHeight();
                    if ((fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        int[] colorsDark1 = {-14996934, -15326417, -15326417};
                        GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                        int[] colorsDark2 = {-15326417, -15985893, -16117479};
                        GradientDrawable gdDark2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2);
                        bg = new LayerDrawable(new GradientDrawable[]{gdDark1, gdDark2});
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                    } else {
                        int[] colorsLight1 = {-2235158, -657415, -1380622};
                        GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                        int[] colorsLight2 = {-1380622, -3155744, -1972244};
                        GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                        int[] colorsLight3 = {-1972244, -1, -1};
                        GradientDrawable[] lightLayers = {gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight3)};
                        bg = new LayerDrawable(lightLayers);
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                        bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                    }
                    view.setBackground(bg);
                    return;
                }
                return;
            }
            default: {
                // Catch-all: any kind outside 0..5, negatives included, lands here, so target must
                // then be a MyAccountFragment.
                MyAccountFragment fragment = (MyAccountFragment) target;
                if (fragment.isAdded()) {
                    int height = view.getHeight();
                    if ((fragment.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                        int[] colorsDark1 = {-14996934, -15326417, -15326417};
                        GradientDrawable gdDark1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark1);
                        int[] colorsDark2 = {-15326417, -15985893, -16117479};
                        GradientDrawable gdDark2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDark2);
                        bg = new LayerDrawable(new GradientDrawable[]{gdDark1, gdDark2});
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 35) / 100, 0, 0);
                    } else {
                        int[] colorsLight1 = {-2235158, -657415, -1380622};
                        GradientDrawable gdLight1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight1);
                        int[] colorsLight2 = {-1380622, -3155744, -1972244};
                        GradientDrawable gdLight2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight2);
                        int[] colorsLight3 = {-1972244, -1, -1};
                        GradientDrawable[] lightLayers = {gdLight1, gdLight2, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsLight3)};
                        bg = new LayerDrawable(lightLayers);
                        bg.setLayerInset(0, 0, 0, 0, (height * 55) / 100);
                        bg.setLayerInset(1, 0, (height * 45) / 100, 0, (height * 30) / 100);
                        bg.setLayerInset(2, 0, (height * 70) / 100, 0, 0);
                    }
                    view.setBackground(bg);
                    return;
                }
                return;
            }
        }
    }
}
