// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package placeholders

typealias LoadingItem = placeholders.LoadingPlaceholder
typealias ShimmerItem = placeholders.AdPlaceholder
typealias SkeletonItem = placeholders.HeaderPlaceholder
