/*
 * Processes a token refresh response. On an HTTP success whose JSON body has statusCode 200, it
 * saves accessToken under the "token" preference. On a failure, it only logs the error.
 */
package com.pelronix.carambola.activity

import android.util.Log
import com.pelronix.carambola.preference.TKPrefs
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefreshTokenCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            val responseString = response.body()!!.string()
            val output = JSONObject(responseString)
            // This matches only when statusCode parses as the number 200, not the string "200".
            if (output.get("statusCode") == 200){
                TKPrefs.putString("token", output.get("accessToken"). toString())
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Log.e("Error", t.toString())
    }
}
