/*
 * Holds one menu entry's name and ID, plus an active flag. The flag is a primitive boolean and
 * starts false, and the name and ID start as empty strings.
 */
package com.pelronix.carambola.pojo;

/**
 * Unlike the other models here, this class does not implement Serializable.
 */
public class TKMenuModel {
    public String MenuName = "";
    public boolean IsActive = false;
    public String MenuId = "";

    public String getMenuName() { return MenuName; }
    public void setMenuName(String MenuName) { this.MenuName = MenuName; }
    public boolean getIsActive() { return IsActive; }
    public void setIsActive(boolean IsActive) { this.IsActive = IsActive; }
    public String getMenuId() { return MenuId; }
    public void setMenuId(String MenuId) { this.MenuId = MenuId; }
}
