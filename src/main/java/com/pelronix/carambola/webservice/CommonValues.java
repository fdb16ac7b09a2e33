/*
 * Collects the app-wide constants in one place: database and table names, map, bundle and
 * preference keys, date-format patterns, HTTP status codes, user-facing alert texts, fixed
 * identifiers, and the names of triggers, field types and conditions. Apart from three
 * Color.parseColor conversions, the values are literals or a resource id. Every field is
 * implicitly public, static and final. Most are compile-time constants, which the compiler copies
 * into each class that reads them, so a changed value reaches only the classes rebuilt after the
 * change. Many names share one value, so code that compares strings cannot tell those names apart.
 */
package com.pelronix.carambola.webservice;

import android.graphics.Color;

import com.pelronix.carambola.R;

/**
 * Any class can read these values by name or inherit them by implementing the interface. An
 * implementing class also inherits fields named like JDK types, such as Integer and Date, and in
 * expression position those fields hide the types.
 */
public interface CommonValues {

    //Database name
    String DATABASE_NAME = "tk_v2.db";
    //Database version
    int DBVERSION = 5;
    //Bundled database resource
    int DB_RAW_RESOURCES_ID = R.raw.tk_v2;
    //Database table COLUMN Name
    String USERNAME = "login_username";
    /**
     * Login keys are plain strings matched exactly, so a writer and a reader of the same store
     * must use the same constant; one changed letter makes a different key.
     */
    String PASSWORD = "login_password";
    String SITE_URL = "login_siteURL";
    String UDID = "UDID";
    String FIRSTNAME = "FirstName";
    String SURNAME = "Surname";
    String BUSINESS_ID = "business_ID";
    String MENU_ITEM = "menu";
    String REMEMBER_STATUS = "remember_status";
    String LOGIN_STATUS = "login_status";
    String LOGIN_OBJECT = "Login_object";
    String TOKEN = "token";
    String USER_OBJECT = "User_object";
    /**
     * Same text as LIBRARY_RECORD_ID, TASK_RECORD_ID, IMAGESVIDEOS_RECORD_ID and
     * ACTIVITY_TASK_RECORD_ID, so an entry written under any of these names is read back under any
     * of the others.
     */
    String ENTITY_RECORD_ID = "RecordID";
    /**
     * Same text as LIBRARY_MODULE_ID, TASK_MODULE_ID, ACTIVITY_TASK_MODULE_ID and
     * IMAGESVIDEOS_MODULE_ID, so these names all address one key.
     */
    String ENTITY_MODULE_ID = "ModuleID";
    String ENTITY_MODULE = "EntityModule";
    String IS_FROM_NOTIFICATION = "isFromNotification";
    String IS_FIRST_SYNC = "isFirstSync";
    String IS_LOG_OUT = "isLogOut";
    String DOCUMENTS = "Documents";
    /**
     * Same value as ACTIVITY_EMAIL.
     */
    String Email="Email";
    String HTMLTextDescription="HTMLTextDescription";
    //Handover Notes
    String handOverNotesStatus = "HandoverNotesStatus";
    String handoverShiftUserCarer = "HandoverShiftUserCarer";
    String handOverCPInComment = "HandoverCPInComment";
    String handOverCPOutComment = "HandoverCPOutComment";
    String handOverCPSubgrid = "HandoverCPSubgrid";
    String handOverOutgoingShiftUserCarer = "HandoverOutgoingShiftUserCarer";
    String handOverReviewedBy = "HandoverReviewedBy";
    String handOverReviewedByPhoto = "HandoverReviewedByPhoto";
    String handOverTCInComment = "HandoverTCInComment";
    String handOverTCOutComment = "HandoverTCOutComment";
    String handOverTCSubgrid = "HandoverTCSubgrid";
    String handOverShiftDate = "HandOverShiftDate";
    String handOverActiveView = "HOActiveView";
    String handOverHandoverView = "HOHandoverView";
    String handOverReviewView = "HOReviewedView";
    String handOverShiftStartTime = "HandOverShiftStartTime";
    String handOverShiftEndTime = "HandOverShiftEndTime";
    String handOverNSActive = "HandoverNSActive";
    String handOverNSHandover = "HandoverNSHandover";
    String handOverNSReviewed = "HandoverNSReviewed";
    String handoverResidentName = "HandoverResidentName";
    String handOverModuleName="HandoverModuleName";




    //app settings
    String Shift_A_R_Modulename="ShiftAssignmentResidentsModuleName";
    String Shift_A_R_Starton="ShiftAssignmentStarton";
    String Shift_A_R_Endon="ShiftAssignmentEndon";
    //Shift assignment
    String ShiftArea = "ShiftArea";
    String ShiftAssignmentID = "ShiftAssignmentID";
    String ShiftAssignmentModuleName = "ShiftAssignmentModuleName";
    String ShiftAssignmentResidentsID = "ShiftAssignmentResidentsID";
    String ShiftDate = "ShiftDate";
    String ShiftStartTime = "ShiftStartTime";
    String ShiftEndTime = "ShiftEndTime";
    /**
     * A SimpleDateFormat-style pattern on a 12-hour clock: hh runs from 01 to 12 and aa adds the
     * AM/PM marker, so 14:05 prints after the date part as 02:05 PM in an English locale.
     */
    String DATETIME12HRS = "dd/MM/yyyy hh:mm aa";
    String ALL_MODULE_ID = "20100000-0000-0000-0000-201000000101";
    String sso_client_id="YOUR_SSO_CLIENT_ID";
    String sso_tatend_id="YOUR_SSO_TENANT_ID";
    String G_SECRET_KEY = "YOUR_SECRET_KEY_";
    String OSTypeAndroid="Android";
    /**
     * Starts with a slash so it can be appended straight onto a base directory, giving
     * base/Notification_icon. A base that already ends in a slash gives a doubled separator.
     */
    String Notification_Folder = "/Notification_icon";
    String ALERT_FOR_FIELDLENGTH = "Value length is greater than field length";
    /**
     * Ends with a space, as does ALERT_FOR_INSERT, so text appended after it needs no separator of
     * its own.
     */
    String ALERT_FOR_UPDATED = "Updated successfully ";
    String ALERT_FOR_INSERT = "Saved successfully ";
    /**
     * Ends with a space so a field label can be appended directly; with the label Name the message
     * reads Please enter Name.
     */
    String ALERT_FOR_DYNAMIC_PREFIX = "Please enter ";
    String UserProfileField="ProfileImagePath";
    String AutoIncrement="AutoIncrement";
    String Checkbox="Checkbox";

    String IMAGE_TYPE="img_type";
    String IMAGE_PATH="img_path";
    /**
     * Differs from IMAGE_PATH only by the final s, so a sender that writes one key and a receiver
     * that reads the other find no value.
     */
    String IMAGE_PATHS = "img_paths";
    String IMAGE_URI="img_uri";
    String IMAGE_POSITION="img_pos";
    String IMAGE_BITMAP="img_bitmap";
    String IMAGE_URL="img_url";
    /**
     * The request codes 532, 210, 211, 123 and 321 are all distinct and fit in 16 bits, which
     * androidx fragments require of codes passed to startActivityForResult. A new code should keep
     * both properties.
     */
    int CUSTOM_REQUEST_CODE=532;

    //---------------Database TAble Name-----------------------//
    String TABLE_Logins="Logins";

    String MODULE_TABLE_NAME = "Module";
    /**
     * Used as an intent action, it is matched as exact text, so the sending and receiving sides
     * must both use this constant.
     */
    String BROADCAST_SYNC_WORK_STATUS = "TKV2_BROADCAST_SYNC_WORK_STATUS";
    /**
     * The four download states are the strings 0 to 3, not ints, so compare them with equals. A
     * state read back from storage is a separate String object, and == against these constants can
     * be false even when the text matches.
     */
    String FAILURE_FILEDOWNLOAD = "3";
    String SUCCESS_FILEDOWNLOAD = "2";
    String PROGRESS_FILEDOWNLOAD = "1";
    String DEFAULT_FILEDOWNLOAD = "0";
    String DOWNLOAD_TYPE = "download_type";


