package com.pelronix.carambola.pojo.view;

import java.io.Serializable;

/**
 * One subgrid field shown in a list view: the subgrid module, its field, and the internal names
 * used to join the subgrid table. Callers use both property and getter syntax, so it is a Java
 * bean.
 */
@SuppressWarnings("serial")
public class SubgridView implements Serializable {

    private String MobileSubgridModuleID;
    private String ParentModuleID;
    private String FieldID;
    private String FieldInternalname;
    private String ModuleInternalname;

    public String getMobileSubgridModuleID() {
        return MobileSubgridModuleID;
    }

    public void setMobileSubgridModuleID(String mobileSubgridModuleID) {
        MobileSubgridModuleID = mobileSubgridModuleID;
    }

    public String getParentModuleID() {
        return ParentModuleID;
    }

    public void setParentModuleID(String parentModuleID) {
        ParentModuleID = parentModuleID;
    }

    public String getFieldID() {
        return FieldID;
    }

    public void setFieldID(String fieldID) {
        FieldID = fieldID;
    }

    public String getFieldInternalname() {
        return FieldInternalname;
    }

    public void setFieldInternalname(String fieldInternalname) {
        FieldInternalname = fieldInternalname;
    }

    public String getModuleInternalname() {
        return ModuleInternalname;
    }

    public void setModuleInternalname(String moduleInternalname) {
        ModuleInternalname = moduleInternalname;
    }
}
