package androidx.databinding

/**
 * What the data-binding compiler generates into the app: DataBindingUtil creates this class by
 * name and asks it for every binding; it hands the app's layouts to the app's own mapper.
 */
class DataBinderMapperImpl : MergedDataBinderMapper() {

    init {
        addMapper(com.pelronix.carambola.DataBinderMapperImpl())
    }
}
