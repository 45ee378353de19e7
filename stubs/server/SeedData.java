// Stands in for the company's server: the data it starts with (companies and the emergency-numbers list).
package stubs.server;

/** Seed data as JSON text, in the shapes of CompanyConfig and EmergencyApiResponse. */
public final class SeedData {
    private SeedData() {
    }

    /** Slug (company code) of the first seeded company. */
    public static final String ACME = "acme";

    public static final String COMPANIES = """
        [{"companyId": 1, "slug": "acme", "name": "Acme Rescue", "displayName": "Acme Rescue",
          "primaryColor": "#D32F2F", "supportEmail": "support@acme.example", "supportPhone": "+27 11 555 0100",
          "emergencyPhone": "+27 11 555 0111", "privacyEmail": "privacy@acme.example", "website": "https://acme.example",
          "physicalAddress": "1 Main Road, Johannesburg", "postalAddress": "PO Box 1, Johannesburg",
          "legalEntityName": "Acme Rescue (Pty) Ltd", "termsEffectiveDate": "2024-01-01",
          "downloadUrl": "https://acme.example/app", "aboutHtml": "<p>Acme Rescue answers emergencies day and night.</p>",
          "termsHtml": "<p>Terms of use.</p>", "privacyHtml": "<p>Privacy policy.</p>"},
         {"companyId": 2, "slug": "northcare", "name": "North Care", "supportEmail": "help@northcare.example",
          "emergencyPhone": "+27 21 555 0199", "website": "https://northcare.example"}]
        """;

    public static final String NUMBERS = """
        [{"area": "National", "priority": "1", "contacts": [
            {"department": "Police", "title": "SAPS Emergency", "telephone": "10111"},
            {"department": "Ambulance", "title": "Emergency Medical Services", "telephone": "10177"},
            {"department": "Mobile", "title": "Cellphone Emergency", "telephone": "112"}]},
         {"area": "Johannesburg", "priority": "2", "contacts": [
            {"department": "Fire", "title": "Fire and Rescue", "telephone": "011 375 5911"},
            {"department": "Metro Police", "title": "JMPD", "telephone": "011 375 5911"}]},
         {"area": "Cape Town", "priority": "3", "contacts": [
            {"department": "Emergency", "title": "City Emergency Line", "telephone": "021 480 7700"}]}]
        """;
}
