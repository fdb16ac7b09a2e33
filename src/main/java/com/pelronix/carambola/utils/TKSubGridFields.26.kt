package com.pelronix.carambola.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.subgrid.FieldLookupListener
import com.pelronix.carambola.adapter.subgrid.TKSubGridAdapter
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.pojo.LoginResponse
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.screens.TKAddFormFragment
import com.pelronix.carambola.screens.TKEditFormFragment
import com.pelronix.carambola.webservice.CommonValues
import com.google.android.material.textfield.TextInputLayout
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.io.File

@SuppressLint("StaticFieldLeak")
class TKSubGridFields : CommonValues {

    private var mContext: Context? = null
    private val mTKHelper: TKHelper
    private var subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>? = null
    var mActionColorCode: String = ""
    var mFieldLookupListener: FieldLookupListener? = null
    var mFragment: Fragment? = null

    @SuppressLint("StaticFieldLeak")
    constructor(aContext: Context) {
        this.mContext = aContext
        mTKHelper = TKHelper(aContext)
    }

    fun allowFileAttach(
        fieldID: String?, filePaths: String ,
        aUniqueID: String, aTag: FormTag,
        aBitmap: Bitmap?, mFieldType: String, imgAttachedPreview1: ImageView,
        tvFileName: TextView, ivFileType: ImageView, linAttachmentDetails: LinearLayout,
        imgPlayIcon: ImageView, itemValue: HashMap<String, String>
    ) {
        // Only the exact strings "Image", "Document" and "Signature" take a branch. Any other type
        // still gets the isLocal flag and the view tag below.
        if (mFieldType == "Image") {
            filePaths.let {
                var extension = File(it).extension
                // Only a lowercase "mp4" extension shows the play icon. "MP4", a missing extension
                // or any other extension is handled as an image.
                if (extension == "mp4") {
                    imgPlayIcon.visibility = View.VISIBLE
                    ivFileType.setImageResource(R.drawable.ic_doc_vid)
                } else {
                    mTKHelper.setImageDisplayType(imgAttachedPreview1, aTag.mDisplaySizeType)
                    imgPlayIcon.visibility = View.GONE
                    ivFileType.setImageResource(R.drawable.ic_doc_img)
                }

                linAttachmentDetails.visibility = View.VISIBLE
                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                ivFileType.visibility = View.GONE
                tvFileName.visibility = View.INVISIBLE

                // A plain Fragment stands in when no add or edit form fragment has been set.
                Utility.setImageUpload(File(filePaths), mFragment?: Fragment(), imgAttachedPreview1)

                aTag.mValue = filePaths
                // add local changes to local hashmap
                var localkey = aTag.internalName
                // The local value is replaced only when the row already has this key. A new key is
                // never added, and a null internalName never matches.
                if (itemValue.containsKey(localkey)) {
                    itemValue[localkey ?: ""] = aTag.mValue!!
                }

                val formattedDate = mTKHelper.getUTCTime()
                val mLoginsRes = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
                // This needs a stored login with a userID. Without one it throws, after
                // aTag.mValue is set but before the edit markers are written.
                val logonUserName = mLoginsRes?.userID!!
                itemValue[Utility.isEdited] = "1"
                itemValue["ModifiedOn"] = formattedDate
                itemValue["ModifiedBy"] = logonUserName
            }
        } else if (mFieldType == "Document") {


            // Documents only set isEdited. The row's field value and ModifiedOn/ModifiedBy are
            // left unchanged.
            Utility.setImageUpload(File(filePaths),mFragment?: Fragment(), imgAttachedPreview1)


                linAttachmentDetails.visibility = View.VISIBLE
                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.border_line)
                tvFileName.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))
                mTKHelper.setDocumentIcon(imgAttachedPreview1, ivFileType, File(filePaths).extension)
                aTag.mValue = filePaths
                tvFileName.text = File(filePaths).name
                itemValue[Utility.isEdited] = "1"

        } else if (mFieldType == "Signature") {
            // With a null bitmap nothing in this block runs, but the attachment container below is
            // still shown.
            aBitmap?.let { it ->
                ivFileType.visibility = View.GONE

                Utility.setImageUploadSignature(it, null, null, imgAttachedPreview1, mFragment?: Fragment())

                imgAttachedPreview1.setPadding(10, 5, 10, 5) // value is in pixels
                // The tag keeps the bitmap's toString() and the bitmap itself. The row map gets
                // the encoded string from BitMapToString instead.
                aTag.mValue = it.toString()
                aTag.bitmap = it
                // add local changes to local hashmap
                var localkey = aTag.internalName
                if (itemValue.containsKey(localkey)) {
                    itemValue[localkey ?: ""] = mTKHelper.BitMapToString(it)
                }

                val formattedDate = mTKHelper.getUTCTime()
                val mLoginsRes = TKPrefs.getObject("Login_object", LoginResponse.Logins::class.java)
                val logonUserName = mLoginsRes?.userID!!
                itemValue[Utility.isEdited] = "1"
                itemValue["ModifiedOn"] = formattedDate
                itemValue["ModifiedBy"] = logonUserName
            }


            linAttachmentDetails.visibility = View.VISIBLE
            linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
        }

        // isLocal is set only on rows that already carry that key.
        if (itemValue.containsKey(Utility.isLocal)) {
            itemValue[Utility.isLocal] = "1"
        }

        // add tag to image view
        imgAttachedPreview1.tag = aTag
    }

    fun setSubgridFieldsList(subGridFieldsList: MutableMap<String, ArrayList<MobileSubgridField>>) {
        // Keeps the caller's map reference. Later changes to that map are seen here.
        this.subGridFieldsList = subGridFieldsList
    }


    fun setLookUpLocalData(
        aSpinnerLAY: TextInputLayout,
        aSpinnerEDT: Any,
        tkSubGridFields: TKSubGridFields,
        mobileSubgrid: MobileSubgrid?,
        uniQueID: String?,
        tkSubGridAdapter: TKSubGridAdapter,
        adapterPosition: Int,
        subGridFields: ArrayList<MobileSubgridField>,
        subGridType: String?,
        isMultiselect: String?,
        itemValue: HashMap<String, String>
    ): SubGridLookUpLocal {

        // A new SubGridLookUpLocal is built on every call, and nothing is kept on this object.
        var mSubGridLookupLocal = SubGridLookUpLocal(
            aSpinnerLAY,
            aSpinnerEDT,
            tkSubGridFields,
            mobileSubgrid,
            uniQueID,
            tkSubGridAdapter,
            adapterPosition,
            subGridFields,
            subGridType,
            isMultiselect,
            itemValue
        )
        return mSubGridLookupLocal
    }

    fun setActionColorCode(aActionColorCode: String) {
        mActionColorCode = aActionColorCode
    }

    fun setFieldLookupListener(aFieldLookupListener: FieldLookupListener) {
        mFieldLookupListener = aFieldLookupListener
    }

    fun setTkAddFormFragmentInstant(tkAddFormFragment: TKAddFormFragment?) {
        // A null argument is ignored, so the last non-null add or edit fragment stays in use.
        if (tkAddFormFragment != null) {
            mFragment = tkAddFormFragment
        }
    }

    fun setTkEditFormFragmentInstant(tkEditFormFragment: TKEditFormFragment?) {
        if (tkEditFormFragment != null) {
            mFragment = tkEditFormFragment
        }
    }

    private fun TextInputLayout.addSymbolHint(aSymbolText: String) {
        val ssBuilder = SpannableStringBuilder()
        ssBuilder.append(hint)
        val foregroundColorSpan = ForegroundColorSpan(R.color.gray_font)
        // The span covers only the appended part. For hint "Amount" and symbol "kg" the hint
        // becomes "Amount (kg)" with " (kg)" spanned.
        val startIndex = ssBuilder.length
        ssBuilder.append(" ($aSymbolText)")
        ssBuilder.setSpan(foregroundColorSpan, startIndex, ssBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        hint = SpannedString(ssBuilder)
    }

    fun imageLabelCreation(
        aFiledType: Field,
        aImageLabelText: AppCompatTextView,
        aImageLabelImage: AppCompatImageView,
        aSubGrid: MobileSubgrid
    ) {
        try {
            var aFieldName = aFiledType.fieldName ?: ""
            aImageLabelText.text = aFieldName

            var aImageURL = aFiledType.htmlTextDescription ?: ""

            mTKHelper.setImageLableValueFontandColor(aImageLabelText, mContext!!)
            // isBlank() already covers the empty case. This branch only ever loads a blank URL.
            if (aImageURL.isEmpty() || aImageURL.isBlank()) {
                Glide.with(mContext!!)
                    .load(aImageURL)
                    .fitCenter()
                    .placeholder(R.drawable.ic_no_image)
                    .error(R.drawable.ic_no_image)
                    .into(aImageLabelImage)
            } else {
                // The check ignores case, so "https" and "HTTP" also match. Other non-blank values
                // leave the image view untouched.
                if (aImageURL.startsWith("http", true)) {
                    var lastSlash = aImageURL.lastIndexOf('/')
                    // The file name is everything after the last '/'. A URL ending in
                    // "/media/pic.png" gives "pic.png", and a value with no '/' is kept whole.
                    var lastFilePath = aImageURL.substring(lastSlash + 1)
                    val mFileType = mTKHelper.getFileType(lastFilePath)
                    // Non-image files load nothing, so the view keeps whatever it showed before.
                    if (mFileType.equals("image", true)) {
                        val internalName = aSubGrid.internalName ?: ""
                        // The local copy is looked up by the subgrid's internalName plus the file
                        // name. An empty result falls back to the no-image drawable.
                        val files = mTKHelper.getPathFromHttpUrl(internalName, lastFilePath, mContext!!)
                        if (files != "" && files.isNotEmpty() && !files.isBlank()) {
                            aImageLabelImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            aImageLabelImage.adjustViewBounds = true
                            Glide.with(mContext!!)
                                .load(File(files))
                                .placeholder(R.drawable.ic_no_image)
                                .error(R.drawable.ic_no_image)
                                .into(aImageLabelImage)
                        } else {
                            Glide.with(mContext!!)
                                .load(R.drawable.ic_no_image)
                                .fitCenter()
                                .into(aImageLabelImage)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the label text may already be set while the image is
            // not.
            e.printStackTrace()
        }
    }
}
