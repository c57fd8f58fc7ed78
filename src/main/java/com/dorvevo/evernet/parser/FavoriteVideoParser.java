/*
 * Video counterpart of the favorite photo parser: each column of a row is read by the
 * AccessibleVideoWithFavoriteField at its index into a VIDEO MemorableBuilder, the favorite column
 * becomes Favorite records via MemorableListParser, and the built Memorable is flagged hidden when
 * isHidden matches its id.
 */
package com.dorvevo.evernet.parser;

import com.dorvevo.c.memorables.Memorable;
import com.dorvevo.c.memorables.Memorable.MemorableBuilder;
import com.dorvevo.evernet.media.AccessibleVideoWithFavoriteField;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.HiddenFilterDeserializer;
import com.dorvevo.model.MemorableType;
import com.google.gson.JsonElement;

public class FavoriteVideoParser extends HiddenFilterDeserializer {
	private final MemorableListParser memorableParser = new MemorableListParser();

	@Override
	public Object parseRow(BatchField[] fields, JsonElement[] data) {
		return parseVideo((AccessibleVideoWithFavoriteField[]) fields, data);
	}

	@Override
	protected BatchField[] getFields() {
		return getVideoFields();
	}

	public Memorable parseVideo(AccessibleVideoWithFavoriteField[] fields, JsonElement[] data) {
		MemorableBuilder builder = new MemorableBuilder();
		builder.withType(MemorableType.VIDEO.toString());

		int l = data.length;
		for (int i = 0; i < l; i++) {
			JsonElement e = data[i];
			switch (fields[i]) {
			case id:
				builder.withMemorableId(asLong(e));
				break;
			case captured_at:
				builder.withCapturedAt(asLocalMillis(e));
				break;
			case has_active_asset:
				// Comparing to 1 means only that exact value turns the flag on.
				builder.withActiveAsset(asShort(e) == 1);
				break;
			case has_original_asset:
				builder.withOriginalAsset(asShort(e) == 1);
				break;
			case original_asset_quickhash:
				builder.withQuickHash(asString(e));
				break;
			case has_edit:
				builder.withEdit(asShort(e));
				break;
			case aspect_ratio:
				builder.withAspectRatio(asFloat(e));
				break;
			case user_id:
				builder.withUserId(asLong(e));
				break;
			case favorite:
				// builder.getMemorableId() is read here, mid-loop, so the favorites get the right
				// id only if the id column precedes favorite; e.g. fields [id, favorite] with data
				// [42, [[5,9]]] yields a Favorite with id 5, user 9 and favoriteable id 42.
				builder.withAssets(memorableParser.parseMemorables(e, builder.getMemorableId()));
				break;
			}
		}
		Memorable m = builder.build();
		if (isHidden(m.getMemorableId())) {
			m.setHidden((short) 1);
		}

		return m;
	}

	protected AccessibleVideoWithFavoriteField[] getVideoFields() {
		return AccessibleVideoWithFavoriteField.values();
	}
}
