/*
 * Builds the html for the About screen once, when the view model is created, and publishes it
 * through messages. It reads the stored company from a session store (kind 26). If there is no
 * company, or its aboutHtml is blank, it uses a generated paragraph naming the company's label,
 * passed through escapeHtml first.
 */
package about;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.session.AuthRepository;
import app.util.ClientBuilder;

import com.pelnelio.network.CompanyConfig;

import kotlin.text.StringsKt;

/**
 * About text (html): the company's own aboutHtml when it has one, else a short text with its name.
 */
public final class AboutViewModel extends AndroidViewModel {
    public final MutableLiveData<String> messages = new MutableLiveData<>();

    public AboutViewModel(Application application) {
        super(application);
        CompanyConfig config = new AuthRepository(application, 26).getCompany();
        String aboutHtml = config != null ? config.getAboutHtml() : null;
        // isBlank also catches text made only of whitespace, so such text gets the fallback too.
        if (aboutHtml == null || StringsKt.isBlank(aboutHtml)) {
            String label = config != null ? config.getLabel() : "your emergency response provider";
            aboutHtml = "<p>This app connects you to the control room of " + ClientBuilder.escapeHtml(label)
                    + " when you need emergency help.</p>";
        }
        messages.setValue(aboutHtml);
    }
}
