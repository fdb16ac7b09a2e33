/*
 * Shows a checklist entry's comments as editable rows, each under a line with its creation time
 * and, when the local database has login info for its creator, that info in brackets. Every edit
 * goes to OnActionClickedCommentsListener with the row's position and comment object; the adapter
 * itself never changes the list. Each ViewHolder keeps the TextWatcher of its last bind, so a
 * rebind can detach it before new text is set. A focus listener then switches the field's outline
 * styling between its focused and unfocused forms.
 */
package com.pelronix.carambola.adapter.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.checklist.ChecklistEntryComments
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class TKChecklistEntryCommentsAdapter():
    RecyclerView.Adapter<TKChecklistEntryCommentsAdapter.ViewHolder>() {
    private val mTKHelper = TKHelper()
    private lateinit var mContext: Context
    private lateinit var checkListEntryCommentsList: ArrayList<ChecklistEntryComments>
    /**
     * Only the value "1" is acted on: it disables the comment field of each row bound while it
     * holds.
     */
    private lateinit var mIsCompleted: String
    private lateinit var listener: OnActionClickedCommentsListener

    /**
     * All four lateinit fields are set only here, so the adapter must be built through this
     * constructor; built with the bare primary constructor, the first getItemCount or bind throws
     * UninitializedPropertyAccessException.
     */
    constructor(mContext: Context, checkListEntryCommentsList: ArrayList<ChecklistEntryComments>,
                aIsCompleted: String, listener: OnActionClickedCommentsListener) : this() {
        this.mContext = mContext
        this.checkListEntryCommentsList = checkListEntryCommentsList
        mIsCompleted = aIsCompleted
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the stored context with the RecyclerView's context, which later binds use for
        // the database helper and the field styling.
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(R.layout.commentsdata_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // An empty list yields 0 rows.
        return if (checkListEntryCommentsList.size > 0) {
            checkListEntryCommentsList.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A null created-on or created-by value throws at the !! below; the exception is printed
        // and the row's date line is cleared.
        try {
            val aChecklistEntryComments = checkListEntryCommentsList[position]
            // Detaches the watcher left from this view's previous bind before setText, so filling
            // in this row's text is not reported to the listener as an edit of another comment.
            holder.aCommentsWatcher?.let { holder.aEdtComments.removeTextChangedListener(it) }
            holder.aCommentsWatcher = null
            holder.aEdtComments.setText(aChecklistEntryComments.getComments())
            // Reformats the stored yyyy-MM-dd kk:mm:ss timestamp to dd/MM/yyyy HH:mm; that string
            // is then passed to convertDateTimeUTCtoLocal further down.
            val mCreatedDate = mTKHelper.convertDateTime(aChecklistEntryComments.getCreatedOn()!!, "yyyy-MM-dd kk:mm:ss", "dd/MM/yyyy HH:mm")
            val mDBHelper = TKDbHelper(mContext)
            val mCreatedByUser = mDBHelper.getLoginsInfo(aChecklistEntryComments.getCreatedBy()!!)
            // An empty lookup leaves the date line bare; otherwise the value is wrapped as "
            // (value) " and appended after the date.
            val mCreatedBy = when {
                mCreatedByUser.isEmpty() -> {
                    ""
                }
                else -> {
                    " (" + mCreatedByUser + ") "
                }
            }
            if (mIsCompleted == "1") {
                holder.aEdtComments.isEnabled = false
            }
            val aEdtComments = holder.aEdtComments
            val aEditTextInputComments = holder.aEditTextInputComments
            // Applies the unfocused outline styling on bind; the focus listener set at the end of
            // the bind switches it when focus changes.
            mTKHelper.setGlobalSettingforfieldtittleoutline(aEdtComments, aEditTextInputComments, mContext, false)
            // Built after setText and attached only then, so the text loaded for this row does not
            // reach the listener but later changes do.
            val aCommentsWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(aNewString: CharSequence, start: Int, before: Int, count: Int) {
                    // Looks up the comment at the position captured at bind time and passes the
                    // whole new text, not just the changed part.
                    val aChecklistEntryComments = checkListEntryCommentsList[position]
                    listener.onTextChangeEditText(position, aChecklistEntryComments, aNewString.toString(),
                        holder.aEdtComments)
                }
            }
            holder.aEdtComments.addTextChangedListener(aCommentsWatcher)
            // Kept on the holder so the next bind of this view can remove it.
            holder.aCommentsWatcher = aCommentsWatcher
            val mConvertCreatedDate = mTKHelper.convertDateTimeUTCtoLocal("FromChecklist", mCreatedDate)
            holder.txtCommentsCreatedDate.text = mConvertCreatedDate + mCreatedBy
            holder.setIsRecyclable(true)
            // Assignment replaces any focus listener set by an earlier bind, so rebinding never
            // stacks them.
            editTextConcatFocusChangeListener(holder.aEdtComments, holder.aEditTextInputComments)

        }catch (e:Exception)
        {
            e.printStackTrace()
            holder.txtCommentsCreatedDate.text = ""
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! turns a layout lacking any of these ids into an exception when the holder is
         * created.
         */
        val aEdtComments : TextInputEditText = itemView.findViewById<TextInputEditText>(R.id.edt_comments)!!
        val aEditTextInputComments : TextInputLayout = itemView.findViewById<TextInputLayout>(R.id.form_add_TL)!!
        val txtCommentsCreatedDate: TextView = itemView.findViewById<TextView>(R.id.txt_comments_created_date)!!
        /**
         * Null before the first bind and briefly during each bind, between removal and
         * reattachment.
         */
        var aCommentsWatcher: TextWatcher? = null
    }

    interface OnActionClickedCommentsListener {
        fun onTextChangeEditText(childPos: Int, objCls: ChecklistEntryComments, newString: String,aEdit:TextInputEditText)
    }

    private fun editTextConcatFocusChangeListener(aEditText: TextInputEditText, aEditTextInput:
    TextInputLayout) {
        aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    // Losing focus restores the unfocused styling (false); gaining focus applies
                    // the focused one (true).
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText,
                        aEditTextInput, mContext, false)
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext, true)
                }
            }
        }
    }
}
