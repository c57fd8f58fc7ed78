/*
 * Lets the user pick an album that should receive a set of memorable ids passed in the launching
 * intent. Tapping a list row adds the ids to that row's album, and toNewAlbum adds them to an
 * album given by name instead. Both paths finish the screen right after.
 */
package com.dorvevo.everalbumapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.gui.adapters.AddToAlbumAdapter;

import java.util.HashSet;

public class AddToAlbumActivity extends ActionBarActivity
{
	AddToAlbumAdapter adapter;
	/**
	 * Filled from the "ids" extra. It stays null when there is no intent or extra, or when the
	 * extra is not a HashSet and the cast below fails.
	 */
	HashSet<Long> memorableIds;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        final Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;
        final Intent intent = getIntent();

        if (intent != null) {
			try {
				// A ClassCastException is only logged, so the screen still opens with memorableIds
				// left null.
				memorableIds = (HashSet<Long>) intent.getSerializableExtra("ids");
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
        }

        // This must run before setContentView below, because the framework rejects window features
        // requested after the content is set.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

		final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.show();
		}
	    
        setContentView(R.layout.add_to_album);
        
        View contentView = findViewById(android.R.id.content);
        
        if (contentView != null) {
            ListView grid = (ListView)findViewById(R.id.gridview);
		    
		    if (grid != null) {
                adapter = new AddToAlbumAdapter(dorvevo.app, dorvevo, this);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id)
                    {
                        // Row 0 adds nothing. Any tap, including one on row 0, closes the screen.
                        if (position > 0) {
                			Album album = adapter.getItem(position);
                			dorvevo.memorableManager.addToAlbum(album, memorableIds);
                        }

                        finish();
                    }
                });
                grid.setAdapter(adapter);
            }
		}
    }

    /**
     * Uses the same id set as the list click, but names the target album with a string instead of
     * an Album object, then closes the screen.
     */
    public void toNewAlbum(String albumName)
    {
        Dorvevo dorvevo = ((DorvevoApp)getApplication()).dorvevo;
        dorvevo.memorableManager.addToAlbum(albumName, memorableIds);
        finish();
    }

    @Override
    public void onDestroy()
    {
        adapter.close();
        adapter = null;
        
        super.onDestroy();
    }
    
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
