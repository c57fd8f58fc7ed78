/*
 * Rebuilds a Story from one row of stories data, reading each column by name. The cursor's
 * projection must therefore include all of them, since getColumnIndex returns -1 for a missing
 * column. Flag columns count as true only when stored as 1. The list of content items is not read
 * from the row.
 */
package com.dorvevo.everstore.storio;

import android.database.Cursor;

import com.dorvevo.model.Story;

import java.util.ArrayList;
import java.util.Date;

public class StoryCursorMapper extends com.pushtorefresh.storio.contentresolver.operations.get.DefaultGetResolver<Story> {
	@Override
	public Story mapFromCursor(Cursor cursor) {
		Story story = new Story();

		story.header = new Story.StoryHeader();
		story.header.title = cursor.getString(cursor.getColumnIndex("title"));
		// a missing date reads back as 0
		long created_at = cursor.getLong(cursor.getColumnIndex("created_at"));
		if (created_at > 0) {
			story.header.date = new Date(created_at);
		}

		story.content = new Story.StoryContent();
		story.content.items = new ArrayList<>();
		story.content.contentType = cursor.getString(cursor.getColumnIndex("content_type"));

		story.storyId = cursor.getString(cursor.getColumnIndex("story_id"));
		story.type = cursor.getString(cursor.getColumnIndex("story_type"));
		// Any value other than 1, including NULL read as 0, gives false.
		story.isNux = cursor.getShort(cursor.getColumnIndex("is_nux")) == 1;
		story.hasDisplayableContent = cursor.getShort(cursor.getColumnIndex("has_displayable_content")) == 1;
		story.tintColor = cursor.getString(cursor.getColumnIndex("tint_color"));
		story.actionableType = cursor.getString(cursor.getColumnIndex("actionable_type"));

		story.modifiedAt = cursor.getLong(cursor.getColumnIndex("modifiedAt"));

		long capturedAt = cursor.getLong(cursor.getColumnIndex("content_data_captured_at"));
		// same here, 0 == null
		if (capturedAt > 0) {
			story.timestamp = new Date(capturedAt);
		}

		// items was created empty above, so count is always 0 for stories read through this
		// mapper.
		story.content.count = story.content.items.size();

		return story;
	}

}
