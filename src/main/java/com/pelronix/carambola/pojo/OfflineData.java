/*
 * Groups three lists of Users, Business and Contacts records into one Serializable object. Gson
 * reads and writes the fields directly rather than through the accessors, so a key missing from
 * the JSON leaves its list null rather than empty.
 */
package com.pelronix.carambola.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OfflineData implements Serializable {

    /**
     * The JSON key "User" fills Users; Business and Contacts bind by their own names.
     */
    @SerializedName("User")
    public List<Users> Users = null;

    public List<Business> Business = null;

    public List<Contacts> Contacts = null;

    public List<Users> getUsers() { return Users; }
    public void setUsers(List<Users> Users) { this.Users = Users; }
    public List<Business> getBusiness() { return Business; }
    public void setBusiness(List<Business> Business) { this.Business = Business; }
    public List<Contacts> getContacts() { return Contacts; }
    public void setContacts(List<Contacts> Contacts) { this.Contacts = Contacts; }
}
