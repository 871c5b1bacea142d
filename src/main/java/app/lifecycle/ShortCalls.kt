package app.lifecycle

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

// Library calls under the short names the app's classes use. MutableLiveData: i posts a value
// from any thread, l sets it on the main thread, d reads it. CompositeDisposable: a adds, d clears.

internal fun <T> MutableLiveData<T>.i(value: T) = postValue(value)

internal fun <T> MutableLiveData<T>.l(value: T) = setValue(value)

internal fun <T> MutableLiveData<T>.d(): T? = value

internal fun CompositeDisposable.a(disposable: Disposable) = add(disposable)

internal fun CompositeDisposable.d() = clear()
