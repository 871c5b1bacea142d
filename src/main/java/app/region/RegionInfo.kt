package app.region

/**
 * What a country component is built for: the region id, such as "en-us", and whether the user is
 * treated as an EU user.
 */
class RegionInfo(val region: String, val isUserFromEu: Boolean)
