/* Stand-in for the Places SDK (com.google.android.libraries.places:places), which is not served: there is no place service here, so the autocomplete search finds nothing and ends with RESULT_ERROR. */
package com.google.android.libraries.places.widget.model;

/** Whether the search covers the screen or floats over it. */
public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
