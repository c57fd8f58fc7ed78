/*
 * Carries no data; AlbumDetailPresenter reacts to it through its onEvent overload for this type.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import com.dorvevo.flux.event.Subscriber;

public class AddAlbumContributorEvent implements Subscriber {
}
