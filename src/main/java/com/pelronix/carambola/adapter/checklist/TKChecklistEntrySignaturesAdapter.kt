/*
 * Shows one signature row per user by joining the passed user list with the signature records read
 * through TKDbHelperChecklist. onBindViewHolder looks up the stored record for the row's user and
 * checklistEntryID, then setAssignedToSignature either refreshes that record or passes to
 * createNewEntrySignature, which builds a record once per user and caches it in
 * mNewEntrySignatures. Both paths write into the caller's mCheckListEntrySignatureList by
 * reference, so the caller sees every added or replaced record. Tapping a row's attachment area
 * hands the record and its preview views to the signature click interface, which loads or captures
 * the image.
 */
package com.pelronix.carambola.adapter.checklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKDbHelperChecklist
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.ChecklistOnItemClickInterface
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.Users
import com.pelronix.carambola.pojo.checklist.ChecklistEntrySignatures
import com.pelronix.carambola.screens.checklist.TKCheckListTabController
import com.pelronix.carambola.utils.Logger
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.io.File
import java.util.Locale

/**
 * One row per entry in aUserDetailList. Each bind looks up the stored signature for that user and
 * checklistEntryID, then either builds a new record or refreshes the stored one, and keeps one
 * entry per record in mCheckListEntrySignatureList.
 */
class TKChecklistEntrySignaturesAdapter : RecyclerView.Adapter<TKChecklistEntrySignaturesAdapter.ViewHolder> {
    private val mLogger = Logger()
    private lateinit var mContext: Context
    private val mTKHelper = TKHelper()
    private lateinit var mOnItemClickSignatureInterface: ChecklistOnItemClickInterface.OnItemClickSignatureInterface
    private lateinit var aUserDetailList: ArrayList<Users>
    private lateinit var checklistEntryID: String
    private lateinit var mModule: Module
    /**
     * The constructor stores the passed helper and then replaces it with a new TKDbHelper built
     * from the context, so the caller's instance is not kept.
     */
    private lateinit var mDBHelper: TKDbHelper
    private val mTAG: String = TKChecklistEntrySignaturesAdapter::class.java.simpleName


    private lateinit var mIsCompleted: String
    private lateinit var mDBHelperChecklist: TKDbHelperChecklist

    /**
     * This is the caller's own list, not a copy, so records added or removed here show up wherever
     * the caller holds it.
     */
    private lateinit var mCheckListEntrySignatureList: ArrayList<ChecklistEntrySignatures>
    private lateinit var mChecklistID: String
    /**
     * Keyed by the user's ID as a string, so a row that is bound again reuses the record and its
     * generated ID instead of making another.
     */
    private val mNewEntrySignatures = HashMap<String, ChecklistEntrySignatures>()

    /**
     * Leaves every lateinit field unset; getItemCount reads aUserDetailList outside any try, so an
     * adapter built this way throws UninitializedPropertyAccessException as soon as the list asks
     * for its size.
     */
    constructor()

