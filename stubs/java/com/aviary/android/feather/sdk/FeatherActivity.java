/*
 * Stand-in for the Aviary photo editor's FeatherActivity (not served): no editor stands behind
 * it, so it finishes at once with RESULT_CANCELED and the photo stays unchanged.
 */
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.os.Bundle;

public class FeatherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
