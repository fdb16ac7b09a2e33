/*
 * Holds the data for one image or video file record: notes, file name and URL, record and module
 * identifiers, a list of URLs, and download state. It implements Parcelable so it can be passed
 * between Android components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The bean-style
 * functions and the lowercase properties all read and write the same capitalised properties, so
 * all three views always agree.
 */
package com.pelronix.carambola.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The Parcel constructor calls this no-argument constructor first, so every field holds its
 * default below before being overwritten from the parcel.
 */
class ImagesVideos() : Parcelable {
    var Notes: String? = null
    var FileName: String?= null
    var FileURL: String?= null
    var RecordID: String? = null
    var ModuleID: String? = null
    var ModuleName: String? = null
    var ImagesVideosID: String? = null
    var ModuleInternalName: String? = null
    var ParentModuleName: String? = null
    /**
     * Starts empty, so the Parcel constructor can fill this same list instance in place with
     * readStringList.
     */
    var FileURLlist: ArrayList<String> = ArrayList()
    var DownloadID: Int = 0
    /**
     * This is nullable and is written with writeValue instead of writeInt, so a null value
     * survives the parcel round trip.
     */
    var DownloadSuccess: Int? = null
    /**
     * Defaults to true and crosses the parcel as a single byte.
     */
    var DownloadResult: Boolean = true

