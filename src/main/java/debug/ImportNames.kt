// The debug menu's premium and free-user actions under the names of its buttons.
package debug

/**
 * Aliases only: each button runs exactly the aliased app.actions class.
 */
typealias BecomeFreeUserAction = app.actions.ClearTrialFlagAction
typealias BecomePremiumAction = app.actions.ClearPremiumFlagAction
typealias CancelFreePremiumAction = app.actions.GrantFreePremiumAction
