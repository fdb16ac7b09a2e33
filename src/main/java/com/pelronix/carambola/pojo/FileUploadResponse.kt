package com.pelronix.carambola.pojo

/**
 * Every parameter has a default, so a no-argument constructor exists and no property is null.
 */
data class FileUploadResponse(
    val `Data`: FileUploadResponseData = FileUploadResponseData(),

    val message: String = "",

    val statusCode: Int = 0
) {

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getDataOf") fun getData(): FileUploadResponseData = Data
    @JvmName("getMessageOf") fun getMessage(): String = message
    @JvmName("getStatusCodeOf") fun getStatusCode(): Int = statusCode
    val data: FileUploadResponseData @JvmName("data") get() = Data
}
