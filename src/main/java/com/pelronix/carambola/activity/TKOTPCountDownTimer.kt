/*
 * Shows a countdown for the OTP screen, writing the time left into the activity's timer text view
 * on each tick. It also makes the login button visible on every tick, and replaces the timer text
 * with a finished message when the countdown ends.
 */
package com.pelronix.carambola.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.pelronix.carambola.R

import java.util.concurrent.TimeUnit

class TKOTPCountDownTimer(private val activity: TKOTPVerifyActivity, private val timeLimit: Long, startTime: Long, interval: Long)
    : CountDownTimer(startTime, interval) {


    override fun onTick(millisUntilFinished: Long) {
        val activitytime = activity.findViewById<TextView>(R.id.textView_timer)
        // Seconds are total seconds minus whole minutes in seconds, so 125000 ms shows "2 min: 5
        // sec" (125 - 120).
        val mString = String.format("%d min: %d sec",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
        activitytime.text = "" + mString

        val mBtn = activity.findViewById<Button>(R.id.login_button)
        mBtn.visibility = View.VISIBLE

    }

    override fun onFinish() {
        val activitytime = activity.findViewById<TextView>(R.id.textView_timer)
        activitytime.text = "Time's finished!"
    }
}
