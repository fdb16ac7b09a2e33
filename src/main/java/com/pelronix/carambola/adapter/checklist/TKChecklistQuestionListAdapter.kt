/*
 * Renders one RecyclerView row per checklist question and passes every user action to an
 * OnActionClickedListener. Each bind looks up the question type name in the checklist tables and
 * shows the matching control through setCustomFieldControlVisibility. It then fills that control
 * from the question's answerByQuestion through setCustomFieldControlValues and applies skip rules
 * through loadSkipView. Binding writes derived values back into the shared headerQuestion items
 * and reports weightages through onWeightValue. Listeners and text watchers left on a recycled
 * holder are detached before values are set and reattached afterwards, so filling a row is not
 * reported as a user edit.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.pelronix.carambola.R
import com.pelronix.carambola.databinding.ItemTaskChecklistQuestionsBinding
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.checklist.ChecklistEntryQuesAns
import com.pelronix.carambola.pojo.checklist.ChecklistQuestion
import com.pelronix.carambola.screens.checklist.TKCheckListTabController
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The primary constructor takes no arguments, but every lateinit field is set only by the
 * secondary constructor below. An instance built with () therefore throws
 * UninitializedPropertyAccessException as soon as RecyclerView calls getItemCount.
 */
class TKChecklistQuestionListAdapter() :
    RecyclerView.Adapter<TKChecklistQuestionListAdapter.ViewHolder>() {

    /**
     * One helper instance serves every row: hiding the keyboard, styling labels, fields and
     * switches, and converting numbers and comma-separated lists.
     */
    val mTKHelper = TKHelper()
    /**
     * Holds the binding inflated by the most recent onCreateViewHolder call. Each ViewHolder keeps
     * its own views from its own binding, so a later inflation replacing this field does not
     * affect rows already created.
     */
    private var aBinding: ItemTaskChecklistQuestionsBinding? = null
    /**
     * This is the caller's list itself, not a copy. Binding writes isMultiSelect, rulesValues,
     * maximumValue, skip fields and answer text into these items, and the caller sees those
     * changes. Positions index straight into it, so its size must match what RecyclerView was last
     * told.
     */
    internal lateinit var headerQuestion: ArrayList<ChecklistQuestion>
    private lateinit var aChecklistEntryQuesAns: ChecklistEntryQuesAns
    internal lateinit var mContext: Context
    private lateinit var mDbHelper: TKDbHelper
    private lateinit var mDbHelperChecklist: TKDbHelperChecklist
    /**
     * The value "1" marks the checklist as completed, and onBindViewHolder then disables the
     * inputs. The value is also passed to the comment and photo handlers. Any other value leaves
     * the inputs as the holder had them.
     */
    internal lateinit var mIsCompleted: String

    /**
     * Keyed by checklist question ID, with insertion order kept. Within this adapter, entries are
     * only removed: for non-N/A questions that have a comment or photo, and just before a
     * multi-select total is reported.
     */
    private val mKPIWeightAgeHashMap: MutableMap<String, String> = LinkedHashMap()

    /**
     * Receives every click, toggle, text change and weightage from the rows. The adapter forwards
     * these instead of handling them itself.
     */
    internal lateinit var listener: OnActionClickedListener

    /**
     * This is the only constructor that sets the lateinit fields. Both database helpers are built
     * once from the given context and reused for every lookup during binding.
     */
    constructor(
        mContext: Context, headerQuestion: ArrayList<ChecklistQuestion>,
        mIsCompleted: String, listener: OnActionClickedListener
    ) : this() {
        this.mContext = mContext
        this.headerQuestion = headerQuestion
        // Nothing in this adapter writes to this object.
        this.aChecklistEntryQuesAns = ChecklistEntryQuesAns()
        this.mIsCompleted = mIsCompleted
        this.listener = listener
        this.mDbHelper = TKDbHelper(mContext)
        this.mDbHelperChecklist = TKDbHelperChecklist(mContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The field is replaced with the RecyclerView's context, which the keyboard and styling
        // helpers use from then on.
        mContext = parent.context
        // attachToRoot is false because RecyclerView adds the row view itself. The binding's root
        // becomes the holder's itemView.
        aBinding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.item_task_checklist_questions,
            parent, false
        )
        return ViewHolder(aBinding!!)
    }

    override fun getItemCount(): Int {
        // Same as headerQuestion.size, so an empty list yields no rows.
        return if (headerQuestion.size > 0) headerQuestion.size else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // One try block covers the whole bind. A null hit by any !! below, or a failing lookup, is
        // printed, and the rest of the row stays as the recycled holder left it.
        try {
            val aChecklistQuestion = headerQuestion[position]

            // hideKeyboard runs on every bind, so each time a row scrolls in or is refreshed.
            mTKHelper.hideKeyboard(mContext)
            holder.atvSerialNo.text = aChecklistQuestion.rowNo
            holder.atvSerialNo.visibility = View.VISIBLE

            // The question text gets a black span so it keeps that colour when it is joined with
            // the red asterisk below.
            val spannable = SpannableString(aChecklistQuestion.questionText)
            spannable.setSpan(
                ForegroundColorSpan(Color.BLACK),
                0,
                spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // A separate span colours only " *" red. It is appended only for mandatory questions.
            val astrick = SpannableString(" *")
            astrick.setSpan(
                ForegroundColorSpan(Color.RED),
                0,
                astrick.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The match is case-sensitive and needs exactly "1". For example, isMandatory "1"
            // shows "Text *" with a red asterisk, while "0", "true" or null shows the plain
            // question text.
            if (aChecklistQuestion.isMandatory.equals("1", ignoreCase = false)) {
                holder.atvQuestions.text = TextUtils.concat(spannable, astrick)
            } else {
                holder.atvQuestions.text = aChecklistQuestion.questionText
            }

            holder.atvQuestions.visibility = View.VISIBLE
            // Picker fields start non-focusable, with no soft keyboard and no cursor, so a tap
            // never types into them. Their field and layout are handed to the date, time and list
            // callbacks. setEditTextFocusListener later re-enables touch focus for the one picker
            // field that the question type shows.
            holder.aDateSpinnerEDT.isFocusable = false
            holder.aDateSpinnerEDT.setShowSoftInputOnFocus(false)
            holder.aDateSpinnerEDT.isCursorVisible = false
            holder.aDateTimeSpinnerEDT.isFocusable = false
            holder.aDateTimeSpinnerEDT.setShowSoftInputOnFocus(false)
            holder.aDateTimeSpinnerEDT.isCursorVisible = false
            holder.aTimeSpinnerEDT.isFocusable = false
            holder.aTimeSpinnerEDT.setShowSoftInputOnFocus(false)
            holder.aTimeSpinnerEDT.isCursorVisible = false
            holder.aFixedListSpinnerEDT.isFocusable = false
            holder.aFixedListSpinnerEDT.setShowSoftInputOnFocus(false)
            holder.aFixedListSpinnerEDT.isCursorVisible = false

            //Set Zebra Colors
            if (position % 2 == 0) {
                // Even positions get the first shade and odd positions the second, so rows 0 and 2
                // match and row 1 differs. The colour is set on every bind because a holder moves
                // between positions.
                holder.rootLayout.setBackgroundColor(Color.parseColor("#FAFBFC"))
            } else {
                holder.rootLayout.setBackgroundColor(Color.parseColor("#E7F1F9"))
            }

            //Set Custom Field Controls
            val aChecklistQuestionType = mDbHelperChecklist.getChecklistQuestionType(
                "ChecklistQuestionType",
                aChecklistQuestion.checklistQuestionTypeID!!
            )

            // This is the same object as headerQuestion[position].answerByQuestion. Writes made
            // through it in setCustomFieldControlValues and setDefaultFixedListValue therefore
            // land in the shared list.
            val aChecklistEntryQuesAns = aChecklistQuestion.answerByQuestion

            //Fixed list settings
            val aIsToggleSwitch = mDbHelperChecklist.getIsToggleSwitch(
                "ChecklistFixedList",
                aChecklistQuestion.checklistFixedListID!!
            )
            // Two lookups happen here. The fixed list ID gives a field list ID, and the List table
            // maps that to a value. The value is compared with "1" just below. It is also passed
            // unchanged as aIsMultiSelect to setCustomFieldControlValues, where it chooses the
            // single or multi-select path.
            val aListID = mDbHelper.getListID(
                "List", mDbHelperChecklist.getChecklistFieldIDListID(
                    "ChecklistFixedList",
                    aChecklistQuestion.checklistFixedListID!!
                )
            )

            // For example, aListID "1" stores "1", while "0", "2" or an empty result all store
            // "0". Only these two strings are written here.
            headerQuestion[position].answerByQuestion.isMultiSelect =
                if (aListID == "1") "1" else "0"

            // This is the default comment handler. setCustomFieldControlVisibility replaces it for
            // Yes/No and Fixed List types with handlers that request focus on rootLayout2 instead,
            // so this one stays only for the other types.
            holder.lytComments.setOnClickListener { v: View? ->
                holder.rootLayout.requestFocus()
                listener.questionCommentClicked(
                    position,
                    headerQuestion[position],
                    holder.imgComments,
                    mIsCompleted,
                    aChecklistQuestionType.questionTypeName!!
                )
            }

            // Focus listeners are reset before setCustomFieldControlVisibility and the two wrapper
            // helpers below chain onto them. Without the reset, a recycled holder would wrap the
            // listeners of every earlier bind, and a picker listener set for another question type
            // would survive.
            for (aField in arrayOf(holder.aEditText, holder.aMultiLineEDT, holder.aDateSpinnerEDT,
                    holder.aDateTimeSpinnerEDT, holder.aTimeSpinnerEDT, holder.aFixedListSpinnerEDT)) {
                aField.onFocusChangeListener = null
            }
            //Set controls visibility
            setCustomFieldControlVisibility(
                holder,
                aChecklistQuestionType.questionTypeName!!,
                aChecklistQuestion.checklistQuestionID!!,
                aIsToggleSwitch,
                position,
                aChecklistQuestionType.questionTypeName!!
            )

            // Listeners and watchers come off before setCustomFieldControlValues sets checked
            // states and text. This keeps the filling of stored answers from reaching
            // onYesNoClicked, onFixedListToggleClicked or onTextChangeEditText as if the user had
            // acted. They are attached again further down.
            holder.aCheckListQueYesNoSwitch.setOnCheckedChangeListener(null)
            holder.aCheckListQueFixedListYesNoSwitch.setOnCheckedChangeListener(null)
            holder.aEditTextWatcher?.let { holder.aEditText.removeTextChangedListener(it) }
            holder.aMultiLineWatcher?.let { holder.aMultiLineEDT.removeTextChangedListener(it) }
            //Set controls value
            setCustomFieldControlValues(
                position, holder, aChecklistQuestionType.questionTypeName!!,
                aChecklistEntryQuesAns, aListID, aIsToggleSwitch, aChecklistQuestion.isSkip
            )

            //Set Flagged IsFlag Value
            holder.chkFlagged.setOnCheckedChangeListener(null)
            // isFlag "1" checks the box and any other value clears it. A null isFlag throws and
            // ends the bind. The listener was removed on the line above, so this assignment does
            // not report a click.
            holder.chkFlagged.isChecked = headerQuestion[position].answerByQuestion.isFlag!!.equals("1", ignoreCase = false)
            // Reports the new flag state with the question at the position captured for this bind,
            // after hiding the keyboard.
            holder.chkFlagged.setOnCheckedChangeListener { button, isChecked ->
                mTKHelper.hideKeyboard(mContext)
                listener.questionFlagClicked(
                    position,
                    headerQuestion[position], isChecked, holder.chkFlagged
                )
            }


            /** If the commentsText is not empty then show the comment image and report the
             * weightage of N/A questions, otherwise drop it from the KPI weightage map */
            if (headerQuestion[position].answerByQuestion.commentsText != null) {
                // A non-empty comment shows the filled icon. For an N/A question the question's
                // weightage is then reported. For any other type the question is dropped from
                // mKPIWeightAgeHashMap. A null or empty comment only sets the empty icon.
                if (!headerQuestion[position].answerByQuestion.commentsText.equals("", ignoreCase = false)) {
                    holder.imgComments.setImageResource(R.drawable.ic_checklist_que_comment_yes)
                    if (aChecklistQuestionType.questionTypeName.equals(
                            "N/A",
                            ignoreCase = false
                        )
                    ) {
                        setWeightAgeValue(
                            aChecklistEntryQuesAns.checklistQuestionID!!,
                            aChecklistQuestion.weightage!!
                        )
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                    }
                } else {
                    holder.imgComments.setImageResource(R.drawable.ic_checklist_que_comment_no)
                }
            } else {
                holder.imgComments.setImageResource(R.drawable.ic_checklist_que_comment_no)
            }
            /** If the photoLocation is not empty then show the photo image and report the
             * weightage of N/A questions, otherwise drop it from the KPI weightage map */
            if (headerQuestion[position].answerByQuestion.photoLocation != null) {
                // Follows the same rule as the comment block above. An N/A question with both a
                // comment and a photo reports its weightage twice, with the same ID and value.
                if (!headerQuestion[position].answerByQuestion.photoLocation.equals("", ignoreCase = false)) {
                    holder.imgPhotos.setImageResource(R.drawable.ic_checklist_que_image_yes)
                    if (aChecklistQuestionType.questionTypeName.equals(
                            "N/A",
                            ignoreCase = false
                        )
                    ) {
                        setWeightAgeValue(
                            aChecklistEntryQuesAns.checklistQuestionID!!,
                            aChecklistQuestion.weightage!!
                        )
                    } else {
                        mKPIWeightAgeHashMap.remove(aChecklistQuestion.checklistQuestionID!!)
                    }
                } else {
                    holder.imgPhotos.setImageResource(R.drawable.ic_checklist_que_image_no)
                }

            } else {
                holder.imgPhotos.setImageResource(R.drawable.ic_checklist_que_image_no)
            }
            //Image Upload
            holder.lytPhotos.setOnClickListener {
                // The row requests focus before the upload handler runs, and the handler receives
                // the photo icon along with mIsCompleted and the type name.
                holder.rootLayout.requestFocus()
                listener.onImageUploadClick(
                    position,
                    headerQuestion[position],
                    holder.imgPhotos,
                    mIsCompleted,
                    aChecklistQuestionType.questionTypeName!!
                )
            }

            // Reports every change with the full current text and the position captured when this
            // row was bound. beforeTextChanged and afterTextChanged do nothing.
            val aEditTextWatcher = object : TextWatcher {

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    listener.onTextChangeEditText(
                        position,
                        headerQuestion[position], s.toString(), holder.aEditText
                    )
                }

                override fun afterTextChanged(s: Editable) {}

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            }
            holder.aEditText.addTextChangedListener(aEditTextWatcher)
            // The watcher is kept on the holder so the next bind of this holder can remove exactly
            // this watcher before setting new text.
            holder.aEditTextWatcher = aEditTextWatcher

            val aMultiLineWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    listener.onTextChangeEditText(
                        position,
                        headerQuestion[position], s.toString(), holder.aMultiLineEDT
                    )
                }

                override fun afterTextChanged(s: Editable) {}
            }
            holder.aMultiLineEDT.addTextChangedListener(aMultiLineWatcher)
            // Stored for removal on the next bind, like aEditTextWatcher. Both watchers are
            // attached on every row, whichever field the question type shows.
            holder.aMultiLineWatcher = aMultiLineWatcher

            holder.aDateIconIMG.setOnClickListener {
                // The date, date-time and time pickers open from their icons, since the fields
                // were made non-focusable above. Each callback receives the field and its layout
                // so the chosen value can be written into them.
                mTKHelper.hideKeyboard(mContext)
                listener.onDateClick(
                    position,
                    headerQuestion[position], holder.aDateSpinnerEDT, holder.aDateSpinnerLAY
                )
            }

            holder.aDateTimeIconIMG.setOnClickListener {
                mTKHelper.hideKeyboard(mContext)
                listener.onDateTimeClick(
                    position,
                    headerQuestion[position], holder.aDateTimeSpinnerEDT, holder.aDateTimeSpinnerLAY
                )
            }

            holder.aTimeIconIMG.setOnClickListener {
                mTKHelper.hideKeyboard(mContext)
                listener.onTimeClick(
                    position,
                    headerQuestion[position], holder.aTimeSpinnerEDT, holder.aTimeSpinnerLAY
                )
            }

            holder.aFixedListSpinnerEDT.setOnClickListener {
                mTKHelper.hideKeyboard(mContext)
                // The field list ID is looked up again on every click rather than reused from bind
                // time. It is passed as the first argument to onFixedListClick.
                val aChecklistFixedListID = mDbHelperChecklist.getChecklistFieldIDListID(
                    "ChecklistFixedList",
                    headerQuestion[position].checklistFixedListID!!
                )
                listener.onFixedListClick(
                    aChecklistFixedListID, position,
                    headerQuestion[position], holder.aFixedListSpinnerEDT, holder.aFixedListSpinnerLAY
                )
            }

            // A completed checklist disables the text and picker fields and the flag box, and
            // makes both switches non-clickable and non-focusable. The comment and photo areas
            // keep their click handlers and receive mIsCompleted.
            if (mIsCompleted == "1") {
                holder.aEditText.isEnabled = false
                holder.aMultiLineEDT.isEnabled = false
                holder.chkFlagged.isEnabled = false
                holder.aDateSpinnerEDT.isFocusable = false
                holder.aDateSpinnerEDT.setShowSoftInputOnFocus(false)
                holder.aDateSpinnerEDT.isCursorVisible = false
                holder.aDateSpinnerEDT.isEnabled = false
                holder.aDateTimeSpinnerEDT.isFocusable = false
                holder.aDateTimeSpinnerEDT.setShowSoftInputOnFocus(false)
                holder.aDateTimeSpinnerEDT.isCursorVisible = false
                holder.aDateTimeSpinnerEDT.isEnabled = false
                holder.aTimeSpinnerEDT.isFocusable = false
                holder.aTimeSpinnerEDT.setShowSoftInputOnFocus(false)
                holder.aTimeSpinnerEDT.isCursorVisible = false
                holder.aTimeSpinnerEDT.isEnabled = false
                holder.aFixedListSpinnerEDT.isFocusable = false
                holder.aFixedListSpinnerEDT.setShowSoftInputOnFocus(false)
                holder.aFixedListSpinnerEDT.isCursorVisible = false
                holder.aFixedListSpinnerEDT.isEnabled = false
                holder.aCheckListQueYesNoSwitch.isClickable = false
                holder.aCheckListQueYesNoSwitch.isFocusable = false
                holder.aCheckListQueFixedListYesNoSwitch.isClickable = false
                holder.aCheckListQueFixedListYesNoSwitch.isFocusable = false
            }

            // Null or empty rule bounds become "0". loadSkipView then reads them as "no rule"
            // through its "0" checks, and its !! on rulesValues does not meet a null for this
            // item.
            val rulesValues = headerQuestion[position].rulesValues
            if (rulesValues.isNullOrEmpty()) {
                headerQuestion[position].rulesValues = "0"
            }
            val maximumValue = headerQuestion[position].maximumValue
            if (maximumValue.isNullOrEmpty()) {
                headerQuestion[position].maximumValue = "0"
            }

            // An empty checklistEntryID in TKCheckListTabController means a new entry. In that
            // case the switch is forced off and the skip rules run as unchecked. Otherwise the
            // switch keeps the state setCustomFieldControlValues gave it from the stored answer,
            // and the rules run with that state. Both paths pass isLoad true.
            if (TKCheckListTabController.checklistEntryID.isEmpty()) {
                holder.aCheckListQueYesNoSwitch.isChecked = false
                loadSkipView(
                    aChecklistQuestion,
                    position,
                    holder,
                    false,
                    true,
                    aChecklistQuestionType.questionTypeName!!
                )
                // A skipped question hides the row's main layout. A non-skipped one is set visible
                // again, which matters because the holder may have been hidden for an earlier
                // question.
                holder.rootLayout.visibility = if (aChecklistQuestion.isSkip) View.GONE else View.VISIBLE
            } else {
                if (holder.aCheckListQueYesNoSwitch.isChecked) {
                    loadSkipView(
                        aChecklistQuestion,
                        position,
                        holder,
                        true,
                        true,
                        aChecklistQuestionType.questionTypeName!!
                    )
                } else {
                    loadSkipView(
                        aChecklistQuestion,
                        position,
                        holder,
                        false,
                        true,
                        aChecklistQuestionType.questionTypeName!!
                    )
                }
                holder.rootLayout.visibility = if (aChecklistQuestion.isSkip) View.GONE else View.VISIBLE
            }

            // Only questions whose skipRules equals one of these three rule IDs go through
            // loadSkipView, with isLoad false. Any other value, including null, goes to
            // onYesNoClickedNoRules, also with isLoad false.
            holder.aCheckListQueYesNoSwitch.setOnCheckedChangeListener { _, isChecked ->
                mTKHelper.hideKeyboard(mContext)
                /** Questions with a skip rule apply the skip logic, the others are reported without rules */
                if (aChecklistQuestion.skipRules == "92000000-0000-0000-0000-800000000101" ||
                    aChecklistQuestion.skipRules == "92000000-0000-0000-0000-800000000102" ||
                    aChecklistQuestion.skipRules == "92000000-0000-0000-0000-800000000103"
                ) {
                    loadSkipView(
                        headerQuestion[position],
                        position,
                        holder,
                        isChecked,
                        false,
                        aChecklistQuestionType.questionTypeName!!
                    )
                } else {
                    listener.onYesNoClickedNoRules(
                        position,
                        aChecklistQuestion,
                        isChecked,
                        holder.aCheckListQueYesNoSwitch,
                        false
                    )
                }
            }

            holder.aCheckListQueFixedListYesNoSwitch.setOnCheckedChangeListener { _, isChecked ->
                mTKHelper.hideKeyboard(mContext)
                // Reports the new state of the fixed-list switch with the question at this
                // position, after hiding the keyboard.
                listener.onFixedListToggleClicked(
                    position,
                    headerQuestion[position], isChecked, holder.aCheckListQueFixedListYesNoSwitch
                )
            }

            // Each call wraps the field's current focus listener. After the reset above, the chain
            // runs in this order: the picker listener from setCustomFieldControlVisibility if
            // there is one, then focus clearing on loss, then the title styling added further
            // down.
            editTextClearFocusChangeListener(holder.aEditText)
            editTextClearFocusChangeListener(holder.aMultiLineEDT)
            editTextClearFocusChangeListener(holder.aDateSpinnerEDT)
            editTextClearFocusChangeListener(holder.aDateTimeSpinnerEDT)
            editTextClearFocusChangeListener(holder.aTimeSpinnerEDT)
            editTextClearFocusChangeListener(holder.aFixedListSpinnerEDT)

            // Styling starts in the unfocused state (false), so a reused holder does not keep a
            // focused outline from its previous row.
            mTKHelper.setImageLableFontandColor(holder.atvQuestions, mContext)
            mTKHelper.setImageLableFontandColor(holder.atvSerialNo, mContext)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aEditText, holder.aEditTextInput, mContext, false)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aMultiLineEDT, holder.aMulEditTextInput, mContext, false)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aDateSpinnerEDT, holder.aDateSpinnerLAY, mContext, false)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aDateTimeSpinnerEDT, holder.aDateTimeSpinnerLAY, mContext, false)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aTimeSpinnerEDT, holder.aTimeSpinnerLAY, mContext, false)
            mTKHelper.setGlobalSettingforfieldtittleoutline(holder.aFixedListSpinnerEDT, holder.aFixedListSpinnerLAY, mContext, false)
            mTKHelper.setSwitchControlFontandColor(holder.aCheckListQueYesNoSwitch, mContext)

            // These are added last, so each runs the earlier listeners first and then restyles the
            // field title for the new focus state.
            editTextConcatFocusChangeListener(holder.aEditText, holder.aEditTextInput)
            editTextConcatFocusChangeListener(holder.aMultiLineEDT, holder.aMulEditTextInput)
            editTextConcatFocusChangeListener(holder.aDateSpinnerEDT, holder.aDateSpinnerLAY)
            editTextConcatFocusChangeListener(holder.aDateTimeSpinnerEDT, holder.aDateTimeSpinnerLAY)
            editTextConcatFocusChangeListener(holder.aTimeSpinnerEDT, holder.aTimeSpinnerLAY)
            editTextConcatFocusChangeListener(holder.aFixedListSpinnerEDT, holder.aFixedListSpinnerLAY)

        } catch (ex: Exception) {
            // The exception is printed and swallowed, so one bad question does not stop the list
            // from binding other rows.
            ex.printStackTrace()
        }
    }

    /**
     * Applies the skip rules of a Yes/No question and reports them to the listener.
     * isLoad is true when called while binding the row, false when the switch was changed.
     */
    private fun loadSkipView(
        aChecklistQuestion: ChecklistQuestion,
        position: Int, holder: ViewHolder, isChecked: Boolean,
        isLoad: Boolean, questionTypeName: String
    ) {
        // This block chooses which bound goes to onYesNoClicked. For rule IDs ending in 101 and
        // 102, the start stays rulesValues and previous values are not cleared. For any other
        // rule, the start becomes maximumValue and clearing is requested.
        try {
            var startRow = aChecklistQuestion.rulesValues
            val endRow = aChecklistQuestion.maximumValue
            val isNeedClearPreviousValues: Boolean

            if (aChecklistQuestion.skipRules == "92000000-0000-0000-0000-800000000101" ||
                aChecklistQuestion.skipRules == "92000000-0000-0000-0000-800000000102"
            ) {
                isNeedClearPreviousValues = false
            } else {
                startRow = endRow
                isNeedClearPreviousValues = true
            }

            // Worked case with rulesValues "5" and maximumValue "8". Rule 101 on sends "5" with
            // isSkip true; off sends "5" with isSkip false. Rule 102 flips isSkip: on gives false,
            // off gives true. Rule 103 on sends "5" with isSkip true; off sends "8" with isSkip
            // true and clearing.
            if (isChecked) {
                // When checked with no rule (null, empty or "0"), nothing is reported. The
                // listener's startRow parameter receives the question's rowNo, endRow receives
                // rulesValues, and previousEndValue receives maximumValue or "".
                if (!aChecklistQuestion.skipRules.isNullOrEmpty() && (aChecklistQuestion.skipRules != "0")) {
                    val isSkip = aChecklistQuestion.skipRules != "92000000-0000-0000-0000-800000000102"
                    listener.onYesNoClicked(
                        position,
                        aChecklistQuestion,
                        isChecked,
                        holder.aCheckListQueYesNoSwitch,
                        headerQuestion[position].rowNo!!,
                        aChecklistQuestion.rulesValues!!, isSkip,
                        isLoad, isNeedClearPreviousValues, aChecklistQuestion.maximumValue ?: ""
                    )
                }
            } else {
                // When unchecked, endRow receives startRow, which is rulesValues or maximumValue
                // as chosen above, and previousEndValue receives rulesValues or "".
                if (!startRow.isNullOrEmpty() && (startRow != "0")) {
                    val isSkip = aChecklistQuestion.skipRules != "92000000-0000-0000-0000-800000000101"
                    listener.onYesNoClicked(
                        position,
                        aChecklistQuestion,
                        isChecked,
                        holder.aCheckListQueYesNoSwitch,
                        headerQuestion[position].rowNo!!,
                        startRow, isSkip,
                        isLoad, isNeedClearPreviousValues, aChecklistQuestion.rulesValues ?: ""
                    )
                } else {
                   // With no bound at all, only a Yes/No question on a new entry is still
                   // reported. It is reported with isLoad true, whatever this call was given.
                   if (questionTypeName == "Yes/No" && TKCheckListTabController.checklistEntryID.isEmpty()){
                       listener.onYesNoClickedNoRules(
                           position,
                           aChecklistQuestion,
                           isChecked, holder.aCheckListQueYesNoSwitch, true
                       )
                   }
                }
            }
        } catch (ex: java.lang.Exception) {
            // The exception is printed, so a failing listener or a null rowNo leaves the switch
            // state as it was.
            ex.printStackTrace()
        }
    }

    /**
     * Shows the control for the type name and hides the others. Each branch sets only the views it
     * names; a view a branch does not name keeps the visibility from the holder's previous bind.
     * An unknown type name changes nothing.
     */
    private fun setCustomFieldControlVisibility(
        holder: ViewHolder,
        aTypeName: String,
        aChecklistQuestionID: String,
        aIsToggleSwitch: String?,
        position: Int,
        questionTypeName: String
    ) {
        try {
            when (aTypeName) {
                "Yes/No" -> {
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.VISIBLE
                    // Replaces the default comment handler set in onBindViewHolder. Here focus
                    // goes to rootLayout2 instead of rootLayout.
                    holder.lytComments.setOnClickListener {
                        holder.rootLayout2.requestFocus()
                        listener.questionCommentClicked(
                            position,
                            headerQuestion[position],
                            holder.imgComments, mIsCompleted, questionTypeName
                        )
                    }
                }
                "Single Line" -> {
                    holder.aEditText.visibility = View.VISIBLE
                    holder.aEditTextInput.visibility = View.VISIBLE
                    // Text input with sentence capitalisation. The all-caps rule below can force
                    // capitals.
                    holder.aEditText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE

                    // All caps input when the question rule asks for it
                    try {
                        // A rule ID ending in 110 replaces the whole filter array with AllCaps
                        // alone, dropping any other filters the field had. Otherwise only AllCaps
                        // filters are removed and the rest are kept, which undoes the rule on a
                        // reused holder. A failing lookup leaves the filters unchanged.
                        if (mDbHelperChecklist.getChecklistQuestionRulesID(
                                "ChecklistQuesRules", aChecklistQuestionID
                            ) == "92000000-0000-0000-0000-800000000110"
                        ) {
                            holder.aEditText.filters = arrayOf<InputFilter>(
                                InputFilter.AllCaps()
                            )
                        } else {
                            holder.aEditText.filters =
                                holder.aEditText.filters.filterNot { it is InputFilter.AllCaps }.toTypedArray()
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
                "Fixed List", "Low/Good/High" -> {
                    // Toggle questions hide the dropdown and show the fixed-list switch. Other
                    // questions show the dropdown, where touch focus opens the list through
                    // setEditTextFocusListener.
                    if (aIsToggleSwitch == "1") {
                        holder.aFixedListSpinnerEDT.visibility = View.GONE
                        holder.aFixedListSpinnerLAY.visibility = View.GONE
                        //set Yes/No Switch
                        holder.aCheckListQueFixedListYesNoSwitch.visibility = View.VISIBLE
                        holder.lytComments.setOnClickListener {
                            holder.rootLayout2.requestFocus()
                            listener.questionCommentClicked(
                                position,
                                headerQuestion[position],
                                holder.imgComments, mIsCompleted, questionTypeName
                            )
                        }
                    } else {

                        holder.aFixedListSpinnerEDT.visibility = View.VISIBLE
                        holder.aFixedListSpinnerLAY.visibility = View.VISIBLE
                        //Set Drop Down List
                        holder.aCheckListQueFixedListYesNoSwitch.visibility = View.GONE
                        holder.lytComments.setOnClickListener {
                            // Before the comment action, the dropdown's focus listener is replaced
                            // by one that never opens the list, so focus changes during the
                            // comment action do not open it. This replacement also drops the
                            // wrapper listeners chained in onBindViewHolder until the next bind.
                            setEditTextFocusListener(holder.aFixedListSpinnerEDT, true)
                            holder.rootLayout2.requestFocus()
                            listener.questionCommentClicked(
                                position,
                                headerQuestion[position],
                                holder.imgComments, mIsCompleted, questionTypeName
                            )
                        }
                        setEditTextFocusListener(holder.aFixedListSpinnerEDT)
                    }

                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE
                }
                "Decimal" -> {
                    holder.aEditText.visibility = View.VISIBLE
                    holder.aEditTextInput.visibility = View.VISIBLE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE
                    // Digits with a decimal point and no sign flag, unlike the integer types
                    // below.
                    holder.aEditText.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                "Integer", "Big Integer",
                "Small Integer" -> {
                    holder.aEditText.visibility = View.VISIBLE
                    holder.aEditTextInput.visibility = View.VISIBLE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE
                    // Integer, Big Integer and Small Integer share one control and allow a sign.
                    // The input type does not limit the numeric range.
                    holder.aEditText.inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                }
                "Tiny Integer" -> {
                    holder.aEditText.visibility = View.VISIBLE
                    holder.aEditTextInput.visibility = View.VISIBLE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE
                    // Plain digits only, with no sign or decimal point.
                    holder.aEditText.inputType = InputType.TYPE_CLASS_NUMBER
                }
                "N/A" -> {
                    // N/A shows no input control, so the row keeps only its text, flag, comment
                    // and photo parts.
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE
                }
                "Date" -> {
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.VISIBLE
                    holder.aDateSpinnerLAY.visibility = View.VISIBLE
                    holder.aDateLAY.visibility = View.VISIBLE
                    // The date field becomes touch-focusable, so focus runs its own click
                    // handling; the date icon wired in onBindViewHolder stays the other way in.
                    setEditTextFocusListener(holder.aDateSpinnerEDT)
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE

                    /** MaxLength Set TextFields  */
                    mTKHelper.setEditTextMaxLength(holder.aDateSpinnerEDT, 10)
                    // The field is capped at 10 characters just above. The date icon is set on
                    // every bind because the same holder may have shown another type.
                    holder.aDateIconIMG.setImageResource(R.drawable.ic_date_icon)
                }
                "Time" -> {
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.VISIBLE
                    holder.aTimeSpinnerLAY.visibility = View.VISIBLE
                    setEditTextFocusListener(holder.aTimeSpinnerEDT)
                    holder.aTimeLAY.visibility = View.VISIBLE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE

                    /** MaxLength Set TextFields  */
                    mTKHelper.setEditTextMaxLength(holder.aTimeSpinnerEDT, 5)
                    // The time field is capped at 5 characters, and its icon is set again for
                    // reused holders.
                    holder.aTimeIconIMG.setImageResource(R.drawable.ic_time_icon)
                }

                "DateTime" -> {
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.GONE
                    holder.aMulEditTextInput.visibility = View.GONE
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.VISIBLE
                    holder.aDateTimeSpinnerLAY.visibility = View.VISIBLE
                    setEditTextFocusListener(holder.aDateTimeSpinnerEDT)
                    holder.aDateTimeLAY.visibility = View.VISIBLE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE

                    /** MaxLength Set TextFields  */
                    mTKHelper.setEditTextMaxLength(holder.aDateTimeSpinnerEDT, 16)
                    // The date-time field is capped at 16 characters, and its icon is set again
                    // for reused holders.
                    holder.aDateTimeIconIMG.setImageResource(R.drawable.ic_date_time_icon)
                }
                "Multiline" -> {
                    holder.aEditText.visibility = View.GONE
                    holder.aEditTextInput.visibility = View.GONE
                    holder.aMultiLineEDT.visibility = View.VISIBLE
                    holder.aMulEditTextInput.visibility = View.VISIBLE
                    // Multi-line text with sentence capitalisation. The same all-caps rule check
                    // as for Single Line follows.
                    holder.aMultiLineEDT.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    holder.aDateSpinnerEDT.visibility = View.GONE
                    holder.aDateSpinnerLAY.visibility = View.GONE
                    holder.aDateLAY.visibility = View.GONE
                    holder.aDateTimeSpinnerEDT.visibility = View.GONE
                    holder.aDateTimeSpinnerLAY.visibility = View.GONE
                    holder.aDateTimeLAY.visibility = View.GONE
                    holder.aTimeSpinnerEDT.visibility = View.GONE
                    holder.aTimeSpinnerLAY.visibility = View.GONE
                    holder.aTimeLAY.visibility = View.GONE
                    holder.aFixedListSpinnerEDT.visibility = View.GONE
                    holder.aFixedListSpinnerLAY.visibility = View.GONE
                    holder.aCheckListQueYesNoSwitch.visibility = View.GONE

                    // All caps input when the question rule asks for it
                    try {
                        // The same rule check as for Single Line, applied to the multi-line field.
                        // It also replaces the whole filter array when the rule applies.
                        if (mDbHelperChecklist.getChecklistQuestionRulesID(
                                "ChecklistQuesRules", aChecklistQuestionID
                            ) == "92000000-0000-0000-0000-800000000110"
                        ) {
                            holder.aMultiLineEDT.filters = arrayOf<InputFilter>(
                                InputFilter.AllCaps()
                            )
                        } else {
                            holder.aMultiLineEDT.filters =
                                holder.aMultiLineEDT.filters.filterNot { it is InputFilter.AllCaps }.toTypedArray()
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
                else -> {
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Copies the question's skip rule from ChecklistQuesRules into the shared item: the switch
     * state, rulesValues and maximumValue converted by doubleConverTOString, and skipRules set to
     * the matched ID. The three branches differ only in the ID they store, and an empty or
     * unlisted ID changes nothing. It runs inside setCustomFieldControlValues, before
     * onBindViewHolder defaults the bounds and calls loadSkipView, so those read the fetched rule.
     */
    private fun setYesNoSkipValues(
        aPosition: Int,
        aChecklistQuestionID: String,
        aSwitchONValue: Boolean
    ) {
        try {
            val aListValue = mDbHelperChecklist.getChecklistQuestionRulesID(
                "ChecklistQuesRules",
                aChecklistQuestionID
            )
            // rulesValues and maximumValue go through toString before conversion. A null there
            // therefore reaches doubleConverTOString as the text "null".
            val aCheckListQuestionRules = mDbHelperChecklist.getChecklistQuestionRules(
                "ChecklistQuesRules",
                aChecklistQuestionID
            )
            if (aListValue.isNotEmpty()) {
                when (aListValue) {
                    "92000000-0000-0000-0000-800000000101" -> {
                        headerQuestion[aPosition].switchOn = aSwitchONValue
                        headerQuestion[aPosition].rulesValues =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.rulesValues.toString()))
                        headerQuestion[aPosition].maximumValue =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.maximumValue.toString()))
                        headerQuestion[aPosition].skipRules =
                            "92000000-0000-0000-0000-800000000101"
                    }
                    "92000000-0000-0000-0000-800000000102" -> {
                        headerQuestion[aPosition].switchOn = aSwitchONValue
                        headerQuestion[aPosition].rulesValues =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.rulesValues.toString()))
                        headerQuestion[aPosition].maximumValue =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.maximumValue.toString()))
                        headerQuestion[aPosition].skipRules =
                            "92000000-0000-0000-0000-800000000102"
                    }
                    "92000000-0000-0000-0000-800000000103" -> {
                        headerQuestion[aPosition].switchOn = aSwitchONValue
                        headerQuestion[aPosition].rulesValues =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.rulesValues.toString()))
                        headerQuestion[aPosition].maximumValue =
                            mTKHelper.doubleConverTOString((aCheckListQuestionRules.maximumValue.toString()))
                        headerQuestion[aPosition].skipRules =
                            "92000000-0000-0000-0000-800000000103"
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Set Default Value for check list question
     */
    private fun setCustomFieldControlValues(
        aPosition: Int,
        holder: ViewHolder,
        aTypeName: String,
        aChecklistEntryQuesAns: ChecklistEntryQuesAns,
        aIsMultiSelect: String,
        aIsToggleSwitch: String?,
        isSkip: Boolean
    ) {
        // Holds whichever lookup result a branch needs: a weightage, or in the toggle branch first
        // an isDefault flag.
        var weightAgeValue: Any?
        try {
            // Weightage is reported through setWeightAgeValue only when isSkip is false. Text and
            // date types report the question's own weightage, while list types report the
            // weightage looked up for the chosen list value.
            when (aTypeName) {
                "Yes/No" -> {
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                        // These two IDs are the stored answers for on and off, and on also loads
                        // the skip rule with switchOn true. A non-empty answer matching neither
                        // leaves the switch as it was and loads no rule, but its weightage is
                        // still reported.
                        if (aChecklistEntryQuesAns.answerText == "20000000-0000-0000-0000-100000000001") {
                            holder.aCheckListQueYesNoSwitch.isChecked = true
                            setYesNoSkipValues(
                                aPosition, aChecklistEntryQuesAns.checklistQuestionID!!,
                                true
                            )
                        } else if (aChecklistEntryQuesAns.answerText == "20000000-0000-0000-0000-100000000002") {
                            holder.aCheckListQueYesNoSwitch.isChecked = false
                            setYesNoSkipValues(
                                aPosition, aChecklistEntryQuesAns.checklistQuestionID!!,
                                false
                            )
                        }
                        /**Add Sampleweight*/
                        if (!isSkip) {
                            weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                "ListValue",
                                aChecklistEntryQuesAns.answerText!!
                            )
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                weightAgeValue.toString()
                            )
                        }
                    } else {
                        // No answer yet: the switch goes off, and the weightage looked up by the
                        // question's list ID is reported. Then the skip rule is loaded with
                        // switchOn false.
                        val aListID = mDbHelperChecklist.getListIDFromChecklistQueID(
                            headerQuestion[aPosition].checklistQuestionID
                        )
                        holder.aCheckListQueYesNoSwitch.isChecked = false
                        /**Add Sampleweight*/
                        if (!isSkip) {
                            weightAgeValue =
                                mDbHelperChecklist.getWeightAgeValueListID("ListValue", aListID)
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                weightAgeValue.toString()
                            )
                        }

                        setYesNoSkipValues(
                            aPosition, aChecklistEntryQuesAns.checklistQuestionID!!,
                            false
                        )
                    }
                }
                "Single Line", "Decimal", "Integer",
                "Big Integer", "Small Integer", "Tiny Integer" -> {
                    // All text and number types share the single-line field. An empty answer
                    // clears it, so a reused holder does not show the previous row's text.
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {

                        holder.aEditText.setText(aChecklistEntryQuesAns.answerText)
                        if (!isSkip) {
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                headerQuestion[aPosition].weightage!!
                            )
                        }
                    } else {

                        holder.aEditText.setText("")
                    }
                }
                "Date" -> {
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                        // The hint is blanked while a value is shown. An empty answer clears only
                        // the text and leaves the hint as it was.
                        holder.aDateSpinnerLAY.hint = ""
                        holder.aDateSpinnerEDT.setText(aChecklistEntryQuesAns.answerText)
                        if (!isSkip) {
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                headerQuestion[aPosition].weightage!!
                            )
                        }
                    } else {
                        holder.aDateSpinnerEDT.setText("")
                    }

                }
                "Time" -> {
                    // Same handling as Date, applied to the time field and its layout.
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                        holder.aTimeSpinnerLAY.hint = ""
                        holder.aTimeSpinnerEDT.setText(aChecklistEntryQuesAns.answerText)

                        if (!isSkip) {
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                headerQuestion[aPosition].weightage!!
                            )
                        }

                    } else {
                        holder.aTimeSpinnerEDT.setText("")
                    }
                }
                "DateTime" -> {
                    // Same handling as Date, applied to the date-time field and its layout.
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                        holder.aDateTimeSpinnerLAY.hint = ""
                        holder.aDateTimeSpinnerEDT.setText(aChecklistEntryQuesAns.answerText)

                        if (!isSkip) {
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                headerQuestion[aPosition].weightage!!
                            )
                        }
                    } else {
                        holder.aDateTimeSpinnerEDT.setText("")
                    }
                }
                "Multiline" -> if (aChecklistEntryQuesAns.answerText != null &&
                    !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)
                ) {
                    holder.aMultiLineEDT.setText(aChecklistEntryQuesAns.answerText)
                    if (!isSkip) {
                        setWeightAgeValue(
                            aChecklistEntryQuesAns.checklistQuestionID!!,
                            headerQuestion[aPosition].weightage!!
                        )
                    }

                } else {
                    holder.aMultiLineEDT.setText("")
                }
                "Fixed List", "Low/Good/High" -> if (aIsToggleSwitch == "1") {
                    if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                        // Here the lookup returns the isDefault flag of the chosen value: "0"
                        // turns the switch on, "1" turns it off, and any other value leaves it
                        // unchanged. weightAgeValue is then reused for the weightage lookup.
                        weightAgeValue = mDbHelperChecklist.getIsDefaultListValueID(
                            "ListValue",
                            aChecklistEntryQuesAns.answerText!!
                        )
                        if (weightAgeValue == "0") {
                            holder.aCheckListQueFixedListYesNoSwitch.isChecked = true
                        } else if (weightAgeValue == "1") {
                            holder.aCheckListQueFixedListYesNoSwitch.isChecked = false
                        }
                        if (!isSkip) {
                            weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                "ListValue",
                                aChecklistEntryQuesAns.answerText!!
                            )
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                weightAgeValue.toString()
                            )
                        }

                    } else {
                        // No answer: the switch goes off and the weightage found by the question's
                        // list ID is reported, as for an unanswered Yes/No.
                        val aListID = mDbHelperChecklist.getListIDFromChecklistQueID(
                            headerQuestion[aPosition].checklistQuestionID
                        )
                        holder.aCheckListQueFixedListYesNoSwitch.isChecked = false
                        if (!isSkip) {
                            weightAgeValue =
                                mDbHelperChecklist.getWeightAgeValueListID("ListValue", aListID)
                            setWeightAgeValue(
                                aChecklistEntryQuesAns.checklistQuestionID!!,
                                weightAgeValue.toString()
                            )
                        }
                    }
                } else {
                    // aIsMultiSelect holds the raw aListID passed from onBindViewHolder. For
                    // example, "0" takes the single-value path and "1" takes the multi-select
                    // path. Any other value takes the multi-select path only when answerText is
                    // "MultiSelect"; otherwise the field is left as it was.
                    if (aIsMultiSelect == "0") {
                        if (aChecklistEntryQuesAns.answerText != null && !aChecklistEntryQuesAns.answerText.equals("", ignoreCase = false)) {
                            // Shows the list value's display name. An ID with an empty name leaves
                            // the field's text and hint unchanged, while the weightage is still
                            // reported.
                            val aFixedListName = mDbHelper.getListValueFromID(
                                "ListValue",
                                aChecklistEntryQuesAns.answerText!!
                            )
                            if (aFixedListName.isNotEmpty()) {
                                holder.aFixedListSpinnerLAY.hint = ""
                                holder.aFixedListSpinnerEDT.setText(aFixedListName)
                            }
                            if (!isSkip) {
                                weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                    "ListValue",
                                    aChecklistEntryQuesAns.answerText!!
                                )
                                setWeightAgeValue(
                                    aChecklistEntryQuesAns.checklistQuestionID!!,
                                    weightAgeValue.toString()
                                )
                            }

                        } else {
                            // No answer: the default list value is shown and written into
                            // answerText of the shared item. That is this same answer object, so
                            // the weightage lookup below uses the default's ID.
                            setDefaultFixedListValue(aPosition, holder.aFixedListSpinnerEDT)
                            if (!isSkip) {
                                weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                    "ListValue",
                                    aChecklistEntryQuesAns.answerText!!
                                )
                                setWeightAgeValue(
                                    aChecklistEntryQuesAns.checklistQuestionID!!,
                                    weightAgeValue.toString()
                                )
                            }
                        }
                    } else if (aChecklistEntryQuesAns.answerText.equals("MultiSelect", ignoreCase = false) ||
                        aIsMultiSelect == "1"
                    ) {
                        // Reads the IDs stored for this entry question in
                        // ChecklistEntryQuesMultiple. A null checklistEntryQuesID throws here and
                        // skips the rest of the branch.
                        val aListValueID = mDbHelperChecklist.getChecklistMultiselectListValueFromID(
                            "ChecklistEntryQuesMultiple",
                            aChecklistEntryQuesAns.checklistEntryQuesID!!
                        )
                        val weightAgeValueList = ArrayList<String>()
                        val strBuilder = StringBuilder()
                        var unionListValueIDString: String
                        var unionListValueID: ArrayList<String>? = ArrayList()
                        var unionListValueIDHashSet = HashSet<String>()
                        // A null answerText throws here. An empty one skips splitting and leaves
                        // the union to the stored IDs alone.
                        if (aChecklistEntryQuesAns.answerText!!.isNotEmpty()) {
                            unionListValueID = mTKHelper.stringToArray(
                                aChecklistEntryQuesAns.answerText!!,
                                ","
                            )
                        }

                        //a. Add union of the existing answer list, to avoid duplication
                        unionListValueIDHashSet.addAll(unionListValueID!!)
                        //b. Add the list values stored for this entry question
                        unionListValueIDHashSet.addAll(aListValueID)
                        //c. Back to a list
                        unionListValueID = ArrayList(unionListValueIDHashSet)
                        // The HashSet drops duplicates but does not keep order. For example,
                        // answer "A,B" and stored [B, C] give {A, B, C} in set order. That yields
                        // three names joined by commas, and weights 1, 2 and 0.5 summed to 3.5.
                        val listSize = unionListValueID.size
                        val strIDList = unionListValueID
                        var aListValueStr = ""
                        for (i in 0 until listSize) {

                            //d. Display name and weightage of the list value
                            val aListValueName = mDbHelper.getListValueFromIDMulti(
                                "ListValue",
                                strIDList[i]
                            )
                            weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                "ListValue",
                                strIDList[i]
                            )

                            weightAgeValueList.add(weightAgeValue.toString())
                            //e. Append Strings
                            strBuilder.append(aListValueName).append(",")
                            // The text is rebuilt from the whole builder on every pass, and only
                            // the value from the last pass is used.
                            aListValueStr = mTKHelper.removeLastChar(strBuilder.toString())
                        }
                        if (aListValueStr.isNotEmpty()) {
                            holder.aFixedListSpinnerLAY.hint = ""
                            holder.aFixedListSpinnerEDT.setText(aListValueStr)
                            // The IDs are rejoined in the same set order as the names shown in the
                            // field.
                            unionListValueIDString = mTKHelper.arrayToString(unionListValueID, ",")
                            if (weightAgeValueList.size > 0 && !isSkip) {
                                val totalWeightage: Double = mTKHelper.sumOFStringarray(weightAgeValueList)
                                // The question's entry is removed from the map before its summed
                                // weightage is reported.
                                mKPIWeightAgeHashMap.remove(aChecklistEntryQuesAns.checklistQuestionID!!)
                                setWeightAgeValue(
                                    aChecklistEntryQuesAns.checklistQuestionID!!,
                                    totalWeightage.toString()
                                )
                            }
                            // Overwrites the stored answer with the merged ID list. The shared
                            // item now also holds IDs that were only in
                            // ChecklistEntryQuesMultiple.
                            aChecklistEntryQuesAns.answerText = unionListValueIDString
                        } else {
                            // If no IDs remain, this falls back to the default value, as on the
                            // single-value path.
                            setDefaultFixedListValue(aPosition, holder.aFixedListSpinnerEDT)
                            if (!isSkip) {
                                weightAgeValue = mDbHelperChecklist.getWeightAgeValueListValueID(
                                    "ListValue",
                                    aChecklistEntryQuesAns.answerText!!
                                )
                                setWeightAgeValue(
                                    aChecklistEntryQuesAns.checklistQuestionID!!,
                                    weightAgeValue.toString()
                                )
                            }
                        }
                    }
                }
                else -> {
                }
            }
        } catch (ex: java.lang.Exception) {
            // The exception is printed, so a lookup failure leaves the control with whatever was
            // set before it.
            ex.printStackTrace()
        }

    }


    /**
     * Shows the first value of the question's list whose isDefault is "1" and stores its ID in the
     * row's answer. Values before it clear the field, so with no default the field ends
     * empty. An empty list leaves the field untouched.
     */
    private fun setDefaultFixedListValue(
        aPosition: Int,
        aFixedListSpinnerEDT: TextInputEditText
    ) {
        try {
            // Values are read by the field list ID, the same first lookup onBindViewHolder uses
            // before it goes on to the List table.
            val aListID = mDbHelperChecklist.getChecklistFieldIDListID(
                "ChecklistFixedList",
                headerQuestion[aPosition].checklistFixedListID!!
            )
            for (listValueHeader in mDbHelper.getListValue("ListValue", aListID)) {
                // Only the exact string "1" counts as the default. The null and empty checks
                // before it do not change the outcome.
                if (listValueHeader.isDefault != null && !listValueHeader.isDefault.isNullOrEmpty() && listValueHeader.isDefault == "1") {
                    aFixedListSpinnerEDT.setText(listValueHeader.textField)
                    // Writes into the shared question's answer, so later reads of answerText,
                    // including the weightage lookup in setCustomFieldControlValues, see the
                    // default's ID.
                    headerQuestion[aPosition].answerByQuestion.answerText = listValueHeader.listValueID
                    break
                } else {
                    aFixedListSpinnerEDT.setText("")
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Forwards to onWeightValue. A listener exception is printed here, so it does not end the
     * caller's bind. One question can be reported more than once per bind, for example from both a
     * comment and a photo.
     */
    private fun setWeightAgeValue(aChecklistQuestionID: String, aWeightAgeValue: String) {
        try {
            listener.onWeightValue(aChecklistQuestionID, aWeightAgeValue)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * These are the callbacks through which the host screen handles row actions. childPos is the
     * position captured when the row was bound, and the question is the live item from
     * headerQuestion, so changes the host makes to it show on the next bind.
     */
    interface OnActionClickedListener {
        /**
         * Called with the new checked state. The box was set from isFlag without this callback
         * firing.
         */
        fun questionFlagClicked(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion, isFlag: Boolean?, aCheckBox: CheckBox
        )

        /**
         * aImageView is the row's comment icon and aIsCompleted carries mIsCompleted.
         * aQuestionTypeName is the looked-up type name.
         */
        fun questionCommentClicked(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            aImageView: ImageView,
            aIsCompleted: String,
            aQuestionTypeName: String
        )

        /**
         * aImageView is the row's photo icon. The other arguments match those of
         * questionCommentClicked.
         */
        fun onImageUploadClick(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            aImageView: ImageView,
            aIsCompleted: String,
            aQuestionTypeName: String
        )

        /**
         * Called with the new state of the fixed-list switch shown for toggle-style Fixed List
         * questions.
         */
        fun onFixedListToggleClicked(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion, isFlag: Boolean?, aSwitchCompat: SwitchCompat
        )

        /**
         * Called from loadSkipView. startRow carries the question's rowNo and endRow carries the
         * bound chosen there. isSkip and isNeedClearPreviousValues follow the rule ID, and isLoad
         * tells a bind from a switch change.
         */
        fun onYesNoClicked(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            isFlag: Boolean?,
            aSwitchCompat: SwitchCompat,
            startRow: String,
            endRow: String, isSkip: Boolean, isLoad: Boolean,
            isNeedClearPreviousValues: Boolean, previousEndValue: String
        )

        /**
         * isLoad is false from a switch change and true from the no-bound case in loadSkipView.
         */
        fun onYesNoClickedNoRules(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            isFlag: Boolean?,
            aSwitchCompat: SwitchCompat,
            isLoad: Boolean
        )

        /**
         * aChecklistFieldID is the field list ID looked up at click time.
         */
        fun onFixedListClick(
            aChecklistFieldID: String,
            childPos: Int, aChecklistQuestion: ChecklistQuestion, aEdit: TextInputEditText,
            aSpinnerLAY: TextInputLayout
        )

        fun onTimeClick(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion, aEdit: TextInputEditText, aSpinnerLAY: TextInputLayout
        )

        fun onDateTimeClick(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            aEdit: TextInputEditText,
            aSpinnerLAY: TextInputLayout
        )

        /**
         * Called for both the single-line and multi-line fields on every text change, with the
         * full current text.
         */
        fun onTextChangeEditText(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            newString: String,
            aEdit: TextInputEditText
        )

        fun onDateClick(
            childPos: Int,
            aChecklistQuestion: ChecklistQuestion,
            aEdit: TextInputEditText,
            aSpinnerLAY: TextInputLayout
        )

        /**
         * Receives the weightage as text: either the question's own weightage, a list value's
         * weightage, or a multi-select sum formatted by Double.toString.
         */
        fun onWeightValue(aChecklistQuestionID: String, aWeightAgeValue: String)
    }

    /**
     * Turning on focus in touch mode also makes the field focusable again after bind turned that
     * off. When the field gains focus and aIsFromComment is false, performClick runs the field's
     * own click listener; for aFixedListSpinnerEDT that calls onFixedListClick. The listener set
     * here replaces any existing one.
     */
    private fun setEditTextFocusListener(
        aTextInputEditText: TextInputEditText,
        aIsFromComment: Boolean = false
    ) {
        try {
            aTextInputEditText.isFocusableInTouchMode = true
            aTextInputEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                // Open the picker of the field once it gets the focus by touch
                if (hasFocus && !aIsFromComment) {
                    aTextInputEditText.performClick()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears the focus of the field once it loses it, so no text selection or keyboard stays
     */
    private fun editTextClearFocusChangeListener(aEditText: TextInputEditText) {
        try {
            // Keeps the listener already on the field and calls it first, then clears focus when
            // the field loses it.
            val aPreviousListener = aEditText.onFocusChangeListener
            aEditText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                aPreviousListener?.onFocusChange(v, hasFocus)
                if (!hasFocus) {
                    aEditText.clearFocus()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This will change the tittle color when touch is there in that particular field
     */

    fun editTextConcatFocusChangeListener(aEditText: TextInputEditText, aEditTextInput: TextInputLayout) {
        try {

            // Chains onto the current listener, then restyles the outline: true when focused,
            // false when not.
            val aPreviousListener = aEditText.onFocusChangeListener
            aEditText.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    aPreviousListener?.onFocusChange(v, hasFocus)

                    if (!hasFocus) {

                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext, false)

                    } else {

                        mTKHelper.setGlobalSettingforfieldtittleoutline(aEditText, aEditTextInput, mContext, true)

                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Looks up every view once, when the holder is created. The casts throw if the layout's view
     * types differ. The same views serve every question type, and only their visibility is
     * switched per bind.
     */
    class ViewHolder(aBinding: ItemTaskChecklistQuestionsBinding) : RecyclerView.ViewHolder(aBinding.root) {


        val aView: View = aBinding.root
        val rootLayout: LinearLayout = aView.findViewById<View>(R.id.child_Main_LAY) as LinearLayout
        val rootLayout2: LinearLayout = aView.findViewById<View>(R.id.Lay_Que) as LinearLayout
        val atvQuestions: TextView = aView.findViewById<View>(R.id.tv_questions) as TextView
        val atvSerialNo: TextView = aView.findViewById<View>(R.id.tv_serialNo) as TextView
        val aEditText: TextInputEditText = aView.findViewById<View>(R.id.checklistque_EDT) as TextInputEditText
        val aEditTextInput: TextInputLayout = aView.findViewById<View>(R.id.checklistque_TL) as TextInputLayout
        val aMulEditTextInput: TextInputLayout = aView.findViewById<View>(R.id.checklistque__mul_TL) as TextInputLayout
        val aMultiLineEDT: TextInputEditText = aView.findViewById<View>(R.id.checklistque__mul_EDT) as TextInputEditText
        val aDateSpinnerLAY: TextInputLayout = aView.findViewById<View>(R.id.checklistque_Date_spinner_LAY) as TextInputLayout
        val aDateSpinnerEDT: TextInputEditText = aView.findViewById<View>(R.id.checklistque_Date_spinner_EDT) as TextInputEditText
        val aDateLAY: RelativeLayout = aView.findViewById<View>(R.id.calender_date_LAY) as RelativeLayout
        val aDateIconIMG: ImageView = aView.findViewById<View>(R.id.edit_calender_Date_Icon) as ImageView
        val aDateTimeSpinnerLAY: TextInputLayout = aView.findViewById<View>(R.id.checklistque_DateTime_spinner_LAY) as TextInputLayout
        val aDateTimeSpinnerEDT: TextInputEditText = aView.findViewById<View>(R.id.checklistque_DateTime_spinner_EDT) as TextInputEditText
        val aDateTimeLAY: RelativeLayout = aView.findViewById<View>(R.id.calender_datetime_LAY) as RelativeLayout
        val aDateTimeIconIMG: ImageView = aView.findViewById<View>(R.id.edit_calender_DateTime_Icon) as ImageView
        val aTimeSpinnerLAY: TextInputLayout = aView.findViewById<View>(R.id.checklistque_Time_spinner_LAY) as TextInputLayout
        val aTimeSpinnerEDT: TextInputEditText = aView.findViewById<View>(R.id.checklistque_Time_spinner_EDT) as TextInputEditText
        val aTimeLAY: RelativeLayout = aView.findViewById<View>(R.id.calender_time_LAY) as RelativeLayout
        val aTimeIconIMG: ImageView = aView.findViewById<View>(R.id.edit_calender_Time_Icon) as ImageView
        val aFixedListSpinnerLAY: TextInputLayout = aView.findViewById<View>(R.id.checklistque_FixedList_spinner_LAY) as TextInputLayout
        val aFixedListSpinnerEDT: TextInputEditText = aView.findViewById<View>(R.id.checklistque_FixedList_spinner_EDT) as TextInputEditText
        val aCheckListQueYesNoSwitch: SwitchCompat = aView.findViewById<View>(R.id.checklistque_YesNo_SwitchCompat) as SwitchCompat
        val aCheckListQueFixedListYesNoSwitch: SwitchCompat =
            aView.findViewById<View>(R.id.checklistque_FixedListYesNo_SwitchCompat) as SwitchCompat
        val imgComments: ImageView = aView.findViewById<View>(R.id.img_comments) as ImageView
        val imgPhotos: ImageView = aView.findViewById<View>(R.id.img_photos) as ImageView
        val lytPhotos: LinearLayout = aView.findViewById<View>(R.id.lyt_photos) as LinearLayout
        val lytComments: LinearLayout = aView.findViewById<View>(R.id.lyt_comments) as LinearLayout
        val chkFlagged: CheckBox = aView.findViewById<View>(R.id.chk_flagged) as CheckBox
        /**
         * The watchers last attached by onBindViewHolder, kept so the next bind can detach them.
         * Both are null until the first bind.
         */
        var aEditTextWatcher: TextWatcher? = null
        var aMultiLineWatcher: TextWatcher? = null
    }
}
