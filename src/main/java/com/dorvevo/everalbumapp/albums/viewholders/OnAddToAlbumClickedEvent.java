/*
 * Empty marker event, posted on the EventBus when the album header's add button is tapped; it
 * carries no data.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import com.dorvevo.flux.event.Subscriber;

public class OnAddToAlbumClickedEvent implements Subscriber {
}
