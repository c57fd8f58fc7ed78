/*
 * Declares an activity with no behavior of its own.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.Activity;

public class AlbumSwapInActivity extends Activity {}
