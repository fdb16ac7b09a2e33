/*
 * Drives screen navigation through the host activity's supportFragmentManager, with screens
 * stacked in R.id.main_container. updateContent uses one tag both as the fragment tag and as the
 * back-stack entry name. The other methods depend on that pairing: activeFragmentTAG and
 * activeFragment read the top entry's name and find the fragment by it, onBackPress pops and
 * resumes the fragment left on top, and clearAllFragments pops down to the entry named
 * "AppHomeFragment". The companion's myLastTag is the only state shared across instances.
 */
package com.pelronix.carambola.fragmentsmanager

import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.screens.TKDynamicList

/*
 *  Fragment Manger class,
 * base on this calss Responsible Add,Remove,Clear,Update fragments to Act Class
 *
 */
class TKFragmentManager(private val myContext: FragmentActivity) {
    /*
     * method to Update Content on Screen
     */
    fun updateContent(
            aFragment: Fragment, tag: String, aBundle: Bundle?) {
        try {
            Log.e("TAG Screen name", tag)
            val fm = myContext.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            // A null bundle keeps whatever arguments the fragment already had.
            if (aBundle != null) aFragment.arguments = aBundle
            // add, not replace, so earlier screens stay in the container beneath the new one.
            fragmentTransaction
                    .add(R.id.main_container, aFragment, tag)
            // Naming the entry with the tag lets later code look up the fragment from the entry's
            // name.
            fragmentTransaction.addToBackStack(tag)
            // Commits even after the activity has saved its state instead of throwing, but such a
            // transaction can be lost if that state is later restored.
            fragmentTransaction.commitAllowingStateLoss()
            myLastTag = tag
            Log.i("LastTag", tag)
        } catch (e: StackOverflowError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * method to remove fragments based on custom navigations
     */
    fun clearAllFragments(aCustomNav: Boolean = false) {
        try {
            val manager = myContext.supportFragmentManager
            val myFragmentHomePage = manager.findFragmentByTag("AppHomeFragment")
            // count is read once and popBackStack only queues pops, so the entries keep their
            // original indexes inside the loop, and count - 1 - i walks from the top down.
            // Example: with entries [AppHomeFragment, A, B], i=0 pops B, i=1 pops A, and i=2
            // reaches AppHomeFragment and stops, leaving home. With aCustomNav set, all count
            // entries are popped.
            val count = manager.backStackEntryCount
            var i = 0
            while (i < count) {
                /*
                Dynamic Page
                 */
                if (aCustomNav) {
                    manager.popBackStack()
                }
                /*
                Default page
                */
                else {
                    // If no home fragment exists, every entry is popped. If it exists but the
                    // dynamic home page is enabled, nothing is popped.
                    if (myFragmentHomePage != null) {
                        if (!TKMainActivity.getIsEnableDynamicAppHomePage()) {
                            if (!manager.getBackStackEntryAt(count - 1 - i).name.equals("AppHomeFragment", ignoreCase = false)) {
                                manager.popBackStack()
                            } else {
                                break
                            }
                        }
                    } else {
                        manager.popBackStack()
                    }
                }
                ++i
            }
        } catch (e: StackOverflowError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /*
    * method to refresh Fragment Contents on Screen
    */
    fun refreshFragement(mTKDynamicList: TKDynamicList) {
        val fragmentManager = myContext.supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With reordering disabled, the detach and the attach run in order, so the fragment's
            // view is destroyed and then rebuilt.
            ft.setReorderingAllowed(false)
        }
        // Detaching and reattaching in one transaction recreates the view, which redraws the list
        // contents; the argument must be a Fragment.
        ft.detach(mTKDynamicList as Fragment).attach(mTKDynamicList as Fragment).commit()
    }

    /*
  * Method  press back action
   */
    fun oneStepBack() {
        val ft = myContext.supportFragmentManager.beginTransaction()
        val fragmentManager = myContext.supportFragmentManager
        val count = fragmentManager.backStackEntryCount
        // With fewer than two entries nothing is popped, so the first screen stays;
        // popBackStackImmediate pops synchronously.
        if (count >= 2) {
            fragmentManager.popBackStackImmediate()
            ft.commit()
        }
    }

    /*
     *  back press  method to Handle Default and Dynamic Pages
     */
    fun onBackPress() {
        try {
            val manager = myContext.supportFragmentManager
            if (manager.backStackEntryCount > 1) {
                manager.popBackStack()
                // Finishes the queued pop so that backStackEntryCount and the top entry reflect
                // the new stack before they are read.
                manager.executePendingTransactions()
                Log.d("TAG", "CURRENT FRAGMENT BACK STACK CLASS " + manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name!!)
                val fragCurrent = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                val ft = myContext.supportFragmentManager
                        .findFragmentByTag(fragCurrent.name)!!
                // Screens are added rather than replaced, so the uncovered fragment stays attached
                // through the pop, and its onResume is called directly.
                ft.onResume()
                val backStackEntry = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                val fragment1 = backStackEntry.name
            } else if (manager.backStackEntryCount == 1 && TKMainActivity.getIsEnableDynamicAppHomePage()) {
                if (manager.backStackEntryCount > 1) {
                    manager.popBackStack()
                    manager.executePendingTransactions()
                    Log.d("TAG", "CURRENT FRAGMENT BACK STACK CLASS " + manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name!!)
                    val fragCurrent = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                    val ft = myContext.supportFragmentManager
                            .findFragmentByTag(fragCurrent.name)!!
                    ft.onResume()
                    val backStackEntry = manager.getBackStackEntryAt(manager.backStackEntryCount - 1)
                    val fragment1 = backStackEntry.name
                }
            }
        } catch (e: StackOverflowError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * active Fragments
      */
    val activeFragmentTAG: String?
        get() {
            val fragmentManager = myContext.supportFragmentManager
            // Returns null on an empty stack, otherwise the top entry's name, which is the tag
            // given to updateContent.
            return if (fragmentManager.backStackEntryCount == 0)
                null
            else myContext.supportFragmentManager.getBackStackEntryAt(
                    myContext.supportFragmentManager.backStackEntryCount - 1).name
        }

    /**
     * The !! throws a NullPointerException if no fragment carries the top entry's name.
     */
    val activeFragment: Fragment?
        get() {
            val fragmentManager = myContext.supportFragmentManager
            return if (fragmentManager.backStackEntryCount == 0)
                null
            else
                myContext.supportFragmentManager
                        .findFragmentByTag(
                                myContext.supportFragmentManager
                                        .getBackStackEntryAt(
                                                myContext.supportFragmentManager.backStackEntryCount - 1).name)!!
        }

    /*
     * based on requirement, remove Fragment from manager
     *
     */
    fun removeFragment(aCount: Int) {
        val manager = myContext.supportFragmentManager
        // Each call queues one pop, so the stack shrinks only when the queued transactions run.
        for (i in 0 until aCount) {
            manager.popBackStack()
        }
    }

    /*
     * method to get fragment count
     */
    @get:JvmName("backStackCount")
    val mBackStackCount: Int
        get() {
            val manager = myContext.supportFragmentManager
            return manager.backStackEntryCount
        }

    /**
     * The JvmName on the property getter renames it for the JVM, which frees the name
     * getMBackStackCount for this function.
     */
    fun getMBackStackCount(): Int = mBackStackCount

    companion object {
        /**
         * Written by each updateContent call and shared by all TKFragmentManager instances.
         */
        private var myLastTag = ""
    }

}
