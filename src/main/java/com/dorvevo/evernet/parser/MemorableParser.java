/*
 * Reads one batch row into an AlbumMemorableRelation linking a memorable to an album, by the field
 * at each value's index.
 */
package com.dorvevo.evernet.parser;

import com.dorvevo.evernet.media.AlbumMemorableField;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchDeserializer;
import com.dorvevo.model.AlbumMemorableRelation;
import com.google.gson.JsonElement;

public class MemorableParser extends BatchDeserializer {

	@Override
	protected Object parseRow(final BatchField[] fields, final JsonElement[] data) {
		return parseMemorable((AlbumMemorableField[]) fields, data);
	}

	@Override
	protected BatchField[] getFields() {
		return getMemorableFields();
	}

	protected AlbumMemorableRelation parseMemorable(final AlbumMemorableField[] fields, final JsonElement[] data) {
		AlbumMemorableRelation amr = new AlbumMemorableRelation();

		int l = data.length;
		for(int i=0;i<l;i++) {
			JsonElement e = data[i];
			// Only memorable_id and album_id are mapped; either one missing from the row leaves
			// that field at the relation's initial value, and a repeat overwrites it.
			switch (fields[i]) {
			case memorable_id :
				amr.memorableId = asLong(e);
				break;
			case album_id :
				amr.albumId = asLong(e);
				break;
			}
		}

		return amr;
	}

	protected AlbumMemorableField[] getMemorableFields() {
		return AlbumMemorableField.values();
	}
}
