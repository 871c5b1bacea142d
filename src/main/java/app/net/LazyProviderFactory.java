/*
 * A provider whose kind selects the product. Kind 0 yields a new CategoryRepository and any other
 * value yields a new SubscriptionTypeResolver, so each get creates a fresh object. An owner of the
 * wrong type fails the cast, and a null owner throws NullPointerException.
 */
package app.net;

public final class LazyProviderFactory implements javax.inject.Provider<Object> {
    public final int kind;
    public final Object owner;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                ((modules.RepositoryModule) owner).getClass();
                return new sale.categories.CategoryRepository();
            default:
                ((EmptyPlaceholder) owner).getClass();
                return new app.store.SubscriptionTypeResolver();
        }
    }

    public LazyProviderFactory(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
