/*
 * Fragment that shows a web page in a WebView, taking the page address from the "load_url"
 * argument. onCreateView inflates the layout, creates the database helper and fragment manager,
 * sets up the toolbar, reads the argument and then loads the page. This order matters: the
 * toolbar's notification count needs both helpers, and loading needs the address. A WebViewClient
 * keeps followed links inside the same WebView and shows a progress layout while a page loads. The
 * toolbar is recoloured once the view exists, and the status bar is recoloured on every resume.
 */
package com.pelronix.carambola.screens.imwall

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.pelronix.carambola.R
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper

/**
 * A simple [Fragment] subclass.
 *  class Imwall webview Fragment.
 * The purpose of this class is to accept the URL and Display it in webview
 */
class ImwallWebviewFragment : Fragment() {
    //region Variable declaration

    lateinit var mDBHelper: TKDbHelper
    /**
     * Set in onCreateView; the back button and the notification count use it with non-null
     * assertions.
     */
    var mFragmentManager: TKFragmentManager? = null
    lateinit var mView: View
    /**
     * Address to load; it stays empty when the argument is missing.
     */
    var mLoadURL = ""
    val mTKHelper = TKHelper()

    companion object {
        val EXTRA_URL = "extra.url"
    }

    //endregion

    //region Lifecycle events

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Kept in mView so setToolbar and init can look up views before onCreateView returns it.
        mView = inflater.inflate(R.layout.fragment_imwall_webview, container, false)
        // Both helpers must exist before setToolbar runs, because it hands them to TKHelper for
        // the notification count.
        mDBHelper = TKDbHelper(activity!!)
        mFragmentManager = TKFragmentManager(activity!!)
        setToolbar()
        // Must run before init, which loads mLoadURL.
        getBundleValues()
        init()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // This runs after onCreateView has returned mView, so this.view is already set here.
            UIBuildingHelper(it).updateToolbarColor(
                this.view!!.findViewById<Toolbar>(R.id.common_toolbar_nav)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume, so the status bar colour is set again whenever the user comes
        // back to this fragment.
        activity?.let { UIBuildingHelper(it).updateStatusBarColor(it) }
    }

    //endregion

    /**
     * method fetch data passed from other fragment
     */
    //region Fetch data and bind them to XML
    private fun getBundleValues() {
        // A failure while reading the arguments is only printed and leaves mLoadURL unchanged.
        try {
            if (arguments != null) {
                val bundle = arguments
                if (bundle!!.containsKey("load_url")) {
                    // The empty default is used when the key is mapped to null.
                    mLoadURL = bundle.getString("load_url", "")!!
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Init layout and load url after checking the android version
     */
    fun init() {
        // The WebView and progress text come from mView, so onCreateView must have inflated it
        // first.
        val webview = mView.findViewById<WebView>(R.id.imwall_webview)
        val progress = mView.findViewById<TextView>(R.id.web_progrees_txt)
        progress.setTextColor(
            ContextCompat.getColor(activity!!, R.color.colorPrimary))

        // The page starts loading here, before either branch installs its WebViewClient or enables
        // JavaScript.
        webview.loadUrl(mLoadURL)
        // load URL in webview
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, the client overrides the WebResourceRequest form of
            // shouldOverrideUrlLoading; the branch below overrides the String form instead.
            try {
                webview.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Loading the requested URL into the same view and returning true keeps
                        // followed links inside this WebView.
                        view?.loadUrl(request?.url.toString())
                        return true
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        // Skipped when the fragment view no longer exists by the time the
                        // callback fires.
                        this@ImwallWebviewFragment.view?.findViewById<RelativeLayout>(R.id.imwall_progress_LAY)?.visibility =
                                View.VISIBLE
                        super.onPageStarted(view, url, favicon)
                    }

                    // Hides the progress layout and shows the WebView once the page has finished
                    // loading.
                    override fun onPageFinished(view: WebView?, url: String?) {

                        this@ImwallWebviewFragment.view?.findViewById<RelativeLayout>(R.id.imwall_progress_LAY)?.visibility =
                                View.GONE
                        webview.visibility = View.VISIBLE
                        super.onPageFinished(view, url)
                    }
                }
                val webSettings = webview.settings
                // JavaScript is switched on for pages loaded in this view.
                webSettings.javaScriptEnabled = true

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else {
            // Below API 26, the address is loaded here and again after the settings are applied,
            // on top of the load made above.
            try {
                webview.loadUrl(mLoadURL)
                webview.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Same rule as the newer branch: the link is loaded into this WebView and
                        // true is returned.
                        view?.loadUrl(url!!)
                        return true
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        this@ImwallWebviewFragment.view?.findViewById<RelativeLayout>(R.id.imwall_progress_LAY)?.visibility =
                                View.GONE
                        webview.visibility = View.VISIBLE
                        super.onPageFinished(view, url)


                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        this@ImwallWebviewFragment.view?.findViewById<RelativeLayout>(R.id.imwall_progress_LAY)?.visibility =
                            View.VISIBLE

                        super.onPageStarted(view, url, favicon)
                    }
                }
                val webSettings = webview.settings
                webSettings.javaScriptEnabled = true
                // This load runs with the client and JavaScript already in place.
                webview.loadUrl(mLoadURL)

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }


    }

    /**
     * Method to display the toolbar icons, and pass the values to the toolbar Title
     */
    private fun setToolbar() {
        // Shows the back and more icons and hides the navigation, save and search icons for this
        // screen.
        val navigationIcon = mView.findViewById<ImageView>(R.id.toolbar_nav_icon)
        navigationIcon.visibility = View.GONE

        val backIcon = mView.findViewById<ImageView>(R.id.toolbar_back_icon)
        backIcon.visibility = View.VISIBLE

        val moreIcon = mView.findViewById<ImageView>(R.id.common_nav_more_img)
        moreIcon.visibility = View.VISIBLE

        val saveIcon = mView.findViewById<ImageView>(R.id.common_nav_save_img)
        saveIcon.visibility = View.GONE

        val searchIcon = mView.findViewById<ImageView>(R.id.common_nav_search_img)
        searchIcon.visibility = View.GONE

        val title = mView.findViewById<TextView>(R.id.toolbar_nav_header_txt)
        title.text = "IM Wall Chat"
        val notificationLL: RelativeLayout = mView.findViewById(R.id.notification_count_layout)
        // The notification badge is made visible, then handed to TKHelper together with mDBHelper
        // and mFragmentManager, which onCreateView set before calling this.
        notificationLL.visibility = View.VISIBLE
        mTKHelper.setNotificationCountwithNavigation(mDBHelper, mView, mFragmentManager!!)
        mView.findViewById<ImageView>(R.id.toolbar_back_icon)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The back icon delegates to the fragment manager's onBackPress.
                        mFragmentManager!!.onBackPress()
                    }
                })
    }

    //endregion
}
