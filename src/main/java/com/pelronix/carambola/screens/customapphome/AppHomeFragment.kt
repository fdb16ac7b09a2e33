/*
 * Builds the custom home screen from locally stored settings and shows it. onCreateView inflates
 * the layout, points the toolbar icon at the activity's drawer and builds the page once through
 * setHomePage. onResume rebuilds the page only while the refresh flag is set, and restyles the
 * status bar on every resume. setHomePage takes the first main-settings row, or defaults when
 * there is none, and applies the toolbar, colour and images. It then collects the configured tiles
 * of the drawer modules and menu links, sorts them and hands them to a grid adapter. mView and
 * mDBHelper are set in onCreateView, so every later step depends on it having run.
 */
package com.pelronix.carambola.screens.customapphome

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.adapter.custommenu.AppCustomHomePageAdapter
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.helper.TKHelper
import com.pelronix.carambola.helper.uisettings.UIBuildingHelper
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.pojo.custommenu.AppHomeMainSettings
import com.pelronix.carambola.pojo.custommenu.AppHomeModuleIconSettings
import com.pelronix.carambola.preference.TKPrefs
import com.pelronix.carambola.utils.appmenulink.TKAppMenuLink
import com.pelronix.carambola.webservice.CommonValues
import java.io.File

/**
 * The custom app home page, shown under the tag "AppHomeFragment" when the global settings enable
 * the dynamic app home page: one tile per drawer module and menu link that has a home icon
 * setting, in their sort order, with the home page's logo, background and column layout. A sync
 * that brings new home settings sets CustomHomePageRefresh, and the page is built again on resume.
 */
