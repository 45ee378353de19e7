/*
 * Value type for one drawer row: the id reported on selection, an icon resource and two display
 * strings, with equals, hashCode and toString all built on the four fields.
 */
package app.auth;

public final class NavItem {
    public final int iconRes;
    public final int id;
    public final String subtitle;
    public final String title;

    public NavItem(int id, int iconRes, String title, String subtitle) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NavItem) {
                NavItem other = (NavItem) obj;
                if (this.id == other.id && this.iconRes == other.iconRes && this.title.equals(other.title) && this.subtitle.equals(other.subtitle)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Equals ((id*31 + iconRes)*31 + title.hashCode())*31 + subtitle.hashCode(). For id 1,
        // iconRes 2, title "a" and subtitle "b": 33, then 33*31+97 = 1120, then 1120*31+98 =
        // 34818.
        return this.subtitle.hashCode() + (((Integer.hashCode(this.iconRes) + (Integer.hashCode(this.id) * 31)) * 31) + this.title.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavItem(id=");
        sb.append(this.id).append(", iconRes=").append(this.iconRes).append(", title=");
        sb.append(this.title);
        sb.append(", subtitle=");
        return sb.append(this.subtitle).append(')').toString();
    }
}