    /**
     * Reads must match writeToParcel field for field, in the same order and with the same types.
     * If one is added, skipped or swapped, every later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        Notes = parcel.readString()
        FileName = parcel.readString()
        FileURL = parcel.readString()
        RecordID = parcel.readString()
        ModuleID = parcel.readString()
        ModuleName = parcel.readString()
        ImagesVideosID = parcel.readString()
        ModuleInternalName = parcel.readString()
        ParentModuleName = parcel.readString()
        parcel.readStringList(FileURLlist)
        DownloadID = parcel.readInt()
        // readValue returns the stored boxed value or null, and the safe cast turns any value that
        // is not an Int into null instead of throwing.
        DownloadSuccess = parcel.readValue(Int::class.java.classLoader) as? Int
        // Any nonzero byte reads as true; the writer only ever writes 1 or 0.
        DownloadResult = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Notes)
        parcel.writeString(FileName)
        parcel.writeString(FileURL)
        parcel.writeString(RecordID)
        parcel.writeString(ModuleID)
        parcel.writeString(ModuleName)
        parcel.writeString(ImagesVideosID)
        parcel.writeString(ModuleInternalName)
        parcel.writeString(ParentModuleName)
        parcel.writeStringList(FileURLlist)
        parcel.writeInt(DownloadID)
        parcel.writeValue(DownloadSuccess)
        // For example, true is written as 1 and read back as true; false is written as 0.
        parcel.writeByte(if (DownloadResult) 1 else 0)
    }

    /**
     * Returning 0 reports that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<ImagesVideos> {
        override fun createFromParcel(parcel: Parcel): ImagesVideos {
            return ImagesVideos(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill when
         * it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<ImagesVideos?> {
            return arrayOfNulls(size)
        }
    }

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getNotesOf") fun getNotes(): String? = Notes
    @JvmName("setNotesOf") fun setNotes(value: String?) { Notes = value }
    @JvmName("getFileNameOf") fun getFileName(): String? = FileName
    @JvmName("setFileNameOf") fun setFileName(value: String?) { FileName = value }
    @JvmName("getFileURLOf") fun getFileURL(): String? = FileURL
    @JvmName("setFileURLOf") fun setFileURL(value: String?) { FileURL = value }
    @JvmName("getRecordIDOf") fun getRecordID(): String? = RecordID
    @JvmName("setRecordIDOf") fun setRecordID(value: String?) { RecordID = value }
    @JvmName("getModuleIDOf") fun getModuleID(): String? = ModuleID
    @JvmName("setModuleIDOf") fun setModuleID(value: String?) { ModuleID = value }
    @JvmName("getModuleNameOf") fun getModuleName(): String? = ModuleName
    @JvmName("setModuleNameOf") fun setModuleName(value: String?) { ModuleName = value }
    @JvmName("getImagesVideosIDOf") fun getImagesVideosID(): String? = ImagesVideosID
    @JvmName("setImagesVideosIDOf") fun setImagesVideosID(value: String?) { ImagesVideosID = value }
    @JvmName("getModuleInternalNameOf") fun getModuleInternalName(): String? = ModuleInternalName
    @JvmName("setModuleInternalNameOf") fun setModuleInternalName(value: String?) { ModuleInternalName = value }
    @JvmName("getParentModuleNameOf") fun getParentModuleName(): String? = ParentModuleName
    @JvmName("setParentModuleNameOf") fun setParentModuleName(value: String?) { ParentModuleName = value }
    /**
     * Returns the live list, not a copy, so changes the caller makes to it also change this
     * object's FileURLlist.
     */
    @JvmName("getFileURLlistOf") fun getFileURLlist(): ArrayList<String> = FileURLlist
    /**
     * Replaces the list reference, so later changes to the passed-in list show up in this object.
     */
    @JvmName("setFileURLlistOf") fun setFileURLlist(value: ArrayList<String>) { FileURLlist = value }
    @JvmName("getDownloadIDOf") fun getDownloadID(): Int = DownloadID
    @JvmName("setDownloadIDOf") fun setDownloadID(value: Int) { DownloadID = value }
    @JvmName("getDownloadSuccessOf") fun getDownloadSuccess(): Int? = DownloadSuccess
    @JvmName("setDownloadSuccessOf") fun setDownloadSuccess(value: Int?) { DownloadSuccess = value }
    @JvmName("getDownloadResultOf") fun getDownloadResult(): Boolean = DownloadResult
    @JvmName("setDownloadResultOf") fun setDownloadResult(value: Boolean) { DownloadResult = value }
    /**
     * Each lowercase property reads and writes the matching capitalised property, so setting
     * fileName also changes FileName and getFileName(). The getter and setter can share one JVM
     * name because they take different parameters.
     */
    var notes: String? @JvmName("notes") get() = Notes; @JvmName("notes") set(value) { Notes = value }
    var fileName: String? @JvmName("fileName") get() = FileName; @JvmName("fileName") set(value) { FileName = value }
    var fileURL: String? @JvmName("fileURL") get() = FileURL; @JvmName("fileURL") set(value) { FileURL = value }
    var recordID: String? @JvmName("recordID") get() = RecordID; @JvmName("recordID") set(value) { RecordID = value }
    var moduleID: String? @JvmName("moduleID") get() = ModuleID; @JvmName("moduleID") set(value) { ModuleID = value }
    var moduleName: String? @JvmName("moduleName") get() = ModuleName; @JvmName("moduleName") set(value) { ModuleName = value }
    var imagesVideosID: String? @JvmName("imagesVideosID") get() = ImagesVideosID; @JvmName("imagesVideosID") set(value) { ImagesVideosID = value }
    var moduleInternalName: String? @JvmName("moduleInternalName") get() = ModuleInternalName; @JvmName("moduleInternalName") set(value) { ModuleInternalName = value }
    var parentModuleName: String? @JvmName("parentModuleName") get() = ParentModuleName; @JvmName("parentModuleName") set(value) { ParentModuleName = value }
    var fileURLlist: ArrayList<String> @JvmName("fileURLlist") get() = FileURLlist; @JvmName("fileURLlist") set(value) { FileURLlist = value }
    var downloadID: Int @JvmName("downloadID") get() = DownloadID; @JvmName("downloadID") set(value) { DownloadID = value }
    var downloadSuccess: Int? @JvmName("downloadSuccess") get() = DownloadSuccess; @JvmName("downloadSuccess") set(value) { DownloadSuccess = value }
    var downloadResult: Boolean @JvmName("downloadResult") get() = DownloadResult; @JvmName("downloadResult") set(value) { DownloadResult = value }
}
