package com.pelronix.carambola

import android.database.sqlite.SQLiteDatabase
import com.pelronix.carambola.activity.TKCarambolaAutoLoginScreen
import com.pelronix.carambola.activity.TKSplashScreen
import com.pelronix.carambola.helper.TKDataBaseHelper
import com.pelronix.carambola.helper.TKDbHelper
import com.pelronix.carambola.pojo.Field
import com.pelronix.carambola.pojo.Module
import com.pelronix.carambola.utils.TKCreateTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local database: the shipped tk_v2, structure rows in and out, module tables, upgrades. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() = TestSupport.resetDatabase()

    @After
    fun forgetGlide() = TestSupport.forgetGlideRequests()

    /**
     * Defaults give an active, undeleted, non-system module whose InternalName equals its name.
     */
    private fun module(id: String, name: String, active: String = "1", deleted: String = "0", system: String = "0") =
        Module().apply { ModuleID = id; ModuleName = name; InternalName = name; IsActive = active; IsDeleted = deleted; IsSystem = system }

    /**
     * Every field made here is active and undeleted, with InternalName equal to its name, so only
     * its type ID varies.
     */
    private fun field(id: String, moduleId: String, name: String, type: String) =
        Field().apply { FieldID = id; ModuleID = moduleId; FieldName = name; InternalName = name; FieldTypeID = type; IsActive = "1"; IsDeleted = "0" }

    /**
     * Keeps the names in the order given, dropping any with no column, so the assertions compare
     * ordered lists.
     */
    private fun columns(db: TKDbHelper, table: String, vararg names: String) = names.filter { db.isColumnExists(table, it) }

    @Test
    fun freshInstallCopiesTheShippedDatabaseAndKeepsSyncedStructure() {
        val splash = Robolectric.buildActivity(TKSplashScreen::class.java).setup().get()
        // On a fresh install the splash screen's next activity is the auto-login screen.
        assertEquals(TKCarambolaAutoLoginScreen::class.java.name, TestSupport.nextStarted(splash).component!!.className)
        SQLiteDatabase.openDatabase(app.getDatabasePath("tk_v2.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            // The copied database must report version 5.
            assertEquals(5, it.version)
        }

        val db = TKDbHelper(app)
        db.insertModuleData(listOf(module("M1", "Gadget")))
        db.insertFieldData(listOf(field("F1", "M1", "GadgetID", PK), field("F2", "M1", "Colour", TEXT), field("F3", "M1", "IsActive", TEXT)))
        assertEquals(listOf("Gadget"), db.getModuleInfo("Module").map { it.moduleName })

        TKCreateTable(app).createDynamicTables()
        // IsLocal is present even though no field was inserted for it.
        assertEquals(listOf("GadgetID", "Colour", "IsActive", "IsLocal"), columns(db, "Gadget", "GadgetID", "Colour", "IsActive", "IsLocal"))
    }

    @Test
    fun moduleQueriesKeepActiveUndeletedRowsAndSystemModules() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertModuleData(listOf(module("M1", "Live"), module("M2", "Paused", active = "0"), module("M3", "Gone", deleted = "1"),
            module("M4", "Core", active = "0", system = "1")))
        assertEquals(listOf("Live"), db.getModuleInfo("Module").map { it.moduleName })
        // getModuleInfo keeps only Live, while getModuleID keeps Live, Gone and Core, dropping
        // only the inactive non-system Paused.
        assertEquals(setOf("Live", "Gone", "Core"), db.getModuleID("Module").map { it.moduleName }.toSet())
    }

    @Test
    fun currentModuleIsTheAskedOneWhenSystemModulesExist() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertModuleData(listOf(module("M1", "Live"), module("M4", "Core", active = "0", system = "1")))
        assertEquals("Live", db.getCurrentModule("Module", "M1").moduleName)
        // Core is returned although it is inactive, because it is a system module.
        assertEquals("Core", db.getCurrentModule("Module", "M4").moduleName)
    }

    @Test
    fun commonCountRowsOfARecordComeMostUsedFirst() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertAddForm("CREATE TABLE Visit (VisitID TEXT, AccountID TEXT, CommonCount INTEGER, ModifiedOn TEXT, IsActive TEXT, IsDeleted TEXT)")
        db.insertAddForm("INSERT INTO Visit VALUES ('V1','A1',1,'2024-01-02','1','0'), ('V2','A1',5,'2024-01-01','1','0'), ('V3','A2',9,'2024-01-03','1','0')")
        val rows = db.getCurrentDbValue("Visit", "Account", "A1", "", "", "", "0", true, false, false, "", "", ArrayList())
        // Only A1's rows are returned, ordered by CommonCount: V2 (5) before V1 (1), although V1
        // has the later ModifiedOn.
        assertEquals(listOf("V2", "V1"), rows.map { it["VisitID"] })
    }

    @Test
    fun filterListValuesResolveSeveralSelectedIDs() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertAddForm("INSERT INTO ListValue (ListValueID, ListID, TextField, IsActive, IsDeleted) VALUES " +
            "('LV1','L1','Red','1','0'), ('LV2','L1','Green','1','0'), ('LV3','L1','Blue','1','0')")
        // Both IDs in "LV1,LV3" are resolved, giving Red and Blue but not Green.
        assertEquals(setOf("Red", "Blue"), db.getFilterListValue("ListValue", "L1", "LV1,LV3", 2).map { it.textField }.toSet())
    }

    @Test
    fun subgridRowRemovalTakesTheRowAtThatPositionAfterAnEarlierDelete() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertAddForm("CREATE TABLE Lines (LinesID TEXT, IsDeleted TEXT)")
        db.insertAddForm("INSERT INTO Lines VALUES ('R1','0'), ('R2','0'), ('R3','0'), ('R4','0')")
        db.insertAddForm("DELETE FROM Lines WHERE LinesID = 'R1'")
        // After R1 is deleted the rows are R2, R3, R4, so positions 0 and 2 remove R2 and R4 and
        // leave R3.
        assertTrue(db.removeParticularRow("Lines", arrayListOf(0, 2)))
        assertEquals(listOf("R3"), db.getSubgridValuesBaseIds("Lines", "'R2','R3','R4'").map { it["LinesID"] })
    }

    @Test
    fun moduleTablesSkipNonStoredFieldTypesAndGrowWithNewFields() {
        TestSupport.installShippedDatabase()
        val db = TKDbHelper(app)
        db.insertModuleData(listOf(module("M1", "Gadget")))
        db.insertFieldData(listOf(field("F1", "M1", "GadgetID", PK), field("F2", "M1", "Colour", TEXT),
            field("F3", "M1", "Heading", "17100000-0000-0000-0000-171000001500"), field("F4", "M1", "Spacer", "17100000-0000-0000-0000-171000001700")))
        TKCreateTable(app).createDynamicTables()
        assertEquals(listOf("Colour"), columns(db, "Gadget", "Colour", "Heading", "Spacer", "Size"))

        db.insertFieldData(listOf(field("F5", "M1", "Size", TEXT)))
        // Running createDynamicTables again adds the new field's column to the existing table.
        TKCreateTable(app).createDynamicTables()
        assertEquals(listOf("Colour", "Size"), columns(db, "Gadget", "Colour", "Heading", "Spacer", "Size"))
    }

    @Test
    fun upgradeRebuildsVersionOneAndAddsMissingColumnsToLaterVersions() {
        // The parent folder is created first so openOrCreateDatabase can make the file.
        val path = app.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }.path
        SQLiteDatabase.openOrCreateDatabase(path, null).use { old ->
            old.execSQL("CREATE TABLE Module (ModuleID TEXT PRIMARY KEY, ModuleName TEXT)")
            old.execSQL("INSERT INTO Module VALUES ('M1', 'Gadget')")
            val helper = TKDataBaseHelper(app)

            // From version 3 the upgrade adds the missing Module columns and a Field table, and
            // keeps the one existing row.
            helper.onUpgrade(old, 3, 5)
            assertTrue(TKDbHelperColumns.of(old, "Module").containsAll(listOf("ModuleID", "ModuleName", "InternalName", "IsActive")))
            assertTrue(TKDbHelperColumns.of(old, "Field").contains("FieldTypeID"))
            assertEquals(1, old.rawQuery("SELECT * FROM Module", null).use { it.count })

            helper.onUpgrade(old, 1, 5) // a first install keeps its tables
            assertEquals(1, old.rawQuery("SELECT * FROM Module", null).use { it.count })

            // Setting the package's lastUpdateTime to 1000 ms is the only change between the two
            // version-1 calls, and it turns the kept row into an empty rebuilt table.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).lastUpdateTime = 1_000L
            helper.onUpgrade(old, 1, 5) // an update from version 1 drops and recreates every table
            assertEquals(0, old.rawQuery("SELECT * FROM Module", null).use { it.count })
            assertFalse(TKDbHelperColumns.of(old, "Module").isEmpty())
        }
    }

    private object TKDbHelperColumns {
        fun of(db: SQLiteDatabase, table: String): List<String> =
            db.rawQuery("PRAGMA table_info($table)", null).use { c -> generateSequence { if (c.moveToNext()) c.getString(1) else null }.toList() }
    }

    companion object {
        /**
         * Field type IDs given to field(); fields of both types become table columns.
         */
        const val PK = "00000000-0000-0000-0000-000000000000"
        const val TEXT = "17100000-0000-0000-0000-171000000100"
    }
}
