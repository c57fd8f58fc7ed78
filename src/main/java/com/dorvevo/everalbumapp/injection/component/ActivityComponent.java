/*
 * Dagger component with a per-activity scope that fills the @Inject fields of the listed
 * activities. It has no modules of its own and depends on ApplicationComponent, so these
 * activities receive only the bindings that component exposes through its provision methods, plus
 * types Dagger can build from injectable constructors.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.activities.LightboxActivity;
import com.dorvevo.everalbumapp.activities.TempNetworkTestActivity;
import com.dorvevo.everalbumapp.albums.activities.ActionModeBaseActivity;
import com.dorvevo.everalbumapp.albums.activities.AddPhotosToAlbumActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumCreateActivity;
import com.dorvevo.everalbumapp.albums.activities.AlbumDetailActivity;
import com.dorvevo.everalbumapp.albums.activities.InviteContributorActivity;
import com.dorvevo.everalbumapp.albums.activities.SelectCoverPhotoActivity;
import com.dorvevo.everalbumapp.freespace.FreeSpaceActivity;
import com.dorvevo.everalbumapp.injection.scope.PerActivity;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackActivity;
import com.dorvevo.everalbumapp.signup.OnboardingActivity;
import com.dorvevo.everalbumapp.signup.SignUpActivity;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;

import dagger.Component;

/**
 * A binding marked PerActivity is created once per instance of this component.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class)
public interface ActivityComponent {

    void inject(HomeActivity homeActivity);
    void inject(LauncherActivity launcherActivity);
    void inject(LightboxActivity lightboxActivity);
    void inject(TempNetworkTestActivity tempNetworkTestActivity);

    /**
     * A subclass of this base activity needs its own inject method here, or its own fields stay
     * unset.
     */
    void inject(ActionModeBaseActivity actionModeBaseActivity);
    void inject(AddPhotosToAlbumActivity addPhotosToAlbumActivity);
    void inject(AlbumCreateActivity albumCreateActivity);
    void inject(AlbumDetailActivity albumDetailActivity);
    void inject(InviteContributorActivity inviteContributorActivity);
    void inject(SelectCoverPhotoActivity selectCoverPhotoActivity);

    void inject(FreeSpaceActivity freeSpaceActivity);

    void inject(MediaPlaybackActivity mediaPlaybackActivity);

    void inject(OnboardingActivity onboardingActivity);
    void inject(SignUpActivity signUpActivity);

    void inject(DropboxFolderActivity dropboxFolderActivity);

}
