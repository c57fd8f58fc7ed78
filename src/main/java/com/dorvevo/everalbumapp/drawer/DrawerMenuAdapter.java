/*
 * RecyclerView adapter for the navigation drawer, built from two parallel resource id arrays
 * chosen once in the constructor from the user's state. getItemViewType maps each position to one
 * of three row kinds by its string id. onCreateViewHolder inflates the matching layout, and every
 * holder fills itself through config(position). The adapter keeps the last import-sources holder
 * it created and forwards gallery upload progress and contact permission results to it, doing
 * nothing if none exists yet.
 */
package com.dorvevo.everalbumapp.drawer;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.CurrentUser;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerViewHolder> {

    // View types
    public static final int DRAWER_MENU_HEADER = 0;
    public static final int DRAWER_MENU_NORMAL_ITEM = 1;
    public static final int DRAWER_MENU_IMPORT_GRID = 2;

    /**
     * Held weakly so the adapter does not keep the activity alive; getActivity returns null once
     * the activity has been collected.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Icon ids by position, parallel to menuItemStringIds, holding 0 at the header and
     * import-sources positions.
     */
    private final int[] menuItemIconIds;
    private final int[] menuItemStringIds;

    private DrawerInterface drawerListener;
    private DrawerImportSourcesPanelViewHolder vhImportSources;

    @Inject UserStore userStore;
    @Inject GooglePlayServicesManager playServicesManager;

    public interface DrawerInterface {
        public void closeDrawers();
    }

    public DrawerMenuAdapter(Activity activity, DrawerInterface drawerListener) {
        // Injection must run first, because the array choice below reads userStore and
        // playServicesManager.
        DorvevoApp.get().getComponent().inject(this);

        activityRef = new WeakReference<>(activity);
        this.drawerListener = drawerListener;

        final CurrentUser user = userStore.getUser();
        assert user != null;
        // The upgrade entry is listed only for unpaid users on devices with Play Services, which
        // gives six rows instead of five. In both branches the header comes first and the import
        // grid last.
        if (playServicesManager.hasPlayServices() && !user.isPaid()) {
            menuItemIconIds = new int[] {
                    0 /* header */, R.drawable.balloon_icon, R.drawable.plus_icon,
                    R.drawable.freespace_icon, R.drawable.ic_settings_black_24dp, 0
            };
            menuItemStringIds = new int[] {
                    R.string.menu_header, R.string.menu_all_memories, R.string.menu_upgrade,
                    R.string.menu_freespace, R.string.menu_settings, R.string.menu_import_sources,
            };
        } else {
            menuItemIconIds = new int[] {
                    0 /* header */, R.drawable.balloon_icon, R.drawable.freespace_icon,
                    R.drawable.ic_settings_black_24dp, 0
            };
            menuItemStringIds = new int[] {
                    R.string.menu_header, R.string.menu_all_memories,
                    R.string.menu_freespace, R.string.menu_settings, R.string.menu_import_sources,
            };
        }
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DrawerViewHolder holder;

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == DRAWER_MENU_HEADER) {
            final View v = inflater.inflate(R.layout.layout_drawer_header, parent, false);
            holder = new DrawerHeaderViewHolder(v);
        } else if (viewType == DRAWER_MENU_IMPORT_GRID) {
            final View v = inflater.inflate(R.layout.layout_import_sources_panel, parent, false);
            // Kept so upload and permission events can reach the panel. If this view type is
            // created again, the newer holder replaces the older one here.
            holder = vhImportSources = new DrawerImportSourcesPanelViewHolder(v);
        } else {
            final View v = inflater.inflate(R.layout.drawer_list_item, parent, false);
            holder = new DrawerMenuViewHolder(v, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        holder.config(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with six rows: position 0 is the header, position 5 is the import grid, and
        // positions 1 to 4 are normal items.
        return (menuItemStringIds[position] == R.string.menu_header)
                ? DRAWER_MENU_HEADER
                : (menuItemStringIds[position] == R.string.menu_import_sources)
                ? DRAWER_MENU_IMPORT_GRID
                : DRAWER_MENU_NORMAL_ITEM;
    }

    @Override
    public int getItemCount() {
        // Both arrays have the same length in each branch, so counting either gives the row count.
        return menuItemIconIds.length;
    }

    public int[] getMenuItemIconIds() {
        return menuItemIconIds;
    }

    public int[] getMenuItemStringIds() {
        return menuItemStringIds;
    }

    public Activity getActivity() {
        return activityRef.get();
    }

    public void closeDrawers() {
        if (null != drawerListener) {
            drawerListener.closeDrawers();
        }
    }

    public void updateProfilePicture() {
        // Position 0 is always the header row, so this rebinds it and reruns its config with the
        // current user.
        notifyItemChanged(0);
    }

    public void setGalleryUploadPosition(int pos) {
        if (null != vhImportSources) {
            vhImportSources.setGalleryUploadPosition(pos);
        }
    }

    public void setGalleryUploadCount(int ct) {
        if (null != vhImportSources) {
            vhImportSources.setGalleryUploadCount(ct);
        }
    }

    public void setGalleryUploadComplete() {
        if (null != vhImportSources) {
            vhImportSources.setGalleryUploadComplete();
        }
    }

    public void onContactsPermissionsGranted() {
        if (null != vhImportSources) {
            vhImportSources.onContactsPermissionsGranted();
        }
    }
}
