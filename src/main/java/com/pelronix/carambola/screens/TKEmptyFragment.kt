/*
 * Inflates a layout holding a common toolbar and a WebView, then sets up the toolbar in
 * onViewCreated and optionally loads a page. setToolbar runs before the pass_Module argument is
 * read, so the header text it clears can then be replaced by the module's display name.
 * onViewCreated colours the toolbar and onResume colours the status bar through UIBuildingHelper.
 * When TKMainActivity.IsEnableDynamicAppHomePage is set, the drawer icon gives way to a back icon
 * that calls mFragmentManager.onBackPress.
 */
package com.pelronix.carambola.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.fragmentsmanager.TKFragmentManager
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module

/**
 * Screen that shows the common toolbar with a drawer or back button and, for an external menu
 * link passed as pass_Module, that link's page.
 */
class TKEmptyFragment: Fragment() {
    lateinit var mView: View
    /**
     * Created in onCreateView from the host activity; the back icon handler dereferences it with
     * !!.
     */
    var mFragmentManager: TKFragmentManager? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.fragment_t_k_empty, container, false)
        // Throws if the fragment is not attached to an activity at this point.
        mFragmentManager = TKFragmentManager(activity!!)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        if (activity!=null){
        //set the toolbar color
            val uiBuildingHelper = UIBuildingHelper(activity!!)
            uiBuildingHelper.updateToolbarColor(requireView().findViewById<Toolbar>(R.id.common_toolbar_nav))
        }

    }

    override fun onResume() {
        super.onResume()
        //set the status bar color
        val uiBuildingHelper = activity?.let { UIBuildingHelper(it) }
        // Reapplied on every resume, so the colour is restored when the user returns to this
        // screen.
        activity?.let { uiBuildingHelper?.updateStatusBarColor(it) }
    }

    private fun init(){
        setToolbar()
        // An external menu link shown in the app (TKAppMenuLink): its name in the toolbar, its page below.
        (arguments?.getSerializable("pass_Module") as? Module)?.let {
            mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = it.menuDisplayName
            // Setting a WebViewClient keeps page navigation inside this WebView instead of handing
            // links to another app.
            mView.findViewById<WebView>(R.id.empty_webview).apply { webViewClient = WebViewClient(); loadUrl(it.externalURL) }
        }
    }

    private fun setToolbar(){
        // Default state: drawer icon shown, back, more, save and search icons hidden, header
        // blank, notification count shown.
        mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.common_nav_more_img).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.common_nav_save_img).visibility = View.GONE
        mView.findViewById<TextView>(R.id.toolbar_nav_header_txt).text = ""
        mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
            (activity as TKMainActivity).openDrawer()
        }
        mView.findViewById<ImageView>(R.id.common_nav_search_img).visibility = View.GONE
        mView.findViewById<RelativeLayout>(R.id.notification_count_layout).visibility = View.VISIBLE

        (activity as TKMainActivity).hideProgressBar()

        // With the dynamic home page enabled, the drawer icon is hidden, so its click listener set
        // above cannot be reached and the back icon is the only navigation.
        if (TKMainActivity.IsEnableDynamicAppHomePage) {
            mView.findViewById<ImageView>(R.id.toolbar_nav_icon).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.toolbar_back_icon).visibility = View.VISIBLE

            mView.findViewById<ImageView>(R.id.toolbar_back_icon).setOnClickListener {
                mFragmentManager!!.onBackPress()
            }
        }
    }

}
