/*
 * Contract for requesting each sync step; AlarmSyncScheduler fulfils it through broadcasts to the
 * sync receiver.
 */
package com.dorvevo.everalbumapp.stores.sync.scheduler;

public interface SyncScheduler
{
  void scheduleLocalSync(long delay);
  void requestAllMemorables();
  void uploadMemorables();
  void syncAllAlbums();
  void importSources();
  void updateUser();
}
