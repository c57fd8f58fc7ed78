package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import com.dorvevo.model.ImportState;

import java.util.List;

/**
 * Callbacks BackupStartedPresenter uses to fill the screen with sources and a title and to end the
 * step.
 */
public interface BackupStartedView {
    void addBackupSources(List<ImportState> importSources);

    void setTitle(String format);

    void hideAndFinish();
}
