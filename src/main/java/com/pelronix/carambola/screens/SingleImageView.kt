/*
 * Shows one image chosen from a list passed in the fragment arguments. onCreateView inflates the
 * layout into the top-level mView, prepares the app folders and the compression directory, and
 * builds the fragment manager before calling getBundleValue. getBundleValue reads the type, list
 * and position, then asks getImage for a local path. GIF files go to a plain ImageView through
 * Glide; any other file is first compressed into mImage_PATH and then shown in the zoomable
 * PhotoView. An exception while building the view opens a "File Error" dialog whose button
 * navigates back.
 */
package com.pelronix.carambola.screens

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.TKMediaUtils
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.preference.TKPrefs
import com.github.chrisbanes.photoview.PhotoView
import id.zelory.compressor.Compressor
import java.io.File

/**
 * Top-level and shared across the package; it is assigned in onCreateView, and getBundleValue
 * looks up every view through it, so it must only run after inflation.
 */
@SuppressLint("StaticFieldLeak")
lateinit var mView: View

class SingleImageView : Fragment() {

    private var imgArray: ArrayList<ImagesVideos> = ArrayList()
    private var sImgType = ""
    private var sImgPos: Int = 0
    private var mContext: Context? = null
    lateinit var mFragmentManager: TKFragmentManager
    /**
     * Destination folder for compressed copies, filled in by onCreateView before getBundleValue
     * runs.
     */
    var mImage_PATH = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Must be set before getBundleValue below, which calls findViewById on mView.
        mView = inflater.inflate(R.layout.infalte_multi_image, container, false)
        mContext = activity
        val media = TKMediaUtils(mContext!!)
        media.createAppFolders()

        val helper = TKHelper()
        // Compressed copies go to the "SingeleView_images" subfolder of the helper's external
        // directory.
        mImage_PATH = helper.getExternalPathDirectory(mContext!!).toString() + "/SingeleView_images"

