/*
 * Contract the presenter drives: four view-state codes for showViewState, plus callbacks for
 * upgrade success and failure.
 */
package com.dorvevo.everalbumapp.freespace.deletemodal;

public interface DeleteWarningView {

    int VIEW_STATE_PREMIUM = 3;
    int VIEW_STATE_FREE_FIRST = 0;
    int VIEW_STATE_FREE_WAITING = 1;
    int VIEW_STATE_FREE_UPGRADE_ERROR = 2;

    void showViewState(int viewState);
    void showUpgradeError();
    void onUpgradeSuccess();
}
