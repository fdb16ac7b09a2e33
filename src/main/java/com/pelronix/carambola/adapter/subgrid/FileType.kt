/*
 * Mutable holder pairing a field name with a file type and an ID.
 */
package com.pelronix.carambola.adapter.subgrid

class FileType(var FieldName: String, var FileType: String, var FiledID: String)
