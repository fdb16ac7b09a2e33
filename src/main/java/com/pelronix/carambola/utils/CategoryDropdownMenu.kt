package com.pelronix.carambola.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.ContextMenu

/**
 * A popup list of menu items (views of a module, form links, comment types) under a toolbar. The
 * caller sizes, places and dismisses it as a PopupWindow and learns the chosen item through
 * setCategorySelectedListener.
 */
class CategoryDropdownMenu(aContext: Context?, aCategoryList: ArrayList<ContextMenu>) :
    PopupWindow(aContext) {

    private val mCategoryAdapter = CategoryDropdownAdapter(aCategoryList)

    /**
     * The overlap-anchor setting under the name some callers use.
     */
    var isOverlapAnchor: Boolean
        @JvmName("getIsOverlapAnchor") get() = overlapAnchor
        @JvmName("setIsOverlapAnchor") set(value) {
            overlapAnchor = value
        }

    init {
        val aView = LayoutInflater.from(aContext).inflate(R.layout.category_dropdown_popup, null)
        val aCategoryRV = aView.findViewById<RecyclerView>(R.id.category_dropdown_RV)
        aCategoryRV.layoutManager = LinearLayoutManager(aContext)
        aCategoryRV.adapter = mCategoryAdapter
        contentView = aView
    }

    fun setCategorySelectedListener(aCategorySelectedListener: CategoryDropdownAdapter.CategorySelectedListener) {
        mCategoryAdapter.mCategorySelectedListener = aCategorySelectedListener
    }
}
