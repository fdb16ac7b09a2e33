/*
 * Holds one checklist form field with its entered value and an optional picture, and makes the
 * picture survive Java serialization. Because Bitmap is not Serializable, writeObject clears it
 * while the default fields are written, then appends it as PNG bytes, or null; readObject reads
 * the fields and decodes those bytes back.
 */
package com.pelronix.carambola.pojo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

/**
 * Description : This is the POJo class for Checklist Form Detail
 */
public class ChecklistFormTag implements Serializable {

    public String ChecklistFieldID = null;
    public String ChecklistFieldTypeName = null;
    public String FieldLabelName = null;
    public String FieldType = null;
    public String IsMandatory = null;
    public String IsAllowVideo = null;
    public String AllowedFileTypes = null;
    public String AllowedMaximumSize = null;
    /**
     * These limits are strings. Convert them to numbers before comparing, because string order
     * puts "10" before "9".
     */
    public String maxValue = null;
    public String minValue = null;
    /**
     * multiSelect starts empty, while the fields around it start null.
     */
    public String multiSelect = "";
    /**
     * mFieldType is separate from FieldType; its accessors are getMFieldType and setMFieldType.
     */
    public String mFieldType = null;
    public String value = null;
    /**
     * Handled by writeObject and readObject rather than by default serialization, which throws on
     * a non-null Bitmap.
     */
    public Bitmap bitmap = null;


    public String getChecklistFieldID() { return ChecklistFieldID; }
    public void setChecklistFieldID(String ChecklistFieldID) { this.ChecklistFieldID = ChecklistFieldID; }
    public String getChecklistFieldTypeName() { return ChecklistFieldTypeName; }
    public void setChecklistFieldTypeName(String ChecklistFieldTypeName) { this.ChecklistFieldTypeName = ChecklistFieldTypeName; }
    public String getFieldLabelName() { return FieldLabelName; }
    public void setFieldLabelName(String FieldLabelName) { this.FieldLabelName = FieldLabelName; }
    public String getFieldType() { return FieldType; }
    public void setFieldType(String FieldType) { this.FieldType = FieldType; }
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
    public String getIsAllowVideo() { return IsAllowVideo; }
    public void setIsAllowVideo(String IsAllowVideo) { this.IsAllowVideo = IsAllowVideo; }
    public String getAllowedFileTypes() { return AllowedFileTypes; }
    public void setAllowedFileTypes(String AllowedFileTypes) { this.AllowedFileTypes = AllowedFileTypes; }
    public String getAllowedMaximumSize() { return AllowedMaximumSize; }
    public void setAllowedMaximumSize(String AllowedMaximumSize) { this.AllowedMaximumSize = AllowedMaximumSize; }
    public String getMaxValue() { return maxValue; }
    public void setMaxValue(String maxValue) { this.maxValue = maxValue; }
    public String getMinValue() { return minValue; }
    public void setMinValue(String minValue) { this.minValue = minValue; }
    public String getMultiSelect() { return multiSelect; }
    public void setMultiSelect(String multiSelect) { this.multiSelect = multiSelect; }
    public String getMFieldType() { return mFieldType; }
    public void setMFieldType(String mFieldType) { this.mFieldType = mFieldType; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap image = bitmap;
        bitmap = null;
        // The finally block puts the bitmap back even if writing the fields throws, so a failed
        // write never leaves this object without its image.
        try {
            out.defaultWriteObject();
        } finally {
            bitmap = image;
        }
        // A null array is still written when there is no image, so every stream this method
        // produces has one object after the fields.
        byte[] bytes = null;
        if (image != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 is ignored.
            image.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes = stream.toByteArray();
        }
        out.writeObject(bytes);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Reads mirror writeObject: default fields first, then the byte array.
        in.defaultReadObject();
        try {
            byte[] bytes = (byte[]) in.readObject();
            if (bytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, so bitmap can still end
                // up null here.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (OptionalDataException e) {
            // stream written without image data
        }
    }
}
