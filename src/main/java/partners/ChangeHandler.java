/*
 * Writes each string it is given into the text view of either the Partners or the Tips fragment's
 * binding, so one class serves both screens.
 */
package partners;

import com.pelnelio.ui.partners.PartnersFragment;
import com.pelnelio.ui.tips.TipsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Puts a screen's text into its text view: kind 0 Partners, 1 Tips.
 */
public final class ChangeHandler implements Function1 {
    public final Object fragment;
    public final int kind;

    public ChangeHandler(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 is treated as Tips, and the fragment is cast to match, so kind and
        // fragment must agree or a ClassCastException follows.
        switch (this.kind) {
            case 0:
                ((PartnersFragment) this.fragment).binding.textView.setText((String) obj);
                break;
            default:
                ((TipsFragment) this.fragment).binding.textView.setText((String) obj);
                break;
        }
        return Unit.INSTANCE;
    }
}
