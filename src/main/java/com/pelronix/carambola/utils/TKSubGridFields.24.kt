package com.pelronix.carambola.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid
import com.simplify.ink.InkView
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Binds subgrid attachment fields (signature, image, video, document) to their row views and opens
 * the signature pad for a row. Every method dereferences mContext with !!, so it must be non-null
 * before either method is called.
 */
class TKSubGridFields(var mContext: Context?) : CommonValues {

    private val mTKHelper: TKHelper = TKHelper(mContext)

    /**
     * Only the entry whose key equals aTag.internalName is bound. Values starting with "http" (any
     * case) are remote and get mapped to a local path first. Any other non-empty value is treated
     * as a local file path, and an empty value shows the field type's placeholder.
     */
    private fun setUploadingFiles(icImageUpload: Int, aTag: FormTag, aBusinessValues: HashMap<String, String>, imgAttachedPreview: ImageView, ivFileDeletee: ImageView, linAttachmentDetails: LinearLayout, ivFileNotFound: Int, imgPlayIcon: ImageView,ivFileType:ImageView,tvFileName:TextView,subGrid: MobileSubgrid) {
        try {
            for ((key, value) in aBusinessValues) {
                if (key == aTag.internalName) {
                    if (value.isNotEmpty() && value.startsWith("http",true)) {
                        // The file name is the text after the last '/'. For a value ending in
                        // "/User/a.jpg" this gives "a.jpg". A URL with no '/' yields the whole
                        // string.
                        val hs: String = value.substring(value.lastIndexOf('/') + 1)
                        aTag.mValue = value
                        var aAttachedPreviewPath = " "
                        // The folder passed to getPathFromHttpUrl is chosen in this order: the
                        // subgrid's own name if it appears in the URL, then "User" if the row
                        // carries a "User" key, then "User" if the URL is under
                        // /tkcontainer/User/, and otherwise the subgrid name.
                        aAttachedPreviewPath = if (aTag.mValue!!.contains(subGrid.internalName +"/")){
                            mTKHelper.getPathFromHttpUrl(subGrid.internalName?:"", hs, mContext!!)
                        } else{
                            if (aBusinessValues.containsKey("User")) // if the user is added as subgrid and tehn check
                                mTKHelper.getPathFromHttpUrl("User", hs, mContext!!)
                            else{
                                if (value.contains("/tkcontainer/User/"))
                                    mTKHelper.getPathFromHttpUrl("User", hs, mContext!!)
                                else
                                    mTKHelper.getPathFromHttpUrl(subGrid.internalName?:"", hs, mContext!!)
                            }
                        }
                        Log.e("SubgridImagePath", aAttachedPreviewPath)
                        // An empty resolved path means no local copy is available, so the preview
                        // falls back to a placeholder and the delete icon is hidden.
                        if (!aAttachedPreviewPath.isNullOrEmpty()) {
                            if (aTag.mFieldType == "Signature"){
                                ivFileDeletee.visibility = View.VISIBLE
                                linAttachmentDetails.visibility = View.VISIBLE
                                imgAttachedPreview.setPadding(10, 5, 10, 5)
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                            } else {
                                linAttachmentDetails.visibility = View.VISIBLE
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                                tvFileName.visibility = View.INVISIBLE
                                ivFileDeletee.visibility = View.VISIBLE
                            }
                            // Video is recognised only by an "mp4" extension, compared
                            // case-insensitively. Other extensions are loaded as images.
                            if (File(aAttachedPreviewPath).extension.equals("mp4",true)){
                                imgPlayIcon.visibility = View.VISIBLE
                                ivFileType.setImageResource(R.drawable.ic_doc_vid)
                                Glide.with(mContext!!).load(Uri.fromFile(File(aAttachedPreviewPath))).fitCenter().placeholder(icImageUpload).error(R.drawable.ic_video_not_found).diskCacheStrategy(DiskCacheStrategy.DATA).into(imgAttachedPreview)
                            } else{
                                Log.e("SubgridImagePaths","EMPTY::::::"+aAttachedPreviewPath)
                                imgPlayIcon.visibility = View.GONE
                                ivFileType.setImageResource(R.drawable.ic_doc_img)
                                Glide.with(mContext!!).load(File(aAttachedPreviewPath)).fitCenter().placeholder(icImageUpload).error(R.drawable.ic_images_not_found).diskCacheStrategy(DiskCacheStrategy.DATA).into(imgAttachedPreview)
                            }
                            imgAttachedPreview.setTag(aTag)
                        } else {
                            linAttachmentDetails.visibility = View.GONE
                            ivFileDeletee.visibility = View.GONE
                            imgAttachedPreview.setTag(aTag)
                            if (aTag.mFieldType == "Image") {
                                if (aTag.isIncludeVideos == "1"){
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                } else{
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                }
                            } else if (aTag.mFieldType == "Signature"){
                                Glide.with(mContext!!).load(R.drawable.ic_signature_placeholder).fitCenter().into(imgAttachedPreview)
                                ivFileType.setImageResource(R.drawable.ic_doc_img)
                                ivFileType.visibility = View.GONE
                            }
                        }
                    } else {
                        // Here the value is a local path rather than a URL.
                        if (value != null && value != "") {
                            if (aTag.mFieldType == "Signature") {
                                linAttachmentDetails.visibility = View.VISIBLE
                                imgAttachedPreview.setPadding(10, 5, 10, 5)
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileDeletee.visibility = View.VISIBLE
                                ivFileType.visibility = View.GONE
                            } else {
                                if (File(value).extension.equals("mp4",true)){
                                    imgPlayIcon.visibility = View.VISIBLE
                                } else{
                                    imgPlayIcon.visibility = View.GONE
                                }
                                linAttachmentDetails.visibility = View.VISIBLE
                                ivFileDeletee.visibility = View.VISIBLE
                                linAttachmentDetails.background = ContextCompat.getDrawable(mContext!!, R.drawable.md_transparent)
                                ivFileType.visibility = View.GONE
                                tvFileName.visibility = View.INVISIBLE
                            }
                            // Paths containing "storage" keep the delete icon. Other non-blank
                            // paths hide it and use the not-found icon as the placeholder too.
                            if (!value.isBlank() && value.contains("storage")) { //SignatureToBitMap
                                val stream = ByteArrayOutputStream()
                                val bitmap: Bitmap? = mTKHelper.StringToBitMap(value)
                                bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(icImageUpload).error(ivFileNotFound).into(imgAttachedPreview)
                            } else {
                                if (!value.isBlank() && !value.contains("storage")) {
                                    Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(ivFileNotFound).error(ivFileNotFound).into(imgAttachedPreview)
                                    ivFileDeletee.visibility = View.GONE
                                } else {
                                    Glide.with(mContext!!).load(File(value)).fitCenter().placeholder(icImageUpload).error(ivFileNotFound).into(imgAttachedPreview)
                                }
                            }
                            aTag.mValue = value
                            tvFileName.setText(File(value).name)
                            ivFileType.setImageResource(R.drawable.ic_doc_img)
                            imgAttachedPreview.setTag(aTag)
                        } else {
                            linAttachmentDetails.visibility = View.GONE
                            if (aTag.mFieldType == "Image") {
                                if (File(value).extension.equals("mp4",true)){
                                    imgPlayIcon.visibility = View.VISIBLE
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                    imgAttachedPreview.setTag(aTag)
                                } else{
                                    imgPlayIcon.visibility = View.GONE
                                    Glide.with(mContext!!).load(R.drawable.ic_image_placeholder).fitCenter().into(imgAttachedPreview)
                                    imgAttachedPreview.setTag(aTag)
                                }
                            }else {
                                Glide.with(mContext!!).load(R.drawable.ic_signature_placeholder).fitCenter().into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                        }
                        Log.e("SubgridImagePath", value)
                    }
                    // The listener is set on every bind, so it closes over the aTag and
                    // aBusinessValues from the most recent call.
                    ivFileDeletee.setOnClickListener {
                        // This reads the tag currently on the preview, which may be a different
                        // FormTag object than aTag. Both are cleared below so the view and the
                        // bound field agree.
                        val fieldTag: FormTag = imgAttachedPreview.getTag() as FormTag
                        Log.e("DeletedFilePosition",aTag.internalName.toString())
                        linAttachmentDetails.setVisibility(View.GONE)
                        imgAttachedPreview.setVisibility(View.VISIBLE)
                        imgPlayIcon.setVisibility(View.GONE)
                        // The isLocal flag is set and the field value cleared only when the row
                        // already has an isLocal key. Otherwise the map is left unchanged.
                        if (aBusinessValues.containsKey(Utility.isLocal)){
                            aBusinessValues[Utility.isLocal] = "1"
                            aBusinessValues[aTag.internalName?: ""] = ""
                        }
                        // Only Signature, Image and Document reset their value and placeholder.
                        // Any other field type just has its attachment views hidden.
                        when (aTag.mFieldType) {
                            "Signature" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                // Loading Uri.EMPTY makes Glide replace any earlier image with the
                                // placeholder instead of leaving the old preview in place.
                                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_signature_placeholder).into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                            "Image" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                if (aTag.isIncludeVideos == "1"){
                                    Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                                }else{
                                    Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_image_placeholder).into(imgAttachedPreview)
                                }
                                imgAttachedPreview.setTag(aTag)
                            }
                            "Document" -> {
                                fieldTag.mValue = ""
                                aTag.mValue = ""
                                Glide.with(mContext!!).load(Uri.EMPTY).centerCrop().placeholder(R.drawable.ic_file_placeholder).into(imgAttachedPreview)
                                imgAttachedPreview.setTag(aTag)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null context hitting !!, ends binding silently, and views
            // changed before the failure stay as they are.
            e.printStackTrace()
        }
    }

    /**
     * Shows a modal signature pad. Saving passes the drawn bitmap to setAttachmentView for this
     * row and then closes the dialog.
     */
    fun showSignatureAlert(aFiledType:Field,aTag: FormTag, parentLayout: RelativeLayout, itemValue:HashMap<String, String>, subGrid: MobileSubgrid){
        val aDialog = Dialog(mContext!!)
        // The title feature must be requested before setContentView, or Android throws.
        aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        aDialog.setContentView(R.layout.layout_inflate_signature)
        // The dialog spans the screen width so the ink area is wide enough to sign.
        aDialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val btnSignatureSave: Button = aDialog.findViewById(R.id.layout_inflate_signature_BTN_save) as Button
        val btnSignatureClear: Button = aDialog.findViewById(R.id.layout_inflate_signature_BTN_clear) as Button
        val aInk: InkView = aDialog.findViewById(R.id.layout_inflate_signature_ink) as InkView
        val aClose = aDialog.findViewById<ImageView>(R.id.signature_lay_close)

        aInk.addListener(object : InkView.InkListener {
            override fun onInkClear() {
            }

            override fun onInkDraw() {
                btnSignatureSave.setVisibility(View.VISIBLE) // once something is drawn, show the save button
            }
        })


        btnSignatureClear.visibility = View.VISIBLE

        btnSignatureSave.setOnClickListener {
            // The ink is flattened onto a white background, so the saved bitmap has no transparent
            // areas.
            val bitmap: Bitmap = aInk.getBitmap(ContextCompat.getColor(mContext!!, R.color.white))
            val aList: ArrayList<String> = ArrayList<String>()
            val docList = ArrayList<String>()
            val imageList = ArrayList<String>()
            // The list holds only the bitmap's string form. The bitmap itself is passed separately
            // to setAttachmentView.
            imageList.add(bitmap.toString())
            aList.addAll(imageList)
            setAttachmentView(ArrayList(), aTag, aList, docList, bitmap, parentLayout, aFiledType, itemValue, subGrid)
            aDialog.dismiss()
        }
        btnSignatureClear.setOnClickListener { aInk.clear() }
        // Closing with the icon cancels the dialog without saving anything.
        aClose.setOnClickListener { aDialog.cancel() }
        aDialog.show()
    }
}
