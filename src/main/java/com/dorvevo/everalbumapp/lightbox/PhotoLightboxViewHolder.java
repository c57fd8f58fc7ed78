/*
 * View holder for one page: it loads a photo memorable into a zoomable image view at screen width.
 * Each holder injects its own dependencies.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.view.GestureDetector;
import android.view.View;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.views.BindableViewHolder;
import com.dorvevo.everalbumapp.views.TouchImageView;
import com.dorvevo.model.Memorable;

public class PhotoLightboxViewHolder extends BindableViewHolder<Memorable> {

  @Inject ImageLoaderProvider imageLoader;
  @Inject DisplayHelper displayHelper;

  @BindView(R.id.lightbox_adapter_touch_image_view) TouchImageView touchImageView;

  private final int screenWidth;
  private GestureDetector.OnDoubleTapListener doubleTapListener;

  public PhotoLightboxViewHolder(View itemView, GestureDetector.OnDoubleTapListener doubleTapListener) {
    super(itemView);
    // Builds a views component from the app component to inject this holder; injection must come
    // before displayHelper is read for screenWidth.
    ViewsComponent viewsComponent = ViewsComponent.builder()
        .appComponent(DorvevoApp.getInstance().getAppComponent())
        .build();
    viewsComponent.inject(this);

    ButterKnife.bind(this, itemView);
    screenWidth = displayHelper.getScreenSize().x;

    this.doubleTapListener = doubleTapListener;
  }

  @Override
  public void bind(Memorable memorable) {
    // The listener and the 10x maximum zoom are reapplied on every bind, because a recycled holder
    // can be rebound to another memorable.
    touchImageView.setOnDoubleTapListener(doubleTapListener);
    touchImageView.setMaxZoom(10f);
    // The image loads at screen width, center-cropped and without animation.
    imageLoader.with(itemView.getContext())
        .setWidth(screenWidth)
        .setSource(memorable)
        .asDrawable()
        .centerCrop()
        .dontAnimate()
        .into(touchImageView);
  }
}