    constructor(
        mContext: Context,
        aUserDetailList: ArrayList<Users>,
        onItemClickSignatureInterface: ChecklistOnItemClickInterface.OnItemClickSignatureInterface,
        checklistEntryID: String,
        mDBHelper: TKDbHelper,
        aDBHelperChecklist: TKDbHelperChecklist,
        mModule: Module,
        mIsCompleted: String,
        aCheckListEntrySignatureList: ArrayList<ChecklistEntrySignatures>,
        aChecklistID: String
    ) : this() {
        this.mContext = mContext
        this.aUserDetailList = aUserDetailList
        mOnItemClickSignatureInterface = onItemClickSignatureInterface
        this.checklistEntryID = checklistEntryID
        this.mModule = mModule
        this.mIsCompleted = mIsCompleted
        this.mDBHelper = mDBHelper
        mDBHelperChecklist = aDBHelperChecklist
        this.mDBHelper = TKDbHelper(mContext)
        mCheckListEntrySignatureList = aCheckListEntrySignatureList
        mChecklistID = aChecklistID
    }
    /**
     * Each view is looked up once per inflated row; the !! and casts throw if signaturedata_layout
     * lacks one of these ids or it has another view type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val sigantureUserEDT: TextInputEditText =
            itemView.findViewById<View>(R.id.checklist_Signature_User_EDT)!! as TextInputEditText

        val txtSignedDate: TextInputEditText =
            itemView.findViewById<View>(R.id.txt_signed_date)!! as TextInputEditText

        val sigantureUserLAY: TextInputLayout =
            itemView.findViewById<View>(R.id.checklist_Signature_User_LAY)!! as TextInputLayout

        val txtLayoutSignedDate: TextInputLayout =
            itemView.findViewById<View>(R.id.txt_layout_signed_date)!! as TextInputLayout

        val tvAttachmentName: TextView =
            itemView.findViewById<View>(R.id.tv_attachment_name)!! as TextView

        val rlAttachmentPick: RelativeLayout =
            itemView.findViewById(R.id.rl_attachment_pick)

        val imgSignaturePreview: ImageView =
            itemView.findViewById(R.id.img_attached_preview)

        val downloadImage: ImageView =
            itemView.findViewById(R.id.imwall_image)

        val icImgDownload: ImageView =
            itemView.findViewById(R.id.imwall_img_download)

        val checklistImageLAY: FrameLayout =
            itemView.findViewById(R.id.checklist_image_LAY)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Replaces the context given to the constructor with the parent's context each time a
        // holder is made.
        mContext = parent.context
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.signaturedata_layout, parent, false)
        return ViewHolder(view)
    }

    /**
     * Both branches give the list size, so an empty list yields 0 and otherwise the count is the
     * number of users.
     */
    override fun getItemCount(): Int {
        var arrSize = 0
        if (aUserDetailList.size > 0) {
            arrSize = aUserDetailList.size
        } else {
            arrSize = 0
        }
        return arrSize
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any failure, including the database lookup, is logged and the row stays as far as it was
        // bound, possibly still showing a recycled row's data.
        try {
            //get signature details from database
            var getUserSignDetail: ChecklistEntrySignatures =
                mDBHelperChecklist.getEntrySignatureDetail(
                    aUserDetailList.get(position).userID,
                    checklistEntryID
                )

            // Runs before the styling below, so the outline settings apply to the name text it has
            // just set.
            setAssignedToSignature(getUserSignDetail, position, holder);

            // The signed-date field is hidden on every bind, although it is still styled and given
            // a focus listener.
            holder.txtSignedDate.visibility = View.GONE

            holder.setIsRecyclable(true)

            mTKHelper.setImageLableFontandColor(holder.tvAttachmentName, mContext)
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                holder.sigantureUserEDT,
                holder.sigantureUserLAY,
                mContext,
                false
            )
            mTKHelper.setGlobalSettingforfieldtittleoutline(
                holder.txtSignedDate,
                holder.txtLayoutSignedDate,
                mContext,
                false
            )
            // setOnFocusChangeListener keeps only one listener, so binding again replaces the
            // earlier one rather than stacking handlers.
            editTextConcatFocusChangeListener(holder.sigantureUserEDT, holder.sigantureUserLAY)
            editTextConcatFocusChangeListener(holder.txtSignedDate, holder.txtLayoutSignedDate)
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }

