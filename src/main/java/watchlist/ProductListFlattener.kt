/*
 * Combiner for `Single.zip` that joins the product lists of each XoneProducts in the zipped array,
 * in array order. Elements of any other type are skipped.
 */
package watchlist

import io.reactivex.rxjava3.functions.Function
import app.store.catalog.XoneProductDetails
import app.store.catalog.XoneProducts
import java.util.ArrayList

class ProductListFlattener<T, R> : Function<Array<Any?>, List<XoneProductDetails>> {

    companion object {
        /**
         * One shared instance, used as the zipper in `ProductRequests.requestProducts`.
         */
        @JvmField
        val instance = ProductListFlattener<Any, Any>()
    }

    override fun apply(catalog: Array<Any?>): List<XoneProductDetails> {
        val list = ArrayList<XoneProductDetails>()
        for (page in catalog)
            if (page is XoneProducts)
                list.addAll(page.getProducts())

        return list
    }
}
