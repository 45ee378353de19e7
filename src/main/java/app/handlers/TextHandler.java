/*
 * A single Function1 that puts a String result on screen; kind, fixed at creation, picks the
 * screen and how the text is shown. The login and register kinds first turn off the loading state,
 * so the form can be used again, then show the message. About and Legals render the text as html,
 * while How-to sets it as plain text.
 */
package app.handlers;

import android.text.Html;
import android.widget.Toast;

import com.pelnelio.LoginActivity;
import com.pelnelio.RegisterActivity;
import com.pelnelio.ui.about.AboutFragment;
import com.pelnelio.ui.howToUse.HowToUseFragment;
import com.pelnelio.ui.legals.LegalsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes one String, selected by kind: 4 login error and 5 register error (stop loading, show the
 * message), 7 About text, 9 How-to text, 10 Legals html (into the screen's text view).
 */
public final class TextHandler implements Function1 {
    public final Object target;
    public final int kind;

    public TextHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every kind expects a String; any other value fails this cast.
        String text = (String) obj;
        switch (this.kind) {
            case 4: {
                LoginActivity activity = (LoginActivity) this.target;
                activity.setLoading(false);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                break;
            }
            case 5: {
                RegisterActivity activity = (RegisterActivity) this.target;
                activity.setLoading(false);
                activity.showToast(text);
                break;
            }
            // FROM_HTML_MODE_LEGACY separates block elements such as the <p> that AboutViewModel
            // builds with blank lines.
            case 7:
                ((AboutFragment) this.target).binding.aboutinfoTextView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                break;
            case 9:
                ((HowToUseFragment) this.target).howToUseBinding.textView.setText(text);
                break;
            // Any kind not listed above, 10 included, is treated as Legals, and target is cast to
            // LegalsFragment.
            default:
                ((LegalsFragment) this.target).legalsBinding.legalsTextView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                break;
        }
        return Unit.INSTANCE;
    }
}
