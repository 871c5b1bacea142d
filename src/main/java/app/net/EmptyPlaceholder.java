/*
 * Has no members. LazyProviderFactory casts its owner to this type for every kind other than 0.
 */
package app.net;

public final class EmptyPlaceholder {}
