/*
 * Routes an incoming deep link intent to an onboarding listener. The constructor injects userStore
 * from the app component, and holds the listener weakly so the handler does not keep it alive.
 * handleDeepLink classifies the URI path. For "friends" links it changes a step or reports a step
 * error; for "resetPassword" links it passes on the token. It returns whether the link was
 * consumed.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.Intent;
import android.net.Uri;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.UserStore;

import java.lang.ref.WeakReference;

public class DeepLinkHandler {

    UserStore userStore;

    private final WeakReference<OnboardingListener> viewRef;

    public DeepLinkHandler(OnboardingListener onboardingListener) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        viewRef = new WeakReference<>(onboardingListener);
    }

    public boolean handleDeepLink(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Every "friends" link returns true; a "resetPassword" link counts only when it carries a
        // token and the listener is still alive; anything else returns false.
        switch (getDeepLinkType(intent)) {
            case "friends": {
                // Only a logged-in, synced user moves on to the step; otherwise the listener gets
                // onStepError.
                if (userStore.isLoggedIn() && userStore.isUserSynced() && viewRef.get() != null) {
                    viewRef.get().onStepChanged(1, "email");
                } else {
                    viewRef.get().onStepError(0, 1, "email");
                }
                return true;
            }
            case "resetPassword": {
                String resetPasswordToken = getResetToken(intent);
                if (resetPasswordToken != null && viewRef.get() != null) {
                    viewRef.get().onStepSelected(resetPasswordToken);
                    return true;
                }
                break;
            }

            case "none":
            default:
                break;
        }
        return false;
    }


    private String getDeepLinkType(Intent intent) {
        if (intent.getData() == null) {
            return "none";
        }
        String path = intent.getData().getPath();
        // Prefix match on the path only: "/friends" and "/friends/42" both map to "friends", and
        // "/friends" is checked first.
        if (path.startsWith("/friends")) {
            return "friends";
        }
        if (path.startsWith("/reset_password")) {
            return "resetPassword";
        }
        return "none";
    }


    private String getResetToken(Intent intent) {
        if (intent != null) {
            Uri portal = intent.getData();
            if (portal != null) {
                // Reads the "token" query parameter; e.g. "/reset_password?token=abc" yields
                // "abc", while a link without it yields null and is not consumed.
                String resetToken = portal.getQueryParameter("token");
                if (resetToken != null) {
                    return resetToken;
                }
            }
        }
        return null;
    }
}
