/*
 * Gathers many kinds of checklist data into one serializable object, one list per element type:
 * headers, notes, fields, fixed lists, field and question types, questions, entries, entry values,
 * answers, signatures, rules, comments, module links and KPI weightings. The object does no work
 * of its own. Callers fill the lists through setters or direct field access and read them back the
 * same way. The lists are independent, so nothing here checks that an entry, its comments or its
 * answers refer to one another. Any list may be null, empty or partly filled.
 */
package com.pelronix.carambola.pojo.checklist;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes every list element. Each element class must therefore be
 * Serializable, or writing fails with NotSerializableException.
 */
public class ChecklistData implements Serializable {


    /**
     * Every list stays null until assigned, so "never set" (null) stays distinct from an empty
     * list, and readers must handle both.
     */
    public List<ChecklistHeader> ChecklistHeader = null;
    /**
     * Each list field is named after its element type, so in expressions inside this class a bare
     * name such as ChecklistNotes means the field and not the class; reaching a static member of
     * the class needs a qualified name.
     */
    public List<ChecklistNotes> ChecklistNotes = null;
    public List<ChecklistFields> ChecklistFields = null;
    public List<ChecklistFixedList> ChecklistFixedList = null;
    public List<ChecklistFieldType> ChecklistFieldType = null;
    public List<ChecklistQuestionType> ChecklistQuestionType = null;
    public List<ChecklistQuestion> ChecklistQuestion = null;
    /**
     * Holds ChecklistEntry rows; their IDs are what ChecklistEntryComments rows in the
     * ChecklistEntryComments list point at by field name, but this class does not check those
     * links.
     */
    public List<ChecklistEntry> ChecklistEntry = null;
    public List<ChecklistEntryCoreValues> ChecklistEntryCoreValues = null;
    public List<ChecklistEntryCoreMultiple> ChecklistEntryCoreMultiple = null;
    /**
     * Questions, rules and answers live in separate lists, so matching an answer to its question
     * is left to callers that compare ID fields.
     */
    public List<ChecklistEntryQuesAns> ChecklistEntryQuesAns = null;
    public List<ChecklistEntryQuesSignatures> ChecklistEntryQuesSignatures = null;
    public List<ChecklistEntryQuesMultiple> ChecklistEntryQuesMultiple = null;
    public List<ChecklistQuesRules> ChecklistQuesRules = null;
    /**
     * Holds ChecklistEntryComments objects, which implement Serializable, so this list does not
     * block writing the object.
     */
    public List<ChecklistEntryComments> ChecklistEntryComments = null;
    public List<ChecklistEntrySignatures> ChecklistEntrySignatures = null;
    /**
     * Module-to-checklist links are kept beside the checklist content in the same object, with no
     * check that the referenced checklists are present here.
     */
    public List<ModuleCheckLists> ModuleCheckLists = null;
    /**
     * Weightings are stored in their own list and nothing here sums them or compares them with an
     * entry's KPI total.
     */
    public List<ChecklistKPIWeightage> ChecklistKPIWeightage = null;


