package com.pelronix.carambola.adapter.subgrid

import com.pelronix.carambola.pojo.AddFormValue

import java.util.HashMap
import java.util.function.BiConsumer

/**
 * Fills entries of [itemValue] that are still empty with the non-empty value of the matching form field.
 */
internal class ItemValueFiller<T, U>
(private val itemValue: HashMap<String, String>) : BiConsumer<String, AddFormValue> {
    /**
     * Only fills keys already present and empty; never adds keys or overwrites non-empty values.
     */
    override fun accept(key: String, addFormValue: AddFormValue) {
        if (itemValue.containsKey(key) && itemValue[key] == "" && addFormValue.value != "")
            itemValue[key] = addFormValue.value
    }
}
