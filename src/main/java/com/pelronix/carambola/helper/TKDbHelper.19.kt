package com.pelronix.carambola.helper

import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.ListModel
import com.pelronix.carambola.pojo.MobileViewTab
import com.pelronix.carambola.pojo.Settings
import com.pelronix.carambola.pojo.view.SubgridView
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

/**
 * Read helper over mDataBase. Every query needs mDataBase to be non-null and mLogger to be
 * initialised first. Otherwise the !! or the lateinit access throws, and only SQLException is
 * caught.
 */
class TKDbHelper(context: Context) : CommonValues, DBCommonValues {

    private lateinit var mLogger: Logger
    private lateinit var TAG: String
    private var mDataBase: SQLiteDatabase? = null
    /**
     * Returns one map per matching row, column name to value in column order; the list is empty
     * when nothing matches or an SQLException is thrown. aTableName, GBColumnName and OBColumnName
     * go into the SQL text unbound, so they must be plain identifiers. Only GBvalue and aID are
     * bound as arguments.
     */
    fun getModuleSubGroupDetails(aTableName: String,GBColumnName: String,GBvalue: String,sortASC: String,OBColumnName: String,aOrderbyFiledType: Field?,mSubFilter: String,isCommonCount: Boolean,aContextFiled: String,isFormContext: Boolean,aID: String,subgridFieldList: ArrayList<SubgridView>,isScannen:Boolean, aScannerFiledInternalName:String, aScannenValue:String):
            ArrayList<LinkedHashMap<String, String>> {

        val mModuleContentList = ArrayList<LinkedHashMap<String, String>>()
        val mexternalSubFilter = StringBuilder()
        // Values for the '?' placeholders in mexternalSubFilter, in order
        val mexternalSubFilterArgs = ArrayList<String>()
        var orLeadDelete = StringBuilder()
        var mLeadTblJoinQuery  = StringBuilder()
        var mInternalName = StringBuilder()
        var mSubGriddData = StringBuilder()
        var IsSubgrid = false
        if (subgridFieldList.size>0){
            getJoinSubgridFields(
                subgridFieldList,
                mLeadTblJoinQuery,
                aTableName,
                mInternalName,
                orLeadDelete
            )
            // The last character of the built column list is dropped before the list goes after
            // $aTableName.* in the select list.
            mSubGriddData = StringBuilder(TKHelper().removeLastChar(mInternalName.toString()))
            IsSubgrid = true
        }

        // Only "1" sorts ascending; any other value, including "", sorts descending.
        val sAscDesc = if (sortASC == "1")"ASC" else  "DESC"
        // The default sort is qualified with the table name, so ModifiedOn stays unambiguous when
        // the subgrid joins are added.
        val mOrderList= if (OBColumnName.isEmpty()){
            "order by $aTableName.ModifiedOn $sAscDesc"
        }else{
          getSortByOrderQuery(aTableName,OBColumnName,aOrderbyFiledType,sAscDesc)
        }

        // The context clause is added only when all three values are present. Its trailing AND
        // joins the active/deleted clause added next, and its '?' comes before the group-by '?'.
        if (isFormContext && aContextFiled.isNotEmpty() &&  aID.isNotEmpty() ){
            mexternalSubFilter.append(" "+aContextFiled+" = ?")
            mexternalSubFilterArgs.add(aID)
            mexternalSubFilter.append(" AND ")
        }
        // For example, "Task" gives the key column "TaskID".
        val mTableID=aTableName+"ID"
        // This is always appended, so mexternalSubFilter is never empty and "WHERE
        // $mexternalSubFilter AND ..." stays valid.
        mexternalSubFilter.append(" IsActive =1 AND IsDeleted = 0 ")

        try {
            val mQuery = if (isCommonCount){
                // The common-count path ignores the subgrid joins, the context filter and
                // mOrderList, and always sorts by CommonCount DESC.
                if (mSubFilter.isEmpty()){
                    "SELECT * FROM $aTableName WHERE IsDeleted=0 AND IsActive=1 AND $GBColumnName = ? COLLATE NOCASE order by CommonCount DESC"
                }else{
                    "SELECT * FROM $aTableName WHERE $mTableID IN  $mSubFilter  and IsDeleted=0 and IsActive=1 AND $GBColumnName = ? order by CommonCount DESC"
                }
            }else{

                if (IsSubgrid){
                    if (subgridFieldList.size>0){
                        if (mSubFilter.isEmpty()){
                            "SELECT $aTableName.*,$mSubGriddData FROM $aTableName $mLeadTblJoinQuery where $aTableName.IsActive=1 AND $aTableName.IsDeleted=0  AND $GBColumnName = ? $mOrderList $orLeadDelete"
                        }else{
                            "SELECT $aTableName.*,$mSubGriddData FROM $aTableName $mLeadTblJoinQuery where $aTableName.$mTableID IN $mSubFilter AND $aTableName.IsActive=1 AND $aTableName.IsDeleted=0  AND $GBColumnName = ? $mOrderList $orLeadDelete"
                        }
                    }else{
                        ""
                    }

                }else {
                    if (mSubFilter.isEmpty()) {
                        "SELECT * FROM $aTableName WHERE $mexternalSubFilter AND $GBColumnName = ? COLLATE NOCASE $mOrderList"
                    } else {
                        "SELECT * FROM $aTableName WHERE $mTableID IN $mSubFilter  AND $mexternalSubFilter AND $GBColumnName = ? $mOrderList"
                    }
                }
            }
            // The bound values must follow the order of '?' in the chosen query. The common-count
            // and subgrid queries leave mexternalSubFilter out, so they bind only GBvalue. The
            // other queries bind the context value first and GBvalue last, e.g. ["42", "Open"].
            val mQueryArgs = if (isCommonCount || IsSubgrid) arrayOf(GBvalue) else (mexternalSubFilterArgs + GBvalue).toTypedArray()

            mLogger.e("Query ", mQuery)

            var cursor: Cursor= mDataBase!!.rawQuery(mQuery, mQueryArgs)
            // The do/while reads the current row before moving on, so the cursor must be
            // positioned on the first row. The count check keeps an empty result from being read.
            cursor.moveToFirst()

            var counter = cursor.count

            if(counter > 0 ) {
                do {

                    val myDataValue= LinkedHashMap<String,String>()

                    for (count in 0 until  cursor.columnCount){

                        val myKey: String = cursor.columnNames[count]
                        // A NULL column becomes "", so callers never see null values. A name
                        // repeated across joined columns keeps a single map entry.
                        var myVal=cursor.getString(cursor.getColumnIndex(myKey))

                         if (myVal == null) {
                            myVal = ""
                        }
                        myDataValue[myKey] = myVal
                    }

                    mModuleContentList.add(myDataValue) // Add all Content Details

                }while (cursor.moveToNext())
            }

            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return  mModuleContentList
    }
    /**
     * Same row-to-map shape as getModuleSubGroupDetails, narrowed to one RecordID, without joins
     * or context filter.
     */
    fun getModuleSubGroupDetailsTask(aTableName: String, GBColumnName: String, GBvalue: String, sortASC: String,OBColumnName: String,aOrderbyFiledType: Field?,mSubFilter: String,
                                     mRecordID:String,isScannen:Boolean= false,
                                     aScannerFiledInternalName:String="", aScannenValue:String=""): ArrayList<LinkedHashMap<String, String>> {

        val mModuleContentList = ArrayList<LinkedHashMap<String, String>>()

        val sAscDesc = if (sortASC == "1")"ASC" else  "DESC"
        // Unqualified ModifiedOn is enough here because no table is joined.
        val mOrderList= if (OBColumnName.isEmpty()){
            " order by ModifiedOn $sAscDesc"
        }else{
            getSortByOrderQuery(aTableName,OBColumnName,aOrderbyFiledType,sAscDesc)
        }

        val mTableID=aTableName+"ID"
        try {
            val mQuery = if (mSubFilter.isEmpty()) {
                        "SELECT * FROM $aTableName WHERE IsDeleted=0 AND IsActive=1 AND  RecordID=? AND $GBColumnName = ? COLLATE NOCASE $mOrderList"
                    } else {
                        "SELECT * FROM $aTableName WHERE $mTableID IN $mSubFilter  and IsDeleted=0 and IsActive=1 and RecordID=? AND $GBColumnName = ? $mOrderList"
                    }


            mLogger.e("Query ", mQuery)

            // The arguments follow placeholder order: RecordID first, then the group-by value.
            var cursor: Cursor = mDataBase!!.rawQuery(mQuery, arrayOf(mRecordID, GBvalue))
            cursor.moveToFirst()

            val counter = cursor.count

            if(counter > 0 ) {
                do {

                    val myDataValue= LinkedHashMap<String,String>()

                    for (count in 0 until  cursor.columnCount){

                        val myKey: String = cursor.columnNames[count]
                        var myVal=cursor.getString(cursor.getColumnIndex(myKey))

                        if (myVal == null) {
                            myVal = ""
                        }
                        myDataValue[myKey] = myVal
                    }

                    mModuleContentList.add(myDataValue) // Add all Content Details

                }while (cursor.moveToNext())
            }

            cursor.close()
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return  mModuleContentList
    }
    fun getMobileViewTab(aTableName:String,aMobileViewID:String):ArrayList<MobileViewTab>{
        val mobileViewTabList=ArrayList<MobileViewTab>()
        try {
            // The cast makes SortOrder sort numerically, so "10" follows "2". Ties fall back to
            // InternalName.
            val mQuery= "SELECT * FROM $aTableName where MobileViewID= ? and IsActive=1 and IsDeleted=0 order by cast(SortOrder as Int), InternalName ASC "
            mLogger.e("Query ", mQuery)

            val tableCursor= mDataBase!!.rawQuery(mQuery,arrayOf(aMobileViewID))
            tableCursor.moveToFirst()

            if(tableCursor.count > 0) {
               while (!tableCursor.isAfterLast){
                   var mMobileViewTab= MobileViewTab()

                   mMobileViewTab.setMobileViewTabID(tableCursor.getString(tableCursor.getColumnIndex("MobileViewTabID")))
                   mMobileViewTab.setMobileViewID(tableCursor.getString(tableCursor.getColumnIndex("MobileViewID")))
                   mMobileViewTab.setTabName(tableCursor.getString(tableCursor.getColumnIndex("TabName")))
                   mMobileViewTab.setInternalName(tableCursor.getString(tableCursor.getColumnIndex("InternalName")))
                   mMobileViewTab.setDescription(tableCursor.getString(tableCursor.getColumnIndex("Description")))
                   mMobileViewTab.setSortOrder(tableCursor.getString(tableCursor.getColumnIndex("SortOrder")))
                   mMobileViewTab.setIsVisible(tableCursor.getString(tableCursor.getColumnIndex("IsVisible")))
                   mMobileViewTab.setIsActive(tableCursor.getString(tableCursor.getColumnIndex("IsActive")))
                   mMobileViewTab.setIsSystem(tableCursor.getString(tableCursor.getColumnIndex("IsSystem")))
                   mMobileViewTab.setIsCustom(tableCursor.getString(tableCursor.getColumnIndex("IsCustom")))
                   mMobileViewTab.setCreatedOn(tableCursor.getString(tableCursor.getColumnIndex("CreatedOn")))
                   mMobileViewTab.setCreatedBy(tableCursor.getString(tableCursor.getColumnIndex("CreatedBy")))
                   mMobileViewTab.setModifiedOn(tableCursor.getString(tableCursor.getColumnIndex("ModifiedOn")))
                   mMobileViewTab.setModifiedBy(tableCursor.getString(tableCursor.getColumnIndex("ModifiedBy")))
                   mMobileViewTab.setIsDeleted(tableCursor.getString(tableCursor.getColumnIndex("IsDeleted")))
                   mMobileViewTab.setDeletedOn(tableCursor.getString(tableCursor.getColumnIndex("DeletedOn")))
                   mMobileViewTab.setDeletedBy(tableCursor.getString(tableCursor.getColumnIndex("DeletedBy")))
                   mMobileViewTab.setIsFilterVisible(tableCursor.getString(tableCursor.getColumnIndex("IsFilterVisible")))
                   mMobileViewTab.setIsFilterPinned(tableCursor.getString(tableCursor.getColumnIndex("IsFilterPinned")))
                   mobileViewTabList.add(mMobileViewTab)
                   tableCursor.moveToNext()
               }
            }

            tableCursor.close()
        }catch (ex: SQLException) {
            ex.printStackTrace()
        }
        return mobileViewTabList
    }

    /**
     * If several rows match, each one overwrites the fields, so the last row wins. If none match,
     * an empty MobileViewTab is returned.
     */
    fun getTab(aTableName:String= "MobileViewTab", tabId: String) : MobileViewTab{

        val mMobileViewTab= MobileViewTab()
        try{

            mLogger.d(TAG, "GetInfo from DB")

            var mQuery = "SELECT * FROM $aTableName where MobileViewTabID= ? and IsActive=1 and IsDeleted=0"

            mLogger.e("Query ", mQuery)

            val mCursor = mDataBase!!.rawQuery(mQuery, arrayOf(tabId))

            mCursor.moveToFirst()

            if (mCursor.count > 0) {
                do{
                    mMobileViewTab.setMobileViewTabID(mCursor.getString(mCursor.getColumnIndex("MobileViewTabID")))
                    mMobileViewTab.setMobileViewID(mCursor.getString(mCursor.getColumnIndex("MobileViewID")))
                    mMobileViewTab.setTabName(mCursor.getString(mCursor.getColumnIndex("TabName")))
                    mMobileViewTab.setInternalName(mCursor.getString(mCursor.getColumnIndex("InternalName")))
                    mMobileViewTab.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mMobileViewTab.setSortOrder(mCursor.getString(mCursor.getColumnIndex("SortOrder")))
                    mMobileViewTab.setIsVisible(mCursor.getString(mCursor.getColumnIndex("IsVisible")))
                    mMobileViewTab.setIsActive(mCursor.getString(mCursor.getColumnIndex("IsActive")))
                    mMobileViewTab.setIsSystem(mCursor.getString(mCursor.getColumnIndex("IsSystem")))
                    mMobileViewTab.setIsCustom(mCursor.getString(mCursor.getColumnIndex("IsCustom")))
                    mMobileViewTab.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mMobileViewTab.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mMobileViewTab.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mMobileViewTab.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mMobileViewTab.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mMobileViewTab.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mMobileViewTab.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))
                    mMobileViewTab.setIsFilterVisible(mCursor.getString(mCursor.getColumnIndex("IsFilterVisible")))
                    mMobileViewTab.setIsFilterPinned(mCursor.getString(mCursor.getColumnIndex("IsFilterPinned")))

                }while (mCursor.moveToNext())
            }
            mCursor.close()
        }catch (ex: SQLException) {
            ex.printStackTrace()
        }
        return mMobileViewTab
    }

