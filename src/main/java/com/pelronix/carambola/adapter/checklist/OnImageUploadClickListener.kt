/*
 * Handles a tap on a question's photo area by hiding the keyboard and passing the question at the
 * stored position, the row's photo view, the completion flag and the question type's name to the
 * adapter's listener.
 */
package com.pelronix.carambola.adapter.checklist

import android.view.View

import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.pojo.checklist.ChecklistQuestionType

internal class OnImageUploadClickListener(
    private val adapter: TKChecklistQuestionListAdapter,
    private val holder: TKChecklistQuestionListAdapter.ViewHolder,
    private val position: Int,
    private val checklistQuestionType: ChecklistQuestionType
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.mTKHelper.hideKeyboard(adapter.mContext)
        holder.lytPhotos.isFocusableInTouchMode=true
        val question: ChecklistQuestion = adapter.headerQuestion[position]
        adapter.listener.onImageUploadClick(
            position,
            question,
            holder.imgPhotos,
            adapter.mIsCompleted,
            checklistQuestionType.getQuestionTypeName()!!
        )
    }

}
