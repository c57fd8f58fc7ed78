/*
 * Contract the import-sources presenter drives: setters for texts, switch states and row styles
 * keyed by view id or folder path. It also supplies getActivityContext, which the presenter treats
 * as possibly null.
 */
package com.dorvevo.everalbumapp.onboarding.backup.import_sources;

import android.app.Activity;
import android.widget.TextView;

public interface ImportSourcesView {
    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setSkipText(String skipText);

    void setSourceEnabled(String folder, boolean isChecked);

    void setSourceChecked(int resId, boolean isChecked);

    void setStatusText(int resId, String status);

    Activity getActivityContext();

    void showFacebookImport();

    void showGoogleImport();

    void showEmptyState();

    void finishSourcesUi();

    void setRowInactive(TextView toggledView);

    void setRowActive(TextView toggledView);
}
