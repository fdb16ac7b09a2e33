package com.pelronix.carambola.pojo

/**
 * Properties are non-null and default to empty strings, so test for emptiness, not null.
 */
data class FileUploadResponseData(
    val AppReferenceID: String = "",

    val UploadedFileName: String = "",

    val UploadedFileURL: String = ""
)
