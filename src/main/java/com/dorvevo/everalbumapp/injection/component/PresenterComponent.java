/*
 * Declares a second PerFragment component, also backed by ApplicationComponent, that fills the
 * injected members of three already constructed presenter classes.
 */
package com.dorvevo.everalbumapp.injection.component;

import com.dorvevo.everalbumapp.albums.presenters.AlbumDetailPresenter;
import com.dorvevo.everalbumapp.feed.StoryFeedPresenter;
import com.dorvevo.everalbumapp.freespace.FreeSpacePresenter;
import com.dorvevo.everalbumapp.injection.scope.PerFragment;

import dagger.Component;

@PerFragment
@Component(dependencies = ApplicationComponent.class)
public interface PresenterComponent {
  void inject(AlbumDetailPresenter presenter);
  void inject(StoryFeedPresenter presenter);
  void inject(FreeSpacePresenter presenter);
}
