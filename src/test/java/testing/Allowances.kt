package testing

import app.consent2.FeatureAllowance

/** Ends a feature's time allowance and uses it until it refuses (at most 10 times); gives the uses it took. */
fun spendFreeUses(allowance: FeatureAllowance): Int {
    allowance.resetAllowTill()
    var uses = 0
    // The cap of 10 ends the loop for an allowance that never refuses.
    while (allowance.isAllowed() && uses < 10) { allowance.reset(); uses++ }
    return uses
}
