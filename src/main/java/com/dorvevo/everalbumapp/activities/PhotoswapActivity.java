/*
 * Lets the user choose photos from grouped suggestions to give to another user. The groups arrive
 * as a JSON string in the "photoswap" extra, and unparseable JSON finishes the activity before any
 * layout is set. Pressing give walks every group, keeps the memorable IDs the adapter reports as
 * selected, passes them with toUserId to giveManager.givePhotos and finishes.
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
import android.widget.ListView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.gui.adapters.PhotoswapAdapter;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class PhotoswapActivity extends ActionBarActivity {

	private PhotoswapAdapter adapter;
	private long toUserId;
	private String toUserName;
	/**
	 * Parsed groups, public so that code outside this class can read them.
	 */
	public JSONArray photoswap;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing toUserId reads as -1.
			toUserId = intent.getLongExtra("toUserId", -1L);
			toUserName = intent.getStringExtra("toUserName");
			try {
				photoswap = new JSONArray(intent.getStringExtra("photoswap"));
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
				return;
			}
		}

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Uses the recipient's name when it is non-empty and the generic title otherwise.
			actionBar.setTitle(
				toUserName != null && !toUserName.isEmpty() ?
				getString(R.string.Sharing_with, toUserName) :
				getString(R.string.Share_photos));
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.show();
		}

		setContentView(R.layout.photo_swap);

		View root = findViewById(android.R.id.content);
		ListView groups = (ListView)root.findViewById(R.id.groups);
		Button giveButton = (Button)root.findViewById(R.id.giveButton);
		if (groups != null) {
			adapter = new PhotoswapAdapter(dorvevo.app, dorvevo);
			// The adapter is given this activity as well as the app context.
			adapter.activity = this;
			groups.setAdapter(adapter);
		}
		if (giveButton != null) {
			giveButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick (View v) {
					// A set, so an ID appearing in more than one group is given only once.
					HashSet<Long> memIds = new HashSet<Long>();
					int groupN = photoswap.length();
					for (int group=0; group<groupN; group++) {
						try {
							JSONArray groupData = photoswap.getJSONArray(group);
							// Each group holds its memorables at index 4, and each memorable holds
							// its ID at index 1. For a group whose index 4 is [[a,42],[b,57]] with
							// only 42 selected, memIds gets 42.
							JSONArray memorables = groupData.getJSONArray(4);
							int memN = memorables.length();
							for (int i=0; i<memN; i++) {
								JSONArray memorable = memorables.getJSONArray(i);
								long mid = memorable.getLong(1);
								if (adapter.getSelection(mid)) {
									memIds.add(mid);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					dorvevo.giveManager.givePhotos(toUserId, memIds);
					finish();
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
