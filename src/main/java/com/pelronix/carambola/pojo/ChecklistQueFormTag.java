/*
 * Holds one checklist question as plain strings: its text and four flags for photo, comments,
 * rules and mandatory. Every field is public and starts null, so it can be read directly or
 * through the matching getter and setter.
 */
package com.pelronix.carambola.pojo;

import java.io.Serializable;

/**
 * Description : This is the POJo class for Checklist Question Forms
 */
public class ChecklistQueFormTag implements Serializable {

    /**
     * The flags are strings, not booleans, so callers compare their text; null means the value was
     * never set.
     */
    public String IsPhotoRequired = null;
    public String IsCommentsRequired = null;
    public String QuestionText = null;
    public String IsRules = null;
    public String IsMandatory = null;

    public String getIsPhotoRequired() { return IsPhotoRequired; }
    public void setIsPhotoRequired(String IsPhotoRequired) { this.IsPhotoRequired = IsPhotoRequired; }
    public String getIsCommentsRequired() { return IsCommentsRequired; }
    public void setIsCommentsRequired(String IsCommentsRequired) { this.IsCommentsRequired = IsCommentsRequired; }
    public String getQuestionText() { return QuestionText; }
    public void setQuestionText(String QuestionText) { this.QuestionText = QuestionText; }
    public String getIsRules() { return IsRules; }
    public void setIsRules(String IsRules) { this.IsRules = IsRules; }
    public String getIsMandatory() { return IsMandatory; }
    public void setIsMandatory(String IsMandatory) { this.IsMandatory = IsMandatory; }
}
