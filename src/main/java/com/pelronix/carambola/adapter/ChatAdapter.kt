/*
 * Backs a RecyclerView of wall messages: each ItemMessage gets a row layout chosen from its
 * actionType, fileType, fileURL and whether createdBy matches the current user (aUserID).
 * onBindViewHolder hands each item to MessageHolder.bindItems, which fills in text, a type icon,
 * an attachment preview and download controls, then a timestamp with an optional user code.
 * Attachments are stored under a per-module folder. An item's downloadID together with the file's
 * presence on disk decides whether a row shows the file, a progress circle or a download button.
 * makeDownload and cancelDownload change downloadID and call notifyItemChanged, so a rebind
 * redraws the row in its new state.
 */
package com.pelronix.carambola.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.adprogressbarlib.AdCircleProgress
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.ItemMessage

import java.io.File

/**
 * The activity is used as mContext, cast to FragmentActivity for mFragmentManager and passed to
 * TKDbHelper. The items list is kept by reference, not copied.
 */
class ChatAdapter(
        activity: AppCompatActivity, items: MutableList<ItemMessage>
) : RecyclerView.Adapter<ChatAdapter.MessageHolder>(), PopupMenu.OnMenuItemClickListener {

    /**
     * Set through setOnItemClickListener.
     */
    private var mActionClickListener: OnMsgActionClickListener? = null
    var mIsSpinnerVisible = false
    private var mSelf = 0
    /**
     * Read by getItemViewType, onBindViewHolder and getItemCount. updateAdapter swaps it for a new
     * list.
     */
    internal var items: MutableList<ItemMessage> = items
    /**
     * Fallback view type for items that match no rule, or whose checks throw. onCreateViewHolder
     * inflates the left-hand message layout for it.
     */
    private val noValue = 1111
    /**
     * The codes from mSelf (0) to mOtherTeam (9) are the values getItemViewType can return. For
     * message, image/video, file and team rows, each kind has one code for the current user's own
     * items and one for others, so the two sides get separate layouts.
     */
    private val mOther = 1
    private val mSelfImageVideo = 2
    private val mOtherImageVideo = 3
    private val mSelfFile = 4
    private val mOtherFile = 5
    private val mAudit = 6
    private val mCalendarAudit = 7
    private val mSelfTeam = 8
    private val mOtherTeam = 9

    /**
     * Compared with ItemMessage.createdBy to decide whether a row is drawn as the user's own
     * (right-hand layout) or someone else's (left-hand layout).
     */
    internal var aUserID = ""
    private val mTKHelper: TKHelper = TKHelper()
    internal var mContext: Context? = activity
    /**
     * The cast succeeds because AppCompatActivity extends FragmentActivity.
     */
    internal var mFragmentManager = TKFragmentManager(mContext as FragmentActivity)
    /**
     * Used in bindItems to look up the login info shown after the timestamp.
     */
    var mDBHelper = TKDbHelper(activity)

    /**
     * The current user is read once, when the adapter is built. Every side decision afterwards
     * uses that value.
     */
    init {
        aUserID = TKHelper().getCurrentUser()
    }

    /**
     * Rules are checked in order and the first match wins. For example, actionType "304" with a
     * non-empty fileURL, posted by aUserID, gives mSelfImageVideo (2). Codes from 101 to 140 give
     * mAudit, 201 to 205 give mCalendarAudit, and "401" gives a team type. A non-numeric
     * actionType makes toInt throw, and a null fileURL or actionType makes !! throw. Both are
     * caught and return noValue.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val mItem = items[position]
            var type = noValue
            // A text message needs fileType to be exactly "". A null fileType fails this test and
            // the item falls through to the checks below.
            return if (mItem.fileType == "" && mItem.actionType == "301" && mItem.createdBy == aUserID) {
                type = mSelf
                type
            } else if (mItem.fileType == "" && mItem.actionType == "301" && mItem.createdBy != aUserID) {
                type = mOther
                type
            } else {
                // An image or video item with an empty fileURL misses both of these checks. Its
                // code, 304 or 305, then matches none of the numeric ranges below, so it ends as
                // noValue.
                if (mItem.actionType == "304" || mItem.actionType == "305") {
                    if (mItem.fileURL!!.length > 0 && mItem.createdBy == aUserID) {
                        type = mSelfImageVideo
                        return type
                    }
                }

                if ((mItem.actionType == "304" || mItem.actionType == "305")) {
                    if (mItem.fileURL!!.length > 0 && mItem.createdBy != aUserID) {
                        type = mOtherImageVideo
                        return type
                    }
                }

                if (mItem.actionType == "302") {
                    if (mItem.fileURL!!.length > 0 && mItem.createdBy == aUserID) {
                        type = mSelfFile
                        return type
                    }
                }
                if (mItem.actionType == "302") {
                    if (mItem.fileURL!!.length > 0 && mItem.createdBy != aUserID) {
                        type = mOtherFile
                        return type
                    }
                }

                // Both audit ranges map to the same layout. bindItems later tells them apart to
                // choose the icon and how the text is rendered.
                type =
                        if (mItem.actionType!!.toInt() in 101..120 || mItem.actionType!!.toInt() in 121..140) {
                            mAudit
                        } else {
                            if (mItem.actionType!!.toInt() in 201..205) {
                                mCalendarAudit
                            } else {
                                if (mItem.actionType == "401" && mItem.createdBy == aUserID) {
                                    mSelfTeam
                                } else if (mItem.actionType == "401" && mItem.createdBy != aUserID) {
                                    mOtherTeam
                                } else {
                                    noValue
                                }
                            }
                        }

                type
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return noValue
        }
    }

    /**
     * Maps each view type code to its layout. The team types reuse the plain message layouts, and
     * noValue and unknown codes fall back to the left-hand message layout. Every branch assigns
     * view, so the lateinit is always set before MessageHolder is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val inflater = LayoutInflater.from(parent.context)

        lateinit var view: View

        if (viewType == mSelf) {
            view = inflater.inflate(R.layout.imwall_message_right, parent, false)
        } else if (viewType == mOther) {
            view = inflater.inflate(R.layout.imwall_message_left, parent, false)
        } else if (viewType == mSelfImageVideo) {
            view = inflater.inflate(R.layout.imwall_imagetype_right, parent, false)
        } else if (viewType == mOtherImageVideo) {
            view = inflater.inflate(R.layout.imwall_imagetype_left, parent, false)
        } else if (viewType == mSelfFile) {
            view = inflater.inflate(R.layout.imwall_filetype_right, parent, false)
        } else if (viewType == mOtherFile) {
            view = inflater.inflate(R.layout.imwall_filetype_left, parent, false)
        } else if (viewType == mAudit) {
            view = inflater.inflate(R.layout.imwall_audit_left, parent, false)
        } else if (viewType == mCalendarAudit) {
            view = inflater.inflate(R.layout.imwall_cal_audit_left, parent, false)
        } else if (viewType == mSelfTeam) {
            view = inflater.inflate(R.layout.imwall_message_right, parent, false)
        } else if (viewType == mOtherTeam) {
            view = inflater.inflate(R.layout.imwall_message_left, parent, false)
        } else {
            view = inflater.inflate(R.layout.imwall_message_left, parent, false)
        }

        return MessageHolder(view)
    }

    /**
     * The holder is passed to its own bindItems as viewHolder, so the bind code reaches its views
     * through that argument.
     */
    override fun onBindViewHolder(holder: ChatAdapter.MessageHolder, position: Int) {
        holder.bindItems(items[position], position, holder)
        holder.setIsRecyclable(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the caller's list itself, not a copy, then redraws every row.
     */
    fun updateAdapter(aDataItems: MutableList<ItemMessage>) {
        this.items = aDataItems
        notifyDataSetChanged()
    }

    /**
     * The comment text goes through Html.fromHtml twice. The first pass decodes entities, so
     * "&lt;b&gt;" becomes "<b>", and the second renders that markup. With an empty comment the
     * caption view is hidden.
     */
    fun loadImageVideoFileComments(
            item: ItemMessage,
            viewHolder: MessageHolder
    ) {
        // Shows the caption view only when the comment is non-empty. Otherwise the view is hidden,
        // so a recycled row does not keep an older caption.
        if (item.comments!!.length > 0 && item.comments != "") {
            if (viewHolder.aImagesVideosCommentsTXT != null) {
                viewHolder.aImagesVideosCommentsTXT?.visibility = View.VISIBLE
            }
            if (viewHolder.aImagesVideosCommentsTXT != null) {
                viewHolder.aImagesVideosCommentsTXT?.setText(
                        Html.fromHtml(Html.fromHtml(item.comments?.trim()).toString())
                )
            }
            if (viewHolder.aImagesVideosCommentsTXT != null) {
                TKHelper().setImwallFieldFontandSizeandColor(
                        viewHolder.aImagesVideosCommentsTXT!!, mContext!!
                )
            }
        } else {
            if (viewHolder.aImagesVideosCommentsTXT != null) {
                viewHolder.aImagesVideosCommentsTXT?.visibility = View.GONE
            }
        }
    }

    /**
     * Sets imgViewProfile to an icon that stands for the message kind, not a picture of the user.
     * Types 301, 304, 305 and 401 get fixed icons. Type 302 picks an icon from the file extension.
     * The numeric audit and calendar ranges get their own icons. Any other code leaves the image
     * as it was, and so does an exception, which is caught and printed.
     */
    fun userProfileImageLoadBasedOnType(
            viewHolder: MessageHolder,
            aType: ItemMessage
    ) {
        try {
            when (aType.actionType) {
                "301" -> {
                    viewHolder.imgViewProfile.setImageDrawable(
                            mContext!!.getDrawable(R.drawable.ic_user)
                    )
                }
                "304" -> {
                    viewHolder.imgViewProfile.setImageDrawable(
                            mContext!!.getDrawable(R.drawable.ic_doc_img)
                    )
                }
                "305" -> {
                    viewHolder.imgViewProfile.setImageDrawable(
                            mContext!!.getDrawable(R.drawable.ic_doc_vid)
                    )
                }
                "302" -> {
                    // The leading dot and the lowercasing below make the match case-insensitive:
                    // "Report.PDF" becomes ".pdf" and gets ic_doc_pdf. ".msg" and every extension
                    // not listed end on the same ic_doc_unk icon.
                    val aFileType = "." + TKHelper().getFileExt(aType.fileURL!!)
                    if (aFileType.toLowerCase() == ".pdf") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_pdf)
                    } else if (aFileType.toLowerCase() == ".doc" || aFileType.toLowerCase() == ".docx"
                            || aFileType.toLowerCase() == ".dot" || aFileType.toLowerCase() == ".dotx") {
                        viewHolder.imgViewProfile.setImageDrawable(
                                mContext!!.getDrawable(R.drawable.ic_doc_wrd)
                        )
                    } else if (aFileType.toLowerCase() == ".xls" || aFileType.toLowerCase() == ".xlsx" || aFileType.toLowerCase() == ".csv") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_xls)
                    } else if (aFileType.toLowerCase() == ".ppt" || aFileType.toLowerCase() == ".pptx" || aFileType.toLowerCase() == ".pps") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_ppt)
                    } else if (aFileType.toLowerCase() == ".txt") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_txt)
                    } else if (aFileType.toLowerCase() == ".rtf") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_rtf)
                    } else if (aFileType.toLowerCase() == ".png" || aFileType.toLowerCase() == ".jpg" || aFileType.toLowerCase() == ".jpeg"
                            || aFileType.toLowerCase() == ".gif" || aFileType.toLowerCase() == ".tif" || aFileType.toLowerCase() == ".tiff") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_img)
                    } else if (aFileType.toLowerCase() == ".mp3") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_aud)
                    } else if (aFileType.toLowerCase() == ".mp4" || aFileType.toLowerCase() == ".mov") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_vid)
                    } else if (aFileType.toLowerCase() == ".msg") {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_unk)
                    } else {
                        viewHolder.imgViewProfile.setImageResource(R.drawable.ic_doc_unk)
                    }
                }
                "401" -> {
                    viewHolder.imgViewProfile.setImageDrawable(
                            mContext!!.getDrawable(R.drawable.ic_ms_teams)
                    )
                }
                else -> {
                    // toInt throws on a non-numeric actionType. The catch below absorbs it, and
                    // the icon stays unchanged.
                    if (aType.actionType!!.toInt() in 101..120) {
                        viewHolder.imgViewProfile.setImageDrawable(
                                mContext!!.getDrawable(R.drawable.ic_menu_settings)
                        )
                    } else if (aType.actionType!!.toInt() in 121..140) {
                        viewHolder.imgViewProfile.setImageDrawable(
                                mContext!!.getDrawable(R.drawable.ic_field_audit)
                        )
                    } else if (aType.actionType!!.toInt() in 201..205) {
                        viewHolder.imgViewProfile.setImageDrawable(
                                mContext!!.getDrawable(R.drawable.ic_calendar_actions)
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * An inner class, so it can reach mContext, mTKHelper and the adapter's download and link
     * methods. Views that only some layouts contain are looked up with as? and are null elsewhere.
     * That is why bindItems checks each one before using it.
     */
    inner class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Gives code that holds only the holder a way back to the adapter that owns it.
         */
        val adapter: ChatAdapter
            get() = this@ChatAdapter

        var txtMessage: TextView? = itemView.findViewById<View>(R.id.txt_Message) as? TextView
        /**
         * Uses a hard cast, like imgViewProfile below, so every layout from onCreateViewHolder
         * must contain these ids, or building the holder throws.
         */
        private var txtTime: TextView = itemView.findViewById<View>(R.id.txt_Time) as TextView
        var imgViewProfile: ImageView = itemView.findViewById<View>(R.id.imgView_Profile) as ImageView
        private var aIMWallImage: ImageView? = itemView.findViewById<View>(R.id.imwall_image) as? ImageView
        var aIMWallImgDownload: ImageView? = itemView.findViewById<View>(R.id.imwall_img_download) as? ImageView
        var aIMWallCircleProgressbar: AdCircleProgress? = itemView.findViewById<View>(R.id.pgb_progress) as? AdCircleProgress
        private var aIMWallRel: RelativeLayout? = itemView.findViewById<View>(R.id.imwall_rel_img) as? RelativeLayout
        var aImagesVideosCommentsTXT: TextView? = itemView.findViewById<View>(R.id.imwall_image_description) as? TextView
        private var aDocNameTXT: TextView? = itemView.findViewById<View>(R.id.imwall_doc_name) as? TextView

        /**
         * Runs each time a holder is created, so PRDownloader is initialized before makeDownload
         * or cancelDownload can be reached from a click. Read and connect timeouts are both set to
         * 30000.
         */
        init {
            val config = PRDownloaderConfig.newBuilder()
                    .setReadTimeout(30000)
                    .setConnectTimeout(30000)
                    .build()
            PRDownloader.initialize(mContext, config)
        }

        /**
         * The branch is chosen by fileType and actionType together: image/304, video/305,
         * document/302, and everything else. getItemViewType looks only at actionType and fileURL,
         * so a 304 item whose fileType is not "image" gets the image layout but is bound by the
         * last branch. Every branch then shares the timestamp and font steps at the end.
         */
        fun bindItems(
                item: ItemMessage,
                position: Int,
                viewHolder: MessageHolder
        ) {
            if (item.fileType == "image" && item.actionType == "304") {
                val imDir = File(mTKHelper.getExternalPathDirectory(mContext!!), item.moduleInternalName!!)
                if (!imDir.exists()) {
                    imDir.mkdirs()
                }

                loadImageVideoFileComments(item, viewHolder) //Change Font Style and Color

                userProfileImageLoadBasedOnType(viewHolder, item)

                // A URL containing "http" (any case) is remote and has three states. If the file
                // is already on disk, it is shown. If downloadID is non-zero, a download is
                // running. Otherwise, a placeholder and a download button are shown. A fileURL
                // without "http" is treated as already local.
                if (item.fileURL!!.contains("http", true)) {
                    if (TKHelper().fileExists(imDir, File(item.fileURL!!).name)) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isEnabled = true
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isClickable = true
                        }

                        // Both caches are skipped, so each bind reads the file from disk. A file
                        // that has just finished downloading appears on the rebind triggered by
                        // notifyItemChanged.
                        Glide.with(mContext!!)
                                .load(File(imDir, File(item.fileURL!!).name))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(viewHolder.aIMWallImage!!)
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.setOnClickListener {
                                openWebPage(item.fileURL!!)
                            }
                        }
                    } else if (item.downloadID!= 0) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.VISIBLE
                        }
                    } else {
                        // The image is disabled while nothing is on disk, so only the download
                        // button and the progress circle respond to taps.
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isEnabled = false
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isClickable = false
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_img_download))
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.setImageDrawable(mContext!!.getDrawable(R.drawable.blur_img_dark))
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            // The position captured here is what makeDownload later passes to
                            // notifyItemChanged when the download completes.
                            viewHolder.aIMWallImgDownload!!.setOnClickListener {
                                makeDownload(
                                        item,
                                        imDir.toString(),
                                        viewHolder.aIMWallImgDownload!!,
                                        position,
                                        viewHolder.aIMWallCircleProgressbar!!
                                )
                            }
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            // Tapping the progress circle cancels the running download for this
                            // item.
                            viewHolder.aIMWallCircleProgressbar!!.setOnClickListener {
                                cancelDownload(item, viewHolder, position)
                            }
                        }
                    }
                } else {
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.visibility = View.GONE
                    }
                    if (viewHolder.aIMWallCircleProgressbar != null) {
                        viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                    }
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.isEnabled = true
                    }
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.isClickable = true
                    }

                        // Loads imDir plus the URL's last path segment, even though the URL is not
                        // remote. A file that is not in imDir leaves the image view without a
                        // picture.
                        Glide.with(mContext!!)
                                .load(File(imDir, File(item.fileURL!!).name))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(viewHolder.aIMWallImage!!)
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.setOnClickListener {
                            openWebPage(item.fileURL!!)
                        }
                    }
                }
            } else if (item.fileType == "video" && item.actionType == "305") {
                val imDir = File(mTKHelper.getExternalPathDirectory(mContext!!), item.moduleInternalName!!)
                if (!imDir.exists()) {
                    imDir.mkdirs()
                }

                loadImageVideoFileComments(item, viewHolder) //Change Font Style and Color

                userProfileImageLoadBasedOnType(viewHolder, item)

                if (item.fileURL!!.contains("http", true)) {
                    if (TKHelper().fileExists(imDir, File(item.fileURL!!).name)) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            // Unlike the image branch, the overlay stays visible and switches from
                            // the download arrow to the play icon.
                            viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_vid_play))
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isEnabled = true
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isClickable = true
                        }
                        Glide.with(mContext!!)
                                .load(File(imDir, File(item.fileURL!!).name))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(viewHolder.aIMWallImage!!)
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.setOnClickListener {
                                openWebPage(item.fileURL!!)
                            }
                        }
                    } else if (item.downloadID!= 0) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isEnabled = false
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.isClickable = false
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_img_download))
                        }
                        if (viewHolder.aIMWallImage != null) {
                            viewHolder.aIMWallImage!!.setImageDrawable(mContext!!.getDrawable(R.drawable.blur_img_dark))
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setOnClickListener {
                                makeDownload(
                                        item,
                                        imDir.toString(),
                                        viewHolder.aIMWallImgDownload!!,
                                        position,
                                        viewHolder.aIMWallCircleProgressbar!!
                                )
                            }
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.setOnClickListener {
                                cancelDownload(item, viewHolder, position)
                            }
                        }
                    }
                } else {
                    // A local video is always shown as playable: the play icon, no progress
                    // circle, and a tap opens fileURL.
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                    }
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_vid_play))
                    }
                    if (viewHolder.aIMWallCircleProgressbar != null) {
                        viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                    }
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.isEnabled = true
                    }
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.isClickable = true
                    }
                        Glide.with(mContext!!)
                                .load(File(imDir, File(item.fileURL!!).name))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(viewHolder.aIMWallImage!!)
                    if (viewHolder.aIMWallImage != null) {
                        viewHolder.aIMWallImage!!.setOnClickListener {
                            openWebPage(item.fileURL!!)
                        }
                    }
                }
            } else if (item.fileType == "document" && item.actionType == "302") {
                val imDir = File(mTKHelper.getExternalPathDirectory(mContext!!), item.moduleInternalName!!)
                if (!imDir.exists()) {
                    imDir.mkdirs()
                }

                loadImageVideoFileComments(item, viewHolder)

                userProfileImageLoadBasedOnType(viewHolder, item)

                val aFilePath = "${item.fileURL}"
                val aFile = File(aFilePath)

                // The name is expected to hold at least one underscore. The part from the
                // second-to-last underscore onward is dropped. For example,
                // "Budget_Plan_1234_5678" splits into four pieces, the one at index size-2 is
                // "1234", and substringBefore("_1234") leaves "Budget_Plan". With no underscore,
                // index size-2 is -1 and the lookup throws.
                val aFileName1 = aFile.nameWithoutExtension.split("_")
                val aFileName = aFile.nameWithoutExtension.substringBefore("_" + aFileName1[aFileName1.size - 2])

                // Names over 20 characters are cut to 20, followed by "..." and the extension with
                // no dot. For example, "Quarterly_Financial_Report" with extension pdf becomes
                // "Quarterly_Financial_...pdf". Shorter names keep their dot, as in
                // "Budget_Plan.pdf".
                if (aFileName.length > 20) {
                    if (viewHolder.aDocNameTXT != null) {
                        viewHolder.aDocNameTXT!!.setText(aFileName.substring(0, 20) + "..." + aFile.extension)
                    }
                } else {
                    if (viewHolder.aDocNameTXT != null) {
                        viewHolder.aDocNameTXT!!.setText(aFileName + "." + aFile.extension)
                    }
                }

                if (viewHolder.aDocNameTXT != null) {
                    TKHelper().setImwallFieldFontandSizeandColor(viewHolder.aDocNameTXT!!, mContext!!) //Change Font Style and Color
                }

                if (item.fileURL!!.contains("http", true)) {
                    if (TKHelper().fileExists(imDir, File(item.fileURL!!).name)) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setImageResource(R.drawable.ic_download_completed)
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            // The not-downloaded state below tints this icon white. Clearing the
                            // filter keeps a recycled holder from carrying that tint onto the
                            // completed icon.
                            viewHolder.aIMWallImgDownload!!.colorFilter = null
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallRel != null) {
                            viewHolder.aIMWallRel!!.setOnClickListener {
                                openWebPage(item.fileURL!!)
                            }
                        }
                    } else if (item.downloadID!= 0) {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.VISIBLE
                        }
                    } else {
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setImageDrawable(mContext!!.getDrawable(R.drawable.ic_download))
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            // SRC_IN paints every opaque pixel of the download icon white, keeping
                            // its shape.
                            viewHolder.aIMWallImgDownload!!.setColorFilter(ContextCompat.getColor(mContext!!, R.color.white), PorterDuff.Mode.SRC_IN)
                        }
                        if (viewHolder.aIMWallImgDownload != null) {
                            viewHolder.aIMWallImgDownload!!.setOnClickListener {
                                makeDownload(
                                        item,
                                        imDir.toString(),
                                        viewHolder.aIMWallImgDownload!!,
                                        position,
                                        viewHolder.aIMWallCircleProgressbar!!
                                )
                            }
                        }
                        if (viewHolder.aIMWallCircleProgressbar != null) {
                            viewHolder.aIMWallCircleProgressbar!!.setOnClickListener {
                                cancelDownload(item, viewHolder, position)
                            }
                        }
                    }
                } else {
                    // A non-http document is treated as already available: the completed icon
                    // shows and a tap opens the path.
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.visibility = View.VISIBLE
                    }
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.setImageResource(R.drawable.ic_download_completed)
                    }
                    if (viewHolder.aIMWallImgDownload != null) {
                        viewHolder.aIMWallImgDownload!!.colorFilter = null
                    }
                    if (viewHolder.aIMWallCircleProgressbar != null) {
                        viewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
                    }
                    if (viewHolder.aIMWallRel != null) {
                        viewHolder.aIMWallRel!!.setOnClickListener {
                            openWebPage(item.fileURL!!)
                        }
                    }
                }
            } else {
                // Text-style rows. For 101..120, the result of TKHelper.fromHtml is turned into a
                // plain String, which drops any styling. The other numeric branches set the styled
                // result directly.
                if (item.actionType!!.toInt() in 101..120) {
                    userProfileImageLoadBasedOnType(viewHolder, item)
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText((TKHelper().fromHtml((item.comments?.trim()).toString())).toString())
                    }
                } else if (item.actionType!!.toInt() in 120..140) {
                    userProfileImageLoadBasedOnType(viewHolder, item)
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText(item.comments?.trim())
                    }
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText(TKHelper().fromHtml((item.comments?.trim()).toString()))
                    }
                } else if (item.actionType!!.toInt() in 201..205) {
                    userProfileImageLoadBasedOnType(viewHolder, item)
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText(TKHelper().fromHtml((item.comments?.trim()).toString()))
                    }
                } else if (item.actionType == "401") {
                    viewHolder.txtMessage!!.isClickable = true
                    viewHolder.txtMessage!!.setAutoLinkMask(0)
                    userProfileImageLoadBasedOnType(viewHolder, item)
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText(
                                Html.fromHtml(
                                        (item.comments?.trim()).toString()
                                )
                        )
                    }
                    if (viewHolder.txtMessage != null) {
                        // opens a tapped link through openWebPage
                        viewHolder.txtMessage!!.setMovementMethod(object : LinkMovementMethod() {
                            // On ACTION_UP, the touch point is converted to layout coordinates:
                            // padding is subtracted and scroll is added. For example, x = 150 with
                            // 20 px left padding and no scroll becomes 130. The layout then gives
                            // the line at y and the character offset at x on that line.
                            override fun onTouchEvent(
                                    widget: TextView,
                                    buffer: Spannable,
                                    event: MotionEvent
                            ): Boolean {
                                val action = event.action

                                if (action == MotionEvent.ACTION_UP) {
                                    var x = event.x.toInt()
                                    var y = event.y.toInt()

                                    x -= widget.totalPaddingLeft
                                    y -= widget.totalPaddingTop

                                    x += widget.scrollX
                                    y += widget.scrollY

                                    val layout = widget.layout
                                    val line = layout.getLineForVertical(y)
                                    val off = layout.getOffsetForHorizontal(line, x.toFloat())

                                    // A zero-width query returns the URLSpans that cover the
                                    // tapped character. The first one is opened, and returning
                                    // true consumes the tap. Other touch events, and taps that
                                    // miss a link, go to LinkMovementMethod's own handling.
                                    val link = buffer.getSpans(off, off, URLSpan::class.java)
                                    if (link.isNotEmpty()) {
                                        openWebPage(link[0].url)
                                        return true
                                    }
                                }
                                return super.onTouchEvent(widget, buffer, event)
                            }
                        })
                    }
                } else {
                    // Any other action type gets its icon, if it has one, and styled comment text.
                    userProfileImageLoadBasedOnType(viewHolder, item)
                    if (viewHolder.txtMessage != null) {
                        viewHolder.txtMessage!!.setText(TKHelper().fromHtml((item.comments?.trim()).toString()))
                    }
                }
            }

            // If login info exists for the creator, it is appended in brackets. For example, "JD"
            // gives " [JD]", and an empty result adds nothing. The lookup runs a second time to
            // build the text.
            val aUserCode =
                    if (mDBHelper.getLoginsInfo(item.createdBy!!).length > 0)
                        " [" + mDBHelper.getLoginsInfo(item.createdBy!!) + "]"
                    else ""

            // The stored "yyyy-MM-dd HH:mm:ss.SSS" value is first reformatted as day-first 12-hour
            // text. The UTC-to-local helper then receives that reformatted string, so the two
            // calls must stay in this order.
            val aDateTimeLocal = mTKHelper.convertDateTime(
                    item.createdOn!!, "yyyy-MM-dd HH:mm:ss.SSS", "dd/MM/yyyy hh:mm:ss aa"
            )
            val dateTimeLocal = mTKHelper.convertDateTimeUTCtoLocal("FromIMWall", aDateTimeLocal)
            viewHolder.txtTime.setText(dateTimeLocal + aUserCode)
            // Set on every bind, so a recycled holder never keeps a different time color.
            viewHolder.txtTime.setTextColor(ContextCompat.getColor(mContext!!, R.color.black))

            // Runs after the text has been set in every branch, so font, size and color from the
            // helper apply to the final content.
            if (viewHolder.txtMessage != null) {
                TKHelper().setImwallFieldFontandSizeandColor(viewHolder.txtMessage!!, mContext!!)
            }
        }

    }

    /**
     * Returns the word around offset, using spaces and newlines as separators, with one trailing
     * punctuation mark removed. An offset equal to the length is moved back one, and an offset on
     * a space moves to the character on its left. For example, in "hello, world" at offset 2, the
     * left scan runs past index 0, and the out-of-range read sets start to 0. The right scan stops
     * at the space at index 6, and the trailing comma cuts end to 5, giving "hello".
     */
    private fun findWordForRightHanded(str: String, offset: Int): String {
        var offset = offset
        val space = ' '
        if (str.length == offset) {
            --offset
        }
        if (str[offset] == space) { // if its a space we return the word in the left
            offset--
        }
        // in right handed langs we check in left
        var start = offset
        while (true) {
            try {
                if (str[start] == space || str[start] == '\n') {
                    break
                }
            } catch (e: StringIndexOutOfBoundsException) {
                // Reading before index 0 throws, and that exception is how the scan detects that
                // the word starts the string.
                start = 0
                break
            }
            start--
        }
        var end = offset
        try {
            while (str[end] != space && str[end] != '\n') {
                end++
            }
        } catch (e: StringIndexOutOfBoundsException) {
            // The same happens at the right edge: running past the last character means the word
            // ends at the string's end.
            end = str.length
        }
        // in case if we find a comma in the word that we are reading we return a word without that trash
        val last = str[end - 1]
        if (last == ',' || last == '.' || last == '!' || last == '?' || last == ':' || last == ';') {
            end--
        }
        return str.substring(start, end)
    }

    /**
     * Saves fileURL under dirPath, named after its last "/" segment. The returned id is stored in
     * mItem.downloadID, so the next bind of this item shows the in-progress state. aIsDownload
     * starts from the item's isDownload, and the listeners update it only when they fire. Its
     * value when start returns decides whether the circle is hidden and what is returned. Any
     * exception returns false.
     */
    fun makeDownload(
            mItem: ItemMessage,
            dirPath: String,
            imgDownload: ImageView?,
            position: Int,
            circleProgressBar: AdCircleProgress?
    ): Boolean {
        try {
            val aFileName = mItem.fileURL!!

            val aDownloadwithName = aFileName.split("/")

            val aDownloadwithFilename = aDownloadwithName[aDownloadwithName.size - 1]

            var aIsDownload = mItem.isDownload

            mItem.downloadID = PRDownloader.download(aFileName, dirPath, aDownloadwithFilename)
                    .build()
                    .setOnStartOrResumeListener { }
                    .setOnPauseListener { }
                    .setOnCancelListener {
                        aIsDownload = false
                    }
                    .setOnProgressListener { progress ->
                        if (progress.totalBytes > 0) {
                            // Integer percent from the byte counts. For example, 512000 of 2048000
                            // gives 25. Updates with a totalBytes of 0 are skipped, which avoids
                            // dividing by zero.
                            circleProgressBar?.setProgress((progress.currentBytes * 100 / progress.totalBytes).toFloat())
                        }
                    }
                    .start(object : OnDownloadListener {
                        // downloadID is left as it is. On the rebind the file now exists, and that
                        // check comes before the downloadID check in bindItems, so the row shows
                        // the file.
                        override fun onDownloadComplete() {
                            aIsDownload = false
                            notifyItemChanged(position)
                        }

                        // Resetting downloadID to 0 makes the next bind show the download button
                        // again. The views are also switched here directly, without waiting for a
                        // rebind.
                        override fun onError(error: com.downloader.Error) {
                            TKHelper().showAlert(mContext!!, "File not downloaded")
                            aIsDownload = true
                            mItem.downloadID = 0
                            circleProgressBar!!.visibility = View.GONE
                            if (imgDownload != null) {
                                imgDownload.visibility = View.VISIBLE
                            }
                        }
                    })
            if (aIsDownload!!) {
                circleProgressBar!!.visibility = View.GONE
            }
            return aIsDownload as Boolean
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }

    /**
     * Cancels the PRDownloader task by the stored id, resets and hides the progress circle, and
     * clears downloadID. notifyItemChanged then rebinds the row into the not-downloaded state.
     * Exceptions are printed and swallowed.
     */
    fun cancelDownload(mItem: ItemMessage, aViewHolder: ChatAdapter.MessageHolder, position: Int) {
        try {
            // The stored id is turned into an Int through its string form before it is passed to
            // cancel.
            PRDownloader.cancel(("" + mItem.downloadID).toInt())
            if (aViewHolder.aIMWallCircleProgressbar != null) {
                aViewHolder.aIMWallCircleProgressbar!!.setProgress(0F)
            }
            if (aViewHolder.aIMWallCircleProgressbar != null) {
                aViewHolder.aIMWallCircleProgressbar!!.visibility = View.GONE
            }

            mItem.downloadID= 0
            notifyItemChanged(position)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Callback contract for message actions. A caller registers an implementation with
     * setOnItemClickListener.
     */
    interface OnMsgActionClickListener {
        fun onActionClick(actionId: Int, position: Int, objMsg: ItemMessage)

        fun onDeleteClick(position: Int, objMsg: ItemMessage)

        fun onEditClick(position: Int, objMsg: ItemMessage)

        fun onTaskClick(position: Int, objMsg: ItemMessage)
    }

    /**
     * Returns true, consuming the click, only for action_more and action_search. No other work is
     * done for any item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        return id == R.id.action_more || id == R.id.action_search
    }

    fun setOnItemClickListener(mItemClickListener: OnMsgActionClickListener) {
        this.mActionClickListener = mItemClickListener
    }

    /**
     * Opens a URL or path in another app. PDFs are first sent to Chrome by package name. If that
     * throws, for example because Chrome is not installed, a generic ACTION_VIEW is tried instead.
     * Other file types go straight to a generic ACTION_VIEW. When no app can handle the request, a
     * toast is shown.
     */
    fun openWebPage(url: String) {
        try {
            // The extension comes from TKHelper.getFileExt and is compared in lowercase, so ".PDF"
            // also goes down the Chrome path.
            val aFileType1 = "." + TKHelper().getFileExt(url)
            if (aFileType1.toLowerCase() == ".pdf") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Limits the intent to that one package. When it is missing, startActivity
                    // throws, and the catch below retries without the restriction.
                    intent.setPackage("com.android.chrome")
                    mContext!!.startActivity(intent)
                } catch (ex: Exception) {
                    val uri = Uri.parse(url)

                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext!!.startActivity(intent)
                }
            } else {
                val uri = Uri.parse(url)

                val intent = Intent(Intent.ACTION_VIEW, uri)
                mContext!!.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // Catches ActivityNotFoundException from either path, including the unrestricted PDF
            // fallback. Other exception types are not caught here.
            Toast.makeText(mContext!!, "No application can handle this request." +
                    " Please install a web browser or check your URL.", Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

}
