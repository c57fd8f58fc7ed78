/*
 * Builds an Album from one JSON batch row, setting the property named by fields[i] from data[i];
 * getFields offers every AlbumField constant so a row can use any of them.
 */
package com.dorvevo.evernet.parser;

import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchDeserializer;
import com.dorvevo.model.Album;
import com.google.gson.JsonElement;

public class AlbumParser extends BatchDeserializer {

	@Override
	protected Object parseRow(final BatchField[] fields, final JsonElement[] data) {
		return parseAlbum((AlbumField[]) fields, data);
	}

	@Override
	protected BatchField[] getFields() {
		return getAlbumFields();
	}

	protected Album parseAlbum(final AlbumField[] fields, final JsonElement[] data) {
		Album a = new Album();

		int l = data.length;
		for(int i=0;i<l;i++) {
			JsonElement e = data[i];
			// A field that never appears in the row leaves that Album property as the constructor
			// set it; a repeated field keeps the later value.
			switch (fields[i]) {
			case id :
				a.setAlbumId(asLong(e));
				break;
			case type :
				a.setType(asString(e));
				break;
			case started_at :
				// started_at, ended_at and created_at all go through asLocalMillis, so the three
				// timestamps share one conversion.
				a.setStartedAt(asLocalMillis(e));
				break;
			case ended_at :
				a.setEndedAt(asLocalMillis(e));
				break;
			case created_at :
				a.setCreatedAt(asLocalMillis(e));
				break;
			case name :
				a.setName(asString(e));
				break;
			case status :
				a.setStatus(asString(e));
				break;
			case cover_photo_id :
				a.setCoverPhotoId(asLong(e));
				break;
			case memorables_count :
				a.setMemorablesCount(asInt(e));
				break;
			case user_id :
				a.setUserId(asLong(e));
				break;
			case access_count:
				a.setAccessCount(asInt(e));
				break;
			}
		}

		return a;
	}

	protected AlbumField[] getAlbumFields() {
		return AlbumField.values();
	}
}
