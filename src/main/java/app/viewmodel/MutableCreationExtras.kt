/*
 * Starts from the entries of initialExtras and adds typed get and set by Key. The get is an
 * unchecked cast to the key's type.
 */
package app.viewmodel

import app.viewmodel.CreationExtras.Empty
import app.viewmodel.CreationExtras.Key

class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {

    init {
        this.map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }
}
