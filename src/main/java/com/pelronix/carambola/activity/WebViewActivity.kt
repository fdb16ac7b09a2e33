/*
 * Shows a full-screen WebView that loads the URL passed in the intent under EXTRA_URL.
 */
package com.pelronix.carambola.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.pelronix.carambola.R

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to a browser.
        findViewById<WebView>(R.id.webview).apply { webViewClient = WebViewClient(); loadUrl(intent.getStringExtra(EXTRA_URL) ?: "") }
    }

    companion object {
        var EXTRA_URL = "extra.url"
            private set
    }
}