        // Used later by the back icon and by both dialog buttons, so it has to exist before
        // getBundleValue wires them up.
        mFragmentManager =
                TKFragmentManager(mContext as FragmentActivity)
        getBundleValue()
        return mView
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            val uIBuildingHelper = UIBuildingHelper(it)
            uIBuildingHelper.updateStatusBarColor(it)
        }
    }

    private fun getBundleValue() {
        // With no arguments, the inflated layout is returned unchanged and no dialog is shown.
        if (arguments != null) {
            val mBundle = arguments
            // A missing "img_type" fails the String cast here, which is outside the try below, so
            // no dialog appears.
            sImgType = mBundle!!.getString("img_type") as String
            imgArray = mBundle.getSerializable("img_paths") as ArrayList<ImagesVideos>
            sImgPos = mBundle.getInt("img_pos")
            val photoView = mView.findViewById<View>(R.id.photo_view) as PhotoView
            val imageView = mView.findViewById<ImageView>(R.id.view_img_1)
            // An empty list leaves the views as inflated, with no error dialog.
            if (imgArray.size > 0) {
                // An out-of-range sImgPos, a null field in getImage or a compression failure all
                // land in the catch and open the error dialog.
                try {
                    mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener { view: View? ->
                        mFragmentManager.onBackPress()
                     }

                     // Only the entry at the selected position is displayed.
                     val file = File(getImage())
                     // Only the presence of the key matters, not its value; when it is present,
                     // the header text stays as the layout defines it.
                     if (!mBundle.containsKey("_FRom_SubGrid")) {
                         val textView: TextView = mView.findViewById(R.id.toolbar_nav_header_txt)
                         textView.text = file.name
                     }
                     // The comparison is case-sensitive, so "pic.GIF" takes the compression branch
                     // below.
                     if (file.extension == "gif") {
                         photoView.visibility = View.GONE
                         imageView.visibility = View.VISIBLE
                         Glide.with(mContext!!)
                             .asGif()
                             .load(file)
                             .into(imageView)
                     } else {
                         photoView.visibility = View.VISIBLE
                         imageView.visibility = View.GONE
                         // The image is scaled to fit within 640x480 and written as a PNG into
                         // mImage_PATH; the returned File is what gets displayed, not the source.
                         val compressedFile = Compressor(mContext)
                             .setMaxWidth(640)
                             .setMaxHeight(480)
                             .setQuality(90)
                             .setCompressFormat(Bitmap.CompressFormat.PNG)
                             .setDestinationDirectoryPath(mImage_PATH)
                             .compressToFile(file)

                         // A failure here is only logged; the error dialog is not shown.
                         try {
                             photoView.setImageURI(Uri.parse(compressedFile.toString()))
                         } catch (e: Exception) {
                             e.printStackTrace()
                         }
                     }
                 } catch (e: Exception) {
                     showBackAlert()
                     e.printStackTrace()
                 }
            }
        }
    }

    /**
     * Resolves a local path for the selected entry. For an http URL, the text after the last '/' is
     * used, so ".../dir/pic.jpg" gives "pic.jpg". fileURL and moduleName must be non-null on those
     * branches.
     */
    private fun getImage(): String {
        var path = ""

        // The http check runs first, so a URL is resolved by file name whatever sImgType is.
        if (imgArray[sImgPos].fileURL!!.startsWith("http")) {

            val fileName = imgArray[sImgPos].fileURL!!.substring(imgArray[sImgPos].fileURL!!.lastIndexOf('/') + 1)

            val od = TKHelper()
            val modName = imgArray[sImgPos].moduleName!!
            path = od.getPathFromHttpUrl(modName, fileName, mContext!!)

        } else if (sImgType == "IMWall_Image" ||
            sImgType == "img_bitmap" ||
            sImgType == "img_url"
        ) {

            // For these three types, fileURL is used exactly as stored; a null value becomes the
            // text "null".
            path = imgArray[sImgPos].fileURL.toString()

        } else {

            // Any other type keeps only the last path segment of fileURL and resolves it the same
            // way as a downloaded URL.
            val od = TKHelper()
            val modName = imgArray[sImgPos].moduleName!!
            val file = File(imgArray[sImgPos].fileURL!!)
            path = od.getPathFromHttpUrl(modName, file.name, mContext!!)

        }

        return path
    }

    /**
     * Chooses between a themed custom dialog and a plain AlertDialog; in both, the button
     * dismisses the dialog and then navigates back.
     */
    private fun showBackAlert() {
        // Only the stored value "1" selects the themed dialog; when the key is absent the default
        // "0" picks the plain one.
        if (TKPrefs.getString("is_brand_color_enabled", "0") == "1") {

            Log.d("TAG", "hit showActionAlertDialog: 1")

            val dialog_one_button =
                Dialog(mContext!!, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
            dialog_one_button
                .requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Since the dialog cannot be cancelled, its button is the only way out.
            dialog_one_button
                .setCancelable(false)
            dialog_one_button
                .setContentView(R.layout.custom_dialog_onebutton)
            val txt_diaTxt =
                dialog_one_button.findViewById<View>(R.id.txt_diaTxt) as TextView

            txt_diaTxt.text = "File Error"
            val txt_diaBtn =
                dialog_one_button.findViewById<View>(R.id.txt_diaBtn) as TextView

            txt_diaBtn.text = getString(R.string.ok)

            // The preference must hold a colour string that Color.parseColor accepts, such as the
            // default "#328AC9"; otherwise parseColor throws.
            txt_diaBtn.setBackgroundColor(
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )

            // Assumes the layout gives lay_dialog_one a GradientDrawable background; its stroke is
            // set to 3 px in the same colour as the button.
            var background: GradientDrawable =
                (dialog_one_button.findViewById<View>(R.id.lay_dialog_one) as ConstraintLayout).background as GradientDrawable

            background.setStroke(
                3,
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )


            dialog_one_button.findViewById<View>(R.id.txt_diaBtn)
                .setOnClickListener {
                    dialog_one_button.dismiss()
                    mFragmentManager.onBackPress()
                }
            dialog_one_button.show()
        } else {

            // The plain dialog is titled with the app name and shows the same fixed message.
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle(
                    mContext!!.resources.getString(R.string.app_name)
            )
            builder.setMessage("File Error")

            builder.setPositiveButton("Ok") { dialog, which ->
                dialog.dismiss()
                mFragmentManager.onBackPress()
            }

            val alert = builder.create()
            // This blocks outside touches only; the dialog is still cancelable, so the back key
            // can close it without calling onBackPress.
            alert.setCanceledOnTouchOutside(false)
            alert.show()

        }

    }

}
