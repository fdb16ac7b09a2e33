/*
 * A RecyclerView adapter that shows one page per entry of a shared ImagesVideos list. Each page
 * loads the entry's fileURL into a PhotoView through Glide. Depending on viewOnlyViewpAger, the
 * page either displays the entry's notes read-only or lets the user edit its fileName as a
 * caption. onBindViewHolder hands the position to ViewHolder.bindItems, which toggles the layouts,
 * loads the image and wires a TextWatcher that writes each edit straight into the list item. A
 * copy button confirms through one of two dialogs, then writes the caption into every item.
 * geCationList hands back the same list the adapter mutates in place.
 */
package com.pelronix.carambola.adapter

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.preference.TKPrefs
import com.github.chrisbanes.photoview.PhotoView

class ViewPagerAdapter(
    val mContext: Context, val aImgArray: ArrayList<ImagesVideos>,
    val viewOnlyViewpAger: Boolean
) : RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {
    private val colors = intArrayOf(
        android.R.color.black, android.R.color.holo_red_light, android.R.color.holo_blue_dark, android.R.color.holo_purple
    )
    private var mLayoutInflater: LayoutInflater

    init {
        // The inflater is fetched once from the context's system service and reused for every page
        // the RecyclerView asks for.
        mLayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * attachToRoot is false so the RecyclerView attaches the page itself, while layout params are
     * still taken from the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            mLayoutInflater.inflate(R.layout.multi_image_item_page, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return aImgArray.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(position)

    }

    /**
     * Declared inner so bindItems and the click handlers can reach aImgArray, mContext,
     * viewOnlyViewpAger and notifyDataSetChanged of the enclosing adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val aCationEdittext = itemView.findViewById<EditText>(R.id.txt_Msg)
        val aCaptionviewTET: TextView = itemView.findViewById(R.id.Caption_View_TET)
        val aCopyIMG: ImageView = itemView.findViewById(R.id.copy_to_all_IMG)

        val aCaptionviewLay: LinearLayout = itemView.findViewById(R.id.layout_Caption_View)
        val aCaptionEnterviewLay: LinearLayout =
            itemView.findViewById(R.id.layout_enter_Caption_View)

        // watcher of the item currently bound, removed again when the holder is rebound
        private var aCaptionWatcher: TextWatcher? = null

        /**
         * Holders are recycled, so every view state (layout visibility, image, text, watcher) is
         * set on each bind rather than only once.
         */
        fun bindItems(position: Int) {
            val aImageItem = aImgArray[position]
            // Both layouts are set explicitly in each branch, because a recycled holder could
            // otherwise keep the other mode's visibility.
            if (viewOnlyViewpAger) {
                aCaptionEnterviewLay.visibility = View.GONE

                aCaptionviewLay.visibility = View.VISIBLE

                aCaptionviewTET.text = aImageItem.notes ?: ""
                // Null notes count as length 0; a note of 151 characters goes through
                // TKHelper.addReadMore with the TextView, while one of 150 stays as plain text.
                if ((aImageItem.notes?.length ?: 0) > 150) {
                    val mHelper = TKHelper()
                    mHelper.addReadMore(
                        aImageItem.notes ?: "",
                        aCaptionviewTET, mContext
                    )
                }
            } else {
                aCaptionEnterviewLay.visibility = View.VISIBLE

                aCaptionviewLay.visibility = View.GONE

            }
            // load image form url
            // load image from url using glide
            if (!aImageItem.fileURL.isNullOrEmpty()) {
                // Disk and memory caching are both turned off, so every bind fetches the URL
                // again; load_gif serves as thumbnail and placeholder until the image arrives.
                Glide.with(mContext)
                    .load(aImageItem.fileURL)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .thumbnail(Glide.with(mContext).load(R.raw.load_gif))
                    .placeholder(R.raw.load_gif) // Add a loading image while fetching the image
                    .into(itemView.findViewById<PhotoView>(R.id.ivImage))
            } else {
                // With no URL, any pending Glide request from the item this holder showed before
                // is cleared and the image blanked, so the old picture does not linger.
                val aImageView = itemView.findViewById<PhotoView>(R.id.ivImage)
                Glide.with(mContext).clear(aImageView)
                aImageView.setImageDrawable(null)
            }

            // The previous item's watcher must go before setText; otherwise setText would fire it
            // and write this item's caption into the previous item, and watchers would pile up on
            // the recycled EditText.
            aCaptionWatcher?.let { aCationEdittext.removeTextChangedListener(it) }

            // setting text and caption
            aCationEdittext.setText(aImageItem.fileName ?: "")

            //set textwatcher for caption of images
            val aWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                // The watcher is added only after setText, so filling the field on bind does not
                // fire it; later keystrokes overwrite fileName of the item captured at bind time.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Update filename
                    aImageItem.fileName = s.toString()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
            // Kept so the next bindItems on this holder can detach it.
            aCaptionWatcher = aWatcher
            aCationEdittext.addTextChangedListener(aWatcher)


            aCopyIMG.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val aCaptionIn: Editable? = aCationEdittext.text
                        // Only a non-empty caption is copied; an empty field falls through to
                        // TKHelper.showAlert.
                        if (aCaptionIn!!.length > 0) {
                            // The stored flag "is_brand_color_enabled" equal to "1" selects the
                            // custom two-button dialog tinted with the brand color; any other
                            // value, including the default "0", uses a plain AlertDialog.
                            if (TKPrefs.getString(
                                    "is_brand_color_enabled",
                                    "0"
                                ) == "1"
                            ) {

                                val TAG = "TAG"
                                Log.d(TAG, "hit showActionAlertDialog: 1");
                                // Not cancelable, so back or an outside tap does not close it;
                                // only the two buttons dismiss it.
                                val dialog: Dialog =
                                    Dialog(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog!!.setCancelable(false);
                                dialog!!.setContentView(R.layout.custom_dialog_twobutton);

                                val aTxtViewDia: TextView =
                                    dialog!!.findViewById(R.id.txt_diaTxt) as TextView
                                aTxtViewDia!!.text = mContext.getString(R.string.copy_to_al_tet)

                                val aYesBtnTET: TextView =
                                    dialog!!.findViewById(R.id.txt_diaYesBtn) as TextView
                                aYesBtnTET!!.text = mContext.getString(R.string.ok)

                                val aNoBtnTET: TextView =
                                    dialog!!.findViewById(R.id.txt_diaNoBtn) as TextView
                                aNoBtnTET!!.text = mContext.getString(R.string.cancel)


                                // Color.parseColor throws IllegalArgumentException if the stored
                                // "progress_bar_color_code" is not a valid color string; "#328AC9"
                                // is used when nothing is stored.
                                aYesBtnTET.setBackgroundColor(
                                    Color.parseColor(
                                        TKPrefs.getString(
                                            "progress_bar_color_code",
                                            "#328AC9"
                                        )
                                    )
                                )
                                aNoBtnTET.setBackgroundColor(
                                    Color.parseColor(
                                        TKPrefs.getString(
                                            "progress_bar_color_code",
                                            "#328AC9"
                                        )
                                    )
                                )

                                val mParentLay = dialog.findViewById<ConstraintLayout>(R.id.lay_dialog)

                                // The layout's background must be a GradientDrawable for this
                                // cast; the border is drawn 3 pixels wide in the same brand color.
                                val shape = mParentLay!!.background
                                val gradientDrawable = shape as GradientDrawable
                                gradientDrawable.setStroke(
                                    3,
                                    Color.parseColor(
                                        TKPrefs.getString(
                                            "progress_bar_color_code",
                                            "#328AC9"
                                        )
                                    )
                                ) // for adding boarder

                                aYesBtnTET!!.setOnClickListener(
                                    object : View.OnClickListener {
                                        override fun onClick(p0: View?) {
                                            // The caption is read again at click time and written
                                            // to every entry, including the current one.
                                            val aCaption: String = aCationEdittext.text.toString()
                                            for (i in 0 until aImgArray.size) {
                                                aImgArray[(i)].fileName = aCaption
                                            }
                                            // Rebinding all pages makes their EditTexts show the
                                            // copied caption; bindItems removes each watcher
                                            // before setText, so the rebind does not write back
                                            // into the list.
                                            notifyDataSetChanged()
                                            dialog.dismiss()
                                        }
                                    })
                                aNoBtnTET!!.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        dialog.dismiss()
                                    }
                                })
                                dialog!!.show();
                            } else {
                                // Same confirmation and copy with a standard AlertDialog titled
                                // with the app name.
                                val builder: AlertDialog.Builder =
                                    AlertDialog.Builder(mContext)
                                builder.setTitle(mContext.getString(R.string.app_name))
                                builder.setCancelable(false)
                                builder.setMessage(mContext.getString(R.string.copy_to_al_tet))

                                builder.setPositiveButton("ok",
                                    DialogInterface.OnClickListener { dialog, which ->
                                        val aCaption: String = aCationEdittext.text.toString()
                                        for (i in 0 until aImgArray.size) {
                                            aImgArray[(i)].fileName = aCaption
                                        }
                                        notifyDataSetChanged()
                                    })
                                // A null listener is enough here, since AlertDialog dismisses
                                // itself when a button is pressed.
                                builder.setNegativeButton("Cancel", null)
                                builder.show()
                            }
                        } else {
                            val mHelper = TKHelper()
                            mHelper!!.showAlert(
                                mContext, "Kindly enter the caption"
                            )
                        }
                    }
                })
        }
    }

    /**
     * Returns the adapter's own list instance, so the caller sees every fileName written by the
     * watchers and the copy action.
     */
    fun geCationList(): ArrayList<ImagesVideos> {
        return aImgArray
    }


}
