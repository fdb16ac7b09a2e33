package com.pelronix.carambola.helper

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.pojo.EmailTaggingSettings
import com.pelronix.carambola.pojo.UserRoleMapping.TriggerBuilderSubGridCoreFieldMapping
import com.pelronix.carambola.utils.Logger
import com.pelronix.carambola.webservice.CommonValues
import com.pelronix.carambola.webservice.DBCommonValues

// Database lookups for care plan user lists, email tagging settings, checklist execution roles,
// description IDs and subgrid core field mappings.
// Members used here, declared elsewhere in this class:
//   fun getFieldListName(aTableName: String, aFiledID: String): String
//   fun getCarePlanSettingsHashmap(aInQuery: String): ArrayMap<String, String>
class TKDbHelper(private val aDB: String, private val mLogger: Logger): CommonValues, DBCommonValues {

    private var mDataBase: SQLiteDatabase? = null
    private var mTKInsertHelper: TKInsertHelper? = null

  fun getCarPlanOutgoingUserList(aResidentId: String):String? {
      val sb = StringBuilder()
      var cur: Cursor? = null
      var DiffMins = ""
      var SelectedShiftArea = ""
      var OutUserList = ""
      var query1_table: String? = ""
      var query2_table: String? = ""
      var query1_reftable: String? = ""
      var query3_ref_table: String? = ""
      var DateFrom: String? = ""
      var DateTo: String? = ""
      var shiftStartTime: String? = ""
      var shiftEndTime: String? = ""
      var shiftVal: String? = ""
      var refid: String? = ""
      var query1_ref_table: String? = ""
      var DateVal: String? = ""
      var starttimefield: String? = ""

      // Table and column names come from the care plan settings; defaults apply when a key is missing
      val lHashMap = this.getCarePlanSettingsHashmap(
          "'ShiftAssignmentResidentsModuleName','ShiftAssignmentResidentsID','AssignmentArea_UserID'," +
              "'AssignmentAreaModuleName','ShiftAssignmentModuleName','ShiftAssignmentID','ShiftDate'," +
              "'ShiftStartTime','ShiftEndTime','ShiftArea','AssignmentArea_Area','ShiftAssignmentStarton','ShiftAssignmentEndon'"
      )

      query1_table = if (lHashMap.containsKey("AssignmentArea_UserID")) {
          lHashMap.get("AssignmentArea_UserID")
      } else {
          "userid"
      }
      query1_reftable = if (lHashMap.containsKey("AssignmentAreaModuleName")) {
          lHashMap.get("AssignmentAreaModuleName")
      } else {
          "AssignmentArea153"
      }
      query2_table = if (lHashMap.containsKey("ShiftAssignmentModuleName")) {
          lHashMap.get("ShiftAssignmentModuleName")
      } else {
          "ShiftAssignment"
      }
      refid = if (lHashMap.containsKey("ShiftAssignmentID")) {
          lHashMap.get("ShiftAssignmentID")
      } else {
          "ShiftAssignmentID"
      }
      DateVal = if (lHashMap.containsKey("ShiftDate")) {
          lHashMap.get("ShiftDate")
      } else {
          "ShiftDate"
      }
      shiftStartTime = if (lHashMap.containsKey("ShiftStartTime")) {
          lHashMap.get("ShiftStartTime")
      } else {
          "ShiftStartTime"
      }
      shiftEndTime = if (lHashMap.containsKey("ShiftEndTime")) {
          lHashMap.get("ShiftEndTime")
      } else {
          "ShiftEndTime"
      }
      shiftVal = if (lHashMap.containsKey("ShiftArea")) {
          lHashMap.get("ShiftArea")
      } else {
          "Area"
      }
      query1_ref_table = if (lHashMap.containsKey("ShiftAssignmentResidentsModuleName")) {
          lHashMap.get("ShiftAssignmentResidentsModuleName")
      } else {
          "ShiftAssignmentResidents"
      }
      starttimefield = if (lHashMap.containsKey("ShiftAssignmentEndon")) {
          lHashMap.get("ShiftAssignmentEndon")
      } else {
          "ShiftAssignedEndOn"
      }
      query3_ref_table = if (lHashMap.containsKey("ShiftAssignmentResidentsID")) {
          lHashMap.get("ShiftAssignmentResidentsID")
      } else {
          "ShiftAssignmentResidentsID"
      }
      DateFrom = if (lHashMap.containsKey("ShiftAssignmentStarton")) {
          lHashMap.get("ShiftAssignmentStarton")
      } else {
          "ShiftAssignedStartOn"
      }
      DateTo = if (lHashMap.containsKey("AssignmentArea_Area")) {
          lHashMap.get("AssignmentArea_Area")
      } else {
          "Area"
      }


      // The list always starts with this entry and every ID is followed by a comma, so the builder
      // holds at least one ID even when no user matches.
      sb.append("00000000-0000-0000-0000-000000000000,")

      try {
          var query = ""

          // Shift end time plus 30 minutes and the shift area of the resident
          query = " select DATETIME(" + starttimefield + ",'+30 minutes') As DateDiff, " + shiftVal + " as shiftAreaval from " + query1_ref_table + " " +
                                " where " + query3_ref_table + " = ? "


          mLogger.e(
              aDB + "User ", query
          )
          // When mDataBase is null, the !! throws inside the try and the method keeps its empty
          // defaults.
          cur = mDataBase!!.rawQuery(query, arrayOf(aResidentId))

          if (cur.count > 0) {

              // Only the first matching row is read, even if the resident appears in several rows.
              cur.moveToFirst()

              DiffMins = cur.getString(cur.getColumnIndex("DateDiff"))
              SelectedShiftArea = cur.getString(cur.getColumnIndex("shiftAreaval"))

          }
          cur.close()
      } catch (e: Exception) {
          cur?.close()

      }

      mLogger.e(
          aDB + "User ", "$DiffMins  $SelectedShiftArea"
      )
      // Runs even when the first query failed or found nothing; DiffMins and SelectedShiftArea are
      // then "".
      try {
          // Users assigned to the matching shift whose area contains the resident's shift area
          var query = " select A." + query1_table + " AS USERID from " + query1_reftable + " A " +
                      "INNER JOIN " + query2_table + " SA ON  A." + refid + " =SA." + refid + "  " +
                      "INNER JOIN( select " + DateVal + "," + shiftStartTime + "," + shiftEndTime + " from " + query1_ref_table + " where  DATETIME(?) " +
                      "BETWEEN DATETIME(" + DateFrom + ") AND DATETIME(" + starttimefield + ")  LIMIT 1) SS " +
                      "ON SS." + DateVal + " = SA." + DateVal + "  AND SA." + shiftStartTime + " =SS." + shiftStartTime + " AND SA." + shiftEndTime + " = " +
                      "SS." + shiftEndTime + " AND A." + DateTo + " like '%' || ? || '%' "

          mLogger.e(
              aDB + "User ", query
          )

          cur = mDataBase!!.rawQuery(query, arrayOf(DiffMins, SelectedShiftArea))

          if (cur.count > 0) {

              cur.moveToFirst()

              while (!cur.isAfterLast) {
                  // Each user ID is followed by a comma, giving "id0,id1,id2,".
                  sb.append(cur.getString(cur.getColumnIndex("USERID")))
                  sb.append(",")
                  cur.moveToNext()

              }

          }
          cur.close()
      } catch (e: Exception) {
          cur?.close()
      }

      mLogger.e(
          aDB + "User ", sb.toString()
      )

      // sb always ends with a comma at this point.
      OutUserList = TKHelper().removeLastChar("$sb")

      return OutUserList
  }