    /**
     * Getters return the stored list itself, not a copy, so adding to or removing from a returned
     * list changes this object.
     */
    public List<ChecklistHeader> getChecklistHeader() { return ChecklistHeader; }
    /**
     * Setters keep the caller's list reference, so later changes the caller makes to that list
     * also show here; passing null restores the never-set state.
     */
    public void setChecklistHeader(List<ChecklistHeader> ChecklistHeader) { this.ChecklistHeader = ChecklistHeader; }
    public List<ChecklistNotes> getChecklistNotes() { return ChecklistNotes; }
    public void setChecklistNotes(List<ChecklistNotes> ChecklistNotes) { this.ChecklistNotes = ChecklistNotes; }
    public List<ChecklistFields> getChecklistFields() { return ChecklistFields; }
    public void setChecklistFields(List<ChecklistFields> ChecklistFields) { this.ChecklistFields = ChecklistFields; }
    public List<ChecklistFixedList> getChecklistFixedList() { return ChecklistFixedList; }
    public void setChecklistFixedList(List<ChecklistFixedList> ChecklistFixedList) { this.ChecklistFixedList = ChecklistFixedList; }
    public List<ChecklistFieldType> getChecklistFieldType() { return ChecklistFieldType; }
    public void setChecklistFieldType(List<ChecklistFieldType> ChecklistFieldType) { this.ChecklistFieldType = ChecklistFieldType; }
    public List<ChecklistQuestionType> getChecklistQuestionType() { return ChecklistQuestionType; }
    public void setChecklistQuestionType(List<ChecklistQuestionType> ChecklistQuestionType) { this.ChecklistQuestionType = ChecklistQuestionType; }
    public List<ChecklistQuestion> getChecklistQuestion() { return ChecklistQuestion; }
    public void setChecklistQuestion(List<ChecklistQuestion> ChecklistQuestion) { this.ChecklistQuestion = ChecklistQuestion; }
    public List<ChecklistEntry> getChecklistEntry() { return ChecklistEntry; }
    public void setChecklistEntry(List<ChecklistEntry> ChecklistEntry) { this.ChecklistEntry = ChecklistEntry; }
    public List<ChecklistEntryCoreValues> getChecklistEntryCoreValues() { return ChecklistEntryCoreValues; }
    public void setChecklistEntryCoreValues(List<ChecklistEntryCoreValues> ChecklistEntryCoreValues) { this.ChecklistEntryCoreValues = ChecklistEntryCoreValues; }
    public List<ChecklistEntryCoreMultiple> getChecklistEntryCoreMultiple() { return ChecklistEntryCoreMultiple; }
    public void setChecklistEntryCoreMultiple(List<ChecklistEntryCoreMultiple> ChecklistEntryCoreMultiple) { this.ChecklistEntryCoreMultiple = ChecklistEntryCoreMultiple; }
    public List<ChecklistEntryQuesAns> getChecklistEntryQuesAns() { return ChecklistEntryQuesAns; }
    public void setChecklistEntryQuesAns(List<ChecklistEntryQuesAns> ChecklistEntryQuesAns) { this.ChecklistEntryQuesAns = ChecklistEntryQuesAns; }
    public List<ChecklistEntryQuesSignatures> getChecklistEntryQuesSignatures() { return ChecklistEntryQuesSignatures; }
    public void setChecklistEntryQuesSignatures(List<ChecklistEntryQuesSignatures> ChecklistEntryQuesSignatures) { this.ChecklistEntryQuesSignatures = ChecklistEntryQuesSignatures; }
    public List<ChecklistEntryQuesMultiple> getChecklistEntryQuesMultiple() { return ChecklistEntryQuesMultiple; }
    public void setChecklistEntryQuesMultiple(List<ChecklistEntryQuesMultiple> ChecklistEntryQuesMultiple) { this.ChecklistEntryQuesMultiple = ChecklistEntryQuesMultiple; }
    public List<ChecklistQuesRules> getChecklistQuesRules() { return ChecklistQuesRules; }
    public void setChecklistQuesRules(List<ChecklistQuesRules> ChecklistQuesRules) { this.ChecklistQuesRules = ChecklistQuesRules; }
    public List<ChecklistEntryComments> getChecklistEntryComments() { return ChecklistEntryComments; }
    public void setChecklistEntryComments(List<ChecklistEntryComments> ChecklistEntryComments) { this.ChecklistEntryComments = ChecklistEntryComments; }
    public List<ChecklistEntrySignatures> getChecklistEntrySignatures() { return ChecklistEntrySignatures; }
    public void setChecklistEntrySignatures(List<ChecklistEntrySignatures> ChecklistEntrySignatures) { this.ChecklistEntrySignatures = ChecklistEntrySignatures; }
    public List<ModuleCheckLists> getModuleCheckLists() { return ModuleCheckLists; }
    public void setModuleCheckLists(List<ModuleCheckLists> ModuleCheckLists) { this.ModuleCheckLists = ModuleCheckLists; }
    public List<ChecklistKPIWeightage> getChecklistKPIWeightage() { return ChecklistKPIWeightage; }
    public void setChecklistKPIWeightage(List<ChecklistKPIWeightage> ChecklistKPIWeightage) { this.ChecklistKPIWeightage = ChecklistKPIWeightage; }
}
