/*
 * LauncherResult case holding the company that a slug resolved to. The constructor rejects null,
 * so hashCode and toString can rely on company being present.
 */
package app.auth2;

import com.pelnelio.network.CompanyConfig;
import kotlin.jvm.internal.Intrinsics;

/** Resolved to a company — either cached or freshly fetched. */
public final class Resolved extends LauncherResult {
    public final CompanyConfig company;

    public Resolved(CompanyConfig companyConfig) {
        Intrinsics.checkNotNullParameter(companyConfig, "company");
        this.company = companyConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resolved)) {
            return false;
        }
        Resolved other = (Resolved) obj;
        // Companies are compared with their own equals, so two Resolved built from equal configs
        // are equal.
        if (!Intrinsics.areEqual(this.company, other.company)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.company.hashCode();
    }

    public final String toString() {
        return "Resolved(company=" + this.company + ')';
    }
}
