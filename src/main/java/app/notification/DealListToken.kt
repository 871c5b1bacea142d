/*
 * Captures the generic SaleItem list type so Gson can deserialize it.
 */
package app.notification

import app.sales.model.SaleItem
import com.google.gson.reflect.TypeToken

class DealListToken : TypeToken<ArrayList<SaleItem?>?>()