    String TABLE_MODULE_TASK_ACTIONS="ModuleTaskAction";
    /**
     * Both copy-data trigger ids are upper-case, and String.equals is case-sensitive, so stored
     * ids only match if they use the same case.
     */
    String CopyDataTriggerId="093FED44-6E1B-45DC-8F82-0BACC12C1B63";
    String TABLE_TriggerBuilderMapping="TriggerBuilderMapping";
    String CopyDataTriggerId1="2AB9E28C-7526-4453-A655-C45238EA2C6E";
    String TABLE_TRIGGER_ACTION="TriggerAction";
    String TABLE_TRIGGER_ONTYPE="TriggerOnType";
    String TABLE_PUSHNOTIFICATIONS="PushNotifications";
    String TABLE_TRIGGER_BUILDER = "TriggerBuilder";
    String TABLE_TRIGGER_BUILDER_Calculation_FieldMapping = "TriggerBuilderCalculationFieldMapping";
    String TABLE_IMWALL = "IMWall";
    String TABLE_MODULECUSTOMACTIVITY = "ModuleCustomActivity";
    String TABLE_ModuleCopyDataLogs = "ModuleCopyDataLogs";
    String TABLE_APP_HOME_MAIN_SETTINGS = "AppHomeMainSettings";
    String TABLE_APP_HOME_MODULE_ICON_SETTINGS = "AppHomeModuleIconSettings";
    String LIST_TABLE_NAME = "List";
    String LIST_VALUE_TABLE_NAME = "ListValue";
    String MENULINKSETTINGS_TABLE = "MenuLinkSettings";
    String MENULINKTYPE_TABLE = "MenuLinkType";
    String MOBILE_FORM_TABLE_NAME = "MobileForm";
    String MOBILE_FORM_TAB_TABLE_NAME = "MobileFormTab";
    String MOBILE_FORM_SELECTION_TABLE_NAME = "MobileFormSection";
    String MOBILE_FORM_FIELD_TABLE_NAME = "MobileFormField";
    String SAVEONTYPE_TABLE = "SaveOnType";
    String SHAREPOINTAUDITLOG_TABLE = "SharePointAuditLog";
    String SYMBOL_TABLE = "Symbol";
    String REACTION_TABLE = "Reaction";
    String REACTION_HISTORY_TABLE = "ReactionHistory";
    String FIELD_REACTION_TABLE = "FieldReaction";
    String FieldQRCode_TABLE = "FieldQRCode";
    String GLOBALSETTING_TABLE = "GlobalSettings";
    /**
     * Differs from GLOBALSETTING_TABLE only in letter case. SQLite table names ignore case, but
     * map and preference keys do not, so the two cannot stand in for each other as keys.
     */
    String GLOBALSETTING_OBJECT = "globalsettings";
    /**
     * Same value as CONTACT_MODULE_INTERNALNAME and ContactInternalName.
     */
    String CONTACTS_TABLE_NAME = "Contact";
    String SUBGRID_RECORD_ID = "SubGridRecordID";
    String SUBGRID_MODULE_ID = "SubGridModuleID";
    String statusCode = "statusCode";
    String PASS_MODULE = "pass_Module";
    String PASS_CHECKLIST = "pass_checklist";
    String PASS_CHECKLIST_ENTRY = "pass_checklist_entry";
    String CHECKLISTID = "ChecklistID";
    String CHECKLISTNAMEKEY = "ChecklistName";
    String CHECKLISTLISTNUMBERKEY = "ListNumber";
    String CHECKLISTSIGNATUREALERT_SIGNATUREUSER = "In Signature tab, please upload Contact Users signature";
    String CHECKLISTSIGNATUREALERT_ASSIGNEDTO = "In Signature tab, please upload Assigned To signature";
    String CHECKLISTSIGNATUREALERT_SHAREDWITH = "In Signature tab, please upload the Shared With signatures";
    String CHECKLISTSIGNATUREALERT_BOTH = "In Signature tab, please upload the Assigned To and Shared With signatures";
    /**
     * These signature alerts all open with the same In Signature tab phrase, so a message can be
     * chosen from them without building text at run time.
     */
    String CHECKLISTSIGNATUREALERT_SIGNATUREBY ="In Signature tab, please upload signature";

    String TYPE_Currency = "Currency";
    String TYPE_MultiLine = "MultiLine";
    String TYPE_Percentage = "Percentage";
    String TYPE_SingleLine = "SingleLine";
    String TYPE_DecimalNumbers = "DecimalNumbers";
    /**
     * Same text as DateTime and Type_DATETIME further down.
     */
    String TYPE_DateTime = "DateTime";

    String UserSignField="SignaturePath";
    /**
     * Starts and ends with a slash, so a file name goes straight after it and the base path goes
     * before it without its own trailing slash: base + /tkcontainer/User/ + file.
     */
    String UserSignPath="/tkcontainer/User/";
    //-----------------------------------CheckList----------------------------------------------------//
    String TABLE_CHECKLIST = "Checklist";
    String TABLE_CHECKLISTHEADER = "ChecklistHeader";
    String TABLE_CHECKLISTFIELDTYPE = "ChecklistFieldType";
    String TABLE_CHECKLISTFIELDS = "ChecklistFields";
    String TABLE_CHECKLISTQUESTIONSNOTES = "ChecklistNotes";
    String TABLE_CHECKLISTQUESTIONSRULES="ChecklistQuesRules";
    String TABLE_CHECKLISTFIXEDLIST = "ChecklistFixedList";
    String TABLE_CHECKLISTKPIWEIGHTAGE = "ChecklistKPIWeightage";
    String TABLE_CHECKLISTQUESTIONS = "ChecklistQuestion";
    String TABLE_CHECKLISTQUESTIONTYPE = "ChecklistQuestionType";
    String TABLE_CHECKLISTENTRY = "ChecklistEntry";
    String TABLE_CHECKLISTENTRYCOMMENTS = "ChecklistEntryComments";
    String TABLE_CHECKLISTENTRYCORE_VALUES = "ChecklistEntryCoreValues";
    String TABLE_CHECKLISTENTRYQUES_ANSWER = "ChecklistEntryQuesAns";
    String TABLE_CHECKLISTENTRYSIGNATURES = "ChecklistEntrySignatures";
    String TABLE_CHECKLISTENTRYCORE_MULTIPLE = "ChecklistEntryCoreMultiple";
    String TABLE_CHECKLISTENTRYQUES_MULTIPLE = "ChecklistEntryQuesMultiple";
    String TABLE_CHECKLISTENTRYQUES_SIGNATURES="ChecklistEntryQuesSignatures";
    String TABLE_CHECKLISTEXCUTIONSETTINGS = "CheckListExecutionSettings";
    String ChecklistCategory = "ChecklistCategory";
    String CheckListVersion = "CheckListVersion";
    String Checklist_Save = "ChecklistSave";
    String Checklist_Complete = "ChecklistComplete";
    /**
     * Wrapped in slashes, like UserSignPath, so it sits between a base path and a file name.
     */
    String UserImgPath="/User/";
    String TABLE_MOBILELIBRARIES = "MobileLibraries";
    //--------------------------------Settings table-------------------------------//
    String TABLE_MODULECHECKLIST = "ModuleCheckLists";
    //--------------------Config Table-----------------
    String SETTINGS_TABLE_NAME = "Settings";
    String LOGIN_TABLE_NAME = "LoginInfo";
    String LOG_TABLE_NAME = "LogDetails";
    String CON_LOG_TABLE_NAME = "ConnnectionLogDetails";
    String CONTACT_MODULE_INTERNALNAME = "Contact";
    /**
     * Same text as SETTINGS_TABLE_NAME and Menu_Settings.
     */
    String SETTINGS = "Settings";
    String ChecklistDataInsertTypeServer = "Server";
    String ChecklistDataInsertTypeManual = "Manual";
    // color code
    int ALERT_SUCCESS = Color.parseColor("#4CAF50");
    /**
     * Computed the same way, so this holds 0xFFF44336.
     */
    int ALERT_FAILURE = Color.parseColor("#F44336");
    // default Values for settings
    String SCREEN = "SCREEN";
    String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";
    /**
     * HH is the 24-hour field, so 14:05 prints as 14:05.
     */
    String DEFAULT_TIME_FORMAT = "HH:mm";
    // Default Values
    boolean STORE_LOG = true;
    /**
     * The same count appears here as an int and as the text 20 in DefaultItemCount. Changing one
     * without the other leaves two defaults that disagree.
     */
    int lazyItemCount = 20;
    String DefaultItemCount="20";
    /**
     * Day and month only, with no year, so the text cannot be parsed back to a unique date.
     */
    String DB_TIME_DD_MM = "dd-MM";
    String DATE_FORAMT = "dd-MM-yyyy";
    String DATE_WTH_TIME_FORAMT_HRS = "dd-MM-yyyy HH:mm:ss";
    /**
     * Has no separators and runs from year down to milliseconds, so every result is 17 digits
     * long, and such strings sort in time order when compared as text.
     */
    String DATE_WTH_TIME_FORAMT_WITH_MILLI_SEC = "yyyyMMddHHmmssSSS";
    /**
     * Uses hh, the 12-hour field, with no AM/PM marker, so 02:05 and 14:05 both print as 02:05.
     * DB_TIME_FORAMT_HRS uses HH for the 24-hour form.
     */
    String TIME_FORAMT_HRS = "hh:mm";
    String NO_RECORDS_FOUND="No records found";
    /**
     * The five MESSAGE_ values 1 to 5 are compile-time ints and can serve as case labels. A new
     * one needs an unused number, because two equal labels in one switch do not compile.
     */
    int MESSAGE_STATE_CHANGE=1;
    int MESSAGE_READ=2;
    int MESSAGE_WRITE=3;
    int MESSAGE_DEVICE_NAME=4;
    int MESSAGE_TOAST=5;
    /**
     * Standard HTTP codes: 200 OK, 201 Created and 202 Accepted signal success, while 401
     * Unauthorized and 406 Not Acceptable are client errors. As ints they compare directly with a
     * numeric response code.
     */
    int STATUS_CODE_202=202;
    int STATUS_CODE_SUCCESS = 200;
    int STATUS_CODE_401 = 401;
    int STATUS_CODE_201 = 201;
    int STATUS_CODE_406=406;
    String SERVER_NOT_REACHABLE = "Server not reachable. Please try again later";
    String PLEASE_TRY_AGAIN_LATER="Please try again later";
    /**
     * Holds two tab characters around the colon, so a log line built from it shows a tag, a
     * tab-separated colon, then the text.
     */
    String THROW_ERROR = "SERVER_ERROR_RESPONSE_EXCEPTION\t:\terror response received from the server";
    String INVALID_URL = "Invalid URL";
    String CANNOT_DIVIDE_BY_ZERO = "Cannot divide by Zero";

