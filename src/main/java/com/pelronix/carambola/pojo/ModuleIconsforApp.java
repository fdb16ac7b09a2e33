/*
 * Gson model of a reply listing module icons: a status code and message plus a Data wrapper whose
 * list holds one ModuleIcon per entry, each with ids, names, an icon file name and an icon URL.
 */
package com.pelronix.carambola.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class ModuleIconsforApp implements Serializable {

    @SerializedName("Data")
    @Expose
    public Data data;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;


    public class Data implements Serializable {

        @SerializedName("ModuleIcons")
        @Expose
        public List<ModuleIcon> moduleIcons = new ArrayList<ModuleIcon>();

    }

    public class ModuleIcon implements Serializable {

        @SerializedName("IconID")
        @Expose
        public String iconID;
        /**
         * Typed as Object, so Gson fills it with whatever JSON type arrives, such as a String, a
         * Double for any number or a map for an object, and readers must check the type before
         * use; createdOn and modifiedOn below work the same way.
         */
        @SerializedName("IconName")
        @Expose
        public Object iconName;
        @SerializedName("ModuleID")
        @Expose
        public String moduleID;
        @SerializedName("ModuleName")
        @Expose
        public String moduleName;
        @SerializedName("ModuleIconFileName")
        @Expose
        public String moduleIconFileName;
        @SerializedName("ModuleIconURL")
        @Expose
        public String moduleIconURL;
        @SerializedName("CreatedOn")
        @Expose
        public Object createdOn;
        @SerializedName("ModifiedOn")
        @Expose
        public Object modifiedOn;
        @SerializedName("InternalName")
        @Expose
        public String internalName;

    }
}
