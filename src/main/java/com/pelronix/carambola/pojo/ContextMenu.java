/*
 * Describes one context menu entry: an identifier and category, an icon as an int, whether it
 * applies to an activity context or a task, and the form, module, layout and display details it
 * points to. State sits in public fields with pass-through getters and setters. With no
 * serialVersionUID declared, any property change alters the computed version and breaks reading
 * older serialized copies.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

public class ContextMenu implements Serializable {
    public String id = null;
    public String category = null;
    /**
     * iconRes starts at 0 and nothing marks it as unset, so a caller cannot tell a missing icon
     * from one whose value is 0.
     */
    public int iconRes = 0;
    public boolean isActivityContext = false;
    public boolean IsTask = false;
    public String FormName = null;
    public String Type = null;
    public String DisplayName = null;
    /**
     * IsViewable is a String, while IsTask and isActivityContext are Booleans defaulting to false.
     */
    public String IsViewable = null;
    public String ModuleId = null;
    public String ColumnInLayout = null;
    /**
     * TabletFormID and MobileFormId differ in case. Any mapping that matches field names exactly,
     * such as Gson's default naming, needs each spelled as written, so a key "MobileFormID" would
     * leave MobileFormId null.
     */
    public String TabletFormID = null;
    public String MobileFormId = null;
    /**
     * DiaplayType is spelled this way in its field, getter and setter, so code that finds it by
     * name must use that spelling.
     */
    public String DiaplayType = null;
    public String InternalName = null;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public boolean getIsActivityContext() { return isActivityContext; }
    public void setIsActivityContext(boolean isActivityContext) { this.isActivityContext = isActivityContext; }
    public boolean getIsTask() { return IsTask; }
    public void setIsTask(boolean IsTask) { this.IsTask = IsTask; }
    public String getFormName() { return FormName; }
    public void setFormName(String FormName) { this.FormName = FormName; }
    public String getType() { return Type; }
    public void setType(String Type) { this.Type = Type; }
    public String getDisplayName() { return DisplayName; }
    public void setDisplayName(String DisplayName) { this.DisplayName = DisplayName; }
    public String getIsViewable() { return IsViewable; }
    public void setIsViewable(String IsViewable) { this.IsViewable = IsViewable; }
    public String getModuleId() { return ModuleId; }
    public void setModuleId(String ModuleId) { this.ModuleId = ModuleId; }
    public String getColumnInLayout() { return ColumnInLayout; }
    public void setColumnInLayout(String ColumnInLayout) { this.ColumnInLayout = ColumnInLayout; }
    public String getTabletFormID() { return TabletFormID; }
    public void setTabletFormID(String TabletFormID) { this.TabletFormID = TabletFormID; }
    public String getMobileFormId() { return MobileFormId; }
    public void setMobileFormId(String MobileFormId) { this.MobileFormId = MobileFormId; }
    public String getDiaplayType() { return DiaplayType; }
    public void setDiaplayType(String DiaplayType) { this.DiaplayType = DiaplayType; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
}