    /**
     * Returns the active settings rows for the module. The list is empty when there are no rows or
     * the query fails, and never null. A failure partway through keeps the rows read so far.
     */
    fun getEmailTaggingSettings(aModuleID: String): ArrayList<EmailTaggingSettings>? {

        val lEmailTaggingList = ArrayList<EmailTaggingSettings>()

        var cur: Cursor? = null

        try {
            val query =
                " Select * from EmailTaggingSettings " + " WHERE ModuleID = ?  AND IsDeleted = 0 "

            mLogger.e(
                aDB + "EmailTaggingSettings ",
                query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aModuleID))

            // A column missing from the table makes getColumnIndex return -1, and getString then
            // throws; the catch ends the loop.
            if (cur.count > 0) {
                cur.moveToFirst()
                while (!cur.isAfterLast) {
                    val list2 =
                        EmailTaggingSettings()

                    list2.setEmailTaggingSettingsID(cur.getString(cur.getColumnIndex("EmailTaggingSettingsID")))
                    list2.setModuleID(cur.getString(cur.getColumnIndex("ModuleID")))
                    list2.setInboxEmail(cur.getString(cur.getColumnIndex("InboxEmail")))
                    list2.setUserName(cur.getString(cur.getColumnIndex("UserName")))
                    list2.setPassword(cur.getString(cur.getColumnIndex("Password")))
                    list2.setIsCreateRecord(cur.getString(cur.getColumnIndex("IsCreateRecord")))
                    list2.setIsTagEmail(cur.getString(cur.getColumnIndex("IsTagEmail")))
                    list2.setIsShowDuplicatesInView(cur.getString(cur.getColumnIndex("IsShowDuplicatesInView")))
                    list2.setIsMobile(cur.getString(cur.getColumnIndex("IsMobile")))
                    lEmailTaggingList.add(list2)
                    cur.moveToNext()
                }

            }
            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }

