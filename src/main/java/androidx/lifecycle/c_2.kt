package androidx.lifecycle

/**
 * Lifecycle callback interface whose default implementation ignores the owner.
 */
public interface c_2 : l_2 {

    /** Called with the owner; does nothing by default. */
    public fun a(owner: m_2) {
    }
}
