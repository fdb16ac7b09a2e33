package com.pelronix.carambola.pojo

/**
 * Every parameter has a default, so a no-argument constructor exists and no property is null.
 */
data class FileUploadResponse(
    val `Data`: FileUploadResponseData = FileUploadResponseData(),

    val message: String = "",

    val statusCode: Int = 0
)
