package com.pelronix.carambola.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.DBCommonValues
import java.sql.SQLException

class TKDataBaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VER) {

    var mContext: Context
    var mTKHelper: TKHelper
    var mLogger: Logger

    init {
        mContext = context
        mTKHelper = TKHelper()
        mLogger = Logger()
    }


    override fun onCreate(db: SQLiteDatabase) {}


    /**
     * @Summary--
     * 1. Here in onUpgrade method, old version db value is taken and new version db value is taken.
     * 2. the old db value is checked if 1 (and not a first install) means has to drop the existing tables and create all tables again and
     *  if old db value is 2,3,4 the tables are altered.
     * @param aDB contains sqlite db object
     * @param aOldVersion contains previous db version.
     * @param aNewVersion contains newer db version.
     */
    override fun onUpgrade(aDB: SQLiteDatabase, aOldVersion: Int, aNewVersion: Int) {
        mLogger.e("TeamDataBaseHelper", "TKDBChecklist" + "DBHelper onUpgrade called " + aOldVersion + " NEW" + aNewVersion)
        try {
            // Only the starting version is matched, so each branch must bring the schema all the
            // way to DB_VER in one pass.
            when (aOldVersion) {
                1 ->
                    if (!mTKHelper.isFirstInstall(mContext)) {
                        DBCommonValues.DBVersion = true
                        mTKHelper.dropTable(aDB)
                        mTKHelper.createAllTables(aDB)
                    }
                2, 3, 4 -> mTKHelper.alterTableFun(aDB, aOldVersion)
            }
        } catch (sqlE: SQLException) {
            sqlE.printStackTrace()
        }
    }

    companion object {

        private val DATABASE_NAME = "tk_v2.db"

        /**
         * Raising this runs onUpgrade on existing databases, so the when above needs a branch for
         * the previous version.
         */
        private val DB_VER = 5
    }
}
