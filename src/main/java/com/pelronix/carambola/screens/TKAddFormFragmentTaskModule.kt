/*
 * Queries the database for a task module tied to the fragment's module. When one exists, it resets
 * aTaskCommonVal to an empty list and sets mIsTask on the main thread.
 */
package com.pelronix.carambola.screens

import com.pelronix.carambola.pojo.Module
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TKAddFormFragment.taskModule() {

    val aTasksModule: Module? = mDBHelper.getTaskModule("Module", mObjectModule.moduleID!!)
    withContext(Dispatchers.Main) {
        if (aTasksModule != null) {
            aTaskCommonVal = arrayListOf()
            mIsTask = true

        }
    }
}
