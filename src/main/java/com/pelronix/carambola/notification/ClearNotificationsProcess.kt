/*
 * Flags one push notification as read on the server for the current user, using a blocking
 * Retrofit call on an AsyncTask worker thread while a TKProgressDialog covers the screen. Callers
 * must use the three-argument constructor, because it is the only place that sets mActivity and
 * creates mgProgressDialog, and onPreExecute and onPostExecute both need the dialog. AsyncTask
 * runs onPreExecute on the UI thread to show the dialog. Then doInBackground builds a Gson body
 * with PushNotificationID and LoginID and executes the call, and onPostExecute dismisses the
 * dialog.
 */
package com.pelronix.carambola.notification

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.util.Pair
import com.pelronix.carambola.apiUtils.TKApiClient
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.utils.TKProgressDialog
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * Marks one push notification as read on the server, with a progress dialog shown from
 * onPreExecute to onPostExecute. Result codes: 4 when network_flags is false, 6 when building or
 * sending the request throws, 1 when the server answers statusCode 200, otherwise 0.
 */
class ClearNotificationsProcess : AsyncTask<Void, Void, Int> {
    var mProgressDialog: ProgressDialog? = null
    var dialog: ProgressDialog? = null
    var network_flag: Boolean = false
    var Str_Status = ""
    var Str_Code = ""
    var Str_ErrorMsg = ""
    var Str_Msg = ""
    var Str_Response = ""
    var params: List<Pair<String, String>> = ArrayList(2)
    var Lst_Notification: ArrayList<NotificationClass> = ArrayList()
    var bg_url = ""
    var progress_flag = true
    private var mPushNotificationID: String? = null
    var network_flags = false
    private var mActivity: Context? = null
    private lateinit var mgProgressDialog : TKProgressDialog

    constructor()
    {

    }

    /**
     * The Boolean argument is stored in network_flags, the field doInBackground checks; the
     * similarly named field network_flag stays false.
     */
    constructor(mPushNotificationID: String?, network_flag: Boolean, amainactivity : Context) : this(){
        this.mPushNotificationID = mPushNotificationID

        this.network_flags = network_flag
        this.mActivity = amainactivity
        this.mgProgressDialog = TKProgressDialog(amainactivity)

    }

    override fun doInBackground(vararg params: Void): Int?  {
        var result = 0
        /*====================== Server Call ======================*/
        if (network_flags) {
            try {
                val obj: JsonObject = JsonObject()

                obj.addProperty("PushNotificationID", mPushNotificationID)
                obj.addProperty("LoginID", TKHelper().currentUser)
                val apiService = TKApiClient.service
                // mActivity!! throws when the context was never set; that exception lands in the
                // catch below and gives result 6.
                val call = apiService.PostPushNotificationReadFlagByID(obj, TKHelper.addHeader(mActivity!!))
                val callback = object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if(response.isSuccessful){
                            // A successful response with no body, or with a body that is not JSON,
                            // throws here and also ends in result 6.
                            val data = response.body()!!.string()
                            val jsonObject = JSONObject(data)
                            // JSONObject keeps a numeric 200 as an Integer, so this comparison
                            // matches it; a string "200" does not match, and a missing statusCode
                            // key throws, giving 6.
                            if(jsonObject.get("statusCode") == 200 ){
                                result = 1
                                Log.e("Success","statusCode")
                            }

                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        Log.e("Error",t.toString())
                    }
                }
                // execute blocks on this worker thread, and its response goes straight to
                // onResponse on the same thread, so the write to result happens before the return.
                // A network exception from execute goes to the catch (result 6), not to onFailure.
                callback.onResponse(call, call.execute())



            } catch (e2: Exception) {

                Str_Msg = "Internet is unavailable."
                result = 6
            }


        } else {
            result = 4
        }

        return result
    }

    override fun onPreExecute() {
        mgProgressDialog.show()
        super.onPreExecute()

    }

    override fun onPostExecute(result: Int?) {
        super.onPostExecute(result)

        if (mgProgressDialog.isShowing()) {
            mgProgressDialog.dismiss()
        }

    }


}
