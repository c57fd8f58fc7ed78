/*
 * Lets the user choose an album's cover photo and its vertical crop. A preview inside a ScrollView
 * shows the current choice, and a grid below lists the album's items from a lazy list, where a tap
 * swaps the preview. On done, the preview's scroll position becomes a center offset that is saved
 * with the chosen item. Done runs from the select action or from onPause, and the saved flag keeps
 * it to a single save. Building the views waits for window focus because widths are only measured
 * after layout.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;
import com.dorvevo.everalbumapp.gui.adapters.AlbumCoverPhotoAdapter;

public class AlbumCoverPhotoActivity extends ActionBarActivity
{
    /**
     * Stays null until the first focus change and doubles as the flag that stops the setup from
     * running twice.
     */
    private AlbumCoverPhotoAdapter adapter;

    private Album album;
    /**
     * The currently chosen item. It starts as the preselected item or the album's existing cover
     * and changes with each grid tap.
     */
    private Memorable cover;
    /**
     * Memorable id from the "preselect" extra, or -1 when the extra is absent.
     */
    private long preselect;
    /**
     * Set after the first save, so that the onPause triggered by finish() does not save again.
     */
    private boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.show();
        }

        Intent intent = getIntent();
        if (intent != null) {
            long albumId = intent.getLongExtra("albumId", -1);
            this.preselect = intent.getLongExtra("preselect", -1);

            // Ids of 0 or below leave album null, and then done never saves.
            if (albumId > 0) {
                this.album = dorvevo.localCache.albumById(albumId);
            }
        }

        setContentView(R.layout.album_change_cover_photo);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Focus can change many times, but the views are built only once.
        if (adapter != null) {
            return;
        }

        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        final ScrollView coverScroll = (ScrollView) findViewById(R.id.coverScroll);

        if (coverScroll != null) {
            // Measured only after layout, which is why this runs here and not in onCreate. For
            // example, a width of 1080 gives a preview height of 1080 / 1.6 = 675.
            int fullWidth = coverScroll.getMeasuredWidth();
            int requiredHeight = (int) (fullWidth / 1.6F);

            final MemorableImageView newCoverPhoto = (MemorableImageView) findViewById(R.id.cover);

            if (newCoverPhoto != null) {
                newCoverPhoto.lockAspect();
                newCoverPhoto.setOnMeasureCallback(new MemorableImageView.OnMeasureCallback() {
                    @Override
                    public void onMeasure()
                    {
                        // The inner image's height is known only once it is measured, so the
                        // scroll position is reapplied each time it is.
                        setCoverY();
                    }
                });

                newCoverPhoto.setMinimumHeight(requiredHeight);
                newCoverPhoto.setImageWidth(fullWidth);

                // With no preselect, the album's current cover is used. If the preselected id is
                // not found, the code falls back to that same cover.
                if (preselect < 0) {
                    cover = album.getCoverItem();
                } else {
                    cover = dorvevo.localCache.memorableById(preselect);
                }

                if (cover == null) {
                    cover = album.getCoverItem();
                }

                newCoverPhoto.setMemorable(cover);
            }

            GridView grid = (GridView) findViewById(R.id.photos);

            if (grid != null) {
                if (newCoverPhoto != null) {
                    adapter = new AlbumCoverPhotoAdapter(dorvevo.app, dorvevo);

                    // The adapter gets its list before it is attached to the grid, so the first
                    // draw already has data.
                    refreshLazyList();

                    grid.setAdapter(adapter);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
                        {
                            cover = adapter.getItem(position);
                            newCoverPhoto.setMemorable(cover);
                        }
                    });
                }
            }
        }
    }

    private void refreshLazyList()
    {
        Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

        // Loads the lazy list of this album's items. It needs album to be non-null.
        adapter.setLazyList(dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALBUM_ITEMS, album.getAlbumId()));
    }

    private void setCoverY()
    {
        final ScrollView coverScroll = (ScrollView) findViewById(R.id.coverScroll);
        final MemorableImageView newCoverPhoto = (MemorableImageView) findViewById(R.id.cover);
        final ImageView newCoverPhotoInner = (ImageView) newCoverPhoto.getRawView();

        if (coverScroll != null && newCoverPhotoInner != null && album != null) {
            // Passes the image height, the viewport height and the album's stored cover center to
            // Utils.coverHeight to get the scroll offset that shows the saved crop.
            int newY = Utils.coverHeight(newCoverPhotoInner.getHeight(), coverScroll.getHeight(), album.getCoverItemCenterY());
            coverScroll.scrollTo(0, newY);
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
            case R.id.action_select:
                done();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void done()
    {
        final ScrollView coverScroll = (ScrollView) findViewById(R.id.coverScroll);
        final MemorableImageView newCoverPhoto = (MemorableImageView) findViewById(R.id.cover);
        final ImageView newCoverPhotoInner = (ImageView) newCoverPhoto.getRawView();

        // The saved check stops a second save, because finish() below leads to onPause, which
        // calls done again.
        if (coverScroll != null && newCoverPhotoInner != null && album != null && !saved) {
            // Turns the current scroll of the preview into the center value stored with the cover.
            float centerY = Utils.getCoverOffsetFromView(coverScroll, newCoverPhotoInner);

            Dorvevo dorvevo = ((DorvevoApp) getApplication()).dorvevo;

            dorvevo.memorableManager.setCoverPhoto(album, cover, centerY);

            Toast.makeText(dorvevo.app, getString(R.string.Cover_photo_updated), Toast.LENGTH_SHORT).show();

            saved = true;
            finish();
        }
    }

    @Override
    public void onPause()
    {
        // Leaving the screen by any route saves the current choice, just as the select action
        // does.
        done();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        if (adapter != null) {
            // Detaches the lazy list from the adapter before the references are dropped.
            adapter.setLazyList(null);
        }

        cover = null;
        adapter = null;

        album = null;

        super.onDestroy();
    }
}
