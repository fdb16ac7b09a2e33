package com.pelronix.carambola.screens.checklist

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKMultiSelectionAdapter
import com.pelronix.carambola.adapter.TKSingleSelectionAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ChecklistFormTag
import com.pelronix.carambola.pojo.ListValue
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.Utility
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File

class TKCoreInformationFragment : Fragment(), Parcelable {

    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mLogger: Logger
    private lateinit var mTAG: String

    lateinit var mSingleSelectionAdapter: TKSingleSelectionAdapter
    lateinit var mMultiSelectionAdapter: TKMultiSelectionAdapter
    var mContext: Context? = null
    private var viewPager: ViewPager? = null
    private var tabPoistion = -1
    internal lateinit var mTKHelper: TKHelper


    private fun customMultiDialog(aSpinnerEDT: TextInputEditText, aSpinnerLAY: TextInputLayout, aListData: ArrayList<ListValue>, fieldName: String) {
        try {
            // Only entries with non-empty textField are shown and searched, which is why
            // multiSelectFilter can rely on textField being non-null.
            val aListFilerList: ArrayList<ListValue> = java.util.ArrayList()
            if (aListData.size > 0) {
                for (i in aListData.indices) {
                    val aList: ListValue = aListData[i]
                    if (aList.textField != null && aList.textField!!.isNotEmpty()) {
                        aListFilerList.add(aList)
                    }
                }
            }
            // A String tag holds comma-separated listValueIDs, and an ArrayList tag holds the
            // ListValue objects chosen on a previous OK. Flags here are only ever set to true.
            if (aSpinnerLAY.tag != null) {
                var aListValueIDs = ""
                var aListPosition: ArrayList<ListValue> = ArrayList()
                if (aSpinnerLAY.tag is String) {
                    aListValueIDs = aSpinnerLAY.tag as String
                } else if (aSpinnerLAY.tag is ArrayList<*>) {
                    aListPosition = aSpinnerLAY.tag as ArrayList<ListValue>
                }
                // An empty ID string still splits into one empty item, so it can only match
                // entries whose listValueID is also empty. For example, "3, 7" gives ["3", "7"].
                val aList = aListValueIDs.split(",").map {
                    it.trim()
                }
                for (aItem in aList) {
                    var aListPunch: ListValue?
                    for (i in aListFilerList.indices) {
                        aListPunch = aListFilerList[i]
                        if (aListPunch.listValueID == aItem) {
                            aListPunch.check = true
                        }
                    }
                }
                // This also matches the whole tag string as one ID. A single ID with no comma is
                // therefore checked by both loops.
                if (aListValueIDs.isNotBlank()) {
                    for (i in aListFilerList.indices) {
                        val aListPunch = aListFilerList[i]
                        if (aListPunch.listValueID == aListValueIDs) {
                            aListPunch.check = true
                        }
                    }
                } else {
                    for (i in aListFilerList.indices) {
                        val aListPunch = aListFilerList[i]
                        for (z in aListPosition.indices) {
                            val aItem = aListPosition[z]
                            if (aItem.listValueID == aListPunch.listValueID) {
                                aListPunch.check = true
                            }
                        }
                    }
                }
            } else {
                // Select Default Punch
                for (i in aListData.indices) {
                    val aList = aListData[i]
                    if (aList.isDefault == "1") {
                        aList.check = true
                    }

                }
            }
            // This throws when the fragment is detached, and the outer catch only logs it. Because
            // the dialog is not cancelable, only OK or Cancel close it.
            val aDialog = Dialog(this.activity!!)
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            aDialog.setCancelable(false)
            aDialog.setContentView(R.layout.inflate_layout_filter)
            val aItemRC: RecyclerView = aDialog.findViewById(R.id.list_item)
            val aOKTXT: TextView = aDialog.findViewById(R.id.ok_TXT)
            val aCancelTXT: TextView = aDialog.findViewById(R.id.cancel_TXT)
            val aLableTXT: TextView = aDialog.findViewById(R.id.lable_txt)
            val aNodataTXT = aDialog.findViewById<TextView>(R.id.no_list_data_found)
            val aSearchEDT: EditText = aDialog.findViewById(R.id.item_search_EDT)
            aLableTXT.text = fieldName
            aSearchEDT.addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable) {
                    // Each search runs over the full shown list, not over the previous search
                    // result, so deleting characters widens the results again.
                    multiSelectFilter(s.toString(), aListFilerList, aNodataTXT, aItemRC, fieldName)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                }
            })
            mLayoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
            aItemRC.layoutManager = mLayoutManager
            mMultiSelectionAdapter = TKMultiSelectionAdapter(this.activity!!, aListFilerList)
            aItemRC.adapter = mMultiSelectionAdapter
            aDialog.show()
            aOKTXT.setOnClickListener {
                val aName = mMultiSelectionAdapter.getDataName()
                // Non-empty names have their last character removed before display. An empty name
                // is set unchanged.
                if (aName != "") {
                    aSpinnerEDT.setText(mFilterFunction.removeLastChar(aName))
                } else {
                    aSpinnerEDT.setText(aName)
                }
                if (aName.isEmpty()) {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
                } else {
                    mTKHelper.setGlobalSettingforfieldtittleoutline(aSpinnerEDT, aSpinnerLAY, mContext!!, false)
                }
                // The tag is replaced with the adapter's selection list, so the next time the
                // dialog opens it takes the ArrayList branch instead of parsing ID strings.
                aSpinnerLAY.tag = mMultiSelectionAdapter.getData()
                aDialog.dismiss()
            }
            aCancelTXT.setOnClickListener {
                aDialog.dismiss()
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }


    /**
     * The match is case-insensitive on textField or surName, and an empty search matches every
     * entry. A null textField throws here, which stops the whole filter and leaves only a log
     * entry.
     */
    private fun filter(aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String) {
        val aListFilerList = ArrayList<ListValue>()
        try {
            for (aList in aItem) {
                if (aList.textField!!.toLowerCase().contains(aSearchSTR.toLowerCase()) || aList.surName.toLowerCase().contains(aSearchSTR.toLowerCase())) {
                    aListFilerList.add(aList)
                }
            }
            if (aListFilerList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                mSingleSelectionAdapter.filterList(aListFilerList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No " + aFiledName.toLowerCase() + " found for \"" + aSearchSTR + "\""
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }

    }


    private fun multiSelectFilter(aSearchSTR: String, aItem: ArrayList<ListValue>, aNoRecordTXT: TextView, aItemRC: RecyclerView, aFiledName: String) {
        try {
            val aListFilerList = ArrayList<ListValue>()
            for (aList in aItem) {
                if (aList.textField!!.toLowerCase().contains(aSearchSTR.toLowerCase()) || aList.surName.toLowerCase().contains(aSearchSTR.toLowerCase())) {
                    aListFilerList.add(aList)
                }
            }
            if (aListFilerList.size > 0) {
                aNoRecordTXT.visibility = View.GONE
                aItemRC.visibility = View.VISIBLE
                // This relies on mMultiSelectionAdapter, which customMultiDialog assigns before
                // the search field can fire.
                mMultiSelectionAdapter.filterList(aListFilerList)
            } else {
                aNoRecordTXT.visibility = View.VISIBLE
                aNoRecordTXT.text = "No " + aFiledName.toLowerCase() + " found for " + aSearchSTR
                aItemRC.visibility = View.GONE
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * tabPoistion stays -1 until this is called.
     */
    fun setViewPagerandPostion(viewPager: ViewPager, tabPoistion: Int) {
        try {
            this.viewPager = viewPager
            this.tabPoistion = tabPoistion
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    private fun allowFileAttach(aFieldID: String, aFilePath: String, aUniqueID: String, aTag: ChecklistFormTag, aBitmap: Bitmap?, aFiledType: String,
                                imgAttachedPreview1: ImageView, lblAttachedFileName1: TextView, lblDocumentType1: ImageView, linearLayoutAttachmentProfileImgaeDetails1: LinearLayout,
                                imgPlayIcon1: ImageView, imgRemoveProfileImage1: ImageView) {
        try {
            // The result only controls the Image branch's file-name and remove controls. Preview
            // and setValue run for images whether or not this returns true.
            var aIsAttachValid = setAttachmentList(aFieldID, aFilePath, aUniqueID, aTag, aBitmap, aFiledType)
            when (aFiledType) {
                "Image" -> {
                    if (aIsAttachValid) {
                        // Only a lowercase "mp4" extension counts as video, because the comparison
                        // is case-sensitive.
                        if (File(aFilePath).extension.equals("mp4")) {
                            imgPlayIcon1.visibility = View.VISIBLE
                            lblDocumentType1.setImageResource(R.drawable.ic_doc_vid)
                        } else {
                            imgPlayIcon1.visibility = View.GONE
                            lblDocumentType1.setImageResource(R.drawable.ic_doc_img)
                        }
                        linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                        imgRemoveProfileImage1.visibility = View.VISIBLE
                        lblAttachedFileName1.text = File(aFilePath).name
                    }
                    Utility.setImageUpload(File(aFilePath), this, imgAttachedPreview1)
                    aTag.setValue(aFilePath)
                }
                "Document" -> {
                    Utility.setImageUpload(File(aFilePath), this, imgAttachedPreview1)
                    linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                    linearLayoutAttachmentProfileImgaeDetails1.background = ContextCompat.getDrawable(mContext!!, R.drawable.border_line)
                    imgRemoveProfileImage1.visibility = View.VISIBLE
                    mTKHelper.setDocumentIcon(imgAttachedPreview1, lblDocumentType1, File(aFilePath).extension)
                    aTag.setValue(aFilePath)
                    lblAttachedFileName1.text = File(aFilePath).name
                }
                "Signature" -> {
                    // Without a bitmap, the details container is still shown, but the preview and
                    // the tag value stay unchanged.
                    if (aBitmap != null) {
                        lblDocumentType1.visibility = View.GONE
                        Utility.setUploadSignatureChecklist(aBitmap, null, this, imgAttachedPreview1)
                        imgAttachedPreview1.setPadding(10, 5, 10, 5)
                        aTag.setBitmap(aBitmap)
                    }
                    linearLayoutAttachmentProfileImgaeDetails1.visibility = View.VISIBLE
                    linearLayoutAttachmentProfileImgaeDetails1.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                }
            }
            // File name label font and colour
            mTKHelper.setlableValueFontandColor(lblAttachedFileName1, mContext!!)
            // The preview view carries its ChecklistFormTag for any file type, including types no
            // branch above handles.
            imgAttachedPreview1.tag = aTag
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }
}
