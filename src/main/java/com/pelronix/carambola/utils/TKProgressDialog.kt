/*
 * Shows a titleless dialog with a transparent window, a progress wheel and a loading text. The
 * wheel's bar colour is read from the stored progress_bar_color_code preference, with #328AC9 as
 * the default.
 */
package com.pelronix.carambola.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import com.pelronix.carambola.R
import com.pelronix.carambola.pojo.GlobalSettings.Globalsetting
import com.pelronix.carambola.preference.TKPrefs
import com.pnikosis.materialishprogress.ProgressWheel

class TKProgressDialog(context: Context) : Dialog(context) {

    private val TAG = "TKProgressDialog"
    val aGlobalSettings = TKPrefs.getObject("globalsettings", Globalsetting::class.java)
    private var myContext: Context? = null
    private var myLoadingTxt: TextView? = null
    private var myAppContext: Context? = null
    private var myProgressWheel: ProgressWheel? = null

    init {

        myContext = context
        // If any setup step fails, the error is printed and construction still completes. In that
        // case the view fields may stay null.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.custom_dialog_box)
            // The transparent background leaves only the custom layout visible.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            myLoadingTxt = findViewById<View>(R.id.custom_dialog_box_Txt_loading_progress) as TextView
            myProgressWheel = findViewById<View>(R.id.custom_dialog_box_PB_loading) as ProgressWheel

            Log.d(TAG, "hit progress called: ")
            // parseColor throws on a badly formed stored value, which lands in the catch above.
            myProgressWheel!!.setBarColor(Color.parseColor(TKPrefs.getString("progress_bar_color_code", "#328AC9")))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Changes the loading text after construction. It relies on the layout lookup in init having
     * succeeded.
     */
    fun setMessage(aLoadingText: String) {
        myLoadingTxt!!.text = aLoadingText
    }
}
