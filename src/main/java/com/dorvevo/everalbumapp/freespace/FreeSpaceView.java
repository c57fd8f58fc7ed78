package com.dorvevo.everalbumapp.freespace;

/**
 * Display callbacks the presenter calls: numbered states, messages and a premium prompt.
 */
public interface FreeSpaceView {

    public void showState(int state);
    public void showMessage(String text);
    public void showPremiumPrompt();

}
