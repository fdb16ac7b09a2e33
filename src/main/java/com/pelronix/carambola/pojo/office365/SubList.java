/*
 * Maps a JSON reply that lists sub-sites: an @odata.context string and a value array of
 * SubListDetails. Each SubListDetails has an id, name, description, web URL and display name, plus
 * optional nested drive and list objects. Gson SerializedName annotations bind these JSON keys to
 * Java fields with different names. The outer class and its three nested static classes are all
 * Serializable, so a whole reply can be written by Java serialization.
 */
package com.pelronix.carambola.pojo.office365;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubList implements Serializable {

    /**
     * The JSON key contains "@" and ".", which cannot appear in a Java identifier, so the
     * annotation binds it to the field odata.
     */
    @SerializedName("@odata.context")
    public String odata = "";

    /**
     * subSiteList starts null rather than as an empty list, so callers must null-check it when the
     * value array is missing.
     */
    @SerializedName("value")
    public ArrayList<SubListDetails> subSiteList = null;

    /**
     * Every nested type is Serializable too, because Java serialization of a SubList fails if any
     * field's type is not.
     */
    public static class SubListDetails implements Serializable {
        public String id = "";
        public String description = "";
        public String name = "";
        public String webUrl = "";
        public String displayName = "";

        /**
         * Null when the response omits "drive" or "list".
         */
        @SerializedName("drive")
        public Drive aDrive = null;
        @SerializedName("list")
        public Lists aList = null;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getWebUrl() { return webUrl; }
        public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
        public String getDisplayName() { return displayName; }
        public void setDisplayName(String displayName) { this.displayName = displayName; }
        public Drive getADrive() { return aDrive; }
        public void setADrive(Drive aDrive) { this.aDrive = aDrive; }
        public Lists getAList() { return aList; }
        public void setAList(Lists aList) { this.aList = aList; }
    }

    /**
     * Lists keeps two primitive flags that read false when absent and a template string that reads
     * empty when absent.
     */
    public static class Lists implements Serializable {
        public boolean contentTypesEnabled = false;
        public boolean hidden = false;
        public String template = "";

        public boolean getContentTypesEnabled() { return contentTypesEnabled; }
        public void setContentTypesEnabled(boolean contentTypesEnabled) { this.contentTypesEnabled = contentTypesEnabled; }
        public boolean getHidden() { return hidden; }
        public void setHidden(boolean hidden) { this.hidden = hidden; }
        public String getTemplate() { return template; }
        public void setTemplate(String template) { this.template = template; }
    }

    /**
     * Drive holds only an id and a name, and both read empty when absent.
     */
    public static class Drive implements Serializable {
        public String id = "";
        public String name = "";


        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    public String getOdata() { return odata; }
    public void setOdata(String odata) { this.odata = odata; }
    public ArrayList<SubListDetails> getSubSiteList() { return subSiteList; }
    public void setSubSiteList(ArrayList<SubListDetails> subSiteList) { this.subSiteList = subSiteList; }
}
