/*
 * Hosts full-screen playback of one Memorable. The Memorable arrives as a serializable Intent
 * extra. onCreate lays the content out behind the system bars, shows a transparent toolbar with a
 * white-tinted navigation icon, and places a MediaPlaybackFragment in the container on first
 * creation only. The fragment calls updateUiFlags to switch between the full-screen and
 * controls-visible states. That method sets the system UI flags and slides the toolbar, using the
 * statusBarHeight read in onCreate.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.evermodels.Memorable;

import javax.inject.Inject;

public class MediaPlaybackActivity extends BaseActivity {
    private static final String KEY_MEMORABLE = "MediaPlaybackActivity.memorable";

    @Inject Utils utils;

    @BindColor(R.color.white)
    int colorWhite;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    private int statusBarHeight;
    private MediaPlaybackFragment mediaPlaybackFragment;

    /**
     * Builds the Intent that starts this activity. getIntent(Activity, Memorable) is a static
     * overload and does not replace the instance getIntent() used in onCreate.
     */
    public static Intent getIntent(@NonNull Activity activity, @NonNull Memorable memorable) {
        final Intent intent = new Intent(activity, MediaPlaybackActivity.class);
        intent.putExtra(KEY_MEMORABLE, memorable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the utils calls below, which would otherwise hit a null
        // field.
        getActivityComponent().inject(this);
        setContentView(R.layout.activity_media_playback);
        utils.setViewLayoutFullscreen(getWindow());
        // Binding runs after setContentView so the toolbar and colorWhite are set before they are
        // used.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        utils.setTransparentActionBar(getSupportActionBar());
        // mutate() gives this toolbar its own drawable state, so the white filter does not leak to
        // other users of the same icon.
        toolbar.getNavigationIcon().mutate().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);

        statusBarHeight = utils.getStatusBarHeight();
        // The layout extends under the status bar, so the toolbar starts pushed down by that bar's
        // height.
        toolbar.setTranslationY(statusBarHeight);

        Memorable memorable = (Memorable) getIntent().getSerializableExtra(KEY_MEMORABLE);
        // After a restore the fragment manager brings back the existing fragment, so a new one is
        // added only on first creation. In that case mediaPlaybackFragment stays null.
        if (savedInstanceState == null) {
            mediaPlaybackFragment = MediaPlaybackFragment.newInstance(memorable);
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                                                                   mediaPlaybackFragment).commit();
        }
    }

    public void updateUiFlags(boolean fullScreen) {
        toolbar.clearAnimation();
        int translateTo;
        if (fullScreen) {
            // Hidden position, e.g. a 56 px toolbar and a 24 px status bar give -(56 + 48) = -104,
            // fully above the screen.
            translateTo = -(toolbar.getHeight() + (statusBarHeight * 2));
        } else {
            translateTo = statusBarHeight;
        }
        // The layout flags are kept in both states, so content stays laid out under the bars and
        // does not jump when the bars toggle.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // SYSTEM_UI_FLAG_IMMERSIVE exists only from KitKat on. It keeps the bars hidden while
            // the user touches the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // The slide takes 400 ms on an accelerating curve, running alongside the system bar
        // change.
        toolbar.animate()
                .translationY(translateTo)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator(2))
                .start();
    }
}
