/*
 * Hosts the multi-step sign-up layout and its back button, fading the button in and out as the
 * coordinator host moves between steps. onAttach binds the button with ButterKnife and onUnbind
 * releases that binding, so each unbind must follow an attach. A click on the button calls goBack
 * from BasePresenter.
 */
package com.dorvevo.everalbumapp.onboarding.multistep;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.animation.ViewAnimator;
import com.dorvevo.coordinator.BasePresenter;
import com.dorvevo.coordinator.CoordinatorNavigator;
import com.dorvevo.everalbumapp.R;

public class MultiStepRegistrationNavigator extends BasePresenter {

    @BindView(R.id.back_button) View backButton;

    private Unbinder unbinder;

    public MultiStepRegistrationNavigator(CoordinatorNavigator navigator) {
        super(navigator);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_multi_step_sign_up;
    }

    @Override
    public void onDetach(View depthView) {
        super.onDetach(depthView);
        // onDetach fades the back button from transparent to opaque over 400 ms.
        ViewAnimator.animate(backButton)
                .alpha(0f, 1f)
                .duration(400)
                .start();
    }

    @Override
    public void onEnter(View traversingView) {
        super.onEnter(traversingView);
        // onEnter fades the button out while lifting it by 40, also over 400 ms.
        ViewAnimator.animate(backButton)
                .alpha(0f)
                .translationY(-40f)
                .duration(400)
                .start();
    }

    @Override
    public void onAttach(View bindingView) {
        unbinder = ButterKnife.bind(this, bindingView);
    }

    @Override
    public void onUnbind(View unBindingView) {
        super.onUnbind(unBindingView);
        // A second unbind without a new attach throws IllegalStateException from the generated
        // binding.
        unbinder.unbind();
    }

    @OnClick(R.id.back_button) public void onBackClick() {
        goBack();
    }

}
