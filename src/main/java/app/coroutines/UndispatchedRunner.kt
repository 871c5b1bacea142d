package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import re.m1_2
import re.q_2
import ue.u_2

object UndispatchedRunner {
    @JvmStatic
    fun <RETURN> runUndispatched(
        uCont: u_2<RETURN>,
        param: u_2<RETURN>,
        block: suspend u_2<RETURN>.() -> RETURN
    ): Any? {
        // The block runs on the caller's thread; a throw becomes a failure value so it takes the
        // same completion path as a normal return.
        val result = try {
            // immediately get result
            (block as Function2<u_2<RETURN>, u_2<RETURN>, Any?>).invoke(param, uCont)
        } catch (e: Throwable) {
            // wrap exception as this is the result
            q_2(e, false)
        }
        // if it did not suspend, complete the coroutine with the result
        if (result !== COROUTINE_SUSPENDED) {
            val stateResult = uCont.z(result)
            // m1_2.b means completion is still pending, so the caller sees COROUTINE_SUSPENDED.
            if (stateResult !== m1_2.b) {
                // rethrow the exception of a failed result
                if (stateResult is q_2) throw stateResult.a
                return m1_2.a(stateResult)
            }
        }
        return COROUTINE_SUSPENDED
    }
}
