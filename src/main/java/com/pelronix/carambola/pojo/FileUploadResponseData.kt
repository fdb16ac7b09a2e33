package com.pelronix.carambola.pojo

/**
 * Properties are non-null and default to empty strings, so test for emptiness, not null.
 */
data class FileUploadResponseData(
    val AppReferenceID: String = "",

    val UploadedFileName: String = "",

    val UploadedFileURL: String = ""
) {

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getAppReferenceIDOf") fun getAppReferenceID(): String = AppReferenceID
    @JvmName("getUploadedFileNameOf") fun getUploadedFileName(): String = UploadedFileName
    @JvmName("getUploadedFileURLOf") fun getUploadedFileURL(): String = UploadedFileURL
    val appReferenceID: String @JvmName("appReferenceID") get() = AppReferenceID
    val uploadedFileName: String @JvmName("uploadedFileName") get() = UploadedFileName
    val uploadedFileURL: String @JvmName("uploadedFileURL") get() = UploadedFileURL
}
