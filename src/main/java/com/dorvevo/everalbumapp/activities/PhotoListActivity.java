/*
 * Shows a grid of memorables from a lazy list and can let the user select some and act on them.
 * onCreate takes the list and mode either from an ACTION_GET_CONTENT intent or from extras that
 * name a LazyListManager.Lazy value. The grid adapter and the Selectable share one selection
 * state. The forward menu item calls forward(), which dispatches on forwardAction: it returns URIs
 * to the caller, adds the selection to an album, or deletes it from the phone. In free_up_space
 * mode, each selection change rebuilds the menu, and the rebuild starts a background task that
 * recomputes the selection's disk size for the action view.
 */
package com.dorvevo.everalbumapp.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.lists.Selectable;
import com.dorvevo.everalbumapp.core.managers.GiveManager;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.collection.Collection;
import com.dorvevo.everalbumapp.gui.collection.CollectionAdapter;
import com.dorvevo.everalbumapp.gui.collection.CollectionGridView;

import de.greenrobot.dao.query.LazyList;

import java.util.ArrayList;
import java.util.HashSet;

public class PhotoListActivity extends ActionBarActivity {

	private CollectionAdapter<Memorable> adapter;
	private long fromUserId;
	private String fromUserName;
	private String title;
	/**
	 * selectable puts the grid in select mode; preSelect selects every item once the adapter
	 * exists.
	 */
	private boolean selectable;
	private boolean preSelect;
	private Selectable selections;
	private LazyListManager.Lazy lazyName;
	private Object lazyData;
	/**
	 * One of "for_result", "add_to_album" or "free_up_space"; when it is null, the forward item is
	 * hidden.
	 */
	private String forwardAction;
	private LazyList list;
	/**
	 * Album to add the selection to; 0 or less means the user picks an album.
	 */
	private long mAlbumId;
	/**
	 * true only when the caller passed EXTRA_ALLOW_MULTIPLE, in which case every URI is returned;
	 * otherwise only the first is.
	 */
	private boolean mForResultIsMultiple;
	/**
	 * Pending size calculation; it is cancelled when a newer one starts.
	 */
	private AsyncTask mCalcSizeTask;
	/**
	 * Last computed size text, shown at once when the menu is rebuilt.
	 */
	private String mPrevTitle;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selections = new Selectable();

		final PhotoListActivity activity = this;
		final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

		// The window feature has to be requested before setContentView below.
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

		Intent intent = getIntent();
		if (intent != null)
		{
			String intentAction = intent.getAction();

			if ( Intent.ACTION_GET_CONTENT.equals( intentAction ) )
			{
				title = getString(R.string.choose_photos);
				lazyName = LazyListManager.Lazy.ALL_ITEMS;
				list = dorvevo.getLazyListManager().get(lazyName);
				selectable = true;
				preSelect = false;
				forwardAction = "for_result";
				mForResultIsMultiple = intent.getBooleanExtra( Intent.EXTRA_ALLOW_MULTIPLE, false );
			}
			else
			{
				// A missing fromUserId reads as -1 and a missing albumId as 0.
				fromUserId = intent.getLongExtra("fromUserId", -1);
				fromUserName = intent.getStringExtra("fromUserName");
				title = intent.getStringExtra("title");
				selectable = intent.getBooleanExtra("selectable", false);
				preSelect = intent.getBooleanExtra("preselect", false);
				forwardAction = intent.getStringExtra("forward_action");
				mAlbumId = intent.getLongExtra( "albumId", 0 );

				String lazyListName = intent.getStringExtra("lazylist");
				// Without a "lazylist" extra, list and lazyName stay null. valueOf throws on a
				// name that is not a Lazy constant.
				if (lazyListName != null) {
					lazyName = LazyListManager.Lazy.valueOf(lazyListName);
					lazyData = intent.getExtras().get("lazydata");
					list = dorvevo.getLazyListManager().get(lazyName, lazyData);
				}
			}
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// An explicit title wins over the "Photos from" text.
			if (title != null) {
				actionBar.setTitle(title);
			}
			else if (fromUserName != null) {
				actionBar.setTitle(String.format(
					getString(R.string.Photos_from), fromUserName));
			}
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.show();
		}

		setContentView(R.layout.photolist);

