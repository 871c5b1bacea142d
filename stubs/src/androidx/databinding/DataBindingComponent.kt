// Stand-in for the data binding runtime (not served here): the component that generated bindings
// are built with; the app's layouts use no binding adapters that need one.
package androidx.databinding

interface DataBindingComponent
