/*
 * Value type for the LauncherResult case that carries a message. Equality, hash and text all come
 * from that one string, so two instances with equal messages are interchangeable.
 */
package app.auth2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result carrying an error message.
 */
public final class Offline extends LauncherResult {
    public final String message;

    public Offline(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Offline)) {
            return false;
        }
        Offline other = (Offline) obj;
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "Offline(message=" + this.message + ')';
    }
}