    fun getSettingsInfo(aTableName:String, aFieldName:String):ArrayList<Settings>{
        val mBuilder= StringBuilder()
        val mSeetingsList= ArrayList<Settings>()
        // This builds either " where IsDeleted = 0" or " where FieldName = ? and IsDeleted = 0".
        mBuilder.append(" ")
            .append("where")
            if (!aFieldName.isEmpty()){
                mBuilder.append(" ")
                    .append("FieldName = ?")
                    .append(" ")
                    .append("and")
            }
            mBuilder
                .append(" ")
                .append("IsDeleted = 0")
            // The args are null when no FieldName filter is used, because the query then has no
            // placeholder to bind.
            val mQueryArgs = if (aFieldName.isEmpty()) null else arrayOf(aFieldName)

            try {
                // Grouping by SettingsID returns at most one row per setting.
                var mQuery  = "SELECT * FROM $aTableName $mBuilder Group by SettingsID"

                mLogger.e("Query ", mQuery)

                var cursor: Cursor= mDataBase!!.rawQuery(mQuery, mQueryArgs)
                cursor.moveToFirst()
                var counter = cursor.count

                if(counter > 0 ) {
                    do {
                        var mSettingsModel= Settings()
                        mSettingsModel.setSettingsID(cursor.getString(cursor.getColumnIndex("SettingsID")))
                        mSettingsModel.setFieldName(cursor.getString(cursor.getColumnIndex("FieldName")))
                        mSettingsModel.setFieldValue(cursor.getString(cursor.getColumnIndex("FieldValue")))
                        mSettingsModel.setCreatedOn(cursor.getString(cursor.getColumnIndex("CreatedOn")))
                        mSettingsModel.setModifiedOn(cursor.getString(cursor.getColumnIndex("ModifiedOn")))
                        mSettingsModel.setIsDeleted(cursor.getString(cursor.getColumnIndex("IsDeleted")))
                        mSeetingsList.add(mSettingsModel)
                    }while (cursor.moveToNext())
                }

                cursor.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        return  mSeetingsList
    }

    fun getListData(aTableName:String,aListID:String):ArrayList<ListModel>{
        val mListModel=ArrayList<ListModel>()

        try {
            // All rows for the list are returned ordered by ListName, with no IsActive or
            // IsDeleted filter.
            val mQuery="SELECT * FROM $aTableName where ListID  = ? order by ListName"
            mLogger.e("Query ", mQuery)

            val  mCursor=mDataBase!!.rawQuery(mQuery,arrayOf(aListID))
            mCursor.moveToFirst()

            if (mCursor.count > 0){
                do {
                    var mListModelData=ListModel()
                    mListModelData.setListID(mCursor.getString(mCursor.getColumnIndex("ListID")))
                    mListModelData.setListName(mCursor.getString(mCursor.getColumnIndex("ListName")))
                    mListModelData.setDescription(mCursor.getString(mCursor.getColumnIndex("Description")))
                    mListModelData.setIsMultiselect(mCursor.getString(mCursor.getColumnIndex("IsMultiselect")))
                    mListModelData.setIsGlobal(mCursor.getString(mCursor.getColumnIndex("IsGlobal")))
                    mListModelData.setCreatedOn(mCursor.getString(mCursor.getColumnIndex("CreatedOn")))
                    mListModelData.setCreatedBy(mCursor.getString(mCursor.getColumnIndex("CreatedBy")))
                    mListModelData.setModifiedOn(mCursor.getString(mCursor.getColumnIndex("ModifiedOn")))
                    mListModelData.setModifiedBy(mCursor.getString(mCursor.getColumnIndex("ModifiedBy")))
                    mListModelData.setIsDeleted(mCursor.getString(mCursor.getColumnIndex("IsDeleted")))
                    mListModelData.setDeletedOn(mCursor.getString(mCursor.getColumnIndex("DeletedOn")))
                    mListModelData.setDeletedBy(mCursor.getString(mCursor.getColumnIndex("DeletedBy")))

                    mListModel.add(mListModelData)
                }while (mCursor.moveToNext())
            }
            mCursor.close()
        }catch (e:SQLException){
            e.printStackTrace()
        }
        return mListModel
    }


}
