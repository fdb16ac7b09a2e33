/*
 * Lists KPI status bands, each row showing a dot tinted from the item's colour string, its title,
 * and its from and to values as text. The list is only read, never changed. Any exception while
 * binding, such as a colour string that Color.parseColor cannot read, is printed, and the row's
 * views keep whatever they showed before.
 */
package com.pelronix.carambola.adapter.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.checklist.ChecklistKPIWeightage

class TKChecklistKpiStatusAdapter(): RecyclerView.Adapter<TKChecklistKpiStatusAdapter.ViewHolder>() {
    private lateinit var mContext: Context
    private lateinit var mChecklistKPIWeightAge: ArrayList<ChecklistKPIWeightage>

    /**
     * A null context throws at the !!; onCreateViewHolder later replaces the stored context with
     * the parent's.
     */
    constructor(mContext: Context?, aChecklistKPIWeightAge: ArrayList<ChecklistKPIWeightage>) : this() {
        this.mContext = mContext!!
        mChecklistKPIWeightAge = aChecklistKPIWeightAge
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.checklist_kpi_status_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mChecklistKPIWeightAge.size > 0) {
            mChecklistKPIWeightAge.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder,@SuppressLint("RecyclerView") position: Int) {
        try{
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB; a null or unreadable
            // value throws here, before any of the texts are set.
            holder.imgCircleColor.backgroundTintList = ColorStateList.valueOf(Color.parseColor(mChecklistKPIWeightAge[position].getKPIColour()))
            holder.tvStatusName.text=mChecklistKPIWeightAge[position].getKPITitle()
            holder.tvFromValue.text=mChecklistKPIWeightAge[position].getFromValue()
            holder.tvToValue.text=mChecklistKPIWeightAge[position].getToValue()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgCircleColor : ImageView = itemView.findViewById(R.id.img_circle_color)
        val tvStatusName : TextView = itemView.findViewById(R.id.tv_status_name)
        val tvFromValue : TextView = itemView.findViewById(R.id.tv_status_fromvalue)
        val tvToValue : TextView = itemView.findViewById(R.id.tv_status_tovalue)
    }

}