    String CHECKLIST_ASSESSMENT_ALERT="Please enter the Next Assessment Date";
    String CHECKLIST_ASSESSMENT_WITHOUTDATE_ALERT="The Checklist has been completed without Next Assessment Date...!";
    String CHECKLIST_ASSESSMENT_WITHDATE_ALERT="The Checklist has been completed with Next Assessment Date...!";
    String STARTINGPOINT_SEARCH = "Origin";
    String DESTINATION_SEARCH = "Destination";

    long SYNC_INTERVAL_MILLIS = 60;
    /**
     * SYNC_INTERVAL_MINS of 1 and SYNC_IN_MS of 60000 express the same one-minute span, once in
     * minutes and once in milliseconds.
     */
    long SYNC_INTERVAL_MINS = 1;
    /**
     * Read as milliseconds: 60000 is 60 × 1000 for one minute, 15000 and 30000 are 15 and 30
     * seconds, and 300000 is 5 × 60 × 1000 for five minutes. The L suffix makes each a long
     * literal.
     */
    long SYNC_IN_MS = 60000L;
    long SYNC_IN_15S = 15000L;
    long SYNC_IN_30S = 30000L;
    long SYNC_IN_5M = 300000L;

    /**
     * Same text as FIRSTNAME and ACTIVITY_FIRST_NAME.
     */
    String USER_FIRSTNAME = "FirstName";
    /**
     * SurName differs from the Surname held by SURNAME and ACTIVITY_SUR_NAME only in its capital
     * N. Map and JSON lookups in Java are case-sensitive, so the two do not read the same entry.
     */
    String USER_SURNAME = "SurName";
    String USER_LIST_TABLE_NAME = "User";
    String GOLBAL_PREFS = "prefs_Golbal";
    //Login preference
    String AUTO_CONNECT = "Autoconnect";
    /**
     * Year-first order, so strings in this format sort chronologically as plain text.
     */
    String DATE_TIME_FORMAT_VIEW = "yyyy-MM-dd HH:mm";
    String PASS_SUBGRID = "pass_subgrid";
    String PASS_MULTIIMAGE_LIST = "MultiImageList";
    String PASS_TABLET_ID = "AssociatedTabletFormID";
    String PASS_FORM_ID = "AssociatedMobileFormID";
    String PASS_MOBILE_VIEW = "Pass_mobile_view";
    String PASS_TAB_ID = "Pass_tab";
    String PASS_ID = "pass_id";
    String PASS_RECORD_NAME = "pass_record_name";
    String PASS_LOOKUP_FIELD = "lookup_field";
    String MOBILE_VIEW = "mobile_view";
    String MOBILE_FORM = "mobile_form";
    String MOBILE_FORM_FIELD = "mobile_form_field";
    String MOBILE_VIEW_TAB_ITEM = "mobile_view_tab";
    String TAB_ITEM = "Tab";
    /**
     * Starts with an underscore, so appended to a name such as Status it gives the key
     * Status_tabNumber.
     */
    String TAB_NUMBER = "_tabNumber";
    String BLOCK_SENDERS_MODULE_ID = "EntityModuleID";
    String BLOCK_SENDERS_MODULE_NAME = "BlockedSenders";
    String FIELD = "Field";
    String FROM_MODULE = "from_Module";
    String FROM_LIST = "from_list";



    String PROGRESS_BAR_COLOR_CODE = "progress_bar_color_code";
    String SYNC = "Sync";


    //------------FILE TYPE------------------//
    String FILE_TYPE = "file_type";
    String FILES = "files";
    /**
     * IMAGE, Image and Type_IMAGE all hold the text Image. Java names are case-sensitive, so these
     * are three separate fields with one value.
     */
    String IMAGE = "Image";
    String VIEW = "VIEW";
    String Phone="Phone";


    String READ_ONLY_BUILDER = "SetReadOnly";
    String HIDDEN_ONLY_BUILDER = "SetAsHidden";


    //---------------IMWall

    String IMWall_SUPPORTED_FILE_FORMAT = "jpg,png,gif,jpeg,mp4,docx,doc,ppt,pdf,xls,xlsx,xlr,pptx,pps,rtf,txt,csv,msg,tif,tiff,bmp,mp3";
    /**
     * 12-hour pattern with seconds and a marker, so 14:05:09 prints after the date part as
     * 02:05:09 PM in an English locale.
     */
    String IMWall_DATE_TIME_FORMAT = "dd/MM/yyyy hh:mm:ss aa";
    String IMWall_SIGNALR_URL = "TKv2chatHub";
    /**
     * Action types are digit strings compared as text. The values 101 to 104 are also used by
     * Notification_TASK to Notification_TASK3, so a bare code does not reveal which family it
     * belongs to.
     */
    String IMWall_RECORD_CREATED = "101";
    String IMWall_RECORD_UPDATED = "102";
    String IMWall_RECORD_ASSIGNED = "103";
    String IMWall_RECORD_SHARED = "104";
    String IMWall_RECORD_Notify = "106";
    String IMWall_FIELD_UPDATED = "121";
    String IMWall_CALENDER_UPDATED = "201";
    String IMWall_COMMENT_ACTION_TYPE = "301";
    String IMWall_FILE_ACTION_TYPE = "302";
    /**
     * The audit fragments carry leading and trailing spaces so they sit between a field label and
     * a value: Status, then changed to, then Open reads Status changed to Open.
     * IMWall_AUDIT_MULTITEXT_CONTENT ends in a newline, so the new text begins on its own line.
     */
    String IMWall_AUDIT_DELETE_CONTENT = " field is cleared ";
    String IMWall_AUDIT_DATETIME_CONTENT = " updated to ";
    String IMWall_AUDIT_NUMERIC_CONTENT = " updated to ";
    String IMWall_AUDIT_SUBGRID_CONTENT = " subgrid updated ";
    String IMWall_AUDIT_LOOKUPFULL_CONTENT = " changed to ";
    String IMWall_AUDIT_DOCUMENT_CONTENT = " link updated ";
    String IMWall_AUDIT_MULTITEXT_CONTENT = " updated... \n";
    String IMWall_AUDIT_OTHERS_CONTENT = " changed to ";
    String IMWall_AUDIT_LOOKUPLITE_CONTENT = " changed to ";
    String IMWall_AUDIT_FIXEDLIST_CONTENT = " updated to ";
    String IMWall_AUDIT_IMAGEVIDEOS_CONTENT = " updated ";
    String IMWall_AUDIT_ASSIGNED_CONTENT = " is assigned to ";
    String IMWall_AUDIT_NOTIFIED_CONTENT = " is notify to ";
    String IMWall_AUDIT_SHARED_CONTENT = " is shared with ";
    String IMWall_AUDIT_SINGLETEXT_CONTENT = " has been changed to ";
    String IMWall_AUDIT_TWOOPTIONS_CONTENT = " changed to ";
    /**
     * Same text as ASSIGNEDTO; IMWall_FIELD_AUDIT_SHARED_WITH likewise equals SharedWith.
     */
    String IMWall_FIELD_AUDIT_ASSIGNED_TO = "AssignedTo";
    String IMWall_FIELD_AUDIT_SHARED_WITH = "SharedWith";
    String IMWall_FIELD_AUDIT_NOTIFY_TO = "NotifyTo";
    String IMWall_screen_show = "IMWall_screen_show";
    String MODULE_ID = "Module_ID";
    String IMWallMaxImageUpload = "IMWallMaxFileUploadCountForMobile";
    String FROM_IMWALL = "pass_ImWall";
    String ISAUDIT = "isAudit";



