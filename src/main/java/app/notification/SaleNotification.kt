/*
 * Notification carrying a SaleCatalog, created with type 2 on channel "sale".
 */
package app.notification

import app.sales.model.SaleCatalog

class SaleNotification(data: SaleCatalog): DataNotification(2, data, "sale")
