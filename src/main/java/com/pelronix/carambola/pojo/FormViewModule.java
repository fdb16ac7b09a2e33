/*
 * Holds three text identifiers that name a module, a form and a view together. Each is null until
 * set and is reached through a plain get/set pair.
 */
package com.pelronix.carambola.pojo;

/**
 * Not Serializable, so it cannot be written with Java serialization.
 */
public class FormViewModule {
    public String ModuleID = null;
    public String FormID = null;
    public String ViewID = null;

    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    public String getFormID() { return FormID; }
    public void setFormID(String FormID) { this.FormID = FormID; }
    public String getViewID() { return ViewID; }
    public void setViewID(String ViewID) { this.ViewID = ViewID; }
}
