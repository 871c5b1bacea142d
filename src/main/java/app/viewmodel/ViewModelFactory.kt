/*
 * Builds a view model by scanning all initializers for one whose class equals the requested class
 * exactly. If several match, the last one wins, and no match throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        var instance: T? = null
        initializers.forEach {
            if (it.clazz == modelClass) instance = it.initializer.invoke(extras) as? T
        }
        instance?.let {
            return it
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

}
