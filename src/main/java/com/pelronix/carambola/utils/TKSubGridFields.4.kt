package com.pelronix.carambola.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelronix.carambola.R
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.FieldOption
import com.pelronix.carambola.pojo.FieldSubType
import com.pelronix.carambola.pojo.FormTag
import com.pelronix.carambola.webservice.CommonValues
import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgridField
import java.io.File
import java.util.HashMap

/**
 * Builds the subgrid's two-option controls (checkbox, icon switch, compat switch) from a Field,
 * its FieldSubType and FieldOption. Every method dereferences mContext with !!, so it must be
 * non-null before any of them is called.
 */
class TKSubGridFields : CommonValues {
    private var mContext: Context? = null
    private val mTKHelper: TKHelper = TKHelper()
    lateinit var mNetworkManager: NetworkManager
    private lateinit var APP_PATH: String



    fun twoOptionCheckBox(itemValue: HashMap<String, String>, aFiledType: Field, aFiledSubType:FieldSubType,
                          aCheckBoxLayout:LinearLayout, aCheckBoxTXT: TextView, aCheckbox: AppCompatCheckBox, defaultValue: String?,
                          isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption, fromAdd: Boolean,
                          subgridField: MobileSubgridField) {

        // Source fields are always hidden here; otherwise only an isVisible of "0" hides the
        // control.
        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aCheckBoxLayout.visibility = View.GONE
                aCheckBoxTXT.visibility = View.GONE
                aCheckbox.visibility = View.GONE
            } else {
                aCheckBoxLayout.visibility = View.VISIBLE
                aCheckBoxTXT.visibility = View.VISIBLE
                aCheckbox.visibility = View.VISIBLE
            }
        }else{
            aCheckBoxLayout.visibility = View.GONE
            aCheckBoxTXT.visibility = View.GONE
            aCheckbox.visibility = View.GONE
        }

        aCheckBoxTXT.text = aFiledType.fieldName
        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID
        // The FormTag on the layout carries the field's metadata alongside the view; in source
        // mode the same tag also goes on tvLableValue.
        aCheckBoxLayout.tag = tag

        // Read-only "1" disables. For "0", isFieldEnabledSubGrid decides. Any other value in
        // either flag leaves isEnabled as it was.
        if (aFiledType.isReadOnly == "1") {
            aCheckbox.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aCheckbox.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aCheckbox.isEnabled = false
            }
        }

        // value may come as 1/0 or true/false
        if (defaultValue.isNullOrEmpty()) {
            aCheckbox.isChecked = false
        } else {
            aCheckbox.isChecked = defaultValue == "1" || defaultValue.equals("true", true)
        }

        aCheckbox.setOnCheckedChangeListener { _, isChecked ->
            aCheckbox.isChecked = isChecked
        }

        if (aFiledType.isRequired == "1") {
            markRequiredInRed(aCheckBoxTXT)
        } else if (aFiledType.isRequired == "0") {
            markNotRequired(aCheckBoxTXT)
        }

        // This must run after isChecked is set: checked shows value1, unchecked shows value2.
        if (isFromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = if (aCheckbox.isChecked) aFieldoption.value1 else aFieldoption.value2
        }
        // Adding always applies the label style. Otherwise, with isDoneVisible "0", the style
        // applies unless SubgridEditIconRecord is present and not "1". In every other case it
        // applies only when SubgridEditIconRecord is "1", or when that key is absent and
        // linked-subgrid is enabled. A null from isFromLinkedSubgridEnabled() throws.
        if (fromAdd) {
            mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
        } else {
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                } else {
                    mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setImageLableFontandColor(aCheckBoxTXT, mContext!!)
                    }
                }
            }
        }
    }

    /**
     * The on/off state lives in aSwitchText.tag as the string "1" or "0", not in a checkable view.
     * The click listener and the source-mode icon both read it.
     */
    fun iconSwitch(
        aFiledType: Field, aFiledSubType: FieldSubType, defaultValue: String?, isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption,
        aSwitchHint: AppCompatTextView,aSwitchImg:ImageView,aSwitchLayout: RelativeLayout,aSwitchText: TextView,tvSwitchImg: ImageView,subgridField: MobileSubgridField,
    ) {

        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aSwitchLayout.visibility = View.GONE
            } else {
                aSwitchLayout.visibility = View.VISIBLE
            }
        }else{
            aSwitchLayout.visibility = View.GONE
        }

        // The preview icon shows only in source mode and is turned on further down.
        tvSwitchImg.visibility = View.GONE
        aSwitchHint.text = aFiledType.fieldName

        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID

        aSwitchHint.tag = tag

        if (aFiledType.isReadOnly == "1") {
            aSwitchText.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aSwitchText.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aSwitchText.isEnabled = false
            }
        }

        if (defaultValue.isNullOrEmpty()){
            loadNoData(aSwitchText, aFieldoption, aSwitchImg)
        }else {
            // value may come as 1/0 or true/false
            if (defaultValue == "1" || defaultValue.equals("true", true)) {
                aSwitchText.tag = "1"
                aSwitchText.text = aFieldoption.value1.toString()
                LoadSwichImage(aFieldoption.imageYesURL,aSwitchImg)
            }else{
                loadNoData(aSwitchText, aFieldoption, aSwitchImg)
            }
        }

        // Each click flips between the "1" (value1 plus yes image) and "0" (value2 plus no image)
        // states.
        aSwitchLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (aSwitchText.tag == "1") {
                    loadNoData(aSwitchText, aFieldoption, aSwitchImg)
                } else {
                    aSwitchText.text = aFieldoption.value1
                    LoadSwichImage(aFieldoption.imageYesURL,aSwitchImg)
                    aSwitchText.tag = "1"
                    aSwitchImg.colorFilter = null
                }
            }
        })

        // This reads the tag set by the default-value step above, so it reflects the initial
        // state, not later clicks.
        if (isFromSourceFiled) {
            tvSwitchImg.visibility = View.VISIBLE
            tvLableValue.tag = tag
            tvLableValue.visibility = View.GONE
            if (aSwitchText.tag == "1") {
                LoadSwichImage(aFieldoption.imageYesURL,tvSwitchImg)
            } else {
                LoadSwichImage(aFieldoption.imageNoURL,tvSwitchImg)
            }
        }

        mTKHelper.setImageLableFontandColor(aSwitchHint, mContext!!)
        mTKHelper.setlableValueFontandColor(aSwitchText, mContext!!)

    }

    /**
     * Puts the switch in the "0" state. When only a yes image exists, that image stands in at half
     * opacity. The alpha must be set after LoadSwichImage, because that call resets alpha to 1.
     */
    fun loadNoData(aSwitchText: TextView, aFieldOption: FieldOption, aSwitchImg: ImageView){
        aSwitchText.text = aFieldOption.value2
        if (aFieldOption.imageYesURL.isNotEmpty() && aFieldOption.imageNoURL.isEmpty()) {
            LoadSwichImage(aFieldOption.imageYesURL,aSwitchImg)
            aSwitchImg.alpha = 0.5f
        }else{
            LoadSwichImage(aFieldOption.imageNoURL,aSwitchImg)
        }
        aSwitchText.tag = "0"
    }

    /**
     * An empty URL, a missing offline copy or any thrown exception leaves the image view
     * unchanged; exceptions are only printed.
     */
    fun LoadSwichImage(imageURL: String, aSwitchImg: ImageView){

        try {
            aSwitchImg.alpha = 1f
            if (imageURL.isNotEmpty()) {
                if (mNetworkManager.isInternetOn(mContext!!)) {
                    loadFromUrlGlide(imageURL, aSwitchImg)
                } else {
                    // offline: use the cached copy of the image if present
                    var app_path = APP_PATH + "/switch_images"
                    var dir = File(app_path)
                    // The cached file is looked up by the URL's last path segment, e.g.
                    // ".../icons/yes.png" gives "yes.png".
                    val tempSplit = imageURL.split("/")
                    val imageStr = tempSplit[tempSplit.size - 1]

                    if (mTKHelper.fileExists(dir, imageStr)) {
                        loadFromUrlGlide(mTKHelper.getSwitchIconsFromInternal(imageStr, mContext!!), aSwitchImg)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun loadFromUrlGlide(url: String, aNotifyModuleImg: ImageView) {


        // The disk cache is disabled, so offline display depends only on the copies under
        // switch_images, not on Glide's cache.
        Glide.with(mContext!!).load(url)
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.ic_no_image)
            .error(R.drawable.ic_no_image)
            .into(aNotifyModuleImg)
    }

    fun twoOptionSwitch(itemValue: HashMap<String, String>, aFiledType: Field, aFiledSubType: FieldSubType,
                        aSwitchCompatLayout:LinearLayout, aSwitchCompat: SwitchCompat, defaultValue: String?,
                        isFromSourceFiled: Boolean, tvLableValue: AppCompatTextView, aFieldoption: FieldOption, fromAdd: Boolean,
                        subgridField: MobileSubgridField) {

        if (!isFromSourceFiled) {
            if (subgridField.isVisible == "0") {
                aSwitchCompatLayout.visibility = View.GONE
            } else {
                aSwitchCompatLayout.visibility = View.VISIBLE
            }
        }else{
            aSwitchCompatLayout.visibility = View.GONE
        }



        // The field name is the switch's own text. showText = false hides the on/off labels on the
        // thumb.
        aSwitchCompat.text = aFiledType.fieldName
        aSwitchCompat.showText = false
        val tag = FormTag()
        tag.fieldName = aFiledType.fieldName
        tag.internalName = aFiledType.internalName
        tag.mFieldType = aFiledSubType.internalName
        tag.commaSeparate= aFiledType.isCommaSeperated
        tag.fieldID = aFiledType.fieldID

        aSwitchCompatLayout.tag = tag

        if (aFiledType.isReadOnly == "1") {
            aSwitchCompat.isEnabled = false
        } else if (aFiledType.isReadOnly == "0") {
            if (aFiledType.isFieldEnabledSubGrid == "1") {
                aSwitchCompat.isEnabled = true
            } else if (aFiledType.isFieldEnabledSubGrid == "0") {
                aSwitchCompat.isEnabled = false
            }
        }

        // value may come as 1/0 or true/false
        if (defaultValue.isNullOrEmpty()) {
            aSwitchCompat.isChecked = false
        } else {
            aSwitchCompat.isChecked = defaultValue == "1" || defaultValue.equals("true", true)
        }

        aSwitchCompat.setOnCheckedChangeListener { _, isChecked ->
            aSwitchCompat.isChecked = isChecked
        }

        if (isFromSourceFiled) {
            tvLableValue.tag = tag
            tvLableValue.text = if (aSwitchCompat.isChecked) aFieldoption.value1 else aFieldoption.value2
        }

        // This uses the same styling rules as twoOptionCheckBox, applied to the switch itself.
        if (fromAdd) {
            mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
        } else {
            if (itemValue.containsKey("isDoneVisible") && itemValue["isDoneVisible"] == "0") {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                } else {
                    mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                }
            } else {
                if (itemValue.containsKey("SubgridEditIconRecord")) {
                    if (itemValue["SubgridEditIconRecord"] == "1") {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                } else {
                    if (aFiledType.isFromLinkedSubgridEnabled()!!) {
                        mTKHelper.setSwitchControlFontandColor(aSwitchCompat, mContext!!)
                    }
                }
            }
        }
    }

}
