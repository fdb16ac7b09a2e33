/*
 * Carries the context of one lookup as a single serializable object: the field ID and internal
 * name, the Module with its name and view ID, a subgrid name, a multi-select flag as text, and the
 * chosen IDs and values. isMultiSelect has two accessor pairs, getIsMultiSelect/setIsMultiSelect
 * and getMultiSelect/setMultiSelect, over one field. When Module is non-null, serializing this
 * object also serializes that Module.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class LookUpPassData implements Serializable {

    public String FieldID = null;
    public String InternalName = null;
    public Module Module = null;
    public String ModuleName = null;
    public String ModuleViewID = null;
    public String aSubgridName = null;
    public String isMultiSelect = null;
    /**
     * SelectedId starts as an empty list while SelectedValue starts null. Only SelectedId can be
     * appended to without a null check.
     */
    public ArrayList<String> SelectedId = new ArrayList<>();
    /**
     * Nothing here keeps SelectedId and SelectedValue the same length or matched by index, so code
     * pairing them by position must check both sizes first.
     */
    public ArrayList<String> SelectedValue = null;

    public String getFieldID() { return FieldID; }
    public void setFieldID(String FieldID) { this.FieldID = FieldID; }
    public String getInternalName() { return InternalName; }
    public void setInternalName(String InternalName) { this.InternalName = InternalName; }
    public Module getModule() { return Module; }
    public void setModule(Module Module) { this.Module = Module; }
    public String getModuleName() { return ModuleName; }
    public void setModuleName(String ModuleName) { this.ModuleName = ModuleName; }
    public String getModuleViewID() { return ModuleViewID; }
    public void setModuleViewID(String ModuleViewID) { this.ModuleViewID = ModuleViewID; }
    public String getASubgridName() { return aSubgridName; }
    public void setASubgridName(String aSubgridName) { this.aSubgridName = aSubgridName; }
    public String getIsMultiSelect() { return isMultiSelect; }
    public void setIsMultiSelect(String isMultiSelect) { this.isMultiSelect = isMultiSelect; }
    public String getMultiSelect() { return isMultiSelect; }
    public void setMultiSelect(String multiSelect) { this.isMultiSelect = multiSelect; }
    public ArrayList<String> getSelectedId() { return SelectedId; }
    /**
     * setSelectedId stores the list reference it receives without copying, so later changes to
     * that list show here, and passing null replaces the empty default with null.
     */
    public void setSelectedId(ArrayList<String> SelectedId) { this.SelectedId = SelectedId; }
    public ArrayList<String> getSelectedValue() { return SelectedValue; }
    public void setSelectedValue(ArrayList<String> SelectedValue) { this.SelectedValue = SelectedValue; }
}
