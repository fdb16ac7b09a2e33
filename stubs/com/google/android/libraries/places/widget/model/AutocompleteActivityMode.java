// Stand-in for Google Places SDK (com.google.android.libraries.places:places); the served 6.x
// artifact has no widget.Autocomplete API.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