    //Field type ID
    String ImageTypeID = "17100000-0000-0000-0000-171000001400";
    String DocumentTypeID = "17100000-0000-0000-0000-171000001200";
    String MultiLineTypeID = "17100000-0000-0000-0000-171000000200";
    String ICON_LINK = "17100000-0000-0000-0000-171000002200";
    /**
     * Same text as TriggerOnType_FormOnLoad.
     */
    String ON_TYPE_ON_LOAD = "FormOnLoad";
    String ON_TYPE_ON_SAVE_UPDATE = "FormOnSaveUpdate";
    String ON_TYPE_ON_SAVE_INSERT = "FormOnSaveInsert";
    String FieldOnFocus = "FieldOnFocus";
    String FieldOnLeave = "FieldOnLeave";
    String FieldOnChange = "FieldOnChange";
    /**
     * ENTER_ACTION, LEAVE_ACTION and CHANGE_ACTION repeat FieldOnFocus, FieldOnLeave and
     * FieldOnChange, and ON_TYPE_LOAD repeats FieldOnLoad, so either name of a pair matches the
     * same stored value.
     */
    String ENTER_ACTION = "FieldOnFocus";
    String LEAVE_ACTION = "FieldOnLeave";
    String CHANGE_ACTION = "FieldOnChange";
    /**
     * Same text as Trigger_Concat.
     */
    String CONCATACTION_BUILDER = "ConcatAction";
    String MULTIPLICATION_BUILDER = "Multiplication";
    String FieldOnLoad = "FieldOnLoad";
    String ON_TYPE_LOAD = "FieldOnLoad";
    String TriggerAction_UpdateSubgrid_CoreField="UpdateCoreFieldsBasedOnSubgridRecord";
    //for General Constants
    String DYNAMICLIST_VIEW = "DynamicListView";
    String DYNAMICLOOKUPLIST_VIEW = "DynamicLookUpListView";
    String DYNAMIC_LOOKUP_LIST = "DynamicLookupList";
    String DYNAMIC_LINKED_SUBGRID_LIST = "LinkedSubgridList";
    String LINKEDSUBGRID_VIEW = "LinkedSubGridView";
    /**
     * An intent action in reverse-domain form. Actions are matched as exact text, so the sender
     * and the receiver must both use this constant; the same applies to RICHTEXTINTENTACTION.
     */
    String LIKECOMMENTINTENTACTION = "com.pelronix.tkv2.project.action.like_comment";
    String LIKE_COMMENT_PASS_BUNDLE = "Like_Comment_pass_bundle";
    String RICHTEXTINTENTACTION = "com.pelronix.tkv2.project.action.rich_text";
    String RICHTEXTPASS = "RICHTEXTPASS";
    String RICHTEXTVALUE = "RICHTEXTVALUE";
    ///////////////Main Activity//////////

    String Document = "Document";
    String ModuleTabLink = "ModuleTabLink";

    //For General
    String CREATE_TASK_SUBGRID = "CreateTaskOnSubgridChanges";
    String AUTOSEQUENCE_NO = "AutoSequenceNo";
    String AUTO_COUNT_NUMBER = "AutoCountNumber";
    /**
     * Must stay distinct from REQUEST_CODE_TAKE_GALLERY and the other request codes, because a
     * result is told apart only by its code.
     */
    int REQUEST_CODE_TAKE_PHOTO = 210;
    int REQUEST_CODE_TAKE_GALLERY = 211;
    String GMT_DATE_TIME = "GMT_date_time";
    String MULTI_SELECT="multi_select";
    int RC_PHOTO_PICKER_PERM = 123;
    int RC_FILE_PICKER_PERM = 321;

    String PLACE_NAME = "place_name";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    //Default location
    String DUBLIN = "Dublin";
    String DUBLIN_LATITUDE = "53.34662";
    String DUBLIN_LONGITUDE = "-6.268798";

    // Symbol Name for LookUp Field Mapping constants
    String FUN_CurrentTime = "CurrentTime()";
    String FUN_CurrentDateTime = "CurrentDateTime()";
    String FUN_CurrentDate = "CurrentDate()";
    String FUN_CurrentUser = "CurrentUser()";
    String FUN_CurrentDatePlus_1D = "CurrentDate()+1D";
    String FUN_CurrentDatePlus_1M = "CurrentDate()+1M";
    String FUN_CurrentDatePlus_1Y = "CurrentDate()+1Y";
    String FUN_CurrentDateMinus_1D = "CurrentDate()-1D";
    String FUN_CurrentDateMinus_1M = "CurrentDate()-1M";
    String FUN_CurrentDateMinus_1Y = "CurrentDate()-1Y";

    /**
     * Four fixed identifiers named after the Current symbols. They differ in only a few
     * characters, so copy each exactly when adding a comparison.
     */
    String CURRENT_USER_DB_VALUE = "33333333-0000-0000-0000-000000000000";
    String CURRENT_DATE_DB_VALUE = "11111111-0000-0000-0000-000000000001";
    String CURRENT_TIME_DB_VALUE = "11111111-0000-0000-0000-000000000002";
    String CURRENT_DATE_TIME_DB_VALUE = "11111111-0000-0000-0000-000000000000";
    /**
     * Like ORIGINAL_DATETIME_FORAMT it keeps milliseconds, but it puts the day first and uses
     * slashes.
     */
    String View_DEFAULT_DATE_TIME_FORMAT_seconds = "dd/MM/yyyy HH:mm:ss.SSS";
    String DB_TIME_FORAMT_HRS = "HH:mm";
    /**
     * kk is the 1-to-24 hour field, so midnight formats as 24:00:00 rather than 00:00:00; HH
     * elsewhere in this file gives 00.
     */
    String DATE_FORMAT_FROM_SERVER = "yyyy-MM-dd kk:mm:ss";

    String SPINNER = "Spinner";
    String EDITTEXT = "EditText";
    String DATE_DIFFERENCE_ACTION = "DateDiffAction";
    String TIME_DIFFERENCE_ACTION = "TimeDiffAction";
    String CURRENNT_DATE_ACTION = "CurrentDateAction";
    String ADD_DATE_ACTION = "DateAddAction";
    String ADD_TIME_ACTION = "TimeAddAction";
    String GET_CURRENT_LOCATION = "GetCurrentLocationAction";
    /**
     * Holds words with a space, Assigning User, while AssignUserAction holds the joined form; the
     * two do not match each other.
     */
    String ASSIGNING_USER_ACTION = "Assigning User";
    String AssignUserAction = "AssignUserAction";

    String CHECKLISTQUESTIONYESID = "20000000-0000-0000-0000-100000000001";
    String CHECKLISTQUESTIONNOID = "20000000-0000-0000-0000-100000000002";

    // Field Subtype id
    String DECIMAL_FIELDSUBTYPEID = "18100000-0000-0000-0000-181000000605";

    /**
     * ORIGINAL_DATETIME_FORAMT equals DB_DATETIME_FORAMT, and ORIGINAL_DATE_FORAMT equals
     * DB_DATE_FORAMT. Year-first order means strings in these formats sort chronologically as
     * text, which dd/MM/yyyy strings do not.
     */
    String ORIGINAL_DATETIME_FORAMT = "yyyy-MM-dd HH:mm:ss.SSS";
    String ORIGINAL_DATE_FORAMT = "yyyy-MM-dd";
    String ORIGINAL_TIME_FORAMT = "HH:mm";
    String DB_DATETIME_FORAMT = "yyyy-MM-dd HH:mm:ss.SSS";
    String DB_DATE_FORAMT = "yyyy-MM-dd";
    /**
     * Same pattern as DATE_TIME_FORMAT_FOR_COMPLAINT_MIN, with seconds but no milliseconds.
     */
    String DATE_TIME_FORMAT_FOR_ORIGINAL = "yyyy-MM-dd HH:mm:ss";
    String DATE_TIME_FORMAT_FOR_COMPLAINT_MIN = "yyyy-MM-dd HH:mm:ss";

    String BUSINESS_TABLE_NAME = "Business";

    String SUBGRID_TASK_MODULE_ID = "15100000-0000-0000-0000-151000000009";
    String SUBGRID_USER_ROLE_MAPPING_TABLE = "SecuritySubgridRole";

    /**
     * The three exclusion ids differ only in their last digit, 3, 2 and 1, so a one-character slip
     * swaps one rule for another.
     */
    String EXCLUDE_SATURDAY_SUNDAY = "11111111-0000-0000-1000-000000000003";
    String EXCLUDE_SUNDAY = "11111111-0000-0000-1000-000000000002";
    String EXCLUDE_SATURDAY = "11111111-0000-0000-1000-000000000001";

    /**
     * Same value as Notification_Today; EARLIER_NOTIFICATION likewise equals Notification_Earlier.
     */
    String CURRENT_NOTIFICATION = "Today";
    /**
     * A fixed label rather than a number, so any arithmetic on the count has to use the count
     * itself, not this text.
     */
    String MORE_NOTIFICATION = "99+";
    String EARLIER_NOTIFICATION = "Earlier";


    /**
     * Starts with a space so it can follow other text directly.
     */
    String comments = " No Changes Observed";
    /**
     * A number held as a string, so it is compared with equals, not as an int.
     */
    String Setting_ID = "88";


    //User Table--------------
    String CheckSecurityRoleID="CES.SecurityRoleIDs";
    String SecurityRoleID = "SecurityRoleID";
    String USER_MODULE_ID = "15100000-0000-0000-0000-151000000001";

    //IMWall
    String IMWallIntenalName="IMWallView";

    //-----------------Image Viewer Scren
    String SingleView_Folder="/SingeleView_images";
    String Switch_image_Folder = "/switch_images";
    String FromNotification = "FromNotification";

