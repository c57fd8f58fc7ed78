/*
 * Lists the comments attached to one memorable. Each method reads the memorable's current comment
 * list at call time. Each row shows the commenter's picture, their combined name and the comment
 * body.
 */
package com.dorvevo.everalbumapp.gui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Comment;
import com.dorvevo.everalbumapp.db.Memorable;
import com.dorvevo.everalbumapp.db.User;

public class CommentsAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The adapter holds no copy of the comments; count, items and ids all come from getComments()
	 * on each call.
	 */
	Memorable memorable;

	public CommentsAdapter(Context context, Memorable memorable) {
		mContext = context;

		this.memorable = memorable;
	}

	@Override
	public boolean hasStableIds() { return true; }

	@Override
	public boolean isEmpty() { return memorable.getComments().size() <= 0; }

	@Override
	public int getCount() { return memorable.getComments().size(); }

	@Override
	public Comment getItem(int position) {
		return memorable.getComments().get(position);
	}

	@Override
	public long getItemId(int position) {
		return memorable.getComments().get(position).getCommentId();
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates, so redraws depend on getComments() already returning the updated list.
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LinearLayout lin;

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the row takes no layout params from the list.
			lin = (LinearLayout) inflater.inflate(R.layout.comments_element, null);
		} else {
			lin = (LinearLayout) v;
		}

		ImageView image = (ImageView) lin.findViewById(R.id.image);
		TextView name = (TextView) lin.findViewById(R.id.name);
		TextView body = (TextView) lin.findViewById(R.id.body);

		Comment comment = getItem(position);
		// A comment without a user still renders, with picture id 0 and an empty name.
		User user = comment == null ? null : comment.getUser();
		if (comment == null) {
			Log.e("utoh", "ERROR in the comments: no comment");
		} else {
			if (image != null){
				LFunc.loadUserPictureIntoImageViewWithCaching(image, user == null ? 0 : user.getUserId());
			}

			// Name and body are filled only when the layout has both views; otherwise the row is
			// left as it was.
			if (body != null && name != null) {
				name.setText(user == null ? "" : LFunc.user_getCombinedName(user));
				body.setText(comment.getBody());
			}
		}

		return lin;
	}
}
