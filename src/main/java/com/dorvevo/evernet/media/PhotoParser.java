/*
 * Turns one JSON batch row into a photo Memorable: parsePhoto reads each value by the field at the
 * same index, builds the Memorable, then flags it hidden if the inherited isHidden check matches
 * its id.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.c.memorables.Memorable;
import com.dorvevo.c.memorables.Memorable.MemorableBuilder;
import com.dorvevo.model.MemorableType;
import com.google.gson.JsonElement;

public class PhotoParser extends HiddenFilterDeserializer {

	@Override
	public Object parseRow(final BatchField[] fields, final JsonElement[] data) {
		return parsePhoto((AccessibleItemField[]) fields, data);
	}

	@Override
	public BatchField[] getFields() {
		return getPhotoFields();
	}

	public Memorable parsePhoto(final AccessibleItemField[] fields, final JsonElement[] data) {
		MemorableBuilder builder = new MemorableBuilder();
		builder.withType(MemorableType.PHOTO.toString());

		int l = data.length;
		for(int i=0;i<l;i++) {
			JsonElement e = data[i];
			// fields must be at least as long as data; a constant without a case here leaves its
			// value unread.
			switch (fields[i]) {
			case id :
				builder.withMemorableId(asLong(e));
				break;
			case captured_at :
				builder.withCapturedAt(asLocalMillis(e));
				break;
			case has_active_asset :
				// Only exactly 1 gives true; 0 or 2 gives false.
				builder.withActiveAsset(asShort(e) == 1 ? true : false);
				break;
			case has_original_asset :
				builder.withOriginalAsset(asShort(e) == 1 ? true : false);
				break;
			case original_asset_quickhash :
				builder.withQuickHash(asString(e));
				break;
			case has_edit :
				builder.withEdit(asShort(e));
				break;
			case aspect_ratio :
				builder.withAspectRatio(asFloat(e));
				break;
			case user_id :
				builder.withUserId(asLong(e));
				break;
			}
		}

		Memorable m = builder.build();
		// Runs after build, so the position of the id column in the row doesn't matter for this
		// check.
		if(isHidden(m.getMemorableId())) {
			m.setHidden((short) 1);
		}

		return m;
	}

	public AccessibleItemField[] getPhotoFields() {
		return AccessibleItemField.values();
	}
}