    String FromChecklist = "FromChecklist";
    String FromIMWall = "FromIMWall";
    String FromSubGrid = "FromSubGrid";
    String CustomHomePageRefresh = "CustomHomePageRefresh";
    String FromView = "FromView";
    String OFFICE_365_DateTime = "yyyy-MM-dd'T'HH:mm:ssX";
    String OFFICE_365_DateTime_noZ = "yyyy-MM-dd'T'HH:mm:ss";
    String OFFICE_365_DateTime_DB = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    String OFFICE365 = "office365";
    String OFFICE365_Development = ":/sites/Development";
    String OFFICE_Menu_Link = "/SharePoint/Index";
    String graphResourceUrl = "https://graph.microsoft.com/v1.0/";
    String OFFICE_365_DATE_FORMAT = "EEE MMM d HH:mm:ss zzz yyyy";

    //---Common Notification
    String Notification_EDIT1="141";
    String Notification_EDIT2="142";
    String Notification_EDIT3="143";
    String Notification_EDIT4="147";
    String Notification_NOAction="144";
    String Notification_IMWALL="131";
    String Notification_IMWALL1="132";
    String Notification_IMWALL2="133";
    String Notification_IMWALL3="134";
    String Notification_IMWALL4="136";
    String Notification_IMWALL5="145";
    String Notification_IMWALL_Audit="146";

    /**
     * The task codes 101 to 105 reuse values from the IMWall record codes, so the context of a
     * code decides how it is read.
     */
    String Notification_TASK="101";
    String Notification_TASK1="102";
    String Notification_TASK2="103";
    String Notification_TASK3="104";
    String Notification_TASK4="105";

     String BARCODE_STATUS="BarCodeStatus";
    String BARCODE_ADDRESS="BarcodeAddress";

    //-------------------------
    String Notification_Record_ID="Notification_Record_ID";

    String Notification_Today="Today";
    String Notification_Earlier="Earlier";

    String Arial = "Arial";
    String Arial_Bold = "Arial Bold";
    /**
     * Same text as CURRENNT_DATE_ACTION.
     */
    String CurrentDateAction="CurrentDateAction";
    /**
     * Same text as TABLE_TRIGGER_ACTION, so the action name and the table name cannot be told
     * apart by value.
     */
    String TriggerAction="TriggerAction";
    String TriggerAction_BatchAction="BatchAction";
    String TriggerAction_Addition="AddValueAction";
    String TriggerAction_Subtract="SubtracValueAction";
    String TriggerAction_Multiply="MultiplyValueAction";
    String TriggerAction_Division="DivideValueAction";
    String TriggerAction_ColorChange="ColourChangeAction";
    String Trigger_Concat="ConcatAction";
    /**
     * The three auto-create ids differ only in their last digit, 1, 2 and 3.
     */
    String AUTO_CREATE_INSERT = "30000000-0000-0000-0000-300000001001";
    String AUTO_CREATE_UPDATE = "30000000-0000-0000-0000-300000001002";
    String AUTO_CREATE_INSERT_UPDATE = "30000000-0000-0000-0000-300000001003";
    String IMWall_SHARE_POINT_ACTION_TYPE="401";
    String ACTIVITY_MESSAGE = "Message";
    String ACTIVITY_BUSINESS_NAME = "BusinessName";
    String ACTIVITY_COMPANY_NAME = "CompanyName";
    String ACTIVITY_CONTACT_NAME = "ContactName";
    String ACTIVITY_FIRST_NAME = "FirstName";
    String ACTIVITY_SUR_NAME = "Surname";
    /**
     * Same text as ACTIVITY_CONTACT_NAME and ContactName.
     */
    String CONTACT_NAME = "ContactName";
    String ACTIVITY_EMAIL = "Email";
    String ACTIVITY_PHONE_NO = "PhoneNo";
    String ACTIVITY_MOBILE_NO = "MobileNo";
    String ACTIVITY_FAX_NUMBER = "FaxNumber";
    String ACTIVITY_ADDRESS = "Address";
    String ACTIVITY_CITY = "City";
    String ACTIVITY_COUNTY = "County";
    String ACTIVITY_POSTAL_CODE = "PostalCode";
    String ACTIVITY_CUSTOMERS = "Customers";
    String ACTIVITY_PHONE_MESSENGER = "PhoneMessenger";
    String ACTIVITY_EMPLOYER = "Employer";
    String ACTIVITY_TASK = "Task";
    /**
     * Same text as TASK_NAME.
     */
    String ACTIVITY_TASK_NAME = "TaskName";
    String ACTIVITY_TASK_DETAILS = "TaskDetails";
    String ACTIVITY_TASK_MODULE_ID = "ModuleID";
    String ACTIVITY_TASK_RECORD_ID = "RecordID";
    String ORGANISATION_TABLE = "Organisation";
    String TASK_MODULE_ID = "ModuleID";
    String TASK_RECORD_ID = "RecordID";
    String TASK_DETAILS = "TaskDetails";
    String TASK = "Task";
    /**
     * Contains a space, unlike the other task keys, so it must be used exactly as written.
     */
    String TASK_MODULE = "Task Module";

    String TriggerOnType_ViewOnLoad="ViewOnLoad";
    String TriggerOnType_FormOnSave="FormOnSave";
    String TriggerOnType_FormOnLoad="FormOnLoad";
    String TriggerOnType_Update="Update";
    String TriggerOnType_Add="Add";
    /**
     * Holds ViewOnLoad, the same value as TriggerOnType_ViewOnLoad, so a check against either name
     * accepts the same stored value.
     */
    String TriggerOnType_Hight_color="ViewOnLoad";



    //--------
    String AssignmentArea ="AssignmentArea_Area";
    String AssignmentAreaModuleName ="AssignmentAreaModuleName";
    String AssignmentArea_userID ="AssignmentArea_UserID";


    String View_DEFAULT_DATE_FORMAT="dd/MM/yyyy";
    String View_DEFAULT_DATE_TIME_FORMAT="dd/MM/yyyy HH:mm";


    //dashboard Unique table and view field constants
    String KPIModifiedOn = "KPIModifiedOn";
    String KPIindicator = "KPIindicator";
    String NAVIGATION_SELECTED_MENU = "NAVIGATION_SELECTED_MENU";
    String NAVIGATION_SELECTED_MENU_ID = "NAVIGATION_SELECTED_MENU_ID";
    String AppMenuLink = "AppMenuLink";

    //FieldOptions--------------------
    String FIELD_OPTION_TABLE_NAME = "FieldOption";

    /**
     * Same text as BUSINESS_TABLE_NAME.
     */
    String BusinessInternalName ="Business";



    //user Role
    String Admin_UserType="11100000-0000-0000-0000-111000000002";



    //Constants for GridView
    String SchedulerMenuLinkID ="10000000-0000-0000-0000-000000000008";
    String HandoverNotesName="HandoverNotesName";

    String QRcodeMenuLinkID ="10000000-0000-0000-0000-000000000013";
    /**
     * Ten rule ids whose last three digits match the number in the constant name, 101 to 110. A
     * new rule constant that keeps this pairing keeps names and values in step.
     */
    String CHECKLISTQUESTION_RULES101="92000000-0000-0000-0000-800000000101";
    String CHECKLISTQUESTION_RULES102="92000000-0000-0000-0000-800000000102";
    String CHECKLISTQUESTION_RULES103="92000000-0000-0000-0000-800000000103";
    String CHECKLISTQUESTION_RULES104="92000000-0000-0000-0000-800000000104";
    String CHECKLISTQUESTION_RULES105="92000000-0000-0000-0000-800000000105";
    String CHECKLISTQUESTION_RULES106="92000000-0000-0000-0000-800000000106";
    String CHECKLISTQUESTION_RULES107="92000000-0000-0000-0000-800000000107";
    String CHECKLISTQUESTION_RULES108="92000000-0000-0000-0000-800000000108";
    String CHECKLISTQUESTION_RULES109="92000000-0000-0000-0000-800000000109";
    String CHECKLISTQUESTION_RULES110="92000000-0000-0000-0000-800000000110";

    String CONTACT_MODULE_ID = "365E6CA3-1DEF-4263-9DD0-DAA5CC2CCEF6";
    String CAREPLAN_SETTINGS_TABLE_NAME = "CarePlanSettings";
    String CPM_CPDesc="CPM_CPDesc";
    String CPM_ModuleName="CPM_ModuleName";
    String CPM_Resident="CPM_Resident";
    String CP_CPDesc="CP_CPDesc";
    String CP_ModuleName="CP_ModuleName";
    String CPM_Active="CPM_Active";

    String TIME = "TIME";
    String SECONDS = "SECONDS";
    String MINUTES = "MINUTES";
    String HOURS = "HOURS";
    String DAY = "DAY";
    String MONTH = "MONTH";
    String YEAR = "YEAR";

    //ANDROIDID
    String DEVICE_NAME = "device_name";
    /**
     * Longs, so a difference of two long timestamps compares with them without a cast. The off
     * value is twice the base one.
     */
    long CLICK_TIME_INTERVAL = 1000L;
    long CLICK_TIME_INTERVAL_off = 2000L;

    //Department JOB_TITLE
    String DEPARTMENT_ID="FB22D19C-C9F4-4520-8606-725C3B16A729";
    String JOB_TITLE_ID="ABD62A84-DDD5-428C-8BBB-BD81C4CA4F2F";
    String SALUTATION_ID="B176E971-81A8-4658-B5D4-EA95466A3681";

