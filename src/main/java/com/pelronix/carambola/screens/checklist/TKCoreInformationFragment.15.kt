package com.pelronix.carambola.screens.checklist

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.utils.Logger
import java.util.Locale

class TKCoreInformationFragment : Fragment(), Parcelable {
    var mContext : Context? = null
    private lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mMultiSelectionAdapter : TKMultiSelectionAdapter
    lateinit var mSingleSelectionAdapter : TKSingleSelectionAdapter
    /**
     * Empty means no contact is chosen yet. Only the Ok button of the single-select dialog sets
     * it, from the adapter's dataID.
     */
    private var mSelectedContactID: String = ""
    private val mLogger: Logger
    internal val mTKHelper : TKHelper
    private val mTAG : String
    /**
     * Comma-separated list-value IDs of the chosen contacts. The multi-select dialog reads it to
     * pre-check rows and rewrites it on Ok.
     */
    var mSignatureUsers : String

    /**
     * Shows a single-choice contact picker over aListID. Any exception, including a detached
     * fragment hitting activity!!, is only logged, and then no dialog appears.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    fun customSingleDialog(aListID: ArrayList<ListValue>) {

        try {
            // The filtered list holds the same ListValue objects as aListID. The check flags set
            // below stay on the caller's items even if the dialog is cancelled.
            val aListFilerList = ArrayList<ListValue>()
            if(aListID.size > 0) {
                for (item in aListID) {
                    // Rows with a null or empty textField are dropped. This is what lets
                    // setMultiSelectFilter use textField!! safely.
                    if(item.textField.isNullOrEmpty().not()) {
                        aListFilerList.add(item)
                    }
                }
            }

            for (item in aListFilerList) {
                if (mSelectedContactID == item.listValueID) {
                    item.check = true
                }
            }

            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back press and outside taps do not close the dialog. Only Ok and Cancel dismiss it.
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aTitle = aDialog.findViewById(R.id.lable_txt) as TextView
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNoDataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText


            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable) {
                    filter(s.toString(),aListFilerList,aNoDataTXT,aItemRC,"FieldName")
                }
            })

            aTitle.setText("Contact")
            if (aListFilerList.size > 0) {
                aItemRC.visibility = View.VISIBLE
                aNoDataTXT.visibility = View.GONE
            } else {
                aNoDataTXT.visibility = View.VISIBLE
                aItemRC.visibility = View.GONE
                aNoDataTXT.setText("No Contact found")
            }
            // A LayoutManager can be attached to only one RecyclerView. Each dialog inflates a
            // fresh RecyclerView, so it gets a new manager.
            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)

            aItemRC.layoutManager = mLayoutManager
            mSingleSelectionAdapter = TKSingleSelectionAdapter(activity!!, aListFilerList)
            aItemRC.adapter = mSingleSelectionAdapter

            aDialog.show()
            /**Ok Button click*/
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mTKHelper.hideKeyboard(mContext!!)
                    val aFieldValue: String = mSingleSelectionAdapter.dataName
                    // A multi-line value keeps its line breaks only with the multi-line flag.
                    // Otherwise the field stays single-line with word capitalisation.
                    if(aFieldValue.contains("\n")) {
                        mSpinnerContactEDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    } else {
                        mSpinnerContactEDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    }
                    mSpinnerContactEDT.setText(aFieldValue)
                    mSelectedContactID = mSingleSelectionAdapter.dataID
                    aDialog.dismiss()
                }
            })

            /**Cancel Button click*/
            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    aDialog.dismiss()
                }
            })

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun customMultiDialog(aListData: ArrayList<ListValue>) {

        try {
            val aListFilerList = ArrayList<ListValue>()
            if(aListData.size > 0) {
                for (item in aListData) {
                    if(item.textField.isNullOrEmpty().not()) {
                        aListFilerList.add(item)
                    }
                }
            }

            // IDs match case-insensitively. For example, "a1,B2" pre-checks the items whose IDs
            // are "A1" and "b2".
            if (mSignatureUsers.isNotEmpty()) {
                val aAr = mTKHelper.stringToArray(mSignatureUsers, ",")
                for (item in aListFilerList) {
                    for (id in aAr) {
                        if (item.listValueID!!.equals(id, ignoreCase = true)) {
                            item.check = true
                        }
                    }
                }
            }
            val aDialog = Dialog(activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC = aDialog.findViewById(R.id.list_item) as RecyclerView
            val aOkTXT = aDialog.findViewById(R.id.ok_TXT) as TextView
            val aTitle = aDialog.findViewById(R.id.lable_txt) as TextView
            val aSearchEDT = aDialog.findViewById(R.id.item_search_EDT) as EditText
            val aCancelTXT = aDialog.findViewById(R.id.cancel_TXT) as TextView
            val aNoDataTXT = aDialog.findViewById(R.id.no_list_data_found) as TextView

            aTitle.setText("Contact")
            aSearchEDT.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable) {
                    setMultiSelectFilter(s.toString(), aListFilerList, aNoDataTXT, aItemRC, "Contact")
                }
            })

            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            mMultiSelectionAdapter = TKMultiSelectionAdapter(activity!!, aListFilerList)
            aItemRC.adapter = mMultiSelectionAdapter
            aDialog.show()

            /**Ok Button click*/
            aOkTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // An empty name clears the field. Otherwise removeLastChar is applied to it
                    // before display.
                    val id: String = mMultiSelectionAdapter.dataName
                    if (id != "") {
                        mSpinnerContactEDT.setText(mFilterFunction.removeLastChar(id))
                    } else {
                        mSpinnerContactEDT.setText(id)
                    }
                    if(id.isEmpty()) {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(mSpinnerContactEDT, mSpinnerContactLAY, mContext!! , false, false)
                    } else {
                        mTKHelper.setGlobalSettingforfieldtittleoutline(mSpinnerContactEDT, mSpinnerContactLAY, mContext!! , false, false)
                    }

                    val aMultiData = mMultiSelectionAdapter.data
                    val aBuilder = StringBuilder()
                    // When the adapter returns no data, mSignatureUsers keeps its previous value.
                    if (aMultiData.size > 0) {
                        for (item in aMultiData) {
                            // Items without an ID are skipped, so the string holds only real IDs.
                            // Each ID is followed by a comma, e.g. "a1,b2,", and the result goes
                            // to removeLastChar.
                            if (item.listValueID.isNullOrEmpty().not()) {
                                val comma = ","
                                aBuilder.append(item.listValueID)
                                aBuilder.append(comma)
                            }
                        }
                        mSignatureUsers = mTKHelper.removeLastChar(aBuilder.toString())
                    }
                    aDialog.dismiss()
                }
            })

            /**Cancel Button click*/
            aCancelTXT.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    aDialog.dismiss()
                }
            })

        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }

    /**
     * Case-insensitive substring match on textField or surName, using the default locale. An empty
     * search string matches every item, because contains("") is true.
     */
    private fun setMultiSelectFilter (aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String?) {
        try {
            val data: ArrayList<ListValue> = ArrayList()
            for (item in aItem) {
                if (item.textField!!.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault())) ||
                    item.surName.lowercase(Locale.getDefault()).contains(aSearchSTR.lowercase(Locale.getDefault()))) {
                    data.add(item)
                }
            }
            if (data.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                // The adapter gets the new list only when something matches. With no match, the
                // old rows stay in the adapter but the RecyclerView is hidden.
                mMultiSelectionAdapter.filterList(data)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                // aFiledName!! throws on null. The catch below then logs it, and the message is
                // left as it was.
                aNoRecordTXT.text = "No " + aFiledName!!.lowercase(Locale.getDefault()) + " found for " + aSearchSTR
                aItemRC.visibility = View.GONE
            }
        } catch (ex: Exception) {
            mLogger.e(mTAG, ex.toString())
        }
    }
}
