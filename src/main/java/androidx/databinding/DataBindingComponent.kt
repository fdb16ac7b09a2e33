package androidx.databinding

/**
 * What the data-binding compiler generates into the app: the component interface that
 * DataBindingUtil and ViewDataBinding take. The app's layouts use no instance binding adapters, so
 * it declares no getters.
 */
interface DataBindingComponent
