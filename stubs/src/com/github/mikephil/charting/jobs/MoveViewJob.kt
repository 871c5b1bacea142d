// Stand-in for MPAndroidChart (not served here): the pooled job that scrolls a chart. Asking the pool for a job with no
// view leaves no view of a closed screen in it.
package com.github.mikephil.charting.jobs

import android.view.View

class MoveViewJob private constructor(var xValue: Float, var yValue: Float, var view: View?) {
    companion object {
        private var pooled: MoveViewJob? = null

        @JvmStatic
        fun getInstance(viewPortHandler: Any?, xValue: Float, yValue: Float, transformer: Any?, view: View?): MoveViewJob {
            val job = pooled ?: MoveViewJob(xValue, yValue, view)
            job.xValue = xValue
            job.yValue = yValue
            job.view = view
            pooled = job
            return job
        }
    }
}
