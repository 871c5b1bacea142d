/*
 * An immutable holder for one boolean fixed at construction.
 */
package flags;

public final class Flag {
    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
