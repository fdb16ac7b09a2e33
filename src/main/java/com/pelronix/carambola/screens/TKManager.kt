/*
 * Shows a three-column grid of stored image or video records for one record and module, read from
 * the local database and split by whether each file URL contains ".mp4". onCreateView reads the
 * arguments, requests storage permissions, fills the list and then sets up the add buttons by
 * security role; getBundleValue must run first, because setList and checkSecurityRole read the
 * fields it fills. The add button opens an add form through TKFragmentManager, while the
 * multi-image button opens a Matisse picker whose result onActivityResult passes on to a
 * multi-image pager. A broadcast receiver redraws the adapter when a download-complete action
 * arrives.
 */
package com.pelronix.carambola.screens

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelronix.carambola.R
import com.pelronix.carambola.adapter.TKManagerAdapter
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.AddFormValue
import com.pelronix.carambola.pojo.ImagesVideos
import com.pelronix.carambola.pojo.MobileLibraries
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKSecurityRole
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * A simple [Fragment] subclass.
 */
public class TKManager : Fragment() {

    lateinit var mView: View
    var mContext: Context? = null
    var mLocalBroadcastManager: LocalBroadcastManager? = null
    /**
     * The value "Images" selects the image list and allows the multi-image button; any other value
     * lists videos. The comparison is case-sensitive.
     */
    var mFileType: String = ""
    lateinit var mDBHelper: TKDbHelper
    lateinit var textNotFound: TextView
    /**
     * Record whose attachments are listed; it is passed on to the add form and the multi-image
     * pager.
     */
    var mRecordID: String = ""
    var mInternalName: String = ""

    val mIntentFilter = IntentFilter()
    var mFromID: String = ""
    private var mFragmentManager: TKFragmentManager? = null
    /**
     * Its module ID filters the database query in setList. It is dereferenced with !!, so a null
     * module throws there.
     */
    var mModule: Module? = null
    private lateinit var rvManager: RecyclerView
    private lateinit var mManagerAdapter: TKManagerAdapter
    lateinit var aFabBtn: FloatingActionButton
    lateinit var mMultiimageFabBtn: FloatingActionButton
    /**
     * Request code given to Matisse forResult and matched in onActivityResult; other results are
     * ignored.
     */
    private val REQUEST_CODE_CHOOSE = 23