    String JOB_TITLE="Job Title";
    String DEPARTMENT="Department";
    String SALUTATION="Salutation";

    /**
     * Same text as Sub_Menu_Logout.
     */
    String LOGOUT = "Logout";
    String RICH_TEXT_VIEW = "RichTextView";

    //Menu
    String Menu_Settings = "Settings";
    String Sub_Menu_Profile = "Profile";
    /**
     * Same text as SYNC.
     */
    String Sub_Menu_Sync = "Sync";
    String Sub_Menu_App_Settings = "App Settings";
    String Sub_Menu_Logout = "Logout";

    //FiledCursor
    String FIELD_TABLE_NAME = "Field";
    String FIELD_TYPE_TABLE_NAME = "FieldType";
    String FIELD_SUB_TYPE_TABLE_NAME = "FieldSubType";
    String GLOBAL_FILE_FORMAT_TABLE_NAME = "GlobalFileFormat";
    String SET_DefaultModuleID="DefaultModuleID";

    String DefaultInt= "DefaultInt";

    String CHECKLIST_MODULEID="15100000-0000-0000-0000-151000000008";
    //Form Builder:
    String TABLE_MOBILE_VIEW = "MobileView";
    String TABLE_SUBGRID = "MobileSubgrid";
    String TABLE_SUBGRIDCOLUMNS = "MobileSubgridColumn";
    String TABLE_SUBGRIDFIELDS = "MobileSubgridField";


    String TABLE_MOBILE_VIEW_LIST = "MobileViewList";
    String TABLE_MOBILE_VIEW_LIST_FIELD = "MobileViewListField";
    String TABLE_MOBILE_VIEW_LIST_COLUMN = "MobileViewListColumn";
    String TABLE_MOBILE_VIEW_LIST_GROUP = "MobileViewListGroup";
    String TABLE_MOBILE_VIEW_TAB = "MobileViewTab";


    //Constants
    String ENTITYCONTEXT = "EntityContext";
    String ReadMore = "Read More";


    //ContextMenuController
    String PASS_CONTEXT_MENU = "ContextMenu";



    String LIBRARY_MODULE_ID = "ModuleID";
    String LIBRARY_RECORD_ID = "RecordID";
    /**
     * Line-item modes are the strings 1 and 2 rather than ints, so they are compared with equals.
     */
    String LINE_ITEM_INSERT = "1";
    String LINE_ITEM_EDIT = "2";


    //WS endpoint name
    String PUSHTOKENID = "PushTokenID";

    //Filter condition value
    String FILTER_TABLE_NAME = "Filter";
    String FILTER_CONDITION_TABLE_NAME = "FilterCondition";
    String FILTER_CONDITION_VALUE_TABLE_NAME = "FilterConditionValue";
    String FILTER_FUNCTION_TABLE_NAME = "FilterFunction";
    String FILTER_FUNCTION_FIELD_TYPE_TABLE_NAME = "FilterFunctionFieldTypeMapping";



    String RETAIN_PREFS = "RETAIN_PREFS";
    String FIXEDLISTMASTERCHILD_TABLE = "FixedListMasterChildAssignment";


    String TASK_STATUS = "TaskStatusID";
    String TASK_STATUS_1 = "StatusID";
    String TASK_PRIORITY = "TaskPriority";
    String TASK_PRIORITY_1 = "Priority";
    String ASSIGNEDTO = "AssignedTo";
    String COMPLETEDON = "CompletedOn";
    String ISCOMPLETED = "IScompleted";
    String TASK_NAME = "TaskName";
    String TASK_START_ON = "StartOn";
    String TASK_DUE_ON = "DueOn";
    String TASK_AUTO_TASK = "IsAutoTask";
    String TASK_ID = "TaskID";
    String CreatedBy = "CreatedBy";
    String CreatedOn = "CreatedOn";
    String ModifiedBy = "ModifiedBy";
    String ModifiedOn = "ModifiedOn";

    String CHECK_ALLOW_MINUES = "11111111-0000-0000-2000-000000000001";


    String FIELD_LOOK_UP_TABLE_NAME = "FieldLookup";
    String FIELD_LIST_TABLE_NAME = "FieldList";
    String LookupLite = "LookupLite";
    String SUBGRID_EDIT_ICON_RECORD = "SubgridEditIconRecord";
    /**
     * Same text as FixedListTypeID.
     */
    String FIXEDLIST_TYPE_ID = "17100000-0000-0000-0000-171000000300";
    String LookupTypeID = "17100000-0000-0000-0000-171000000400";
    String FILE_SIZE_TYPE_TABLE_NAME = "FileSizeType";
    String FIELD_LOOK_UP_FIELD_ASSIGNMENT_TABLE_NAME = "FieldLookUpFieldAssignment";
    String LookupFull = "LookupFull";
    String IMAGESVIDEOS = "ImagesVideos";
    String IMAGESVIDEOS_ID = "ImagesVideosID";
    String IMAGESVIDEOS_NAME = "ImagesVideosName";
    String IMAGESVIDEOS_FILE_NAME = "ImageVideoFileName";
    String IMAGESVIDEOS_NOTES = "Notes";
    String IMAGESVIDEOS_URI_PATH = "URIPath";
    String IMAGESVIDEOS_IS_Local = "IsLocal";
    String IMAGESVIDEOS_RECORD_ID = "RecordID";
    String IMAGESVIDEOS_MODULE_ID = "ModuleID";
    String IMAGESVIDEOS_MODULE_INTERNAL_NAME = "ModuleInternalName";
    String ChartMenuLinkID = "10000000-0000-0000-0000-000000000007";
    String PassMenuLink = "MENULINK";
    String PassQRMenuLink = "QRMenuLink";

    //Common Menu Link ID
    String ExternalMenuLinkID ="10000000-0000-0000-0000-000000000001";
    String ModuleMenuLinkID  ="10000000-0000-0000-0000-000000000002";
    String IMWallMenuLinkID ="10000000-0000-0000-0000-000000000003";
    String DocumentMenuLinkID ="10000000-0000-0000-0000-000000000004";
    String ChecklistMenuLinkID ="10000000-0000-0000-0000-000000000005";
    String DashboardMenuLinkID ="10000000-0000-0000-0000-000000000006";
    String ContextActivityMenuLinkID ="10000000-0000-0000-0000-000000000009";
    String ContextLookupModuleMenuLinkID ="10000000-0000-0000-0000-000000000010";
    String ContextLookupViewMenuLinkID ="10000000-0000-0000-0000-000000000011";

    String ImageLibMenuLinkID ="10000000-0000-0000-0000-000000000012";

    //Context menu action IDs
    String EditCurrentRecord ="11000000-0000-0000-0000-000000000001";
    String ListDocumentLibrary ="11000000-0000-0000-0000-000000000002";
    String ListImageVideoLibrary ="11000000-0000-0000-0000-000000000003";
    String CheckListView ="11000000-0000-0000-0000-000000000004";
    String AddNewDocument ="11000000-0000-0000-0000-000000000005";
    String AddNewImageVideo ="11000000-0000-0000-0000-000000000006";
    String AddNewCheckList ="11000000-0000-0000-0000-000000000007";
    String IMWallList ="11000000-0000-0000-0000-000000000008";




    String Trigger_Highlight_FixedList_ID="343EFD3A-2805-4074-B2FB-9AF1C4B8FA32";

    String ContactInternalName = "Contact";


    String IS_NOTIFI_SYNC = "isNotifiSync";
    String LASTUPDATEDTIME = "Last_updated_time";

    /**
     * Same text as USER_LIST_TABLE_NAME.
     */
    String USER_TABLE_NAME = "User";
    /**
     * Starts with an underscore, so it works as a suffix: Created plus this gives Created_User.
     */
    String USER_TABLE_NAME_key = "_User";
    String USERROLEMAPPING_TABLE = "UserRoleMapping";

    //FORM NAME
    String FORM_NAME = "FORM_NAME";
    String EditForm = "EditForm";
    String ActionPopupForm = "FormPopup";
    String ActionPopupSave = "SavePopup";
    String AddForm = "AddForm";
    String ADD = "ADD";
    String EDIT = "EDIT";
    String ADD_FROM = "AddFrom";
    String EDIT_FROM = "EditFrom";
    String ADD_BUS_FROM = "ADD_BUS_FROM";
    String HEADER = "HEADER";
    String UNCATEGORIZED = "Uncategorized";
    //-----------------------------------field done_Click---------------------------//
    String DONECLICK = "_Done_Click";
    //------------------------data from---------------------------//
    String DATA_FROM = "FROM";
    String TRIGGERBUILDERBATCHACTIONFIELDMAPPING_TABLE = "TriggerBuilderBatchActionFieldMapping";
    String EMAILTAGGINGFIELDMAPPING_TABLE = "EmailTaggingFieldMapping";
    String EMAILTAGGINGSETTINGS_TABLE = "EmailTaggingSettings";
    String EMAIL_TAGGING_ENTITY_MODULE_ID = "Email_Tagging_entity_module_id";
    String EMAIL_TAGGING_OR_1 = "Or1";
    String EMAIL_TAGGING_OR_2 = "Or2";
    String EMAIL_TAGGING_MAP_TO_COMPANY = "MapToCompany";
    String EMAIL_TAGGING_ADD_TO_EXISTING = "AddToExistingRecord";
    String EMAIL_TAGGING_CONVERT_TO_RECORD = "ConvertToRecord";
    String EMAIL_TAGGING_ADD_COMPANY_1 = "ContactBusiness";
    String EMAIL_TAGGING_ADD_COMPANY_2 = "SelectBusiness";
    String EMAIL_TAGGING_BLOCK_SENDER = "BlockthisSender";
    String TABLE_TASK_ACTIONS="TaskActions";


