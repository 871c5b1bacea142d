// Stand-in for the User Messaging Platform (not served here): the error code and message the
// listeners receive.
package com.google.android.ump

class FormError(val errorCode: Int, val message: String)
