// The app component's holder under the name the allowance and billing code imports it by.
package di

typealias AppComponentHolder = app.inject.AppComponentHolder
