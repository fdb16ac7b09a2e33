// Stand-in for Google Places SDK (com.google.android.libraries.places:places); the served 6.x
// artifact has no widget.Autocomplete API.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;

/**
 * The place search needs Google's Places service, which is not available here. The activity
 * finishes at once: RESULT_ERROR with a Status when Places was not initialized, RESULT_OK with
 * the Place its intent carries in EXTRA_PLACE, otherwise RESULT_CANCELED.
 */
public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    public static final String EXTRA_PLACE = "places/place";
    static final String EXTRA_STATUS = "places/status";
    static final String EXTRA_MODE = "places/mode";
    static final String EXTRA_FIELDS = "places/fields";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Place place = getIntent().getParcelableExtra(EXTRA_PLACE);
        if (!Places.isInitialized()) {
            setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_STATUS,
                    new Status(CommonStatusCodes.DEVELOPER_ERROR, "Places must be initialized first.")));
        } else if (place != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, place));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
