/*
 * Implements m1.c_2.a_2 by holding a ReturnFalse function as a Kotlin Function0.
 */
package app.glide;

import kotlin.jvm.functions.Function0;

public final class LambdaCallback implements m1.c_2.a_2 {
    public final Function0 callback;

    public LambdaCallback(ReturnFalse function) {
        this.callback = function;
    }
}
