/*
 * Carries no data, so only the class itself tells handlers that an upload should start.
 */
package com.dorvevo.everalbumapp.stores.actions.uploadstate;

import com.dorvevo.docbrown.action.Action;

public class StartUploadAction implements Action {}
