/*
 * Click handler that opens a screen for a rich-text field. When the module has no internal name,
 * it shows the value in a rich-text fragment. Otherwise it opens a dynamic tab controller for the
 * record linked to that module.
 */
package com.pelronix.carambola.helper

import android.os.Bundle
import android.view.View

import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.pojo.MobileView
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.screens.TKDynamicTabController
import com.pelronix.carambola.screens.TKRichTextFragment

import java.util.HashMap

internal class MultiRichTextClickListener(
  private val passModule: Module?,
  private val aContact: HashMap<String, Any?>,
  private val fragmentManager: TKFragmentManager,
  private val value: String?,
  private val mobileView: MobileView
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // passModule must be non-null here, and a null or empty internal name selects the plain
    // rich-text screen.
    if (passModule!!.internalName.isNullOrEmpty()) {
      val bundle = Bundle()
      bundle.putString("RICHTEXTVALUE", value)
      bundle.putSerializable("FORM_NAME", mobileView.viewName)
      bundle.putString("SCREEN", "FromView")
      fragmentManager.updateContent(TKRichTextFragment(), "TKRichTextFragment", bundle)
    } else {
      // The key is the internal name plus "ID", so an internal name of Lead reads key LeadID. A
      // missing key gives the string "null".
      val business_ID = aContact[passModule!!.internalName + "ID"].toString()
      val bundle = Bundle()
      bundle.putSerializable("pass_Module", passModule)
      bundle.putString("business_ID", business_ID)
      bundle.putString("SCREEN", passModule.internalName)
      bundle.putString("mobile_view", passModule.mobileViewID)
      bundle.putString("RichTextView", "RichTextView")
      bundle.putSerializable("from_Module", passModule)
      fragmentManager.updateContent(TKDynamicTabController(), "TKDynamicTabController", bundle)
    }
  }

}