    /**
     * A null or empty checklistEntrySignID in the looked-up record is taken to mean the user has
     * no stored signature yet.
     */
    private fun setAssignedToSignature(
        entryUserSignDetail: ChecklistEntrySignatures,
        position: Int,
        holder: ViewHolder
    ) {
        try {

            //set signature user

            Glide.with(mContext).load(R.drawable.download_signature).into(holder.downloadImage)
            holder.icImgDownload.visibility = View.GONE

            // Only types "1" to "4" set a hint; any other value leaves the hint the holder already
            // had, which on a recycled holder is the previous row's.
            when (aUserDetailList.get(position).signedTypeID) {
                "1" -> holder.sigantureUserLAY.hint = "Assigned To"
                "2" -> holder.sigantureUserLAY.hint = "Shared With"
                "3" -> holder.sigantureUserLAY.hint = "Contact User"
                "4" -> holder.sigantureUserLAY.hint = "Signature By"
            }

            // Kotlin string concatenation turns a null first name or surname into the text "null".
            holder.sigantureUserEDT.setText(
                aUserDetailList.get(position).firstName + " " + aUserDetailList.get(
                    position
                ).surName
            )
            holder.tvAttachmentName.setText("Signature")

            if (entryUserSignDetail.checklistEntrySignID.isNullOrEmpty()) {
                createNewEntrySignature(aUserDetailList.get(position), holder)
            } else {


                // These calls pass each field's current value back to its own setter; only the
                // user ID and sign type below take new values, from the user list.
                entryUserSignDetail.setChecklistEntrySignID(entryUserSignDetail.checklistEntrySignID)

                entryUserSignDetail.setSignatureImageURL(entryUserSignDetail.signatureImageURL)

                entryUserSignDetail.setCreatedOn(entryUserSignDetail.createdOn)
                entryUserSignDetail.setCreatedBy(entryUserSignDetail.createdBy)
                entryUserSignDetail.setUserID(aUserDetailList.get(position).userID)

                //set signedTypeID
                entryUserSignDetail.setSignTypeId(aUserDetailList.get(position).signedTypeID)

                //set name based on signedTypeID
                if (aUserDetailList.get(position).signedTypeID == "4") {
                    // For type "4" the stored signer name replaces the full name shown above;
                    // every other type copies the displayed full name into the record.
                    holder.sigantureUserEDT.setText(entryUserSignDetail.signatureByName);
                } else {
                    entryUserSignDetail.setSignatureByName(holder.sigantureUserEDT.text.toString())
                }

                // Modified time and user are stamped on every bind, even when nothing in the
                // record has changed.
                entryUserSignDetail.setModifiedOn(mTKHelper.UTCTime)
                entryUserSignDetail.setModifiedBy(mTKHelper.currentUser)
                val mIsUrl = entryUserSignDetail.signatureImageURL

                if (!entryUserSignDetail.signatureImageURL.isNullOrEmpty()) {
                    if (entryUserSignDetail.signatureImageURL!!.startsWith("http")) {
                        // Takes the text after the last slash as the file name, e.g.
                        // ".../files/sig_01.png" gives "sig_01.png"; with no slash, lastIndexOf
                        // returns -1, j is 0 and the whole URL is used.
                        val j = mIsUrl!!.lastIndexOf('/') + 1
                        val attachmentFileName =
                            mIsUrl.substring(j);

                        // Downloaded signatures are looked up under Checklist/<module internal
                        // name> in the external path directory, which is created if missing.
                        val f = File(
                            mTKHelper.getExternalPathDirectory(mContext),
                            "Checklist/" + mModule.internalName
                        )

                        if (!f.exists()) {
                            f.mkdirs()
                        }

                        if (mTKHelper.fileExists(f, attachmentFileName)) {
                            Glide.with(mContext).load(
                                File(
                                    f.toString() + "/" + attachmentFileName
                                )
                            )
                                .fitCenter()
                                .placeholder(R.drawable.ic_signature_placeholder)
                                .error(R.drawable.ic_signature_not_found)
                                .fallback(R.drawable.ic_signature_placeholder)
                                .into(holder.imgSignaturePreview);
                            holder.checklistImageLAY.visibility = View.GONE
                            holder.imgSignaturePreview.visibility = View.VISIBLE
                        } else {
                            // No local copy exists, so the click interface is called at once with
                            // the record and views, and the download layout is shown in place of
                            // the preview.
                            mOnItemClickSignatureInterface.onItemClickSignature(
                                entryUserSignDetail,
                                holder.imgSignaturePreview,
                                holder.checklistImageLAY
                            )
                            holder.checklistImageLAY.visibility = View.VISIBLE
                            holder.imgSignaturePreview.visibility = View.GONE
                        }
                    } else {

                        // A value that does not start with "http" is treated as a local file path
                        // and loaded straight into the preview.
                        Glide.with(mContext).load(File(entryUserSignDetail.signatureImageURL!!))
                            .fitCenter()
                            .placeholder(R.drawable.ic_signature_placeholder)
                            .error(R.drawable.ic_signature_not_found)
                            .fallback(R.drawable.ic_signature_placeholder)
                            .into(holder.imgSignaturePreview);
                    }
                }
                // The listener captures this record, so a tap always passes the record bound here
                // to the interface.
                holder.rlAttachmentPick.setOnClickListener {
                    mOnItemClickSignatureInterface.onItemClickSignature(
                        entryUserSignDetail,
                        holder.imgSignaturePreview,
                        holder.checklistImageLAY
                    )
                }
                // An earlier entry for the same record is replaced rather than duplicated.
                mCheckListEntrySignatureList.removeAll { it.checklistEntrySignID == entryUserSignDetail.checklistEntrySignID }
                // Appended at the end, so the list's order follows bind order; rebinding record A
                // when the list holds A, B leaves B, A.
                mCheckListEntrySignatureList.add(entryUserSignDetail)
            }
        } catch (e: Exception) {
            mLogger.e(mTAG, e.toString())
        }
    }


