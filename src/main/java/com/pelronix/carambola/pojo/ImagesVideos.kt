package com.pelronix.carambola.pojo

import android.os.Parcel
import android.os.Parcelable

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
    var FileURLlist: ArrayList<String> = ArrayList()
    var DownloadID: Int = 0
    var DownloadSuccess: Int? = null
    var DownloadResult: Boolean = true

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on only one side misaligns every later read.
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
        DownloadID = parcel.readInt()
        // readValue keeps null distinct from 0, matching writeValue. The safe cast turns any
        // non-Int value into null.
        DownloadSuccess = parcel.readValue(Int::class.java.classLoader) as? Int
        // Any nonzero byte reads back as true.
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
        parcel.writeInt(DownloadID)
        parcel.writeValue(DownloadSuccess)
        // Boolean stored as one byte: 1 for true, 0 for false.
        parcel.writeByte(if (DownloadResult) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable machinery finds it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<ImagesVideos> {
        override fun createFromParcel(parcel: Parcel): ImagesVideos {
            return ImagesVideos(parcel)
        }

        /**
         * Every slot starts null.
         */
        override fun newArray(size: Int): Array<ImagesVideos?> {
            return arrayOfNulls(size)
        }
    }
}
