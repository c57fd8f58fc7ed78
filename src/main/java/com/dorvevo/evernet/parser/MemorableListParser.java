/*
 * Turns a JSON array of [id, user_id] pairs into Favorite records that all point at one Memorable
 * id.
 */
package com.dorvevo.evernet.parser;

import com.dorvevo.model.Favorite;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MemorableListParser {
	public List<Favorite> parseMemorables(JsonElement e, long favoriteableId) {
		// JSON null or non-array input returns null, whereas an empty array returns an empty list.
		if (e.isJsonNull() || !e.isJsonArray())
			return null;

		List<Favorite> memorableList = new ArrayList<Favorite>();
		Iterator<JsonElement> iterator = e.getAsJsonArray().iterator();
		while (iterator.hasNext()) {
			JsonElement element = iterator.next();
			// Non-array entries and pairs of the wrong size are dropped; [[5,9],[7],3] yields one
			// Favorite.
			if (element.isJsonArray()) {
				Favorite m = parseMemorable(element.getAsJsonArray(), favoriteableId);
				if (m != null)
					memorableList.add(m);
			}
		}

		return memorableList;
	}

	private Favorite parseMemorable(JsonArray a, long favoriteableId) {
		// Expects a two-element [id, user_id] array
		if (a.size() != 2)
			return null;

		Favorite m = new Favorite();
		m.setId(a.get(0).getAsLong());
		m.setUserId(a.get(1).getAsLong());
		m.setFavoriteableId(favoriteableId);
		m.setFavoriteableType("Memorable");
		return m;
	}
}