class AppHomeFragment : Fragment() {
    /**
     * Assigned in onCreateView; setHomePage and showImage find their views in it.
     */
    lateinit var mView: View
    private lateinit var mDBHelper: TKDbHelper
    private val mTKHelper = TKHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_app_home, container, false)
        // Created before setHomePage needs it, and onResume uses the same instance later in the
        // lifecycle.
        mDBHelper = TKDbHelper(requireActivity())
        mView.findViewById<ImageView>(R.id.toolbar_nav_icon).setOnClickListener {
            (activity as TKMainActivity).openDrawer()
        }
        setHomePage()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the rebuild, so one sync causes one rebuild. It stays cleared
        // even if the rebuild stops on an exception, because setHomePage catches that itself.
        if (TKPrefs.getBoolean(CommonValues.CustomHomePageRefresh, false)) {
            TKPrefs.putBoolean(CommonValues.CustomHomePageRefresh, false)
            setHomePage()
        }
        // Read again on each resume so the status bar follows the current row. A null or empty
        // result falls back to a default settings object.
        val aSettings = mDBHelper.getAppHomeMainSettings()?.firstOrNull() ?: AppHomeMainSettings()
        activity?.let {
            // Only the exact string "1" selects full screen; null or any other value keeps the
            // normal status bar colour.
            if (aSettings.isHideNavigationBar == "1") UIBuildingHelper(it).updateStatusBarColorCustomHomeFullScreen(it)
            else UIBuildingHelper(it).updateStatusBarColor(it)
        }
    }

    private fun setHomePage() {
        // Any exception stops the build at the failing step. The steps already done stay applied,
        // and hideProgressBar is skipped.
        try {
            val aContext = requireActivity()
            val aIsTablet = aContext.resources.getBoolean(R.bool.isTablet)
            val aSettings = mDBHelper.getAppHomeMainSettings()?.firstOrNull() ?: AppHomeMainSettings()

            val aToolbar = mView.findViewById<Toolbar>(R.id.app_home_toolbar)
            // Same "1" rule as in onResume, so the toolbar and the status bar agree.
            aToolbar.visibility = if (aSettings.isHideNavigationBar == "1") View.GONE else View.VISIBLE
            UIBuildingHelper(aContext).updateToolbarColorCustomHome(aToolbar)
            if (!aSettings.homeScreenBackgroundColor.isNullOrEmpty()) {
                // Color.parseColor throws IllegalArgumentException on a malformed string, which
                // ends the build in the catch below.
                mView.findViewById<View>(R.id.app_home_root).setBackgroundColor(Color.parseColor(aSettings.homeScreenBackgroundColor))
            }
            // The logo and the background are the files TKHelper downloaded after the sync.
            val aLogoURL = if (aIsTablet) aSettings.tabletLogoURL else aSettings.mobileLogoURL
            showImage(mView.findViewById(R.id.app_home_logo), "CustomAppLogo", aLogoURL, aSettings.isHideMainLogo != "1")
            // A tablet falls back to the mobile background when its own URL is null or empty. The
            // logo has no such fallback.
            val aBackgroundURL = if (aIsTablet && !aSettings.tabletBackgroundImageURL.isNullOrEmpty()) aSettings.tabletBackgroundImageURL
            else aSettings.mobileBackgroundImageURL
            showImage(mView.findViewById(R.id.app_home_background), "CustomAppBackground", aBackgroundURL, true)

            // The drawer's modules and menu links, as the user's roles allow them.
            val aModuleList = mDBHelper.getModuleMenuInfo("Module")
            TKAppMenuLink(aContext).setAppMenuLink(aModuleList)
            val aMenuLinkList = ArrayList<Module>()
            val aTileList = ArrayList<AppHomeModuleIconSettings>()
            for (aModule in aModuleList) {
                // Every menu link is added to aMenuLinkList, even when it has no tile. Its tile is
                // looked up by settings id and by whether its type equals EXTERNAL_LINK_TYPE_ID. A
                // module with a null moduleID is looked up with "".
                val aTile = if (aModule.isMenuLink) {
                    aMenuLinkList.add(aModule)
                    mDBHelper.getAppHomeAppLinks(aModule.menuLinkSettingsID, aModule.menuLinkTypeID == EXTERNAL_LINK_TYPE_ID)
                } else {
                    mDBHelper.getAppHomeModules(aModule.moduleID ?: "")
                }
                // A row without an icon-settings id has no tile configured, so it is left out of
                // the grid.
                if (!aTile.appHomeModuleIconSettingsID.isNullOrEmpty()) aTileList.add(aTile)
            }
            // A null or non-numeric sortOrder counts as 0. For example, orders "2", null and "1"
            // sort as null, "1", "2". sortBy is stable, so equal keys keep drawer order.
            aTileList.sortBy { it.sortOrder?.toIntOrNull() ?: 0 }

            // "3" gives 3 columns, and null or "abc" gives 1. A value of "0" or "-2" parses, but
            // the next line turns it into 1.
            val aColumnCount = (if (aIsTablet) aSettings.tabletColumnLayout else aSettings.mobileColumnLayout)?.toIntOrNull() ?: 1
            val aTileRV = mView.findViewById<RecyclerView>(R.id.app_home_RV)
            aTileRV.layoutManager = GridLayoutManager(aContext, if (aColumnCount > 0) aColumnCount else 1)
            aTileRV.adapter = AppCustomHomePageAdapter(aContext, aTileList, aSettings, aMenuLinkList, aIsTablet)
            (activity as TKMainActivity).hideProgressBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showImage(aImageView: ImageView, aFolderName: String, aURL: String?, aShow: Boolean) {
        // A null URL is passed as "", so a path can still be built; the check below then hides the
        // view.
        val aFile = File(mTKHelper.getPathFromHttpUrl(aFolderName, aURL ?: "", requireActivity()))
        // The image is shown only when it is wanted, has a URL and exists as a regular file.
        if (aShow && !aURL.isNullOrEmpty() && aFile.isFile) {
            aImageView.visibility = View.VISIBLE
            Glide.with(this).load(aFile).into(aImageView)
        } else {
            // The logo becomes INVISIBLE and keeps its space in the layout, while the background
            // is removed with GONE.
            aImageView.visibility = if (aImageView.id == R.id.app_home_logo) View.INVISIBLE else View.GONE
        }
    }

    companion object {
        /**
         * Compared with each menu link's menuLinkTypeID to pick the external-link form of the tile
         * lookup.
         */
        private const val EXTERNAL_LINK_TYPE_ID = "10000000-0000-0000-0000-000000000001"
    }
}