        return lEmailTaggingList
    }

    /**
     * Maps a description field ID to the ID of the ListValue row whose TextField equals that
     * field's list name. Returns "" when nothing matches or the query fails.
     */
    fun getDescriptionID(desID: String): String? {
        var descriptionID = ""

        var cur: Cursor? = null
        var DescriptionfieldName: String? = "CareplanDescription3012"
        var moduleName: String? = "CarePlan"

        var lHashMap = this.getCarePlanSettingsHashmap(
            "'CP_ModuleName','CP_CPDesc'"
        )
        // The module and field names from the settings are bound as parameters, so only their text
        // matters, not their form as identifiers.
        moduleName = if (lHashMap.containsKey("CP_ModuleName")) {
            lHashMap["CP_ModuleName"]
        } else {
            "CarePlan"
        }
        DescriptionfieldName = if (lHashMap.containsKey("CP_CPDesc")) {
            lHashMap["CP_CPDesc"]
        } else {
            "CareplanDescription3012"
        }
        var listvalue= getFieldListName("ListValue",desID)

        mLogger.e(
            aDB + DescriptionfieldName + " ", listvalue + "  "
        )

        try {
            // The inner select takes one list of the given field type. Only the first ListValue
            // row with the matching text is used.
            val userquery ="Select  ListValueID from ListValue where ListID in ( Select FL.ListID from Field F  " +
                    "INNER JOIN Module M on F.ModuleID = M.ModuleID INNER JOIN FieldList FL ON F.FieldID = FL.FieldID  " +
                    "WHERE M.InternalName = ? AND F.InternalName = ? AND M.IsDeleted = 0 " +
                    "AND F.IsDeleted = 0 AND FieldTypeID = '17100000-0000-0000-0000-171000000300' LIMIT 1)  " +
                    "AND TextField = ? AND IsDeleted = 0"

            mLogger.e(
                aDB + "User ", userquery )

            cur = mDataBase!!.rawQuery(userquery, arrayOf(moduleName, DescriptionfieldName, listvalue))

            if(cur.count > 0) {
                var listValueID = ""
                cur.moveToFirst()
                listValueID = cur.getString(cur.getColumnIndex("ListValueID"))
                descriptionID = listValueID

            }

            cur.close()

        }catch (e: Exception){
            cur?.close()

        }

        mLogger.e(
            aDB + descriptionID, descriptionID.toString()
        )


        return descriptionID
    }

    /**
     * Checks whether the user may run the checklist for the module. The given roles must share at
     * least one ID with the configured roles. The user must also be among the configured user IDs,
     * unless no user IDs are configured. Returns false when no settings row exists or the query
     * fails.
     */
    fun getChecklistExecutionSecRoles(aModuleID: String?, secRoles: String, currentAssingedtoUser: String): Boolean {

        var lCheckListExecuteRoleStatus = false

        var cur: Cursor? = null

        try {
            // IFNULL turns missing IDs into "", so the comparisons below never see null.
            val query =
                " Select IFNULL(SecurityUserIDs,'') AS IDs, IFNULL(SecurityRoleIDs,'') AS RoleIDs from CheckListExecutionSettings " + " WHERE ModuleID = ? AND " +
                        " IsDeleted = 0 "

            mLogger.e(
                aDB + "CheckListExecutionSettings ",
                query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aModuleID))

            // Only the first settings row is checked.
            if (cur.count > 0) {
                cur.moveToFirst()
                var empRoles= ""
                var empIDs=""
                var isTrue= false
                    empIDs = cur.getString(cur.getColumnIndex("IDs"))
                    empRoles = cur.getString(cur.getColumnIndex("RoleIDs"))
                            // Allowed when one of the given roles is configured and the user is listed,
                            // or when no users are configured
                            if (empRoles.contains(",")) {
                                val empRolesArray = empRoles.split(",")
                                if (secRoles.contains(",")) {
                                    val secRolesArray = secRoles.split(",")
                                    for (roleId in empRolesArray) {
                                        for (scRoleId in secRolesArray) {
                                            if (roleId == scRoleId) {
                                                isTrue = true
                                            }
                                        }
                                    }
                                } else {
                                    for (empRole in empRolesArray) {
                                        if(empRole == secRoles)
                                            isTrue=true
                                    }
                                }
                            } else if (secRoles.contains(",")) {
                                val secRolesArray = secRoles.split(",")
                                for (scRoleId in secRolesArray) {
                                    if (scRoleId == empRoles) {
                                        isTrue = true
                                    }
                                }
                            } else {
                                if (secRoles == empRoles) {
                                    isTrue = true
                                }
                            }

                        if (isTrue){
                            // An empty user list allows any user once a role has matched.
                            if (empIDs != "") {
                                if (empIDs.contains(",")) {
                                    for (usreID in empIDs.split(",")) {
                                        if (usreID == currentAssingedtoUser)
                                            lCheckListExecuteRoleStatus = true
                                    }
                                } else {
                                    if (empIDs == currentAssingedtoUser)
                                        lCheckListExecuteRoleStatus = true
                                }
                            } else {
                                lCheckListExecuteRoleStatus = true
                            }
                        }
            }

            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }

        return lCheckListExecuteRoleStatus
    }


    /**
     * Writes through mTKInsertHelper with this helper's database. Unlike the lookups, a null
     * helper or database throws out of this method.
     */
    fun insertSubGridCoreFieldMapping(aSubGridCoreFieldMapping: List<TriggerBuilderSubGridCoreFieldMapping?>) {
        mTKInsertHelper!!.insertSubGridCoreFieldMapping(
            mDataBase!!,
            aSubGridCoreFieldMapping
        )
    }

    /**
     * Returns the active mappings for the trigger builder. The list is empty when there are no
     * rows or the query fails, and never null.
     */
    fun getSubGridCoreFieldMapping(aTriggerBuilderID: String): ArrayList<TriggerBuilderSubGridCoreFieldMapping>? {
        val lSubGridCoreFieldMappingList = ArrayList<TriggerBuilderSubGridCoreFieldMapping>()
        var cur: Cursor? = null

        try {
            val query =
                " Select TriggerBuilderSubGridCoreFieldMappingID,TriggerBuilderID,SubGridFieldID,CoreFieldID from TriggerBuilderSubGridCoreFieldMapping " + " WHERE TriggerBuilderID = ?  AND IsDeleted = 0 "

            mLogger.e(
                aDB
                        + " TriggerBuilderSubGridCoreFieldMapping ", query
            )

            cur = mDataBase!!.rawQuery(query, arrayOf(aTriggerBuilderID))

            if (cur.count > 0) {
                cur.moveToFirst()
                while (!cur.isAfterLast) {
                    val lSubGridCoreFieldMapping =
                        TriggerBuilderSubGridCoreFieldMapping()
                    lSubGridCoreFieldMapping.setTriggerBuilderSubGridCoreFieldMappingID(
                        cur.getString(
                            cur.getColumnIndex("TriggerBuilderSubGridCoreFieldMappingID")
                        )
                    )
                    lSubGridCoreFieldMapping.setTriggerBuilderID(cur.getString(cur.getColumnIndex("TriggerBuilderID")))
                    lSubGridCoreFieldMapping.setSubGridFieldID(cur.getString(cur.getColumnIndex("SubGridFieldID")))
                    lSubGridCoreFieldMapping.setCoreFieldID(cur.getString(cur.getColumnIndex("CoreFieldID")))

                    lSubGridCoreFieldMappingList.add(lSubGridCoreFieldMapping)

                    cur.moveToNext()
                }
            }
            cur.close()
        } catch (e: Exception) {
            cur?.close()
        }
        return lSubGridCoreFieldMappingList
    }

	
}
