package app.gmsclient;

/**
 * Keys compare by identity only; hashing always ends in a NullPointerException.
 */
public final class ClientKey<L> {
    @Override
    public final int hashCode() {
        System.identityHashCode(null);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientKey)) {
            return false;
        }
        // Comparing two distinct keys is unsupported and ends in a NullPointerException.
        ((ClientKey) obj).getClass();
        throw null;
    }
}