    // -----------------------Email-TITELs---------------------------//
    String EMAIL_TAGGING = "EmailTagging";
    String EMAIL_TAGGING_MODULE_ID = "15100000-0000-0000-0000-151000000017";


    // -----------------------LOOK_UP_FIELD_PASS_TO_LOCAL---------------------------//
    String LOOKUP_LOCAL_DATA = "setLookUpLocalData";
    String LOOKUP_PASS_DATA = "Look_up_pass_value";
    String LOOKUP_PASS_BUNDLE = "Look_up_pass_bundle";
    String LOOKUP_PASSING_DATA = "Look_up_passing_value";
    String LOOKUP_PASSING_BUNDLE = "Look_up_passing_bundle";





    String Development_envi = "Development";




    /**
     * Declared as the boxed Integer, so it is not a compile-time constant. It cannot be a switch
     * case label, and it unboxes wherever an int is needed. Comparing two Integer references with
     * == checks identity; 20 lies inside the -128 to 127 range that Integer.valueOf is guaranteed
     * to cache, so boxed 20s share one object.
     */
    Integer YOUR_PLAYSTORESTARTACTIVITYCODE=20;

    String SYNC_TYPE = "syncType";
    String Common_SYNC_TYPE = "COMMON_SYNC_TYPE";


    String SYNC_INTERVAL = "sync_interval";
    String SYNC_SWITCH_STATE = "sync_switch_state";

    /**
     * Each foreground key is its background key with fore_ in front: fore_ plus sync_interval
     * gives fore_sync_interval, and fore_ plus Sync Interval gives FORE_ST_SYNC_INTERVAL.
     */
    String FORE_SYNC_INTERVAL = "fore_sync_interval";
    String FORE_SYNC_SWITCH_STATE = "fore_sync_switch_state";
    // Time interval value

    String ST_SYNC_INTERVAL = "Sync Interval";
    String NOTIFICATION_SYNC = "NotificationSyncTime";
    String FORE_ST_SYNC_INTERVAL = "fore_Sync Interval";
    String FORE_ARG_START_BACK_SYNC = "fore_start_back_sync";
    //syncing common constants
    String SYNC_SUCCESS = "Sync successful";
    String SYNC_FAILURE = "Sync failed";
    String SYNCERROR = "Service connection error. Please try again!";
    String ARG_START_BACK_SYNC = "start_back_sync";
    String LOGINTYPE = "LoginType";

    //SUBGRID POP
    String SUBGRID_NEW_RECORD = "SubgridNewRecord";

    String SET_IsNextAssessmentDateEnabled = "IsNextAssessmentDateEnabled";
    String SET_IsRetainFilterEnabled = "IsRetainFilterEnabled";
    String SET_IsDisplayMenuEnabledinApp = "IsDisplayMenuEnabledinApp";
    String SET_FileStorageRootPath = "FileStorageRootPath";
    /**
     * Starts with an underscore and has mixed case inside it, so it must be appended exactly as
     * written.
     */
    String FROM_SUBGRID = "_FRom_SubGrid";
    //QR CODE
    String QRFields = "QRFields";
    String QRField_Mapping = "Field Mapping";
    String QRUser_Input = "User Input";
    String QRReferenceID = "ReferenceID";
    /**
     * Same text as Type_QR_CODE_IMAGE_SUBGRID.
     */
    String QRCode_suffix = "QRCodeURL";
    /**
     * Width and height are equal, so the generated code is square.
     */
    int QRCode_height = 400;
    int QRCode_width = 400;
    String TASK_STATUS_VALUE = "966FC60D-46FE-4EE8-A5C6-B03450649FF0";
    String TASK_PRIORITY_VALUE = "80216DF3-ED08-431C-8EB3-5CD18B279807";
    /**
     * The three login-type ids differ only in their last digit, 1 to 3.
     */
    String LOGIN_TK = "12100000-0000-0000-0000-121000000001";
    String LOGIN_OFFICE365 = "12100000-0000-0000-0000-121000000002";
    String LOGIN_WINDOWS_AD = "12100000-0000-0000-0000-121000000003";


    //Alert msg
    String CUSTOM_MENU_ICON_FOLDER_NAME = "CustomMenuIcon";
    String CUSTOM_MENU_ICON_LIST_FOLDER_NAME = "ListIcons";
    String CUSTOM_MENU_ICON_GRID_FOLDER_NAME = "GridIcons";
    String APP_CUSTOM_BACKGROUND_FOLDER_NAME="CustomAppBackground";
    String APP_CUSTOM_LOGO_FOLDER_NAME="CustomAppLogo";
    String APPLOGO_FOLDER_NAME="AppLogo";
    String POSITIVE_BTN_OK = "Ok";
    String POSITIVE_BTN_YES = "Yes";
    String NEGATIVE_BTN_NO = "No";
    String NEGATIVE_BTN_CANCEL = "Cancel";
    /**
     * Ends with a space, but VAL_ERROR_LESSTHAN and VAL_ERROR_INBETWEEN do not, so code appending
     * a value to those two supplies its own separator.
     */
    String VAL_ERROR_GREATERTHAN = "The value must be greater than ";
    String VAL_ERROR_LESSTHAN = "The value must be less than";
    String VAL_ERROR_INBETWEEN = "The value must be between";
    String VAL_ERROR_EMAIL = "valid email address ";
    String VAL_ERROR_WRONG_VALUE = "You've entered wrong value of ";
    String HAS_DECIMAL_POINT = "The follwing value has the decimal point";
    String NEGATIVE_VALUE = "The follwing value in the negative";
    String DISPLAYALERTTEXT = "DisplayAlertText";


    //Database Table Name
    String SECURITY_VIEW_ROLE_TABLE = "SecurityViewRole";
    String SECURITY_FIELD_ROLE_TABLE = "SecurityFieldRole";
    String SECURITY_FORM_ROLE_TABLE = "SecurityFormRole";
    String SECURITY_ROLE_TABLE = "SecurityRole";


    String ResidentModuleName="ResidentModuleName";
    String Resident_ResidentID="Resident_ResidentID";

    //Holiday and Absence Request
    String HolidayAbsenceRequest="HolidayAbsenceRequest";


    String SAR_ResidentName="SAR_ResidentName";


    String TOAST = "toast";
    String CHANNEL_NAME = "Tkv2 Notifications";
    /**
     * If this is used as a notification channel id, a changed value creates a separate channel,
     * and settings the user made on the old channel do not carry over.
     */
    String APP_NOTIFICATION_CHANNEL_ID = "tkv2";


    String NON_EDITABLE_LABEL = "17100000-0000-0000-0000-171000001500";

    String IsNextAssessmentDate = "IsNextAssessmentDate";
    String NextAssessmentDate = "NextAssessmentDate";
    /**
     * Device kinds are single letters, T and M, compared as text.
     */
    String IsTablet = "T";
    String IsMobile = "M";
    String IconSwitch="IconSwitch";

    String TAB_POS="Tabpos";
    String handoverDONRoleID ="DONRoleID";

    String Home="Home";
    String COVIDForm="COVIDForm";
    String CovidModuleID="CovidModuleID";
    String CustomerAppointment="CustomerAppointment";
    String CustomerAppointmentModuleID="CustomerAppointmentModuleID";
    String AppointmentFrom="AppointmentFrom";
    String AppointmentTo="AppointmentTo";
    String TicketPassID="ticket_pass_id";

    ////KPIScore Intent Passing Values
    String Calculation_Formula ="CalculationFormula";
    String CallMessengerModuleID="CallMessengerModuleID";
    String IncludeAssignedToSignature="IncludeAssignedToSignature";
    String IncludeSharedWithSignature="IncludeSharedWithSignature";

    String COPY_DATA="CopyData";

    //View
    int View_Image_height=120;
    int View_Image_width=120;


