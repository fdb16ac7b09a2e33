/*
 * Carries the display and input settings for one form field, such as its name, type, current
 * value, read-only and multi-select flags, numeric range, format, location and like/unlike text,
 * plus an optional Bitmap. Most settings are public nullable text. maximum and minimum are
 * primitive doubles, mLat and mLong are boxed Doubles, and QRCodeInputType, Format and displayAs
 * start as empty strings instead of null. Each property has a get/set pair. isCommaSeparate and
 * isIncludeVideos each have a second pair that reads and writes the same field.
 */
package com.pelronix.carambola.pojo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class FormTag implements Serializable {
    /**
     * fieldName, fieldID and internalName are separate strings. Nothing ties them together or
     * checks that they are set.
     */
    public String fieldName = null;
    public String fieldID = null;
    public String internalName = null;
    /**
     * The current value is held as text whatever the field type, so numeric or date values must be
     * parsed by the reader. Null means nothing has been assigned.
     */
    public String mValue = null;
    public String mFieldType = null;
    /**
     * getCommaSeparate and setCommaSeparate are aliases of getIsCommaSeparate and
     * setIsCommaSeparate, so a write through either pair is seen by both.
     */
    public String isCommaSeparate = null;
    public String mReadOnly = null;
    public String columnSection = null;
    public String multiSelect = null;
    public String mFieldFormat = null;
    public String mFieldAllowFileType = null;
    public Bitmap bitmap = null;
    /**
     * isIncludeVideos() and setIncludeVideos use this same field as getIsIncludeVideos and
     * setIsIncludeVideos. The method can share the field's name because Java keeps methods and
     * fields in separate namespaces.
     */
    public String isIncludeVideos = null;
    public String formType = null;
    public String allowManualType = null;
    public String mDisplaySizeType = null;
    /**
     * DecimalPlace and FieldLength are counts kept as text. A reader must parse them and handle
     * null or non-numeric input itself.
     */
    public String DecimalPlace = null;
    public String FieldLength = null;
    public String SearchDistance = null;
    public String mFieldSubTypeName = null;
    public String IsAllowAutoGrow = null;
    public String IsAllow = null;
    /**
     * Starts as an empty string, unlike the null-initialised text above, so reads give "" until
     * assigned. Null appears only if it is set explicitly.
     */
    public String QRCodeInputType = "";
    /**
     * Non-null and defaulting to 0.0, so an unset range reads as 0.0 to 0.0, not as absent.
     */
    public double maximum = 0.0;
    /**
     * Nothing prevents minimum from being set above maximum, because each setter stores its value
     * independently.
     */
    public double minimum = 0.0;
    /**
     * Format and displayAs also default to "", so an emptiness check must cover both "" and an
     * explicitly set null.
     */
    public String Format = "";
    public String displayAs = "";
    /**
     * Nullable yet starting at 0.0, so null appears only when assigned, and 0.0 may mean unset.
     */
    public Double mLat = 0.0;
    public Double mLong = 0.0;
    /**
     * aLikeText and aUnLikeText are independent strings, and both may be set at once with no check
     * between them.
     */
    public String aLikeText = null;
    public String aUnLikeText = null;
    public String aIsShowCoordinateValues = null;
    public String IsSetDefaultValue = null;

    public String getFieldName() { return fieldName; }
    public void setFieldName(String fieldName) { this.fieldName = fieldName; }
    public String getFieldID() { return fieldID; }
    public void setFieldID(String fieldID) { this.fieldID = fieldID; }
    public String getInternalName() { return internalName; }
    public void setInternalName(String internalName) { this.internalName = internalName; }
    public String getMValue() { return mValue; }
    public void setMValue(String mValue) { this.mValue = mValue; }
    public String getMFieldType() { return mFieldType; }
    public void setMFieldType(String mFieldType) { this.mFieldType = mFieldType; }
    public String getIsCommaSeparate() { return isCommaSeparate; }
    public void setIsCommaSeparate(String isCommaSeparate) { this.isCommaSeparate = isCommaSeparate; }
    public String getCommaSeparate() { return isCommaSeparate; }
    public void setCommaSeparate(String commaSeparate) { this.isCommaSeparate = commaSeparate; }
    public String getMReadOnly() { return mReadOnly; }
    public void setMReadOnly(String mReadOnly) { this.mReadOnly = mReadOnly; }
    public String getColumnSection() { return columnSection; }
    public void setColumnSection(String columnSection) { this.columnSection = columnSection; }
    public String getMultiSelect() { return multiSelect; }
    public void setMultiSelect(String multiSelect) { this.multiSelect = multiSelect; }
    public String getMFieldFormat() { return mFieldFormat; }
    public void setMFieldFormat(String mFieldFormat) { this.mFieldFormat = mFieldFormat; }
    public String getMFieldAllowFileType() { return mFieldAllowFileType; }
    public void setMFieldAllowFileType(String mFieldAllowFileType) { this.mFieldAllowFileType = mFieldAllowFileType; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getIsIncludeVideos() { return isIncludeVideos; }
    public void setIsIncludeVideos(String isIncludeVideos) { this.isIncludeVideos = isIncludeVideos; }
    /**
     * Returns the text flag, not a boolean, despite the is prefix. It returns null when the field
     * is unset.
     */
    public String isIncludeVideos() { return isIncludeVideos; }
    public void setIncludeVideos(String includeVideos) { this.isIncludeVideos = includeVideos; }
    public String getFormType() { return formType; }
    public void setFormType(String formType) { this.formType = formType; }
    public String getAllowManualType() { return allowManualType; }
    public void setAllowManualType(String allowManualType) { this.allowManualType = allowManualType; }
    public String getMDisplaySizeType() { return mDisplaySizeType; }
    public void setMDisplaySizeType(String mDisplaySizeType) { this.mDisplaySizeType = mDisplaySizeType; }
    public String getDecimalPlace() { return DecimalPlace; }
    public void setDecimalPlace(String DecimalPlace) { this.DecimalPlace = DecimalPlace; }
    public String getFieldLength() { return FieldLength; }
    public void setFieldLength(String FieldLength) { this.FieldLength = FieldLength; }
    public String getSearchDistance() { return SearchDistance; }
    public void setSearchDistance(String SearchDistance) { this.SearchDistance = SearchDistance; }
    public String getMFieldSubTypeName() { return mFieldSubTypeName; }
    public void setMFieldSubTypeName(String mFieldSubTypeName) { this.mFieldSubTypeName = mFieldSubTypeName; }
    public String getIsAllowAutoGrow() { return IsAllowAutoGrow; }
    public void setIsAllowAutoGrow(String IsAllowAutoGrow) { this.IsAllowAutoGrow = IsAllowAutoGrow; }
    public String getIsAllow() { return IsAllow; }
    public void setIsAllow(String IsAllow) { this.IsAllow = IsAllow; }
    public String getQRCodeInputType() { return QRCodeInputType; }
    public void setQRCodeInputType(String QRCodeInputType) { this.QRCodeInputType = QRCodeInputType; }
    public double getMaximum() { return maximum; }
    public void setMaximum(double maximum) { this.maximum = maximum; }
    public double getMinimum() { return minimum; }
    public void setMinimum(double minimum) { this.minimum = minimum; }
    public String getFormat() { return Format; }
    public void setFormat(String Format) { this.Format = Format; }
    public String getDisplayAs() { return displayAs; }
    public void setDisplayAs(String displayAs) { this.displayAs = displayAs; }
    /**
     * Returns the boxed Double, so unboxing it into a double throws NullPointerException if null
     * has been set.
     */
    public Double getMLat() { return mLat; }
    public void setMLat(Double mLat) { this.mLat = mLat; }
    public Double getMLong() { return mLong; }
    public void setMLong(Double mLong) { this.mLong = mLong; }
    public String getALikeText() { return aLikeText; }
    public void setALikeText(String aLikeText) { this.aLikeText = aLikeText; }
    public String getAUnLikeText() { return aUnLikeText; }
    public void setAUnLikeText(String aUnLikeText) { this.aUnLikeText = aUnLikeText; }
    public String getAIsShowCoordinateValues() { return aIsShowCoordinateValues; }
    public void setAIsShowCoordinateValues(String aIsShowCoordinateValues) { this.aIsShowCoordinateValues = aIsShowCoordinateValues; }
    public String getIsSetDefaultValue() { return IsSetDefaultValue; }
    public void setIsSetDefaultValue(String IsSetDefaultValue) { this.IsSetDefaultValue = IsSetDefaultValue; }
}
