/*
 * Network action carrying an access-token string and a list of folder strings, tagged with the
 * fixed request type "post_dropbox_import".
 */
package com.dorvevo.everalbumapp.stores.actions.network.users;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

import java.util.List;

public class DropboxImportCallAction extends NetworkCallAction {

    private final String accessToken;
    private final List<String> folders;

    public DropboxImportCallAction(String accessToken, List<String> folders) {
        super("post_dropbox_import");
        this.accessToken = accessToken;
        // The folder list is kept as the caller's reference, so later changes to it are visible
        // through getFolders.
        this.folders = folders;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public List<String> getFolders() {
        return this.folders;
    }
}
