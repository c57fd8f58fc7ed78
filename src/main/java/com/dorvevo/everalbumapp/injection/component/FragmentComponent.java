/*
 * Declares which classes can have their injected members filled from dependencies exposed by
 * ApplicationComponent, one inject overload per class. DaggerFragmentComponent implements these
 * methods, so adding a class means adding an overload here and a matching injector there. Each
 * call fills an object that already exists; it does not construct one.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.everalbumapp.activities.SettingsActivity;
import com.dorvevo.everalbumapp.albums.fragments.AlbumCreateFragment;
import com.dorvevo.everalbumapp.albums.fragments.AlbumsFragment;
import com.dorvevo.everalbumapp.drawer.NavDrawerFragment;
import com.dorvevo.everalbumapp.feed.StoryFeedFragment;
import com.dorvevo.everalbumapp.fragments.BaseRefreshableMemorablesFragment;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment;
import com.dorvevo.everalbumapp.fragments.MemorableSelectionFragment;
import com.dorvevo.everalbumapp.fragments.VideosFragment;
import com.dorvevo.everalbumapp.injection.scope.PerFragment;
import com.dorvevo.everalbumapp.mediaplayback.MediaPlaybackFragment;
import com.dorvevo.everalbumapp.signup.EmailSignUpFragment;
import com.dorvevo.everalbumapp.signup.LoginFragment;
import com.dorvevo.everalbumapp.signup.OnboardingFreeTrialFragment;
import com.dorvevo.everalbumapp.signup.OnboardingSourcesFragment;
import com.dorvevo.everalbumapp.signup.SignUpFragment;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderFragment;

import dagger.Component;

/**
 * The component takes its bindings from ApplicationComponent's exposed methods and carries the
 * PerFragment scope.
 */
@PerFragment
@Component(dependencies = ApplicationComponent.class)
public interface FragmentComponent {
  void inject(SettingsActivity.PreferenceFragment preferenceFragment);
  void inject(AlbumCreateFragment albumCreateFragment);
  void inject(AlbumsFragment albumsFragment);
  void inject(NavDrawerFragment navDrawerFragment);
  void inject(StoryFeedFragment storyFeedFragment);
  /**
   * Base-class overloads fill only that class's members. Callers must pass a variable of the
   * concrete type to reach the full overload.
   */
  void inject(BaseRefreshableMemorablesFragment baseRefreshableMemorablesFragment);
  void inject(BaseSelectableMemorableFragment baseSelectableMemorableFragment);
  void inject(MemorableSelectionFragment memorableSelectionFragment);
  void inject(VideosFragment videosFragment);
  void inject(MediaPlaybackFragment mediaPlaybackFragment);
  void inject(EmailSignUpFragment emailSignUpFragment);
  void inject(LoginFragment loginFragment);
  void inject(OnboardingFreeTrialFragment onboardingFreeTrialFragment);
  void inject(OnboardingSourcesFragment onboardingSourcesFragment);
  void inject(SignUpFragment signUpFragment);
  void inject(SocialImporter socialImporter);
  void inject(DropboxFolderFragment dropboxFolderFragment);
}
