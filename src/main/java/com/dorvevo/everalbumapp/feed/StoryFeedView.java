/*
 * Callbacks the presenter uses to drive the feed screen: refresh spinner, story list, end of
 * paging, freeable space and upload progress.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evermodels.Story;

import java.util.List;

public interface StoryFeedView {

    void setRefreshing(boolean refreshing);

    void updateStoryItem(Story storyBeingPosted);

    void updateStoryItems(List<Story> stories);

    void preventLoading();

    void hideLoadingMore();

    void updateFreeSpace(Double freeableSpace);

    void onUploadStarted(int totalCount);

    void onAssetUpload(int currentPos, Memorable memorable);

    void onUploadFinished();
}
