/*
 * Row holder for an album's contributor list. The adapter's positional bind is ignored. Callers
 * push the loading state and the users through bindContributors, which forwards both to the
 * wrapped AlbumContributorsView.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import com.dorvevo.everalbumapp.adapters.SelectableMemorableAdapter;
import com.dorvevo.everalbumapp.albums.AlbumContributorsView;
import com.dorvevo.model.User;

import java.util.List;

public class AlbumContributorsViewHolder extends SelectableMemorableAdapter.CellViewHolder {

    public AlbumContributorsViewHolder(AlbumContributorsView itemView) {
        super(itemView);
    }

    @Override
    public void bind(int i) {
        // NO-OP
    }

    public void bindContributors(boolean isLoading, List<User> contributors) {
        getContributorsView().setProgress(isLoading);
        // A null list skips setContributors, so on that call only the progress state changes.
        if (contributors != null) {
            getContributorsView().setContributors(contributors);
        }
    }

    public AlbumContributorsView getContributorsView() {
        return (AlbumContributorsView) itemView;
    }
}
