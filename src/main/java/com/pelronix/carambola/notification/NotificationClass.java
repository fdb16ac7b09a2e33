/*
 * Holds one notification, with the task or record it points to, as string fields, and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens all 29 fields as strings in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two lists must change together. The no-argument constructor keeps the declared
 * defaults, while the fourteen-argument one overwrites only the identity, notification and linking
 * fields and leaves the rest at those defaults.
 */
package com.pelronix.carambola.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationClass implements Parcelable {

    /**
     * Android finds this field by the name CREATOR to rebuild instances from a Parcel, so it must
     * stay public, static and final.
     */
    public static final Creator<NotificationClass> CREATOR = new Creator<NotificationClass>() {
        @Override
        public NotificationClass createFromParcel(Parcel in) {
            return new NotificationClass(in);
        }

        @Override
        public NotificationClass[] newArray(int size) {
            // Returns an array of null slots for the framework to fill while reading elements.
            return new NotificationClass[size];
        }
    };
    /**
     * Every field starts initialized rather than null, so a getter on a fresh object returns its
     * declared default until a setter or constructor replaces it.
     */
    String TaskId = "";
    String CraetedOn = "";
    String RecordName = "";
    String TaskTitle = "";
    String RecordId = "";
    String ModuleId = "";
    String Priority = "";
    String CommentCount = "";
    String ChildCount = "";
    String StarIcon = "";
    String TickIcon = "";
    String ParentTaskId = "";
    String CallStageType = "";
    String OpportunityTotalValue = "";
    String CallStageName = "";
    String DueOn = "";
    String NotificationId = "";
    String NotificationMessage = "";
    String NotificationUserName = "";
    String NotificationCreatedDate = "";
    String ModulePKID = "";
    String ActivityModuleID = "";
    String UserId = "";
    String IsNotified = "";
    String _Id = "";
    /**
     * HistoryWallID, isTask, isSync and isLocal have non-empty defaults that the no-argument
     * constructor keeps; the fourteen-argument constructor replaces only HistoryWallID, so there
     * isTask stays "1" and isSync and isLocal stay "0".
     */
    String HistoryWallID = "00000000-0000-0000-0000-000000000000";
    String isTask = "1";
    String isSync = "0";
    String isLocal = "0";


    public NotificationClass() {

    }

    /**
     * Reads the 29 strings in exactly the order writeToParcel writes them; a reordered, added or
     * dropped read shifts every later value into the wrong field without raising any error.
     */
    public NotificationClass(Parcel in) {
        set_Id(in.readString());
        setTaskId(in.readString());
        setCraetedOn(in.readString());
        setRecordName(in.readString());
        setTaskTitle(in.readString());
        setRecordId(in.readString());
        setModuleId(in.readString());
        setPriority(in.readString());
        setCommentCount(in.readString());
        setChildCount(in.readString());
        setStarIcon(in.readString());
        setTickIcon(in.readString());
        setParentTaskId(in.readString());
        // CallStageName is read before CallStageType although it is declared after it, because the
        // order follows writeToParcel, not field declaration.
        setCallStageName(in.readString());
        setCallStageType(in.readString());
        setOpportunityTotalValue(in.readString());
        setDueOn(in.readString());
        setNotificationId(in.readString());
        setNotificationMessage(in.readString());
        setNotificationUserName(in.readString());
        setNotificationCreatedDate(in.readString());
        setUserId(in.readString());
        setIsNotified(in.readString());
        setIsTask(in.readString());
        setIsSync(in.readString());
        setIsLocal(in.readString());
        setHistoryWallID(in.readString());
        // setmodulePKID and setModulePKID assign the same field, so either name works here.
        setmodulePKID(in.readString());
        setActivityModuleID(in.readString());
    }

    /**
     * Stores each argument as given, null included; task display fields such as Priority, DueOn,
     * CommentCount and the call stage values keep their declared defaults.
     */
    public NotificationClass(String id, String task_id, String task_title, String notification_id, String notification_msg, String Notification_username,
                             String Notification_date, String user_id, String notified, String recordId, String moduleId, String HistoryWallID, String ModulePKID, String ActivityModuleID) {
        this._Id = id;
        this.TaskId = task_id;
        this.TaskTitle = task_title;
        this.NotificationId = notification_id;
        this.NotificationMessage = notification_msg;
        this.NotificationUserName = Notification_username;
        this.NotificationCreatedDate = Notification_date;
        this.UserId = user_id;
        this.IsNotified = notified;
        this.RecordId = recordId;
        this.ModuleId = moduleId;
        this.HistoryWallID = HistoryWallID;
        this.ModulePKID = ModulePKID;
        this.ActivityModuleID = ActivityModuleID;
    }

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Creator<NotificationClass> getCreator() {
        return CREATOR;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getCraetedOn() {
        return CraetedOn;
    }

    public void setCraetedOn(String craetedOn) {
        CraetedOn = craetedOn;
    }

    public String getRecordName() {
        return RecordName;
    }

    public void setRecordName(String recordName) {
        RecordName = recordName;
    }

    public String getCallStageName() {
        return CallStageName;
    }

    public void setCallStageName(String callStageName) {
        CallStageName = callStageName;
    }

    public String getOpportunityTotalValue() {
        return OpportunityTotalValue;
    }

    public void setOpportunityTotalValue(String opportunityTotalValue) {
        OpportunityTotalValue = opportunityTotalValue;
    }

    public String getCallStageType() {
        return CallStageType;
    }

    public void setCallStageType(String callStageType) {
        CallStageType = callStageType;
    }

    public String getDueOn() {
        return DueOn;
    }

    public void setDueOn(String dueOn) {
        DueOn = dueOn;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        Priority = priority;
    }

    public String getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(String commentCount) {
        CommentCount = commentCount;
    }

    public String getChildCount() {
        return ChildCount;
    }

    public void setChildCount(String childCount) {
        ChildCount = childCount;
    }

    public String getStarIcon() {
        return StarIcon;
    }

    public void setStarIcon(String starIcon) {
        StarIcon = starIcon;
    }

    public String getTickIcon() {
        return TickIcon;
    }

    public void setTickIcon(String tickIcon) {
        TickIcon = tickIcon;
    }

    public String getParentTaskId() {
        return ParentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        ParentTaskId = parentTaskId;
    }

    public String getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(String notificationId) {
        this.NotificationId = notificationId;
    }

    public String getNotificationMessage() {
        return NotificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.NotificationMessage = notificationMessage;
    }

    public String getModulePKID() {
        return ModulePKID;
    }

    /**
     * Assigns the same field as setmodulePKID, and getModulePKID and getmodulePKID both read it,
     * so each name pair is interchangeable.
     */
    public void setModulePKID(String ModulePKID) {
        this.ModulePKID = ModulePKID;
    }

    /**
     * geActivityModuleID and geActivitymoduleID both return ActivityModuleID, and
     * setActivityModuleID and seActivityModuleID both assign it.
     */
    public String geActivityModuleID() {
        return ActivityModuleID;
    }

    public void setActivityModuleID(String ActivityModuleID) {
        this.ActivityModuleID = ActivityModuleID;
    }

    public String getNotificationUserName() {
        return NotificationUserName;
    }

    public void setNotificationUserName(String notificationUserName) {
        this.NotificationUserName = notificationUserName;
    }

    public String getNotificationCreatedDate() {
        return NotificationCreatedDate;
    }

    public void setNotificationCreatedDate(String notificationCreatedDate) {
        this.NotificationCreatedDate = notificationCreatedDate;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getIsNotified() {
        return IsNotified;
    }

    public void setIsNotified(String isNotified) {
        this.IsNotified = isNotified;
    }

    public String get_Id() {
        return _Id;
    }

    public void set_Id(String _Id) {
        this._Id = _Id;
    }

    public String getHistoryWallID() {
        return HistoryWallID;
    }

    public void setHistoryWallID(String historyWallID) {
        HistoryWallID = historyWallID;
    }

    public String getIsTask() {
        return isTask;
    }

    public void setIsTask(String isTask) {
        this.isTask = isTask;
    }

    public String getIsSync() {
        return isSync;
    }

    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getmodulePKID() {
        return ModulePKID;
    }

    public void setmodulePKID(String ModulePKID) {
        this.ModulePKID = ModulePKID;
    }

    public String geActivitymoduleID() {
        return ActivityModuleID;
    }

    public void seActivityModuleID(String ActivityModuleID) {
        this.ActivityModuleID = ActivityModuleID;
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened form holds no file descriptors or other special
        // objects, since all content is plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // This order is the format shared with the Parcel constructor; the flags argument is not
        // consulted, and a null field is written as null and comes back as null from readString.
        dest.writeString(get_Id());
        dest.writeString(getTaskId());
        dest.writeString(getCraetedOn());
        dest.writeString(getRecordName());
        dest.writeString(getTaskTitle());
        dest.writeString(getRecordId());
        dest.writeString(getModuleId());
        dest.writeString(getPriority());
        dest.writeString(getCommentCount());
        dest.writeString(getChildCount());
        dest.writeString(getStarIcon());
        dest.writeString(getTickIcon());
        dest.writeString(getParentTaskId());
        dest.writeString(getCallStageName());
        dest.writeString(getCallStageType());
        dest.writeString(getOpportunityTotalValue());
        dest.writeString(getDueOn());
        dest.writeString(getNotificationId());
        dest.writeString(getNotificationMessage());
        dest.writeString(getNotificationUserName());
        dest.writeString(getNotificationCreatedDate());
        dest.writeString(getUserId());
        dest.writeString(getIsNotified());
        dest.writeString(getIsTask());
        dest.writeString(getIsSync());
        dest.writeString(getIsLocal());
        dest.writeString(getHistoryWallID());
        dest.writeString(getmodulePKID());
        // Last value written; anything appended after it must also be read last in the Parcel
        // constructor.
        dest.writeString(geActivitymoduleID());
    }
}
