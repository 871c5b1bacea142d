// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package app.ui.dialogs

typealias WatchAdHistoryDialog = RewardHistoryUnlockFragment
