package com.pelronix.carambola.screens

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelronix.carambola.R
import com.pelronix.carambola.listener.videointerface
import com.pelronix.carambola.pojo.CommonSaveValue
import com.pelronix.carambola.pojo.MobileForm
import com.pelronix.carambola.pojo.TKAddFormTab
import com.pelronix.carambola.preference.TKPrefs
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class TkEditFormTabController : Fragment(), videointerface{

    lateinit var mView: View
    lateinit var mTabList: ArrayList<TKAddFormTab>
    private var tabNumber: Int = 0

    companion object {
     private var tab:Int = 0
        private var  viewPager: ViewPager? = null
        private var  dialog: Dialog? = null
    }

    lateinit var adapter: ViewPagerAdapter
    private var abool = true

  /**
   * Returns the out-of-range message for one field, or an empty string when no bound applies or
   * the check passes. A null or empty bound is not checked. The comparisons are strict, so a value
   * equal to a bound is accepted.
   */
  private  fun checkMinAndMaxValidation(aCommonSaveValue: CommonSaveValue):String{
      try{
          var dialogflashmessage = ""
        // No bounds at all means nothing to check, and abool is left untouched.
        if(aCommonSaveValue.maxValue.isNullOrEmpty() && aCommonSaveValue.minValue.isNullOrEmpty()){
            return ""
        }
        if(aCommonSaveValue.maxValue.isNullOrEmpty()){

        }
          else{

            if(aCommonSaveValue.value.isNullOrEmpty()){

            }
            else{
                if(aCommonSaveValue.minValue.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.value.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.maxValue.isNullOrEmpty()){

                    }else{
                        if(aCommonSaveValue.value.isNullOrEmpty()){

                        }else{
                            // With min 10, max 20 and value 25, this writes the "between 10 & 20"
                            // text. The max-only block below then runs as well and replaces it.
                            if(aCommonSaveValue.value!!.toDouble() >aCommonSaveValue.maxValue!!.toDouble() ){
                                abool = false
                                dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                                dialogflashmessage += "The value must be between "
                                dialogflashmessage += "${aCommonSaveValue.minValue} & ${aCommonSaveValue.maxValue}"
                                dialogflashmessage += " "
                            }
                        }
                        if(aCommonSaveValue.minValue.isNullOrEmpty()){

                        }else{
                            if(aCommonSaveValue.value.isNullOrEmpty()){

                            }else{
                                if(aCommonSaveValue.value!!.toDouble() < aCommonSaveValue.minValue!!.toDouble() ){
                                    abool = false
                                    dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                                    dialogflashmessage += "The value must be between "
                                    dialogflashmessage += "${aCommonSaveValue.minValue} & ${aCommonSaveValue.maxValue}"
                                    dialogflashmessage += " "
                                }
                            }
                        }
                    }
                }
                }
            }
          }

        // These single-bound checks always run after the block above, so their wording wins. With
        // min 10, max 20 and value 25, the final text reads "must be less than 20".
        if(aCommonSaveValue.maxValue.isNullOrEmpty()){

        }
        else{
            if(aCommonSaveValue.value.isNullOrEmpty()){

            }
            else{
                if(aCommonSaveValue.value!!.toDouble() >aCommonSaveValue.maxValue!!.toDouble() ){
                    abool = false
                    dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                    dialogflashmessage += "The value must be less than "
                    dialogflashmessage += "${aCommonSaveValue.maxValue} "
                }
            }
        }

        if(aCommonSaveValue.minValue.isNullOrEmpty()){

        }else{
            if(aCommonSaveValue.value.isNullOrEmpty()){

            }else{
                if(aCommonSaveValue.minValue.isNullOrEmpty()){

                }else{
                    if(aCommonSaveValue.value!!.toDouble() < aCommonSaveValue.minValue!!.toDouble() ){
                        abool = false
                        dialogflashmessage = "You've entered wrong value of  ${aCommonSaveValue.fieldName.toString().lowercase(Locale.getDefault())}."
                        dialogflashmessage += "The value must be greater than  "
                        dialogflashmessage += "${aCommonSaveValue.minValue} "
                    }
                }
            }
        }



        // abool is a field that this method only ever sets to false. It is never set back to true
        // here.
        if(abool) {
            return ""
        }else{

            return dialogflashmessage
        }
    }catch (e:Exception){
        e.printStackTrace()
      return ""
    }
    }

    private  fun setupViewPager(viewPager: ViewPager) {

        GlobalScope.launch {
        }
        AsyncTaskAddFragmentRunner().execute()


    }


    private fun setTabView(aMobileForm: MobileForm) {
        try {
            adapter = ViewPagerAdapter(childFragmentManager)
            // The tab strip only shows when there is more than one tab. With no tabs the progress
            // bar is also hidden, because no page will load.
            if(mTabList.size > 1){
                mView.findViewById<TabLayout>(R.id.form_tabs).visibility = View.VISIBLE
            }else{
                if(mTabList.size == 0){
                    hideProgressBar()
                }
                mView.findViewById<TabLayout>(R.id.form_tabs).visibility = View.GONE
            }
            val starttabload = System.currentTimeMillis()
            mTabList.forEach{
                val fragobj = TKEditFormFragment()

                // A null tab name throws here, and the catch below leaves the pager without an
                // adapter.
                adapter.addFragment(fragobj, it.mTabName!!)
            }

            viewPager!!.adapter = adapter
            viewPager!!.currentItem = tabNumber
            // Keeps every tab's fragment alive while swiping away from it. ViewPager raises a
            // limit below 1 (no tabs) to 1.
            viewPager!!.offscreenPageLimit = mTabList.size
            mView.findViewById<TabLayout>(R.id.form_tabs).setupWithViewPager(viewPager)
            val endtabload = System.currentTimeMillis()
            Log.e("tab Load time ", (endtabload-starttabload).toString())
            mView.findViewById<TabLayout>(R.id.form_tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

                // setAPage runs before the pager moves to the selected position.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    setAPage(tab!!.position)
                    viewPager!!.currentItem = tab.position
                }

                override fun onTabReselected(p0: TabLayout.Tab?) {
                }

                override fun onTabUnselected(p0: TabLayout.Tab?) {
                }

            })
            viewPager!!.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mView.findViewById<TabLayout>(R.id.form_tabs)))
            mView.findViewById<TabLayout>(R.id.form_tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(viewPager))

            adapter.notifyDataSetChanged()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    private fun tabChangeAlert(aMessage:String,
                               aCommonSaveValue: CommonSaveValue,) {
        // A stored "1" picks the custom branded dialog; any other value uses the platform
        // AlertDialog.
        if(TKPrefs.getString("is_brand_color_enabled", "0")=="1"){
            Log.d("TAG", "hit showActionAlertDialog: 1")
            val dialog = Dialog(activity!!, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so the button below is the only way to close it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_dialog_onebutton)
            dialog.findViewById<TextView>(R.id.txt_diaTxt).text = aMessage
            dialog.findViewById<TextView>(R.id.txt_diaBtn).text = getString(R.string.ok)
            // Color.parseColor throws IllegalArgumentException if the stored colour string cannot
            // be parsed.
            dialog.findViewById<TextView>(R.id.txt_diaBtn).setBackgroundColor(
                Color.parseColor(
                    TKPrefs.getString(
                        "progress_bar_color_code",
                        "#328AC9"
                    )
                )
            )
            // The cast requires the lay_dialog_one background to be a GradientDrawable, or it
            // throws ClassCastException.
            val shape: GradientDrawable = (dialog.findViewById<ConstraintLayout>(R.id.lay_dialog_one).background) as GradientDrawable
            shape.setStroke(
                3,
                Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9"))
            )
            // Re-enables saving and moves the pager to page aCommonSaveValue.tab before closing.
            dialog.findViewById<TextView>(R.id.txt_diaBtn).setOnClickListener {
                setSaveButtonState(true)
                viewPager!!.currentItem =  aCommonSaveValue.tab
                dialog.dismiss()

            }

            dialog.show()
        }
        else{
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity!!.resources.getString(R.string.app_name))
            builder.setMessage(aMessage)

            builder.setPositiveButton("Ok",
                DialogInterface.OnClickListener { dialog, id ->
                    setSaveButtonState(true)
                    viewPager!!.currentItem =  aCommonSaveValue.tab
                    dialog.dismiss()

                })
            val alertDialog: AlertDialog = builder.create()
            // This only blocks outside touches. The back key can still cancel the dialog, which
            // skips the positive handler, so setSaveButtonState(true) does not run.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }


    }


}
