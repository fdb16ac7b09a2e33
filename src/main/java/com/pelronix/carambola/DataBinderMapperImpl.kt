package com.pelronix.carambola

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.pelronix.carambola.databinding.ChecklistHeaderQuesLayoutBinding
import com.pelronix.carambola.databinding.ItemTaskChecklistQuestionsBinding

/**
 * The app's binding mapper, as the data-binding compiler would generate it: maps each layout that
 * is inflated through DataBindingUtil to its binding class. The layouts carry no binding tags, so
 * the bindings are made from the inflated root alone.
 */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        return when (layoutId) {
            R.layout.checklist_header_ques_layout -> ChecklistHeaderQuesLayoutBinding(component, view)
            R.layout.item_task_checklist_questions -> ItemTaskChecklistQuestionsBinding(component, view)
            else -> null
        }
    }

    // Neither layout has a <merge> root, so no binding is made from several root views.
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? {
        return null
    }

    // Layout tags ("layout/<name>_0") are not carried by these layouts.
    override fun getLayoutId(tag: String?): Int {
        return 0
    }

    // The layouts declare no variables, so there are no BR ids.
    override fun convertBrIdToString(localId: Int): String? {
        return null
    }
}
