/*
 * Turns a Story into stories-table values and gives StorIO the insert URI and the update
 * selection. StorIO's DefaultPutResolver tries the update first and inserts only when no row
 * matched.
 */
package com.dorvevo.everstore.storio;

import android.content.ContentValues;

import com.dorvevo.everstore.database.StoriesContract;
import com.dorvevo.model.Story;

/**
 * Writes a Story to the stories URI keyed by story_id.
 */
public class StoryPutResolver extends com.pushtorefresh.storio.contentresolver.operations.put.DefaultPutResolver<Story> {

	@Override
	protected ContentValues mapToContentValues(Story story) {
		ContentValues values = new ContentValues(10);

		values.put("modifiedAt", System.currentTimeMillis());

		values.put("story_id", story.storyId);
		values.put("story_type", story.type);
		values.put("tint_color", story.tintColor);
		values.put("is_nux", story.isNux);
		values.put("has_displayable_content", story.hasDisplayableContent);

		// header must be non-null, because its title is read unconditionally, whereas content may
		// be null.
		values.put("title", story.header.title);
		// With no date, created_at is left out. An update then keeps the stored value, and a new
		// insert leaves it NULL, which StoryCursorMapper reads as 0 and turns back into a null
		// date.
		if (story.header.date != null) {
			values.put("created_at", story.header.date.getTime());
		}

		values.put("actionable_type", story.actionableType);

		if (story.content != null) {
			values.put("content_type", story.content.contentType);

			// content_data_captured_at is set only for a "memorable" story of type "throwback" or
			// "first_throwback" that has at least one item. The value comes from the first item's
			// capturedAt, which must then be non-null.
			if (story.content.items != null && "memorable".equals(story.content.contentType) &&
					story.content.items.size() > 0) {
				if ("first_throwback".equals(story.type) || "throwback".equals(story.type)) {
					values.put("content_data_captured_at",
							story.content.items.get(0).capturedAt.getTime());
				}
			}
		}

		return values;
	}

	@Override
	protected com.pushtorefresh.storio.contentresolver.queries.InsertQuery mapToInsertQuery(Story object) {
		return com.pushtorefresh.storio.contentresolver.queries.InsertQuery.builder().uri(StoriesContract.StoriesTable.storiesUri()).build();
	}

	@Override
	protected com.pushtorefresh.storio.contentresolver.queries.UpdateQuery mapToUpdateQuery(Story story) {
		return com.pushtorefresh.storio.contentresolver.queries.UpdateQuery.builder().uri(StoriesContract.StoriesTable.storiesUri()).where("story_id=?").whereArgs(new String[]{story.storyId}).build();
	}

}