    val aImagesVideosFromValueList: ArrayList<AddFormValue> = ArrayList()
    /**
     * Assigned only in getBundleValue when arguments exist; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPassModule: Module
    var attachmentList: ArrayList<MobileLibraries> = arrayListOf()
    var aUniqueArray: ArrayList<String> = arrayListOf()
    /**
     * Chooses whether the role check uses the menu ID or the module ID; it stays false when the
     * MENULINK argument is absent.
     */
    private var mMenuLink: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_tkmanager, container, false)
        // View lookups must come after inflation, since they search mView.
        rvManager = mView.findViewById(R.id.rv_manager)
        aFabBtn = mView.findViewById(R.id.add_business)
        mMultiimageFabBtn = mView.findViewById(R.id.multi_imagge_fab_btn);
        // context!! and activity!! throw if the fragment is not attached when the view is created.
        mContext = context!!
        mFragmentManager = TKFragmentManager(activity!!)
        mDBHelper = TKDbHelper(context!!)
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext!!)
        // Registers onComplete with the local broadcast manager for this action only;
        // onDestroyView unregisters it.
        mIntentFilter.addAction("com.pelronix.tkv2.project.action.images_videos")
        mLocalBroadcastManager!!.registerReceiver(onComplete, mIntentFilter)
        textNotFound = mView.findViewById(R.id.text_not_found)

        // Three columns, so records fill rows of three thumbnails.
        rvManager.layoutManager =
            GridLayoutManager(mContext, 3)
        rvManager.setHasFixedSize(true)



        // Order matters: getBundleValue fills mFileType, mModule, mPassModule and mMenuLink, which
        // setList and checkSecurityRole both read.
        getBundleValue()
        requestPermission()
        // false builds a new adapter and attaches it to the RecyclerView.
        setList(false)
        checkSecurityRole()
        return mView
    }



    /**
     * Applies the theme colour to both floating buttons; if the fragment has no activity, no
     * colour is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize UIBuildingHelper
        activity?.let { activity ->
            val uiBuildingHelper = UIBuildingHelper(activity)

            // Update FAB background color
            val multiFabButton: FloatingActionButton = requireView().findViewById(R.id.multi_imagge_fab_btn)
            uiBuildingHelper.updateFabBackgroundColor(multiFabButton)
        }
        activity?.let { activity ->
            val uiBuildingHelper = UIBuildingHelper(activity)

            // Update FAB background color
            val addBusinessFabButton: FloatingActionButton = requireView().findViewById(R.id.add_business)
            uiBuildingHelper.updateFabBackgroundColor(addBusinessFabButton)
        }
    }
    /**
     * A user type that matches the fixed identifier (ignoring case) always sees the add button,
     * plus the multi-image button for Images. Other users get both buttons only if setFormRole
     * with "1" returns true. The click listeners are set later inside the same try, so an
     * exception thrown earlier means neither button gets a listener.
     */
    private fun checkSecurityRole() {
        try {

            if (TKHelper().currentUserType.equals("11100000-0000-0000-0000-111000000002", true)) {
                aFabBtn.show()
                if (mFileType.equals("Images")) {
                    mMultiimageFabBtn.show() // Images
                }
            } else {
                var aSecurity: Boolean = false
                // Menu-linked screens check the role against the menu ID; the others check it
                // against the module ID.
                if (mMenuLink) {
                    aSecurity =
                            TKSecurityRole(activity!!).setFormRole(mPassModule.getMenuID(), "1")
                } else {
                    aSecurity =
                        TKSecurityRole(activity!!).setFormRole(mPassModule.getModuleID(), "1")
                }
                if (aSecurity) {
                    aFabBtn.show()
                } else {
                    aFabBtn.hide()
                }
                // Both conditions are needed; for example, a user allowed on a "Videos" screen
                // still has the multi-image button hidden.
                if (mFileType.equals("Images") && aSecurity) {
                    mMultiimageFabBtn.show() // Images
                } else {
                    mMultiimageFabBtn.hide()
                }
            }

            mMultiimageFabBtn.setOnClickListener {

                // Opens a Matisse picker for images only, with up to 10 selections, camera capture
                // through the app's file provider authority and a portrait orientation. The chosen
                // paths return to onActivityResult under REQUEST_CODE_CHOOSE; the two listeners
                // only log.
                Matisse.from(this@TKManager)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .setScreenType(1)
                    .capture(true)
                    .captureStrategy(CaptureStrategy(true, "com.pelronix.carambola.provider", "test"))
                    .maxSelectable(10)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .setOnSelectedListener { uriList, pathList ->
                        Log.e(
                            "onSelected",
                            "onSelected: pathList=$pathList"
                        )
                    }
                    .showSingleMediaType(true)
                    .originalEnable(false)
                    .showPreview(true)
                    .maxOriginalSize(10)
                    .autoHideToolbarOnSingleTap(true)
                    .setOnCheckedListener { isChecked ->
                        Log.e(
                            "isChecked",
                            "onCheck: isChecked=$isChecked"
                        )
                    }
                    .forResult(REQUEST_CODE_CHOOSE)

            }
            // Opens the add form with the record ID, both modules, the screen name and the form
            // ID, plus fixed "type" and "IsLibrary" values, through the fragment manager.
            aFabBtn.setOnClickListener {
                var bundle: Bundle = Bundle()

                bundle.putString("business_ID", mRecordID)
                bundle.putSerializable("from_Module", mModule)
                bundle.putString("SCREEN", mInternalName)
                bundle.putString("type", "2")
                bundle.putSerializable("pass_Module", mPassModule)
                bundle.putString("AssociatedMobileFormID", mFromID)
                bundle.putString("IsLibrary", "1")
                mFragmentManager!!.updateContent(
                        TkAddFormTabController(),
                        "TkAddFormTabController",
                        bundle
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    /**
     * Asks Dexter for storage read and write access. The result callback does nothing whether
     * access is granted or denied, so the list loads either way. Asking for a rationale continues
     * the request straight away, and errors only show a toast.
     */
    private fun requestPermission() {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) {
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>,
                            token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).withErrorListener { Toast.makeText(mContext, "Error occurred! ", Toast.LENGTH_SHORT).show() }
                .onSameThread()
                .check()
    }

    private fun selectAttachment() {
        try {
            val aBottomSheetOption = layoutInflater.inflate(R.layout.bottom_sheet_options, null)
            var dialog = BottomSheetDialog(mContext!!)
            var textCapturePhoto: TextView =
                    aBottomSheetOption.findViewById(R.id.txt_photo_capture)
            var textCaptureVideo: TextView =
                    aBottomSheetOption.findViewById(R.id.txt_video_capture)
            var textOnPick: TextView =
                    aBottomSheetOption.findViewById(R.id.txt_on_pick)
            var textOnPickFile: TextView =
                    aBottomSheetOption.findViewById(R.id.txt_on_pick_file)
            var textCancel: TextView =
                    aBottomSheetOption.findViewById(R.id.txt_on_cancel_btn)

            textCapturePhoto.visibility = View.GONE
            textCaptureVideo.visibility = View.GONE
            textOnPickFile.visibility = View.GONE
            textOnPick.visibility = View.VISIBLE
            textCancel.visibility = View.VISIBLE

            textOnPick.setOnClickListener {
                dialog.dismiss()
            }
            textCancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(aBottomSheetOption)
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only on a successful Matisse result. The picked paths go to TKMultiImageViewPager with
     * ViewPagerShow false, along with the same module, record and form IDs the add form receives.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            Log.e("OnActivityResult ", Matisse.obtainPathResult(data).toString())
            var bundle: Bundle = Bundle()
            bundle.putSerializable(
                    "MultiImageList",
                    Matisse.obtainPathResult(data) as java.util.ArrayList<String>
            )
            bundle.putBoolean("ViewPagerShow", false)
            bundle.putSerializable("Module_ID", mModule)
            bundle.putString("RecordID", mRecordID)
            bundle.putString("AssociatedMobileFormID", mFromID)
            bundle.putSerializable("pass_Module", mPassModule)
            mFragmentManager!!.updateContent(
                    TKMultiImageViewPager(),
                    "TKMultiImageViewPager",
                    bundle
            )
        }
    }

    /**
     * Each string key is read with !!, so a missing file_type, RecordID, InternalName or
     * AssociatedMobileFormID throws NullPointerException. MENULINK is the only optional key. With
     * no arguments, every field keeps its default and mPassModule stays uninitialised.
     */
    private fun getBundleValue() {
        if (arguments != null) {
            var bundle: Bundle = arguments!!
            mFileType = bundle.getString("file_type")!!
            mRecordID = bundle.getString("RecordID")!!
            mModule = bundle.getSerializable("Module_ID") as Module
            mInternalName = bundle.getString("InternalName")!!
            mPassModule = bundle.getSerializable("pass_Module") as Module
            mFromID = bundle.getString("AssociatedMobileFormID")!!
            if (bundle.containsKey("MENULINK")) {
                mMenuLink = bundle.getBoolean("MENULINK")
            }
        }
    }

    /**
     * With aUpdateList false, an empty adapter is built first, so the grid gets an adapter even
     * when nothing matches. With true, the adapter that is already attached is reused. For
     * example, URLs a.jpg, b.MP4 and c.png on an "Images" screen show a.jpg and c.png, because the
     * ".mp4" test ignores case and sends b.MP4 to the video list.
     */
    fun setList(aUpdateList: Boolean) {
        val aImagesVideos: ArrayList<ImagesVideos>

        if (mMenuLink) {
            aImagesVideos = mDBHelper.getImagesVideos(mModule?.getModuleID()!!, mRecordID, mInternalName)
        } else {
            aImagesVideos = mDBHelper.getImagesVideos(mModule?.getModuleID()!!, mRecordID, mInternalName)
        }

        // Records split into images and videos by file URL
        val aTempImageList: ArrayList<ImagesVideos> = ArrayList()
        val aTempVideoList: ArrayList<ImagesVideos> = ArrayList()


        if (!aUpdateList) {
            mManagerAdapter = TKManagerAdapter(
                    mContext as FragmentActivity, ArrayList(), mFileType, mModule!!, mPassModule,
                    mMenuLink
            )
        }


        // Each record gets the internal name of the module, looked up once per record with the
        // same module ID.
        for (aModule in aImagesVideos) {
            aModule.moduleName =
                    mDBHelper.getModule("Module", mModule?.getModuleID()!!).internalName
            // A record with a null fileURL throws here and stops setList.
            var fileURL: String = aModule.fileURL!!
            if (!fileURL.contains(".mp4", true)) {
                aTempImageList.add(aModule)
            } else {
                aTempVideoList.add(aModule)
            }
        }

        if (mFileType.equals("Images")) {
            if (aTempImageList.size > 0) {
                // When updating, the attached adapter receives the new image list. When building
                // for the first time, it is replaced by one that holds the images.
                if (aUpdateList) {
                    mManagerAdapter.updateAdapter(aTempImageList)
                } else {
                    mManagerAdapter = TKManagerAdapter(
                            mContext as FragmentActivity, aTempImageList, mFileType, mModule!!, mPassModule,
                            mMenuLink
                    )
                }

            } else {
                // Nothing is found, so the message is shown and the adapter from the first step
                // stays empty. The message is never hidden again in this class.
                textNotFound.text = "No Images Found"
                textNotFound.visibility = View.VISIBLE
            }
        } else {
            if (aTempVideoList.size > 0) {
                // For videos, a fresh adapter is built whenever any video exists, whether or not
                // aUpdateList is set.
                mManagerAdapter = TKManagerAdapter(
                        mContext as FragmentActivity, aTempVideoList, mFileType, mModule!!,
                        mPassModule, mMenuLink
                )
            } else {
                textNotFound.text = "No Videos Found"
                textNotFound.visibility = View.VISIBLE
            }
        }
        // Only the first build attaches the adapter; later calls rely on the adapter already held
        // by the RecyclerView.
        if (!aUpdateList) {
            rvManager.adapter = mManagerAdapter
        }
    }

    /**
     * Acts only when the action matches and the "download" extra equals "download_success". A
     * missing extra compares as not equal, so nothing refreshes. The refresh redraws the current
     * rows without querying the database again.
     */
    private val onComplete = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action.equals("com.pelronix.tkv2.project.action.images_videos")) {
                    val bundle = intent.getStringExtra("download")
                    if (bundle.equals("download_success")) {
                        mManagerAdapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                // Errors are only printed, for example when a broadcast arrives before
                // mManagerAdapter has been initialised.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the local registration made in onCreateView.
        mLocalBroadcastManager?.unregisterReceiver(onComplete)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registerReceiver call in onResume on the same context.
        mContext!!.unregisterReceiver(onComplete)
    }

    override fun onResume() {
        super.onResume()
        // Registers onComplete with the context each time the fragment resumes, using the same
        // filter as the local registration.
        mContext!!.registerReceiver(onComplete, mIntentFilter)
        // Update the status bar color when the fragment is resumed
        activity?.let {
            // The status bar colour is updated on every resume, so returning from the picker or
            // the add form applies the theme again.
            UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }


}
