/*
 * Names a checklist menu module by its ID and internal name, both plain strings that start empty
 * rather than null.
 */
package com.pelronix.carambola.pojo.appmenulink;

public class CheckListMenuModule {
    public String ModuleID = "";
    public String InternalName = "";

    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
}
