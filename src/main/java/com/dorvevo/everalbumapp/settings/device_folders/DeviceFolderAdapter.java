/*
 * Lists device folder paths in a RecyclerView, one view holder per path, each built with half the
 * screen width as its column width. The injected fields are filled by the constructor's inject
 * call, which must come before displayInfo is read for the width. updateFolders copies and sorts
 * the incoming paths with CAMERA_FIRST, copies the store's backup-folder map, and lets DiffUtil
 * compare the old and new pairs through FolderDiffCallback. Items are matched by path string, and
 * their contents by backup state.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DeviceFolderAdapter extends RecyclerView.Adapter<DeviceFolderItemViewHolder> {
  private List<String> folderPaths = new ArrayList<>();
  private Map<String, Boolean> backupStates = new HashMap<>();
  private final float columnWidth;
  @Inject DisplayHelper displayInfo;
  @Inject LocalFolderPreferenceManager uploadStore;

  public DeviceFolderAdapter() {
    DorvevoApp.getInstance().getAppComponent().inject(this);
    // Half the reported screen width. The int cast in onCreateViewHolder drops any fraction, so
    // 1081 becomes 540.
    columnWidth = displayInfo.getScreenSize().x / 2;
  }

  @Override public DeviceFolderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_device_folder, parent, false);
    return new DeviceFolderItemViewHolder(view, (int) columnWidth);
  }

  @Override public void onBindViewHolder(DeviceFolderItemViewHolder holder, int position) {
    // Binding passes only the path; the backup states in backupStates feed the diff, not the
    // holder.
    holder.bind(folderPaths.get(position));
  }

  @Override public int getItemCount() {
    return folderPaths.size();
  }

  public void updateFolders(Collection<String> folders) {
    // Copying lets any Collection be sorted without touching the caller's object. Sorting before
    // the diff makes the order part of what DiffUtil compares, so a re-sorted set is dispatched as
    // moves.
    List<String> newFolders = new ArrayList<>(folders);
    Collections.sort(newFolders, LocalFolderPreferenceManager.CAMERA_FIRST);
    // The copy is a snapshot kept in backupStates, so the next call diffs against these values
    // even if the store's map changes meanwhile.
    Map<String, Boolean> newStates = new HashMap<>(uploadStore.getBackupFolders());

    DiffUtil.DiffResult diff = DiffUtil.calculateDiff(
        new FolderDiffCallback(folderPaths, backupStates, newFolders, newStates));
    // Both fields are swapped before dispatchUpdatesTo, so any rebinding it triggers reads the new
    // list and counts.
    this.folderPaths = newFolders;
    this.backupStates = newStates;
    diff.dispatchUpdatesTo(this);
  }

  public static class FolderDiffCallback extends DiffUtil.Callback {
    private final List<String> oldFolders;
    private final List<String> newFolders;
    private final Map<String, Boolean> oldStates;
    private final Map<String, Boolean> newStates;

    public FolderDiffCallback(List<String> oldFolders, Map<String, Boolean> oldStates,
        List<String> newFolders, Map<String, Boolean> newStates) {
      this.oldFolders = oldFolders;
      this.oldStates = oldStates;
      this.newFolders = newFolders;
      this.newStates = newStates;
    }

    @Override public int getOldListSize() {
      return oldFolders.size();
    }

    @Override public int getNewListSize() {
      return newFolders.size();
    }

    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      return oldFolders.get(oldItemPosition).equals(newFolders.get(newItemPosition));
    }

    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      String oldFolder = oldFolders.get(oldItemPosition);
      String newFolder = newFolders.get(newItemPosition);
      Boolean oldState = oldStates.get(oldFolder);
      Boolean newState = newStates.get(newFolder);
      // A path present in one map but absent from the other counts as changed, so its row is
      // rebound.
      boolean statesMatch =
          (oldState == null && newState == null) || (oldState != null && newState != null
              && oldState == newState);
      return oldFolder.equals(newFolder) && statesMatch;
    }
  }
}
