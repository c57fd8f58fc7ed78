/*
 * Screen operations HomePresenter drives; the presenter may call them only while it still holds
 * the view.
 */
package com.dorvevo.everalbumapp.home;

import com.dorvevo.evernet.response.SyncResponse;
import com.dorvevo.model.Album;
import com.dorvevo.model.Memorable;

import java.util.List;

interface HomeView {
    void setFriendsBadgeCount(int count);

    void showAlbumShare(Album album);

    void showActivityResult(SyncResponse dorvevoActivityResponse);

    void showContributors(List<Memorable> people);
}
