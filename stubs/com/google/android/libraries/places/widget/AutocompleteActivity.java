/* Stand-in for the Places SDK (com.google.android.libraries.places:places), which is not served: there is no place service here, so the autocomplete search finds nothing and ends with RESULT_ERROR. */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

/**
 * The place search screen. With no place service to ask, it ends at once with RESULT_ERROR, as the
 * SDK's does when its request fails; no place is put in the result.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_ERROR);
        finish();
    }
}
