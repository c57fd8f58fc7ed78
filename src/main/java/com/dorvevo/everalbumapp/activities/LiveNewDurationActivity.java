/*
 * Second step of starting a live album: the user picks a count from 1 to 10 and a time unit, which
 * set when the live session ends. The end time is now plus count × seconds per unit × 1000
 * milliseconds. The session is then created either for a new album named by the "createsAlbum"
 * extra or for the existing album whose id came in the "ids" extra. The unit labels switch between
 * singular and plural as the count changes.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.db.Album;

import java.util.Date;

public class LiveNewDurationActivity extends ActionBarActivity
{    
    /**
     * Static and filled only while null, so it is built on the first onCreate and not rebuilt
     * afterwards. It keeps the strings read at that time.
     */
    static public String[] intervalSelection = null;
    /**
     * Plural unit labels, shown whenever the count is above one.
     */
    static public String[] intervalSelections = null;

    // Seconds per interval unit, matching the interval picker entries
    static final public int secondsPerSelection[] = new int[] { 3600, 3600*24, 3600*24*7, 3600, 3600*24, 3600*24*7 };
    
    private Album album;
    private String creates;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Entries 3 to 5 repeat 0 to 2, as in secondsPerSelection. Both label arrays and
        // secondsPerSelection must keep the same length and order.
        if (intervalSelection == null) {
            intervalSelection = new String[6];
            intervalSelection[0] = getString(R.string.Hour);
            intervalSelection[1] = getString(R.string.Day);
            intervalSelection[2] = getString(R.string.Week);
            intervalSelection[3] = getString(R.string.Hour);
            intervalSelection[4] = getString(R.string.Day);
            intervalSelection[5] = getString(R.string.Week);
        }
        if (intervalSelections == null) {
            intervalSelections = new String[6];
            intervalSelections[0] = getString(R.string.Hours);
            intervalSelections[1] = getString(R.string.Days);
            intervalSelections[2] = getString(R.string.Weeks);
            intervalSelections[3] = getString(R.string.Hours);
            intervalSelections[4] = getString(R.string.Days);
            intervalSelections[5] = getString(R.string.Weeks);
        }

        final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        Intent intent = getIntent();
        if (intent != null) {
            // The album id arrives under the key "ids", with -1 as the default.
            this.album = dorvevo.localCache.albumById(intent.getLongExtra("ids", -1));
            // When this extra is present, the go-live button creates a new album with this name
            // instead of using album.
            this.creates = intent.getStringExtra("createsAlbum");
        }

        final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
		}

        setContentView(R.layout.live_duration);

		View view = findViewById(android.R.id.content);

		final NumberPicker number = (NumberPicker)view.findViewById(R.id.numberPicker);
		final NumberPicker interval = (NumberPicker)view.findViewById(R.id.intervalPicker);
		final EditText albumName = (EditText)view.findViewById(R.id.albumName);
		final Button goLiveButton = (Button)view.findViewById(R.id.goliveButton);

		if (albumName != null & album != null) {
			albumName.setText(album.getName());
			albumName.requestFocus();
		}

        if (number != null) {
            number.setDividerDrawable(getResources().getDrawable(android.R.color.transparent));
            // Turns the picker dividers off.
            number.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            // With no wrapping, scrolling past 10 stops there instead of rolling back to 1.
            number.setWrapSelectorWheel(false);
            number.setMinValue(1);
            number.setMaxValue(10);

            number.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal)
                {
                    // A count of 1 shows labels such as Hour or Day, and any other count shows
                    // Hours or Days.
                    interval.setDisplayedValues(newVal == 1 ? intervalSelection : intervalSelections);
                }
            });
        }

		if (interval != null) {
            interval.setDividerDrawable(getResources().getDrawable(android.R.color.transparent));
            interval.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            interval.setWrapSelectorWheel(false);
            interval.setMinValue(0);
            // The highest index, 5, must stay a valid index into secondsPerSelection.
            interval.setMaxValue(intervalSelection.length - 1);
            interval.setDisplayedValues(intervalSelection);
        }

        if (goLiveButton != null) {
            if (number != null) {
                if (interval != null) {
                    goLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // The 1000L makes the product a long. For example, a count of 3 with
                            // unit index 1 gives 3 × 1000 × 86400 = 259,200,000 ms, which is three
                            // days. A count of 10 with weeks gives 6,048,000,000, which would
                            // overflow an int.
                            long end = new Date().getTime() + (number.getValue() * 1000L * secondsPerSelection[interval.getValue()]);

                            // A name from "createsAlbum" takes priority, and album is used only
                            // when that extra was absent.
                            if (creates != null) {
                                dorvevo.liveManager.createWithNewAlbum(creates, new Date(end));
                            } else {
                                dorvevo.liveManager.create(album, new Date(end));
                            }

                            finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
          case android.R.id.home:
            onBackPressed();
          break;
        }

        return super.onOptionsItemSelected(item);
    }
}
