/*
 * Fills FavoriteHeart's bound fields from its inflated children and resources, and clears the view
 * fields again on unbind. The constructor looks up each child by id through Utils, which fails
 * when a required view is missing or of the wrong type. It then reads every dimension as a whole
 * pixel size. unbind works once; a second call throws.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class FavoriteHeart_ViewBinding implements Unbinder {
	private FavoriteHeart target;

	/**
	 * ButterKnife.bind(this) in initView passes the heart itself as source, so lookups search the
	 * children it just inflated.
	 */
	public FavoriteHeart_ViewBinding(FavoriteHeart target, View source) {
		this.target = target;

		target.favoritesCount = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favoritesCount'", TextView.class);
		target.favoriteButtonEmpty = Utils.findRequiredViewAsType(source, R.id.favorite_button_empty, "field 'favoriteButtonEmpty'", ImageView.class);
		target.favoriteButtonFilled = Utils.findRequiredViewAsType(source, R.id.favorite_button_filled, "field 'favoriteButtonFilled'", ImageView.class);
		target.floatingHeart = Utils.findRequiredViewAsType(source, R.id.floating_heart, "field 'floatingHeart'", ImageView.class);
		target.dotContainer = Utils.findRequiredView(source, R.id.dot_container, "field 'dotContainer'");
		target.dotCyan = Utils.findRequiredView(source, R.id.dot_cyan, "field 'dotCyan'");
		target.dotRed = Utils.findRequiredView(source, R.id.dot_red, "field 'dotRed'");
		target.dotOrange = Utils.findRequiredView(source, R.id.dot_orange, "field 'dotOrange'");
		target.dotBlue = Utils.findRequiredView(source, R.id.dot_blue, "field 'dotBlue'");
		target.dotWhite = Utils.findRequiredView(source, R.id.dot_white, "field 'dotWhite'");

		// getDimensionPixelSize rounds each dimension to whole pixels, giving at least 1 px for
		// any nonzero size, so the int fields hold pixel offsets.
		Resources res = source.getContext().getResources();
		target.dotCyanToTranslationX = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_cyan_to_translation_x);
		target.dotCyanToTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_cyan_to_translation_y);
		target.dotRedToTranslationX = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_red_to_translation_x);
		target.dotRedToTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_red_to_translation_y);
		target.dotOrangeToTranslationX = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_orange_to_translation_x);
		target.dotOrangeToTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_orange_to_translation_y);
		target.dotBlueToTranslationX = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_blue_to_translation_x);
		target.dotBlueToTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_blue_to_translation_y);
		target.dotWhiteToTranslationX = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_white_to_translation_x);
		target.dotWhiteToTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_dot_white_to_translation_y);
		target.floatingHeartTranslationY = res.getDimensionPixelSize(R.dimen.favorite_heart_floating_heart_to_translation_y);
	}

	/**
	 * Clearing target first marks the binding spent, so a repeated call fails at the null check.
	 * Only view references are cleared; the int dimension fields keep their values.
	 */
	@Override
	public void unbind() {
		FavoriteHeart target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.favoritesCount = null;
		target.favoriteButtonEmpty = null;
		target.favoriteButtonFilled = null;
		target.floatingHeart = null;
		target.dotContainer = null;
		target.dotCyan = null;
		target.dotRed = null;
		target.dotOrange = null;
		target.dotBlue = null;
		target.dotWhite = null;
	}
}
