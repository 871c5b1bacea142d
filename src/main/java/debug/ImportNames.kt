// Names that the first commit's imports give classes standing elsewhere; each is the class named here.
package debug

typealias BecomeFreeUserAction = app.actions.ClearTrialFlagAction
typealias BecomePremiumAction = app.actions.ClearPremiumFlagAction
typealias CancelFreePremiumAction = app.actions.GrantFreePremiumAction
typealias CancelHistoryAdAction = app.actions.ClearSessionAction
typealias CancelPriceComparisonAdAction = app.actions.RefreshCountersAction
typealias CancelRemovedAdsAction = app.actions.SyncSecondaryAction
typealias ClearWatchlistAction = app.actions.ClearCacheAction
typealias ClearWatchlistBackupAction = app.actions.ClearSecondaryCacheAction
typealias DelayedUpdateWatchlistAction = app.actions.StartPollingAction
typealias FreeWatchlistSizeAction = app.actions.SetPageSizeAction
typealias RegionSelectedAction = app.actions.RegistrationCallbackAction
typealias SimulateRemoveAdsAction = app.actions.SyncPrimaryAction
typealias UpdateWatchlistAction = app.actions.ScheduleWatchlistWorkAction
