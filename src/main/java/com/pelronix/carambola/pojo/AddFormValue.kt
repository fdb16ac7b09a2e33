/*
 * Holds the values of one form field as a Serializable object: internal name, stored value,
 * display value, text value, field ID and QR code input type, plus a private assignment flag. Each
 * string has one backing property and up to three routes to it: the property itself, explicit
 * getX/setX functions, and for four of them a lowercase property. All routes read and write the
 * same backing value, so a write through one is seen by the others.
 */
package com.pelronix.carambola.pojo

import java.io.Serializable

class AddFormValue : Serializable {

   private var isForAssignment: Boolean = false

    /**
     * Plain accessor pair for the private flag; being internal, both are reachable only from the
     * same module.
     */
    internal fun isForAssignment(): Boolean {
        return isForAssignment
    }
    internal fun setForAssignment(forAssignment: Boolean) {
        this.isForAssignment = forAssignment
    }

    /**
     * Every string starts empty and is non-null, so unset fields read as "" rather than null.
     */
    internal var InternalName = ""

    internal var Value = ""

    internal var DisplayValue = ""

    internal var textValue = ""

    internal var aFieldId = ""

    internal var QRCodeInputType = ""

    // Java-bean accessors the callers use; renamed on the JVM so they do not clash with the
    // property accessors.
    @JvmName("getInternalNameOf") fun getInternalName(): String = InternalName
    @JvmName("setInternalNameOf") fun setInternalName(value: String) { InternalName = value }
    @JvmName("getValueOf") fun getValue(): String = Value
    @JvmName("setValueOf") fun setValue(value: String) { Value = value }
    @JvmName("getDisplayValueOf") fun getDisplayValue(): String = DisplayValue
    @JvmName("setDisplayValueOf") fun setDisplayValue(value: String) { DisplayValue = value }
    @JvmName("getTextValueOf") fun getTextValue(): String = textValue
    @JvmName("setTextValueOf") fun setTextValue(value: String) { textValue = value }
    @JvmName("getAFieldIdOf") fun getAFieldId(): String = aFieldId
    @JvmName("setAFieldIdOf") fun setAFieldId(value: String) { aFieldId = value }
    @JvmName("getQRCodeInputTypeOf") fun getQRCodeInputType(): String = QRCodeInputType
    @JvmName("setQRCodeInputTypeOf") fun setQRCodeInputType(value: String) { QRCodeInputType = value }
    /**
     * Getter and setter both get the JVM name internalName, which the JVM allows because the
     * setter takes a parameter; the next three aliases follow the same pattern.
     */
    var internalName: String @JvmName("internalName") get() = InternalName; @JvmName("internalName") set(value) { InternalName = value }
    var value: String @JvmName("value") get() = Value; @JvmName("value") set(value) { Value = value }
    var displayValue: String @JvmName("displayValue") get() = DisplayValue; @JvmName("displayValue") set(value) { DisplayValue = value }
    var qrCodeInputType: String @JvmName("qrCodeInputType") get() = QRCodeInputType; @JvmName("qrCodeInputType") set(value) { QRCodeInputType = value }
}
