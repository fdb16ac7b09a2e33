/*
 * Holds a mutable record of text ids, names, notes and URLs plus one int, with no behaviour beyond
 * storage. Each property is both a public field and a getter/setter pair over that same field, so
 * direct field writes and setter calls are interchangeable and nothing is validated or converted.
 * Being Serializable, an instance is written out together with its URL list and the list's String
 * entries.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Documents implements Serializable {
    public String FileName = null;
    public String ImagesVideosID = null;
    public String RecordID = null;
    public String FileURL = null;
    public String ModuleName = null;
    /**
     * A primitive int, so it cannot be null and reads 0 until set; callers cannot tell an unset
     * value from an explicit 0.
     */
    public int DownloadID = 0;
    public String Notes = null;
    public String ParentModuleName = null;
    public String ModuleInternalName = null;
    public String ModuleID = null;

    /**
     * It starts as an empty list, never null at construction, so callers can add URLs directly.
     */
    public ArrayList<String> FileURLlist = new ArrayList<>();


    public String getFileName() { return FileName; }
    public void setFileName(String FileName) { this.FileName = FileName; }
    public String getImagesVideosID() { return ImagesVideosID; }
    public void setImagesVideosID(String ImagesVideosID) { this.ImagesVideosID = ImagesVideosID; }
    public String getRecordID() { return RecordID; }
    public void setRecordID(String RecordID) { this.RecordID = RecordID; }
    public String getFileURL() { return FileURL; }
    public void setFileURL(String FileURL) { this.FileURL = FileURL; }
    public String getModuleName() { return ModuleName; }
    public void setModuleName(String ModuleName) { this.ModuleName = ModuleName; }
    public int getDownloadID() { return DownloadID; }
    public void setDownloadID(int DownloadID) { this.DownloadID = DownloadID; }
    public String getNotes() { return Notes; }
    public void setNotes(String Notes) { this.Notes = Notes; }
    public String getParentModuleName() { return ParentModuleName; }
    public void setParentModuleName(String ParentModuleName) { this.ParentModuleName = ParentModuleName; }
    public String getModuleInternalName() { return ModuleInternalName; }
    public void setModuleInternalName(String ModuleInternalName) { this.ModuleInternalName = ModuleInternalName; }
    public String getModuleID() { return ModuleID; }
    public void setModuleID(String ModuleID) { this.ModuleID = ModuleID; }
    /**
     * Returns the live list, not a copy, so adding to the result changes this object; the setter
     * stores whatever reference it gets, null included, after which this getter returns null.
     */
    public ArrayList<String> getFileURLlist() { return FileURLlist; }
    public void setFileURLlist(ArrayList<String> FileURLlist) { this.FileURLlist = FileURLlist; }
}
