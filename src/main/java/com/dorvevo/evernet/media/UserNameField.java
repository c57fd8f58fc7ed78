/*
 * Lists the user columns a row may hold, each tagged with the model name User.
 */
package com.dorvevo.evernet.media;

public enum UserNameField implements BatchField {
	id, first_name, last_name;

	public final String getModelName() {return "User";}
}
