// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package region

typealias RegionInfo = app.region.RegionInfo
