/*
 * Shows the passcode flow on the navigator layout. advance sets the flow's skip flag and then
 * calls next, so the flow yields no coordinator for that call.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode;

import com.dorvevo.coordinator.BasePresenter;
import com.dorvevo.everalbumapp.R;

public class PasscodeNavigator extends BasePresenter {

    private final PasscodeFlow flow;

    public PasscodeNavigator(PasscodeFlow coordinator) {
        super(coordinator);
        this.flow = coordinator;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_navigator;
    }

    public void advance() {
        flow.skipNextStep();
        next();
    }
}
