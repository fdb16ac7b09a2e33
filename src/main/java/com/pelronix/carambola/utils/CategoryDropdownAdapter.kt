/*
 * Turns a list of ContextMenu items into category_dropdown_row views and reports a tap to the one
 * listener in mCategorySelectedListener, which CategoryDropdownMenu sets from outside. Each bind
 * reads the item at its position and sets a new click handler on the row.
 */
package com.pelronix.carambola.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.ContextMenu

/**
 * Rows of a CategoryDropdownMenu. An item of display type "1" shows its display name alone; any
 * other item shows its icon and category (a view name).
 */
class CategoryDropdownAdapter(private val mCategoryList: ArrayList<ContextMenu>) :
    RecyclerView.Adapter<CategoryDropdownAdapter.ViewHolder>() {

    var mCategorySelectedListener: CategorySelectedListener? = null

    fun interface CategorySelectedListener {
        fun onCategorySelected(position: Int, contextMenu: ContextMenu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_dropdown_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aCategory = mCategoryList[position]
        // An item with no icon (iconRes 0) also hides the ImageView. Both branches set the
        // visibility, so a recycled row never keeps the previous item's icon or visibility.
        if (aCategory.diaplayType == "1" || aCategory.iconRes == 0) {
            holder.mCategoryIcon.visibility = View.GONE
        } else {
            holder.mCategoryIcon.visibility = View.VISIBLE
            holder.mCategoryIcon.setImageResource(aCategory.iconRes)
        }
        holder.mCategoryName.text = if (aCategory.diaplayType == "1") aCategory.displayName else aCategory.category
        holder.itemView.setOnClickListener {
            // adapterPosition is read when the row is tapped, so it can differ from the position
            // at bind time, while the item passed is the one captured at bind. If no listener is
            // set, a tap does nothing.
            mCategorySelectedListener?.onCategorySelected(holder.adapterPosition, aCategory)
        }
    }

    override fun getItemCount(): Int {
        return mCategoryList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mCategoryIcon: ImageView = itemView.findViewById(R.id.category_icon)
        val mCategoryName: TextView = itemView.findViewById(R.id.category_name)
    }
}
