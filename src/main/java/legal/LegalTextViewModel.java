/*
 * Builds the HTML for the legal screen once, during construction: a terms section and a privacy
 * section joined by a horizontal rule and published through a LiveData. For each section,
 * non-blank provider HTML from the company configuration is used unchanged. Otherwise a built-in
 * template is filled with the provider's legal name, label and effective date, and for privacy
 * also with a contact e-mail and the contact block from ClientBuilder. Names, labels, dates and
 * e-mail addresses inserted into the templates are escaped with ClientBuilder.escapeHtml. A
 * missing configuration falls back to generic wording throughout.
 */
package legal;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelnelio.network.CompanyConfig;

import kotlin.text.StringsKt;

import app.session.AuthRepository;
import app.util.ClientBuilder;

/**
 * Assembles the Terms + Privacy text to display, taking the provider's published legal docs from
 * the [CompanyConfig] and falling back to in-app defaults when the provider hasn't supplied them.
 */
public final class LegalTextViewModel extends AndroidViewModel {

  /**
   * Holds the combined terms-then-privacy HTML, set once at the end of the constructor and not
   * updated again by this class.
   */
  public final MutableLiveData html;

  /**
   * All work runs synchronously here, and MutableLiveData.setValue must be called on the main
   * thread, so the ViewModel has to be created there.
   */
  public LegalTextViewModel(final Application application) {
    super(application);
    MutableLiveData liveData = new MutableLiveData();
    // getCompany() may return null; every read of config below checks for that before calling into
    // it.
    CompanyConfig config = new AuthRepository(application, 26).getCompany();
    String termsHtml;
    // The labeled block lets usable provider terms leave early with break terms, skipping template
    // construction and keeping termsHtml as the provider's text.
    terms:
    {
      // The provider's own terms win when present and not blank
      if (config != null) {
        termsHtml = config.getTermsHtml();
        if (termsHtml != null) {
          // Whitespace-only HTML counts as absent: a value such as a few spaces and a newline is
          // set to null, so the template below is used instead.
          if (StringsKt.isBlank(termsHtml)) {
            termsHtml = null;
          }
          if (termsHtml != null) {
            break terms;
          }
        }
      }
      String legalName;
      // Only null triggers the generic phrase here; an empty legal name is kept as is, unlike the
      // blank checks applied to the provider HTML.
      if (config == null || (legalName = config.getLegalName()) == null) {
        legalName = "your emergency response provider";
      }
      // Escaping is needed because the name goes straight into markup; without it, a name
      // containing < or & would be read as HTML.
      String companyEsc = ClientBuilder.escapeHtml(legalName);
      String label;
      // The label fills the control-room and membership sentences, while the legal name fills the
      // party and liability sentences.
      if (config == null || (label = config.getLabel()) == null) {
        label = "your emergency response provider";
      }
      String labelEsc = ClientBuilder.escapeHtml(label);
      StringBuilder builder = new StringBuilder("\n            <h2>Terms of Use</h2>\n            <p><strong>Effective date:</strong> ");
      String effectiveDate;
      String effectiveDateEsc;
      // A missing date becomes an italic placeholder; that placeholder is literal markup, so it is
      // not escaped.
      if (config != null && (effectiveDate = config.getTermsEffectiveDate()) != null) {
        effectiveDateEsc = ClientBuilder.escapeHtml(effectiveDate);
      } else {
        effectiveDateEsc = "<em>not provided</em>";
      }
      // trimIndent removes the common leading indentation of the template's lines and drops its
      // blank first and last lines, so the template's leading newline and trailing spaces do not
      // reach the output.
      termsHtml = StringsKt.trimIndent(
              builder
                      .append(effectiveDateEsc)
                      .append("</p>\n\n            <h3>1. Who these terms are with</h3>\n            <p>This app is provided to you by ")
                      .append(companyEsc)
                      .append(". By using it you agree to these terms. If you do\n            not agree with them, please do not use the app.</p>\n\n            <h3>2. What the app is for</h3>\n            <p>The app lets you alert the ")
                      .append(labelEsc)
                      .append(" control room that you need emergency assistance, and\n            sends your location and medical details with that alert. It is a way of reaching ")
                      .append(labelEsc)
                      .append("\n            quickly. It is not a medical device and it does not provide medical treatment or advice.</p>\n\n            <h3>3. It depends on things outside our control</h3>\n            <p>Reaching the control room requires a working phone, battery, mobile signal or data\n            connection, and location services. Any of these can fail. The app is provided on an\n            \"as is\" and \"as available\" basis, and ")
                      .append(companyEsc)
                      .append(" does not warrant that it will be available or\n            functioning at the moment you need it.</p>\n\n            <h3>4. Always call if you can</h3>\n            <p>If you are able to make a phone call, do. The app is an additional route to help, not a\n            replacement for calling emergency services directly. Where the app cannot reach the control\n            room, calling is the reliable option.</p>\n\n            <h3>5. Limitation of liability</h3>\n            <p>To the fullest extent permitted by law, ")
                      .append(companyEsc)
                      .append(" and its officers, employees and agents are\n            not liable for any loss or damage arising from your use of, or inability to use, the app \u2014\n            including any delay in or failure of an alert to reach the control room.</p>\n\n            <h3>6. Your responsibilities</h3>\n            <p>Keep your profile accurate: responders act on the details it carries. Do not use the SOS\n            button other than for a genuine emergency \u2014 false alerts occupy responders who are needed\n            elsewhere, and may result in your account being suspended.</p>\n\n            <h3>7. Your membership</h3>\n            <p>Access to the ")
                      .append(labelEsc)
                      .append(" control room through this app depends on your membership with ")
                      .append(labelEsc)
                      .append(".\n            These terms cover your use of the app itself; the service you receive is governed by your\n            membership agreement.</p>\n        ")
                      .toString());
    }

    String privacyHtml;
    privacyBlock:
    {
      // The provider's own privacy policy wins when present and not blank
      if (config != null) {
        privacyHtml = config.getPrivacyHtml();
        if (privacyHtml != null) {
          if (StringsKt.isBlank(privacyHtml)) {
            privacyHtml = null;
          }
          if (privacyHtml != null) {
            break privacyBlock;
          }
        }
      }
      String legalName;
      if (config == null || (legalName = config.getLegalName()) == null) {
        legalName = "your emergency response provider";
      }
      String companyEsc = ClientBuilder.escapeHtml(legalName);
      // Gives the same result as the terms block's label fallback, written with an explicit
      // default instead of an assignment inside the condition.
      String label = "your emergency response provider";
      if (config != null) {
        String configLabel = config.getLabel();
        if (configLabel != null) {
          label = configLabel;
        }
      }
      String labelEsc = ClientBuilder.escapeHtml(label);
      // Privacy e-mail first, support e-mail as fallback; blank values count as missing
      String contactEmail = null;
      // If neither address is usable, contactEmail stays null and the template shows a placeholder
      // in its place.
      emailLookup:
      {
        String email;
        if (config != null) {
          email = config.getPrivacyEmail();
          if (email != null) {
            if (StringsKt.isBlank(email)) {
              email = null;
            }
            if (email != null) {
              contactEmail = email;
              // Breaking here stops the support address from being consulted once a usable privacy
              // address has been found.
              break emailLookup;
            }
          }
        }
        if (config != null) {
          email = config.getSupportEmail();
          if (email != null && !StringsKt.isBlank(email)) {
            contactEmail = email;
          }
        }
      }
      StringBuilder builder = new StringBuilder("\n            <h2>Privacy Policy</h2>\n            <p><strong>Effective date:</strong> ");
      String effectiveDate;
      String effectiveDateEsc;
      if (config != null && (effectiveDate = config.getTermsEffectiveDate()) != null) {
        effectiveDateEsc = ClientBuilder.escapeHtml(effectiveDate);
      } else {
        effectiveDateEsc = "<em>not provided</em>";
      }
      // The contact e-mail is escaped when present, while the output of
      // ClientBuilder.buildContactHtml(config) is appended as returned; that call receives config
      // even when it is null.
      privacyHtml = StringsKt.trimIndent(
              builder
                      .append(effectiveDateEsc)
                      .append("</p>\n\n            <h3>1. Who holds your information</h3>\n            <p>")
                      .append(companyEsc)
                      .append(" is responsible for the personal information you enter into this app.</p>\n\n            <h3>2. What is collected</h3>\n            <ul>\n                <li><strong>Your profile:</strong> name, ID number, date of birth, gender, contact number,\n                email, physical and postal address, next of kin, medical aid details, medical conditions\n                and allergies \u2014 whatever you choose to enter.</li>\n                <li><strong>Your location:</strong> collected at the moment you press SOS, and sent with\n                that alert. The app does not track your movements at other times.</li>\n                <li><strong>Account details:</strong> your username, email address and sign-in activity.</li>\n            </ul>\n\n            <h3>3. How it is used</h3>\n            <p>Your profile and location are sent to the ")
                      .append(labelEsc)
                      .append(" control room when you raise an alert, so\n            that responders can find you and treat you appropriately. Your account details are used to\n            keep your account secure and to let you sign in. Your information is not sold, and it is not\n            used for advertising.</p>\n\n            <h3>4. Who it is shared with</h3>\n            <p>Your details are shared with ")
                      .append(labelEsc)
                      .append(" and the responders it dispatches to you. They may also\n            be shared with a receiving hospital or medical facility where that is necessary for your\n            care, and with authorities where the law requires it.</p>\n\n            <h3>5. Separation between providers</h3>\n            <p>Your information is held against your membership with ")
                      .append(labelEsc)
                      .append(" and is not visible to any\n            other emergency response company using this app.</p>\n\n            <h3>6. Security</h3>\n            <p>Your session and the copy of your profile held on your phone are stored encrypted on the\n            device, and everything sent to the control room travels over an encrypted connection. No\n            system is completely secure, so absolute security cannot be guaranteed.</p>\n\n            <h3>7. Your rights</h3>\n            <p>You can view and correct your profile at any time from within the app. To request a copy\n            of your information, or its deletion, contact ")
                      .append(labelEsc)
                      .append(" using the details below. Deleting your\n            information ends your ability to raise alerts through this app.</p>\n\n            <h3>8. Children</h3>\n            <p>An account is intended to be held by an adult. A parent or guardian may hold an account\n            covering a child in their care.</p>\n\n            <h3>9. Changes</h3>\n            <p>This policy may be updated. The effective date above shows when it last changed, and the\n            current version is always the one shown here in the app.</p>\n\n            <h3>10. Contact</h3>\n            <p>Questions about your privacy: ")
                      .append(contactEmail != null ? ClientBuilder.escapeHtml(contactEmail) : "<em>not provided</em>")
                      .append("</p>\n            ")
                      .append(ClientBuilder.buildContactHtml(config))
                      .append("\n        ")
                      .toString());
    }

    // Terms always come first, separated from privacy by a horizontal rule; each part is chosen
    // separately, so one can be provider HTML while the other is a filled template.
    liveData.setValue(termsHtml + "\n<hr>\n" + privacyHtml);
    // LiveData keeps its latest value, so observers that attach after construction still receive
    // the combined HTML.
    html = liveData;
  }
}