    /**
     * Builds or reuses an unsaved record for a user who has no stored signature and binds the tap
     * and preview to it.
     */
    private fun createNewEntrySignature(aUsers: Users, holder: ViewHolder) {
        // Clears any listener left from a recycled row; if mChecklistEntryIDForSignature is empty
        // nothing else happens and the row has no tap action.
        holder.rlAttachmentPick.setOnClickListener(null)
        if (TKCheckListTabController.mChecklistEntryIDForSignature.length > 0) {
            val existingEntry = mNewEntrySignatures[aUsers.userID.toString()]
            // A cached record for this user is reused unchanged; only the first bind for a user
            // fills the fields below.
            val entrySignatureEntry = existingEntry ?: ChecklistEntrySignatures()
            if (existingEntry == null) {
                // A fresh ID is generated once per user and upper-cased with the default locale.
                val chklistentitysignatureid =
                    mTKHelper.createUniqueId().toUpperCase(Locale.getDefault());

                entrySignatureEntry.setChecklistEntrySignID(chklistentitysignatureid)

                entrySignatureEntry.setChecklistEntryID(this.checklistEntryID)
                entrySignatureEntry.setChecklistID(mChecklistID)

                entrySignatureEntry.setUserID(aUsers.userID)
                // New records start with an empty image URL, so the preview load below finds no
                // file until the interface sets a path.
                entrySignatureEntry.setSignatureImageURL("")
                entrySignatureEntry.setSignatureByName(holder.sigantureUserEDT.text.toString())

                entrySignatureEntry.setSignedOn(mTKHelper.UTCTime)
                entrySignatureEntry.setSignTypeId(aUsers.signedTypeID)
                entrySignatureEntry.setIsDeleted("0")
                entrySignatureEntry.setCreatedOn(mTKHelper.UTCTime)
                entrySignatureEntry.setCreatedBy(mTKHelper.currentUser)

                entrySignatureEntry.setModifiedOn(mTKHelper.UTCTime)
                entrySignatureEntry.setModifiedBy(mTKHelper.currentUser)

                entrySignatureEntry.setSignBitmap(null)
                // Added to the shared list only when created, so each user's new record appears
                // there once however often the row is rebound.
                mCheckListEntrySignatureList.add(entrySignatureEntry)
                mNewEntrySignatures[aUsers.userID.toString()] = entrySignatureEntry
            }
            // Bound on every call, including reuse, so the tap always reaches the cached record
            // for this user.
            holder.rlAttachmentPick.setOnClickListener {

                mOnItemClickSignatureInterface.onItemClickSignature(
                    entrySignatureEntry,
                    holder.imgSignaturePreview,
                    holder.checklistImageLAY
                )
            }
            // Error and fallback both use the placeholder, so a missing or empty path shows the
            // placeholder rather than the not-found image used for stored records.
            Glide.with(mContext).load(File(entrySignatureEntry.signatureImageURL!!))
                .fitCenter()
                .placeholder(R.drawable.ic_signature_placeholder)
                .error(R.drawable.ic_signature_placeholder)
                .fallback(R.drawable.ic_signature_placeholder)
                .into(holder.imgSignaturePreview);
        }
    }

    /**
     * Sets the outline styling with true when the field gains focus and false when it loses it;
     * calling it again replaces the field's earlier focus listener.
     */
    fun editTextConcatFocusChangeListener(
        aEditText: TextInputEditText,
        aEditTextInput: TextInputLayout

    ) {
        aEditText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    false
                )

            } else {
                mTKHelper.setGlobalSettingforfieldtittleoutline(
                    aEditText,
                    aEditTextInput,
                    mContext,
                    true
                )
            }
        }
    }
}
