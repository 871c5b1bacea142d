// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.consent2

typealias PlaybackRepository = app.consent2.FeatureAllowance