		// onCreate runs on the UI thread, so this block runs immediately, before update() below.
		runOnUiThread(new Runnable() {
			@Override public void run () {
				final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

				View root = findViewById(android.R.id.content);
				CollectionGridView gridview = (CollectionGridView) root.findViewById(R.id.gridview);
				// If the layout has no grid, adapter stays null.
				if (gridview != null) {
					CollectionAdapter<Memorable> adapter = new CollectionAdapter<>(activity, dorvevo, selections);
					PhotoListActivity.this.adapter = adapter;
					PhotoListActivity.this.adapter.setLazyList(list);

					Log.e("utoh", "preSelect "+preSelect);
					if (selectable) {
						selections.setMode("select");
					}
					if (preSelect) {
						selections.selectAll(PhotoListActivity.this.adapter);
					}
					gridview.setAdapter(adapter);

					gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick (AdapterView<?> parent, View v, int position, long id) {
							// In select mode, a tap goes to the selection and update() refreshes
							// the menu; otherwise it opens the viewer at that position with the
							// same list, data and title.
							if (selections.getMode().equals("select")) {
								selections.select(position, v);
								update();
							}
							else {
								dorvevo.screenManager.with(activity).showMemorable(position, lazyName, lazyData, title);
							}
						}
					});
				}
			}
		});

		update();
	}

	/**
	 * Only free_up_space mode shows a size, so only that mode rebuilds the menu.
	 */
	public void update () {
		if ("free_up_space".equals(forwardAction)) {
			invalidateOptionsMenu();
		}
	}

	public void forward () {
		Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

		if ( "for_result".equals(forwardAction) ) {
			EAAnalytics.track("action:attach");

			final Dorvevo dorvevoInner = dorvevo;

			// IDs come from the adapter, filtered to the MEMORABLE collection type.
			HashSet<Long> memorableSelections = selections.selectedIds(adapter, Collection.CollectionType.MEMORABLE);
			dorvevo.giveManager.sendDefault(this, "memorables", memorableSelections, new GiveManager.Callback() {
				@Override public void onPrepareFinished (ArrayList<Uri> uris) {
					Intent data = new Intent();

					// Grants the caller read access to the returned URIs.
					data.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

					// An empty URI list ends the pick with RESULT_CANCELED.
					if( uris.size() < 1 ) {
						Log.e( "utoh", "<ATTACH> preparedUris < 1");

						setResult(Activity.RESULT_CANCELED);
						finish();
						return;
					} else {
						Log.e( "utoh", "<ATTACH> mForResultIsMultiple = " + mForResultIsMultiple);

						if( mForResultIsMultiple ) {
							// The first URI builds the ClipData and each remaining URI is
							// appended; remove(0) empties the list as it goes.
							ClipData clipData = ClipData.newUri(dorvevoInner.app.getContentResolver(), null, uris.remove(0) );
							while(uris.size() > 0) {
								clipData.addItem( new ClipData.Item( uris.remove(0) ) );
							}

							Log.e( "utoh", "<ATTACH> clipdata = " + clipData);
							Log.e( "utoh", "<ATTACH> clipdata.count = " + clipData.getItemCount());

							data.setClipData(clipData);
						} else {
							data.setData(uris.get(0));
						}

						Log.e( "utoh", "<ATTACH> parent = " + getParent());

						setResult(Activity.RESULT_OK, data);
						finish();
					}
				}
			});
		}
		else if ( "add_to_album".equals(forwardAction) ) {
			HashSet<Long> memorableSelections = selections.selectedIds(adapter, Collection.CollectionType.MEMORABLE);

			// A positive album ID is looked up in the local cache. If the album is not found, the
			// ID is reset to 0, so the picker below opens instead. For example, albumId 7 with no
			// cached album leads to screenManager.addToAlbum.
			if( mAlbumId > 0 ) {
				Album album = dorvevo.localCache.albumById( mAlbumId );

				if( album != null ) {
					dorvevo.memorableManager.addToAlbum( album, memorableSelections );
				} else {
					mAlbumId = 0;
				}
			}

			if( mAlbumId < 1 ) {
				dorvevo.screenManager.addToAlbum( memorableSelections );
			}
			finish();
		}
		else if ( "free_up_space".equals(forwardAction) ) {
			// finish() runs only from the callback passed to deleteFromPhone.
			dorvevo.screenManager.with( this ).deleteFromPhone(selections.selectedMemorables(adapter), new Runnable() {
				@Override public void run () {
					finish();
				}
			});

		}
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		getMenuInflater().inflate(R.menu.photolist, menu);
		MenuItem item = menu.findItem(R.id.action_forward);
		if (item != null) {
			if (forwardAction == null) {
				item.setVisible(false);
			}
			else {
				if (item.getActionView() != null) {
					final MenuItem actionItem = item;
					// Shows the last computed size while recalcSize works out the new one.
					if( "free_up_space".equals(forwardAction) && mPrevTitle != null ) {
						TextView tv = (TextView)item.getActionView().findViewById(R.id.text);
						tv.setText( String.format(getResources().getString(R.string.free_amount), mPrevTitle ) );
					}

					// Clicks on the custom action view are routed to onOptionsItemSelected so they
					// reach forward().
					item.getActionView().setOnClickListener(new View.OnClickListener() {
						@Override public void onClick (View v) {
							onOptionsItemSelected(actionItem);
						}
					});

				}
				if ("free_up_space".equals(forwardAction)) {
					recalcSize(item);
				}
			}
		}


		return super.onCreateOptionsMenu(menu);
	}

	private void recalcSize (final MenuItem item) {
		final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;

		// cancel(true) interrupts the earlier task, so only the newest result reaches
		// onPostExecute.
		if( mCalcSizeTask != null ) {
			mCalcSizeTask.cancel( true );
		}

		final PhotoListActivity activity = this;
		mCalcSizeTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String S = null;
				try {
					// Runs off the UI thread over the current selection. Any exception is printed
					// and produces null.
					S = Utils.memorablesToDiskSize( activity, selections.selectedMemorables(adapter) );
				} catch (Exception e) {
					e.printStackTrace();
				}
				return S;
			}

			@Override
			protected void onPostExecute(String result) {
				mCalcSizeTask = null;

				mPrevTitle = result;
				// A null result leaves the label unchanged but still clears mPrevTitle.
				if( result == null ) {
					Log.e("utoh", "<FREE_SPACE> S = NULL");
				}

				if (item.getActionView() != null && result != null) {
					TextView tv = (TextView)item.getActionView().findViewById(R.id.text);
					tv.setText(String.format(getResources().getString(R.string.free_amount), result));
				}
			}
		};

		// Runs on the app's shared executor rather than the default one.
		mCalcSizeTask.executeOnExecutor(dorvevo.executer);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.action_forward:
				forward();
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;
		// Results here go only to the subscription manager.
		dorvevo.subscriptionManager.onActivityResult(requestCode, resultCode, data);
	}
}