    //Android
    String Roboto_Regular="Roboto Regular";
    String Roboto_Medium="Roboto Medium";
    String Roboto_Bold="Roboto Bold";
    String Roboto_light="Roboto Light";
    String Roboto="Roboto";
    String Georgia="Georgia";
    String Georgia_Bold="Georgia Bold";
    String Palatinod="Palatino";
    String Palatino_Bold="Palatino Bold";
    String Baskerville="Baskerville";
    String Baskerville_Bold="Baskerville Bold";
    String Helvetica_Neue="Helvetica Neue";
    String Helvetica_Neue_Bold="Helvetica Neue Bold";
    String Helvetica="Helvetica";
    String Helvetica_Bold="Helvetica Bold";
    String Charter="Charter";
    String Charter_Bold="Charter Bold";
    String Avenir_Next="Avenir Next";
    String Avenir_Next_Bold="Avenir Next Bold";
    String Source_Sans_Pro="Source Sans Pro";
    String Source_Sans_Pro_Semibold="Source Sans Pro Semibold";
    String Source_Sans_Pro_Bold="Source Sans Pro Bold";
    String Trebuchet_MS="Trebuchet MS";
    String Trebuchet_MS_Bold="Trebuchet MS Bold";
    String Rockwell="Rockwell";
    String Rockwell_Bold="Rockwell Bold";
    /**
     * A field named BigInteger: in implementing classes a bare BigInteger in expression position
     * resolves to this String rather than java.math.BigInteger.
     */
    String BigInteger="Big Integer";
    String TinyInteger="Tiny Integer";
    String SmallInteger="Small Integer";
    /**
     * SmallMoney and BigMoney have no space, while the _ChechlistCore forms below do, so each
     * source label must be matched with its own constant.
     */
    String SmallMoney="SmallMoney";
    String BigMoney="BigMoney";
    String SmallMoney_ChechlistCore="Small Money";
    String BigMoney_ChechlistCore="Big Money";
    String Futura="Futura";
    String Futura_Bold="Futura Bold";
    String ColorName="Color";
    String TwoOptionTypeID="17100000-0000-0000-0000-171000000500";
    String ColorChangeFilterType="11";
    String Uncategory="00000000-0000-0000-0000-000000000000";
    String BigInt="BigInt";
    String SmallInt="SmallInt";
    String TinyInt="TinyInt";
    /**
     * A field named Integer. In a class that implements this interface, Integer.parseInt or
     * Integer.valueOf resolves Integer to this String, because Java reads an ambiguous name as a
     * variable before a type, and such a call does not compile; write java.lang.Integer there.
     * Type positions are unaffected, which is why YOUR_PLAYSTORESTARTACTIVITYCODE still gets the
     * boxed type.
     */
    String Integer="Integer";
    /**
     * Same text as Integer.
     */
    String Integer_Checklist="Integer";
    String Type_defaultValue="defaultValue";
    String Type_calculated="calculated";
    String Type_hidden="hidden";
    String Type_readOnly="readOnly";
    String Type_boolean="boolean";
    String Type_dateTime="dateTime";
    String Type_number="number";
    String Type_text="text";
    String Type_currency="currency";
    String Type_dateOnly="dateOnly";
    String Type_choice="choice";
    String Type_personOrGroup="personOrGroup";
    String Type_lookup="lookup";
    String Type_geolocation="geolocation";
    String QRCodeTypeID="17100000-0000-0000-0000-171000001800";
    String QRCodeSubTypeID="18100000-0000-0000-0000-181000001802";

    /**
     * Three labels joined by slashes; splitting on the slash gives Low, Good and High.
     */
    String Low_Good_High="Low/Good/High";

    String YesNoID="80000000-0000-0000-0000-800000000111";

    String GeoLocation="GeoLocation";
    String Decimal="Decimal";
    String Alphanumeric="Alphanumeric";
    String Percentage="Percentage";
    String Name="Name";
    String Description="Description";
    String Comment="Comment";
    /**
     * Holds Yes/No with a slash, unlike YesNoID, which is an identifier.
     */
    String YesNo="Yes/No";
    String Numeric="Numeric";
    String Website="Website";
    String Mobile="Mobile";
    String Fax="Fax";
    String MultiRichText="MultiRichText";
    String SingleFreeText="SingleFreeText";
    String MultiFreeText="MultiFreeText";
    String SingleLineLable="SingleLineLable";
    String MultiLineLable="MultiLineLable";
    String Signature="Signature";
    String MultiHTMLText="MultiHTMLText";
    String Like="Like";
    String QRCode="QRCode";
    String Image="Image";
    String ImageLabel="ImageLabel";
    String Video="Video";
    String Radiobutton="Radiobutton";
    String ToggleSwitch="ToggleSwitch";
    String FixedList="FixedList";
    String Notify="Notify";
    String SharedWith="SharedWith";
    String ContactID="ContactID";
    String ContactName="ContactName";
    String ContactUser="ContactUser";
    String SystemFields="SystemFields";
    String NA="N/A";
    /**
     * A field named Date holding DateText. In implementing classes a static call written as
     * Date.from resolves Date to this field, while new Date() stays a type use.
     */
    String Date="DateText";

    String IMAGE_LABEL="17100000-0000-0000-0000-171000001700";
    String DateTimeTypeID="17100000-0000-0000-0000-171000000800";
    String SingleLineTypeID="17100000-0000-0000-0000-171000000100";
    String DropDownSubTypeID="18100000-0000-0000-0000-181000000504";
    String DropdownList="DropdownList";
    String FixedListTypeID="17100000-0000-0000-0000-171000000300";
    String FixedList_ChechlistCore="Fixed List";
    String Multiline_ChecklistCore="Multiline";
    String SingleLine_ChecklistCore="Single Line";
    String Date_ChechlistCore="Date";
    String DateOnly="DateOnly";
    String TimeOnly="TimeOnly";
    String Time_ChechlistCore="Time";
    String DateTime="DateTime";
    String Int_ChechlistCore="Int";
    /**
     * Same text as FixedList.
     */
    String Type_FIXEDLIST="FixedList";
    String Type_DATETIME="DateTime";
    String Type_QR_CODE_IMAGE="QRCode";
    String Type_LOOKUP="Lookup";
    String Type_IMAGE="Image";
    String Type_attachment="attachment";
    String Type_TWOOPTION="TwoOptions";
    String Type_QR_CODE_IMAGE_SUBGRID="QRCodeURL";

    //Subgrid / view column keys
    String COL_TYPE="_Col_type";
    String Col_ImageButtonURL="ImageButtonURL";
    /**
     * Ends with an underscore, so it works as a prefix: Status gives is_HighLight_Status.
     */
    String ISHIGHLIGHT="is_HighLight_";
    String COMMON_ITEMS="is_ShowCommonItems";
    String HIGHLIGHTCOLOUR="HighlightColour";
    String HIGHLIGHTCOLOUR_VIEWONLY="ViewOnly";
    String HIGHLIGHTCOLOUR_SUBGRIDONLY="SubgridOnly";
    String HIGHLIGHTCOLOUR_VIEWANDSUBGRID="ViewandSubgrid";

    //Label alignment
    String Alignment_Right="0";
    String Alignment_Left="1";
    String Alignment_Top="2";
    String Alignment_Bottom="3";

    String IMWall_IMAGE_ACTION_TYPE="304";
    String IMWall_VIDEO_ACTION_TYPE="305";
    String SignatureTypeID="17100000-0000-0000-0000-171000001100";
    String READ_SELECTED_FIELD="SELECTEDFIELD";
    String READ_ALL_FIELD="ALLFIELD";
    String IS_BRAND_COLOR_ENABLED="is_brand_color_enabled";

    String SignatureUsers="SignatureUsers";
    String QRCodeScanner="QRCodeScanner";
    String QRCodeGenerator="QRCodeGenerator";
    String FromListItemIconClick="FromListItemIconClick";


    //Image Label
    String ImageLabel_FitCenter="30000000-0000-0000-0000-300000002001";
    String ImageLabel_ShowFullImage="30000000-0000-0000-0000-300000002003";

    /**
     * Condition names are matched as exact text and their casing varies, from IsEqualTo and
     * Endswith to numberEqual and IN, so each must be copied as written.
     */
    String CONDITION_FIELD_TYPE_TABLE_NAME = "ConditionFieldType";
    String CONDITION_TABLE_NAME = "Condition";
    String CONDITION_BETWEEN = "Between";
    String CONDITION_ISEQUAL = "IsEqualTo";
    String CONDITION_NOTEQUAL = "DoesNotEqual";
    String CONDITION_ISGREATERTHAN = "IsGreaterthan";
    String CONDITION_ISLESSTHAN = "IsLessthan";
    String CONDITION_ENDWITH = "Endswith";
    String CONDITION_BEGINSWITH = "Beginswith";
    String CONDITION_CONTAINS = "Contains";
    String CONDITION_ISEMPTY = "IsEmpty";
    String CONDITION_NOT_EMPTY = "NotEmpty";
    String CONDITION_Number_Equal = "numberEqual";
    String CONDITION_IN="IN";

    String Custom_Reaction_ID="11111111-1111-1111-1111-000000000005";

    /**
     * Starts with a slash so it can be appended directly to a base directory.
     */
    String Custom_Like_image_Folder="/like_images";

    String SubGridCoreFieldMapping_TABLE="TriggerBuilderSubGridCoreFieldMapping";
    /**
     * #FFFFFF becomes 0xFFFFFFFF, the same int as Color.WHITE. Like the alert colours, it is
     * computed when the interface initialises rather than inlined.
     */
    int COLOUR_WHITE=Color.parseColor("#FFFFFF");



    /**
     * Same text as TABLE_IMWALL.
     */
    String IMWALL = "IMWall";
}
