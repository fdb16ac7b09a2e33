package com.pelronix.carambola.screens

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.ContextMenu
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.checklist.TKCheckListFragment
import com.pelronix.carambola.screens.checklist.TKViewCheckListFragment
import com.pelronix.carambola.utils.CategoryDropdownMenu
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.utils.TKSecurityRole

class TkEditFormTabController : Fragment(), videointerface {

    /**
     * Record id, passed on as business_ID to every screen opened from the popup.
     */
    lateinit var mPassId: String
    private var mContext: Context? = null
    lateinit var mDBHelper: TKDbHelper
    /**
     * Empty until set. Used for the IM Wall check and as the form id for type "3" entries.
     */
    var mFormID: String = ""
    private val mLogger = Logger()
    lateinit var aObjectModule: Module
    private val mTKHelper: TKHelper
    private var mFragmentManager: TKFragmentManager? = null
    /**
     * Starts false. With checklist execution off, the fixed user type sees "Checklists" only when
     * this is true.
     */
    private var mAssignedToFieldAvailable: Boolean = false
    /**
     * Builds the context popup for the current record and routes the chosen entry. Entries are
     * appended in this order: task forms, activity forms, checklist entries, library entries, IM
     * Wall, then the remaining view forms sorted by formName. Any exception is printed and
     * swallowed, so a failure anywhere leaves no popup shown.
     */
    private fun showCategoryMenu(
        aToolbar: Toolbar,
        aFormContext: ArrayList<ContextMenu>,
        aIsActivityContext: ArrayList<ContextMenu>,
        aViewContext: ArrayList<ContextMenu>,
        aLibContext: ArrayList<ContextMenu>,
    ) {
        try {

            var list=ArrayList<ContextMenu>()

            var list1=ArrayList<ContextMenu>()
            var aImageFormID = ""
            var aDocsID = ""
            // Task items are relabelled "Tasks" on the original objects, so every task form shows
            // the same label. The isTask check at the sorted pass keeps them from being added
            // again.
            aViewContext.forEach {
                if(it.isTask){

                    it.mobileFormId
                    it.displayName="Tasks"
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)

                }

            }
            if (aObjectModule.allowActivity=="1") {
                aIsActivityContext.forEach {
                    // Library and IM Wall forms are excluded here because they get their own
                    // entries from aLibContext and the IM Wall block.
                    if(!it.internalName.equals("ImagesVideos") && !it.internalName.equals("Documents") && !it.internalName.equals("IMWallView")){
                        // The unbraced ifs chain, so an item is added only when formName is not
                        // "Task" and isTask is false.
                        if(it.formName!="Task")
                        if(!it.isTask){
                            it.displayName = it.formName
                            it.type="1"
                            it.diaplayType="1"
                            it.isActivityContext=true
                            list.add(it)
                        }
                    }

                }

            }

            // mContext!! throws when no context is held, which aborts the whole menu through the
            // outer catch.
            val aStrAppID =
                mContext!!.resources.getString(R.string.appID)
            if (aObjectModule.allowActivity == "1") {


            // Checklist rules. With execution allowed, the fixed user type gets both entries and
            // other users need a matching security role. With execution off, the fixed user type
            // needs mAssignedToFieldAvailable, and other users must be the record's checklist
            // assignee. "Add Checklist" (type 5) is only offered when appID is "CarePlan360".
            if(aObjectModule.isAllowChecklist=="1"){
                if (aObjectModule.isAllowChecklistExecution == "1") {
                    if (mTKHelper.getCurrentUserType()
                            .equals("11100000-0000-0000-0000-111000000002", true)
                    ) {
                        if (aStrAppID == "CarePlan360") {
                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Add Checklist"
                                internalName = aObjectModule.internalName
                                displayName = " Add Checklist"
                                type = "5"
                                diaplayType = "1"
                            })
                        }

                        list.add(ContextMenu().apply {
                            moduleId = aObjectModule.moduleID
                            formName = "Checklists"
                            internalName = aObjectModule.internalName
                            displayName = "Checklists"
                            type = "4"
                            diaplayType = "1"

                        })
                    } else {
                        val aObjTKSecurityRole = TKSecurityRole(mContext!!)
                        val aSecurityRoleValues = aObjTKSecurityRole.securityRoleIds
                        if (mDBHelper.getChecklistExecutionSecRoles(
                                aObjectModule.moduleID,
                                aSecurityRoleValues,
                                TKHelper().currentAssingedtoUser
                            )
                        ) {
                            if (aStrAppID == "CarePlan360") {
                                list.add(ContextMenu().apply {
                                    moduleId = aObjectModule.moduleID
                                    formName = "Add Checklist"
                                    internalName = aObjectModule.internalName
                                    displayName = " Add Checklist"
                                    type = "5"
                                    diaplayType = "1"
                                })

                            }


                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }

                    }
                } else {
                    // This fixed user type only ever gets "Checklists" here, never "Add
                    // Checklist".
                    if (mTKHelper.getCurrentUserType()
                            .equals("11100000-0000-0000-0000-111000000002", true)
                    ) {
                        if (mAssignedToFieldAvailable) {
                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }
                    } else {
                        val assignedto = mDBHelper.checkAssignedToChecklist(
                            aObjectModule.internalName, mPassId
                        )
                        // The checklist assignee for this record must equal the login id of the
                        // current user.
                        if (assignedto == mDBHelper.getCurrentUserIDLogins(
                                mTKHelper.getCurrentUser()
                            )
                        ) {
                            if (aStrAppID == "CarePlan360") {
                                list.add(ContextMenu().apply {
                                    moduleId = aObjectModule.moduleID
                                    formName = "Add Checklist"
                                    internalName = aObjectModule.internalName
                                    displayName = " Add Checklist"
                                    type = "5"
                                    diaplayType = "1"
                                })

                            }

                            list.add(ContextMenu().apply {
                                moduleId = aObjectModule.moduleID
                                formName = "Checklists"
                                internalName = aObjectModule.internalName
                                displayName = "Checklists"
                                type = "4"
                                diaplayType = "1"
                            })
                        }
                    }

                }
            }
        }

            // Only exact formName matches "Documents" and "Images & Videos" are taken. When
            // several match, the last one's id is kept in aDocsID / aImageFormID. The listener
            // captures that id and prefers it over the tapped item's own id.
            if(!aLibContext.isNullOrEmpty()){
                val filteredListDocs = aLibContext.filter { it.formName == "Documents" }
                filteredListDocs.forEach { it ->

                    aDocsID = it.mobileFormId.toString()
                    it.displayName = it.formName
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)
                }

                val filteredListImages = aLibContext.filter { it.formName == "Images & Videos" }
                filteredListImages.forEach {
                    aImageFormID = it.mobileFormId.toString()
                    val aDisplayName = it.formName
                    it.displayName = aDisplayName
                    it.type="1"
                    it.diaplayType="1"
                    list.add(it)

                }
            }
            // IM Wall is offered only when the module allows it and the form has IM Wall set up.
            // One entry is added per module whose internalName is "IMWall".
            if(aObjectModule.allowIMWall=="1"){
                if(mDBHelper.checkFormIMWall(aObjectModule.moduleID,mFormID)){
                    val moduleList = mDBHelper.getModuleID("Module")
                    if (moduleList.size > 0) {
                        moduleList.forEach {
                            if (it.internalName == "IMWall") {

                                list.add(ContextMenu().apply {
                                    moduleId = it.moduleID
                                    formName = "IM Wall"
                                    internalName = it.internalName
                                    displayName = "IM Wall"
                                    type = "2"
                                    diaplayType = "1"
                                })
                            }
                        }
                    }
                }
            }

            // compareBy uses compareValues, which places a null formName before any non-null name.
            val sortedList = aViewContext.sortedWith(compareBy { it.formName })

            mLogger.e("lis", sortedList.toString())

            // Items already taken above (Task, isTask, IMWallView) are skipped here so no form is
            // listed twice. These are the same objects from aViewContext, mutated in place.
            sortedList.forEach {
                    if(it.formName!="Task")
                    if(!it.isTask)
                    if(it.internalName!="IMWallView"){
                        if (aObjectModule.isAllowEmailTagging == "1") {
                            // With email tagging on, any formName containing "untagged" in any
                            // case is shown as "Tagged Emails". Every other form keeps its
                            // formName as its label.
                            if (it.formName!!.contains("untagged",true)) {
                                it.displayName="Tagged Emails"
                            } else {

                                it.displayName = it.formName
                            }
                            it.type="1"
                            it.diaplayType="1"
                            list.add(it)
                        } else {
                            it.displayName = it.formName
                            it.type="1"
                            it.diaplayType="1"
                            list.add(it)
                        }
                    }
            }


            val popupMenu = CategoryDropdownMenu(activity, list)
            popupMenu.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupMenu.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popupMenu.isOutsideTouchable = true
            popupMenu.isFocusable = true
            popupMenu.elevation = 5.0f
            popupMenu.isClippingEnabled = true
            popupMenu.setBackgroundDrawable(null)

            // From API 24 the popup is placed by window coordinates. The y value is just below the
            // toolbar, e.g. top 72px + height 168px = 240px. Older versions drop it down from the
            // toolbar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Get location of the Toolbar
                val location = IntArray(2)
                aToolbar.getLocationInWindow(location)

                // Position the PopupWindow near the Toolbar on the right side
                popupMenu.showAtLocation(
                    activity!!.window.decorView,
                    Gravity.NO_GRAVITY,
                    location[1] + aToolbar.width-TKHelper.pxFromDp(activity!!,150),
                    location[1] + aToolbar.height // Below the toolbar
                )
            } else {
                // Fallback for older versions (using showAsDropDown)
                popupMenu.showAsDropDown(aToolbar)
            }

            // isOverlapAnchor is set after showing, so update() is needed to apply it to the
            // visible popup.
            popupMenu.isOverlapAnchor = true
            popupMenu.update()
            // The popup is dismissed before navigation, so a later failure only prints a stack
            // trace. category.moduleId!! throws on a null id, which the inner catch absorbs.
            popupMenu.setCategorySelectedListener { position, category ->
                try {
                    popupMenu.dismiss()
                    var aObjectMod = mDBHelper.getViewModule("Module", category.moduleId!!)
                    // Type codes: "0" add form, "1" form/library/dynamic tab, "2" IM Wall, "3"
                    // checklist, "4" checklist list, "5" add checklist. An unmatched code does
                    // nothing after dismissing.
                    if (category.type == "0") {
                        val bundle = Bundle()
                        bundle.putString("business_ID", mPassId)
                        bundle.putSerializable("from_Module", aObjectModule)
                        bundle.putString("SCREEN", aObjectModule.internalName)
                        bundle.putString("type", "2")
                        bundle.putSerializable("pass_Module", aObjectMod)
                        bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                        // IsLibrary is "1" only when the label contains "Images" or "Documents",
                        // in any case.
                        if (category.displayName!!.contains("Images", true)) {
                            bundle.putString("IsLibrary", "1")
                        } else if (category.displayName!!.contains("Documents", true)) {
                            bundle.putString("IsLibrary", "1")
                        } else {
                            bundle.putString("IsLibrary", "0")
                        }

                        mFragmentManager!!.updateContent(

                            TkAddFormTabController(), "TkAddFormTabController", bundle
                        )
                    } else {

                        if (category.type == "1") {
                            // Type "1" entries are split by label text. "Images" is tested before
                            // "Documents", so a label with both opens the image manager. All other
                            // labels open the dynamic tab controller.
                            if (category.displayName!!.contains("Images", true)) {

                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putSerializable("from_Module", aObjectModule)
                                bundle.putString("InternalName",  category.internalName)
                                if (aImageFormID != "") {
                                    bundle.putString("AssociatedMobileFormID", aImageFormID)
                                } else {
                                    bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                }

                                bundle.putSerializable("pass_Module", aObjectMod)
                                mFragmentManager!!.updateContent(
                                    TKImageVideoManager(),
                                    "TKImageVideoManager",
                                    bundle
                                )
                            } else if (category.displayName!!.contains("Documents", true)) {
                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putSerializable("from_Module", aObjectModule)
                                bundle.putString("InternalName",  category.internalName)
                                if (aDocsID != "") {
                                    bundle.putString("AssociatedMobileFormID", aDocsID)
                                } else {
                                    bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                }
                                bundle.putSerializable("pass_Module", aObjectMod)
                                mFragmentManager!!.updateContent(
                                    TKDocumentManager(), "TKDocumentManager", bundle
                                )
                            } else {
                                // Before leaving, the current edit list is stored on the activity,
                                // keyed by the current back-stack count.
                                mContextBool = true
                                val aStrSubTabPosition = mFragmentManager!!.mBackStackCount
                                (activity as TKMainActivity).putEditBackStackHashMap(
                                    aStrSubTabPosition.toString(), aCommonEditArrayList
                                )

                                val bundle = Bundle()
                                bundle.putString("business_ID", mPassId)
                                bundle.putString("SCREEN", aObjectModule.internalName)
                                bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                                bundle.putString("mobile_view", category.mobileFormId)
                                bundle.putSerializable("pass_Module", aObjectMod)
                                bundle.putString("type", "2")
                                bundle.putSerializable("from_Module", aObjectModule)

                                            // The Task extras are added only when the module
                                            // allows tasks, and then only for a "Task" form or an
                                            // isTask item.
                                            if(aObjectModule.isAllowTask=="1"){
                                                if(category.formName.equals("Task",true)||category.isTask){
                                                    bundle.putString("Task", "Task")
                                                    bundle.putSerializable("Task Module", aObjectModule)
                                                }

                                            }
                                // Set only for entries built from aIsActivityContext.
                                if(category.isActivityContext){
                                    bundle.putString("EntityContext", "EntityContext")
                                    bundle.putSerializable("EntityModule", aObjectModule)
                                }

                                mFragmentManager!!.updateContent(
                                    TKDynamicTabController(), "TKDynamicTabController", bundle
                                )
                            }
                        } else if (category.type == "2") {

                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putSerializable("from_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId)
                            bundle.putSerializable("pass_Module", aObjectMod)
                            mFragmentManager!!.updateContent(
                                TKIMWallFragment(), "TKIMWallFragment", bundle
                            )
                        } else if (category.type == "3") {
                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putSerializable("from_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            // Unlike the other types, this passes the controller's mFormID rather
                            // than the entry's own form id.
                            bundle.putString("AssociatedMobileFormID", mFormID)
                            bundle.putSerializable("pass_Module", aObjectMod)
                            mFragmentManager!!.updateContent(
                                TKCheckListFragment(), "TKCheckListFragment", bundle
                            )
                        } else if (category.type == "4") {

                            val bundle = Bundle()
                            bundle.putString("business_ID", mPassId)
                            bundle.putString("pass_record_name", mPassName)
                            bundle.putString("InternalName",  category.internalName)
                            // A null form id is sent as an empty string.
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId?:"")
                            bundle.putSerializable("pass_Module", aObjectModule)
                            mFragmentManager!!.updateContent(
                                TKViewCheckListFragment(), "TKViewCheckListFragment", bundle
                            )
                        } else if (category.type == "5") {
                            val bundle = Bundle()
                            // SCREEN "1" is what separates add-checklist from the type "3" launch
                            // of the same fragment.
                            bundle.putString("SCREEN", "1")
                            bundle.putString("business_ID", mPassId)
                            bundle.putString("pass_record_name", mPassName)
                            bundle.putSerializable("pass_Module", aObjectModule)
                            bundle.putString("InternalName",  category.internalName)
                            bundle.putString("AssociatedMobileFormID", category.mobileFormId?:"")
                            mFragmentManager!!.updateContent(
                                TKCheckListFragment(), "TKCheckListFragment", bundle
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }}
