/*
 * Builds a User from one batch row, setting id, first name or last name according to the
 * UserNameField at each value's index.
 */
package com.dorvevo.evernet.parser;

import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchDeserializer;
import com.dorvevo.evernet.media.UserNameField;
import com.dorvevo.model.User;
import com.google.gson.JsonElement;

public class UserParser extends BatchDeserializer {

	@Override
	protected Object parseRow(final BatchField[] fields, final JsonElement[] data) {
		// Any fields array other than UserNameField[] throws ClassCastException here.
		return parseUser((UserNameField[]) fields, data);
	}

	@Override
	protected BatchField[] getFields() {
		return getUserFields();
	}

	protected User parseUser(final UserNameField[] fields, final JsonElement[] data) {
		User u = new User();

		int l = data.length;
		for(int i=0; i<l;i++) {
			JsonElement e = data[i];
			// The row's own column order decides the sequence of setter calls, not the order of
			// these cases, and fields must cover every index of data.
			switch (fields[i]) {
			case first_name:
				u.setFirstName(asString(e));
				break;
			case last_name:
				u.setLastName(asString(e));
				break;
			case id:
				u.setUserId(asLong(e));
				break;
			}
		}

		return u;
	}

	protected UserNameField[] getUserFields() {
		return UserNameField.values();
	}

}
