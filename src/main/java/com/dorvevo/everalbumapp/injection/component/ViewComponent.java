/*
 * Dagger component in the PerActivity scope that fills the injected fields of views, view holders,
 * an adapter and a dialog from the bindings ApplicationComponent exposes. Each inject method takes
 * one concrete class, so a subclass needs its own method to get its fields filled.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.everalbumapp.LeaveReviewDialog;
import com.dorvevo.everalbumapp.albums.AlbumContributorsView;
import com.dorvevo.everalbumapp.albums.adapters.ChangeAlbumCoverPhotoAdapter;
import com.dorvevo.everalbumapp.drawer.DrawerHeaderViewHolder;
import com.dorvevo.everalbumapp.drawer.DrawerMenuViewHolder;
import com.dorvevo.everalbumapp.drawer.importsources.FacebookImportSourceVH;
import com.dorvevo.everalbumapp.drawer.importsources.GoogleImportSourceVH;
import com.dorvevo.everalbumapp.injection.scope.PerActivity;
import com.dorvevo.everalbumapp.views.ProfileImageView;

import dagger.Component;

/**
 * As a dependent component it can reach only what ApplicationComponent exposes through its own
 * methods, not every binding in the modules behind it.
 */
@PerActivity
@Component(dependencies = {
        ApplicationComponent.class
})
public interface ViewComponent {
    void inject(ChangeAlbumCoverPhotoAdapter changeAlbumCoverPhotoAdapter);

    void inject(AlbumContributorsView albumContributorsView);

    void inject(LeaveReviewDialog leaveReviewDialog);

    void inject(DrawerHeaderViewHolder drawerHeaderViewHolder);

    void inject(DrawerMenuViewHolder drawerMenuViewHolder);

    void inject(GoogleImportSourceVH googleImportSourceVH);

    void inject(FacebookImportSourceVH facebookImportSourceVH);

    void inject(ProfileImageView profileImageView);
}
