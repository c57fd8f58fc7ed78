/*
 * Backs the add-to-album picker: the first row is a header where the user types a new album name,
 * and every later row shows one existing album with its name and cover. Albums come from a lazy
 * list borrowed from the app's lazy list manager in the constructor, and close() must be called to
 * hand it back. The header row stores its name field in the adapter so that addNew(), reached from
 * the Done key or the button, can read the text and pass it to the activity.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.AddToAlbumActivity;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.Utils;
import com.dorvevo.everalbumapp.core.managers.LazyListManager;
import com.dorvevo.everalbumapp.db.Album;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.gui.MemorableImageView;

import de.greenrobot.dao.query.LazyList;

public class AddToAlbumAdapter extends BaseAdapter {

	private Context mContext;

	private Dorvevo dorvevo;

	/**
	 * Borrowed from the lazy list manager for all albums; the manager still owns it, so the
	 * adapter returns it through close() rather than closing it itself.
	 */
	private LazyList<Album> list;

	private AddToAlbumActivity activity;

	/**
	 * Set each time the header row is bound, and null until then, so addNew() does nothing before
	 * the header has been drawn.
	 */
	private EditText editText;

	public AddToAlbumAdapter(Context context, Dorvevo e, AddToAlbumActivity activity) {
		mContext = context;

		dorvevo = e;
		this.activity = activity;

		list = dorvevo.getLazyListManager().get(LazyListManager.Lazy.ALL_ALBUMS);
	}

	public void close() {
		if (list != null) dorvevo.getLazyListManager().free(list);
	}

	@Override
	public boolean hasStableIds() { return true; }

	@Override
	public boolean isEmpty() { return getCount() <= 0; }

	/**
	 * The extra one is the new-album header, so three albums give a count of 4 and isEmpty() can
	 * never report true.
	 */
	@Override
	public int getCount() { return list.size() + 1; }

	@Override
	public Album getItem(int position) {
		// Album rows are shifted by one for the header: position 2 reads list.get(1), and position
		// 0 yields null.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		Album a = getItem(position);
		// The header row, which has no album, is given id 0.
		return a == null ? 0 : getItem(position).getAlbumId();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LinearLayout lin;

		if (position == 0) {
			// new

			if (v != null && v.getId() == R.id.header) {
				lin = (LinearLayout) v;
			} else {
				// Any other convert view, whether null or a recycled album row, means the header
				// layout is inflated fresh.
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				lin = (LinearLayout) inflater.inflate(R.layout.add_to_album_new_album, parent, false);
			}

			final EditText editText = (EditText) lin.findViewById(R.id.name);
			Button button = (Button) lin.findViewById(R.id.button);

			// Kept in the field because addNew() runs later from listeners and needs the header's
			// current text.
			AddToAlbumAdapter.this.editText = editText;

			editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int id, KeyEvent event) {
					if (id == EditorInfo.IME_ACTION_DONE) {
						addNew();
						return true;
					}
					return false;
				}
			});

			if (editText != null && button != null) {
				editText.requestFocus();

				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						addNew();
					}
				});

				// show the keyboard from a posted message instead of right away
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						KeyboardUtils.showKeyboard(editText);
					}
				}, 1); // 1ms delay
			}
		} else {
			// album

			if (v != null && v.getId() == R.id.item) {
				lin = (LinearLayout) v;
			} else {
				// A recycled header, or no view at all, means inflating a new album row.
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				lin = (LinearLayout) inflater.inflate(R.layout.add_to_album_album, parent, false);
			}

			TextView albumName = (TextView) lin.findViewById(R.id.albumName);
			// getItem() is non-null here because this branch only runs for position 1 and up.
			if (albumName != null) albumName.setText(getItem(position).getName());

			MemorableImageView image = (MemorableImageView) lin.findViewById(R.id.image);
			if (image != null) {
				Memorable memorable = getItem(position).getCoverItem();
				if (memorable != null) {
					// A missing cover clears the image, so a recycled row does not keep the
					// previous album's picture.
					image.setImageWidth(Utils.dpToPx(mContext, 48));
					image.setMemorable(memorable);
				} else {
					image.setMemorable(null);
				}
			}
		}

		return lin;
	}

	/**
	 * A non-empty name goes to the activity to create the album, and an empty one shows a short
	 * toast.
	 */
	public void addNew() {
		if (editText != null) {
			String name = editText.getText().toString();

			if (name.length() > 0)
				activity.toNewAlbum(name);
			else
				Toast.makeText(dorvevo.app, mContext.getString(R.string.Enter_a_name), Toast.LENGTH_SHORT).show();
		}
	}
}
