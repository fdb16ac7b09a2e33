/*
 * Shows an HTML rich-text editor that either edits a form field's value or displays one read-only,
 * depending on the "SCREEN" argument. onCreateView reads the arguments into fields, then sets up
 * the toolbar, the editor and the formatting buttons. Each editor change is copied into mText. The
 * save icon packs that text and the field's identity into a RichTextPassData, sends it by local
 * broadcast and pops the fragment. Formatting buttons are routed through this fragment's own
 * onClick.
 */
package com.pelronix.carambola.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.RichTextPassData
import com.pelronix.carambola.utils.Logger
import jp.wasabeef.richeditor.RichEditor

/**
 * Acts as the click listener for every formatting button, so one onClick can dispatch them by view
 * id.
 */
class TKRichTextFragment : Fragment(), View.OnClickListener {

    private lateinit var mRichTextTitleTV: AppCompatTextView
    private lateinit var mRichTextOptionLAY: LinearLayout

    private lateinit var mActionClearIM: ImageView
    private lateinit var mActionUndoIM: ImageView
    private lateinit var mActionRedoIM: ImageView
    private lateinit var mActionBoldIM: ImageView
    private lateinit var mActionItalicIM: ImageView
    private lateinit var mActionUnderLineIM: ImageView
    private lateinit var mActionJustifyLeftIM: ImageView
    private lateinit var mActionJustifyCenterIM: ImageView
    private lateinit var mActionJustifyRightIM: ImageView
    private lateinit var mActionLinkIM: ImageView

    private lateinit var mRichTextEditor: RichEditor

    private lateinit var mView: View
    /**
     * Created in onCreateView from the host activity; both the back and save icons use it to pop
     * this screen.
     */
    lateinit var mFragmentManager: TKFragmentManager
    private var mFormName: String? = null
    /**
     * Current HTML: it starts as the "RICHTEXTVALUE" argument, is replaced by each editor change
     * callback, and is what save sends.
     */
    private var mText: String? = null
    private var mTitle: String? = null
    /**
     * Filled only on the Office 365 add/edit path, where "Field" holds a name rather than a Field
     * object.
     */
    private var mFieldName: String = ""

    private var mFormModule: Module? = null
    /**
     * Filled only on the non-Office 365 add/edit path; its fieldID identifies the target field on
     * save.
     */
    private var mField: Field? = null

    /**
     * The code checks only "AddForm", "EditForm" and "FromView". With null or any other value, the
     * title is hidden, the save icon is shown and no editor mode is applied.
     */
    private var mScreenFrom: String? = null
    /**
     * Set to true when the "Office_365" key is present; its value is never read. It decides
     * whether save sends a field name or a field id.
     */
    var mIsOffice365: Boolean = false
    private var mContext: Context? = null

    private val mLogger = Logger()
    private var mTag = TKRichTextFragment::class.java.simpleName
    private val mTKHelper = TKHelper()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            mView = inflater.inflate(R.layout.richtext_layout, container, false)
            mFragmentManager = TKFragmentManager(activity!!)

            mContext = activity!!

