/*
 * Binds the photos, videos and favorites fragment's header, tabs, pager and action bar views from
 * its layout, and wires the delete, share and add-to-album buttons to one click handler. The
 * fragment passes the tapped view to that handler, so the handler tells the three actions apart by
 * the view it receives. unbind clears both the fragment's fields and the listeners so the detached
 * view hierarchy no longer points back at the fragment.
 */
package com.dorvevo.everalbumapp.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PhotosVideosFavoritesFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as cleared.
     */
    private PhotosVideosFavoritesFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View actionShareView;
    private View actionDeleteView;
    private View actionAddToAlbumView;

    public PhotosVideosFavoritesFragment_ViewBinding(
            final PhotosVideosFavoritesFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time with the quoted field name if the id is missing
        // or the view has another type.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout,
                "field 'appBarLayout'", AppBarLayout.class);
        target.pageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'",
                TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.photos_and_videos_tab,
                "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.photos_and_videos_view_pager,
                "field 'viewPager'", ViewPager.class);
        target.actionItems = Utils.findRequiredView(source, R.id.photos_and_videos_action_items,
                "field 'actionItems'");
        view = Utils.findRequiredView(source, R.id.action_delete, "method 'onActionModeClick'");
        actionDeleteView = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // an action cannot be triggered twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionModeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_share, "method 'onActionModeClick'");
        actionShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionModeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_add_to_album, "method 'onActionModeClick'");
        actionAddToAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionModeClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotosVideosFavoritesFragment target = this.target;
        // Unbinding twice is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.pageTitle = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.actionItems = null;

        // Listeners are detached because they capture the fragment; leaving them would keep it
        // reachable from its views.
        actionDeleteView.setOnClickListener(null);
        actionDeleteView = null;
        actionShareView.setOnClickListener(null);
        actionShareView = null;
        actionAddToAlbumView.setOnClickListener(null);
        actionAddToAlbumView = null;
    }
}
