/*
 * First step of starting a live album. The user types an album name, and Next hides the keyboard,
 * asks the screen manager to open the go-live screen with null and that name, then closes this
 * screen.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;

public class LiveNewActivity extends ActionBarActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        // This must run before setContentView, or the framework rejects the feature request.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.show();
        }

        setContentView(R.layout.live_new);

        View view = findViewById(android.R.id.content);

        final EditText albumName = (EditText) view.findViewById(R.id.albumName);

        if (albumName != null) {
            // The field starts empty and takes focus, so typing can begin at once.
            albumName.setText("");
            albumName.requestFocus();
        }

        Button nextButton = (Button) view.findViewById(R.id.nextButton);

        if (nextButton != null) {
            // Captured because inside the click listener "this" refers to the listener, not the
            // activity.
            final Activity activity = this;
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // The keyboard is hidden before this screen finishes, so it does not stay up
                    // over the next screen.
                    KeyboardUtils.hideKeyboard(albumName);
                    dorvevo.screenManager.with(activity).openGoLive(null, albumName.getText().toString());
                    finish();
                }
            });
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
