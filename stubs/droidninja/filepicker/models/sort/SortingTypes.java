// Stand-in for FilePicker (com.droidninja:filepicker), not served by any registry.
package droidninja.filepicker.models.sort;

/** Order of the document list. */
public enum SortingTypes {
    name
}
