package app.net;

/**
 * Builds a new instance on each get call; kind 0 gives a category repository, and any other kind
 * gives a subscription type resolver.
 */
public final class LazyProviderFactory implements javax.inject.Provider<Object> {
    public final int kind;
    public final Object owner;

    @Override
    public final Object get() {
        int index = this.kind;
        Object obj = this.owner;
        switch (index) {
            case 0:
                ((modules.RepositoryModule) obj).getClass();
                return new sale.categories.CategoryRepository();
            default:
                ((EmptyPlaceholder) obj).getClass();
                return new app.store.SubscriptionTypeResolver();
        }
    }

    public LazyProviderFactory(Object obj, int index) {
        this.kind = index;
        this.owner = obj;
    }
}