            // Must run before setToolbar and initViews, because they read mFormName, mScreenFrom,
            // mTitle and mText.
            getBundleValue()
            setToolbar()
            initViews()
            clickListener()

        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recolors the shared toolbar once the view exists; if the fragment has no activity, the
        // helper is null and this is skipped.
        var uiBuildingHelper = activity?.let { UIBuildingHelper(it) }
        uiBuildingHelper?.updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))

    }

    override fun onResume() {
        super.onResume()
        var uiBuildingHelper = activity?.let { UIBuildingHelper(it) }
        // Runs on every resume, so the status bar color is reapplied after returning from another
        // screen.
        uiBuildingHelper?.updateStatusBarColor(activity!!)
    }

    private fun getBundleValue() {
        try {
            // Starts from a fresh Module; it is replaced only on the non-Office 365 add/edit path.
            mFormModule = Module()
            val argument: Bundle? = arguments
            if (argument != null) {

                // Without "SCREEN" nothing is read, so the title, text and form name stay null and
                // the editor opens empty.
                if (argument.containsKey("SCREEN")) {
                    mScreenFrom = argument.getString("SCREEN")!!

                    // On this path only add/edit reads values. For example, "FromView" together
                    // with "Office_365" leaves mText null, so the viewer shows nothing.
                    if (argument.containsKey("Office_365")) {
                        mIsOffice365 = true
                        if (mScreenFrom == "AddForm" || mScreenFrom == "EditForm") {
                            mText = argument.getString("RICHTEXTVALUE")
                            // Here "Field" is cast to a String; that name also becomes the title
                            // shown above the editor.
                            mFieldName = argument.getSerializable("Field") as String
                            mTitle = mFieldName
                            mFormName = argument.getString("FORM_NAME")!!
                        }
                    } else {
                        if (mScreenFrom == "FromView") {
                            mText = argument.getString("RICHTEXTVALUE")
                            mFormName = argument.getString("FORM_NAME")!!
                        } else if (mScreenFrom == "AddForm" || mScreenFrom == "EditForm") {
                            mText = argument.getString("RICHTEXTVALUE")
                            // Here "Field" is a serialized Field object, and the title comes from
                            // its internalName.
                            mFormModule = argument.getSerializable("from_Module") as Module
                            mField = argument.getSerializable("Field") as Field
                            mTitle = mField!!.internalName
                            mFormName = argument.getString("FORM_NAME")!!
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setToolbar() {
        try {
            // Leaves only the back icon and a header showing the form name.
            mView.findViewById<ImageView>(R.id.common_nav_more_img).setVisibility(View.GONE)
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setVisibility(View.GONE)
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setVisibility(View.VISIBLE)
            mView.findViewById<ImageView>(R.id.common_nav_search_img).setVisibility(View.GONE)
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setVisibility(View.VISIBLE)
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).setText(mFormName)

            // Read-only viewing offers no save.
            if (mScreenFrom == "FromView") {
                mView.findViewById<ImageView>(R.id.common_nav_save_img).setVisibility(View.GONE)
            } else {
                mView.findViewById<ImageView>(R.id.common_nav_save_img).setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    private fun clickListener() {
        try {
            mView.findViewById<ImageView>(R.id.toolbar_back_icon)
                .setOnClickListener {
                    // Back hides the keyboard and pops without broadcasting, so unsaved edits are
                    // dropped.
                    mTKHelper.hideKeyboard(activity!!)
                    mFragmentManager.onBackPress()
                }

            mView.findViewById<ImageView>(R.id.common_nav_save_img)
                .setOnClickListener {
                    mTKHelper.hideKeyboard(activity!!)

                    val bundle = Bundle()
                    val richTextPassData = RichTextPassData()
                    // The receiver identifies the field by name for Office 365, otherwise by
                    // fieldID. If mField is null, fieldID keeps whatever default RichTextPassData
                    // has.
                    if (mIsOffice365) {
                        richTextPassData.fieldName = mFieldName
                    } else {
                        mField?.let { richTextPassData.fieldID = it.fieldID }
                    }
                    // This is the latest HTML from the change listener, or the original argument
                    // if the user never typed.
                    richTextPassData.textValue = mText
                    // The data is nested twice: the Bundle holds it under "RICHTEXTVALUE", and the
                    // Intent holds the Bundle under "RICHTEXTPASS". Receivers must unwrap both
                    // keys.
                    bundle.putSerializable("RICHTEXTVALUE", richTextPassData)
                    LocalBroadcastManager.getInstance(mContext!!)
                        .sendBroadcast(
                            Intent("com.pelronix.tkv2.project.action.rich_text").putExtra(
                                "RICHTEXTPASS",
                                bundle
                            )
                        )
                    // Pops only after sending, so the previous screen gets the value while this
                    // fragment is leaving.
                    mFragmentManager.onBackPress()
                }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    private fun initViews() {
        try {
            mRichTextTitleTV = mView.findViewById(R.id.rich_text_label_tv)
            // The title is set even when it will be hidden in the next step.
            mRichTextTitleTV.setText(mTitle)
            if (mScreenFrom == "AddForm" || mScreenFrom == "EditForm") {
                mRichTextTitleTV.setVisibility(View.VISIBLE)
            } else {
                mRichTextTitleTV.setVisibility(View.GONE)
            }
            mRichTextOptionLAY = mView.findViewById(R.id.rich_text_options)

            mRichTextEditor = mView.findViewById(R.id.rich_text_editor)

            // Binds the buttons before the editor is configured, so the toolbar can be hidden or
            // shown in the mode switch below.
            initActionViews()

            mRichTextEditor.setPadding(5, 5, 5, 5)

            // A null or empty value leaves the editor blank instead of loading empty HTML.
            if (mText.isNullOrEmpty() == false) {
                mRichTextEditor.setHtml(mText)
            }

            // Keeps mText in sync so save can send it without asking the editor.
            mRichTextEditor.setOnTextChangeListener { s: String? ->
                mText = s
            }

            // Add and edit get focus, input, visible formatting options and the soft keyboard;
            // view only disables input and hides the options.
            when (mScreenFrom) {
                "AddForm", "EditForm" -> {
                    mRichTextEditor.focusEditor()
                    mRichTextEditor.setInputEnabled(true)
                    mRichTextOptionLAY.setVisibility(View.VISIBLE)
                    mRichTextEditor.setFocusable(true)
                    mTKHelper.show_keyboard(activity!!)
                }
                "FromView" -> {
                    mRichTextEditor.setInputEnabled(false)
                    mRichTextOptionLAY.setVisibility(View.GONE)
                }
            }

        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    private fun initActionViews() {
        try {
            mActionClearIM = mView.findViewById(R.id.rich_text_action_clear_im)
            mActionUndoIM = mView.findViewById(R.id.rich_text_action_undo_im)
            mActionRedoIM = mView.findViewById(R.id.rich_text_action_redo_im)
            mActionBoldIM = mView.findViewById(R.id.rich_text_action_bold_im)
            mActionItalicIM = mView.findViewById(R.id.rich_text_action_italic_im)
            mActionUnderLineIM = mView.findViewById(R.id.rich_text_action_underline_im)
            mActionJustifyLeftIM = mView.findViewById(R.id.rich_text_action_align_left_im)
            mActionJustifyCenterIM = mView.findViewById(R.id.rich_text_action_align_center_im)
            mActionJustifyRightIM = mView.findViewById(R.id.rich_text_action_align_right_im)
            mActionLinkIM = mView.findViewById(R.id.rich_text_action_insert_link_im)

            mActionClearIM.setOnClickListener(this)
            mActionUndoIM.setOnClickListener(this)
            mActionRedoIM.setOnClickListener(this)
            mActionBoldIM.setOnClickListener(this)
            mActionItalicIM.setOnClickListener(this)
            mActionUnderLineIM.setOnClickListener(this)
            mActionJustifyLeftIM.setOnClickListener(this)
            mActionJustifyCenterIM.setOnClickListener(this)
            mActionJustifyRightIM.setOnClickListener(this)
            mActionLinkIM.setOnClickListener(this)
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }

    override fun onClick(v: View?) {
        try {
            // Each button id maps to one RichEditor command on the current content or selection. A
            // null view or an unknown id falls through and does nothing.
            when (v?.id) {
                R.id.rich_text_action_clear_im -> mRichTextEditor.setHtml("")
                R.id.rich_text_action_undo_im -> mRichTextEditor.undo()
                R.id.rich_text_action_redo_im -> mRichTextEditor.redo()
                R.id.rich_text_action_bold_im -> mRichTextEditor.setBold()
                R.id.rich_text_action_italic_im -> mRichTextEditor.setItalic()
                R.id.rich_text_action_underline_im -> mRichTextEditor.setUnderline()
                R.id.rich_text_action_align_left_im -> mRichTextEditor.setAlignLeft()
                R.id.rich_text_action_align_center_im -> mRichTextEditor.setAlignCenter()
                R.id.rich_text_action_align_right_im -> mRichTextEditor.setAlignRight()
                R.id.rich_text_action_insert_link_im -> mRichTextEditor.insertLink("", "")
            }
        } catch (e: Exception) {
            mLogger.e(mTag, e.toString())
        }
    }
}
