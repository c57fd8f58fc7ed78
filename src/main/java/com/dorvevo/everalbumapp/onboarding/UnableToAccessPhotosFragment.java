/*
 * Explains why photos cannot be read and offers one action to fix it. On creation it records
 * analytics and picks the button and message text from whether the storage rationale has changed.
 * If it has, the button opens this app's system settings page; otherwise it asks for storage
 * permission again and refreshes the text from the result. Whenever the screen resumes with
 * storage permission granted, it leaves through the activity's back handling, and it releases the
 * view binding in onDestroyView.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;

import rx.functions.Action1;

public class UnableToAccessPhotosFragment extends BaseFragment {

    public static String TAG = "UnableToAccessPhotosFragment";

    @BindView(R.id.unable_to_access_cta)
    Button unableToAccessCTA;
    @BindView(R.id.unable_to_access_message)
    TextView unableToAccessMessage;

    AnalyticsManager analytics;
    PermissionHelper permissionHelper;
    private Unbinder unbinder;

    public UnableToAccessPhotosFragment() {
        // Injection happens in the constructor, so analytics and permissionHelper are set before
        // any lifecycle callback.
        getComponent().injectUnableToAccessPhotosFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unable_to_access_photos, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The same rationale flag is recorded here and then drives the text chosen next.
        analytics.trackUnableToAccessPhotos(permissionHelper.hasStorageRationaleChanged(this));
        updateCtaText();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a permission granted outside this screen, e.g. in system settings, and closes
        // the screen on return.
        if (permissionHelper.hasStoragePermissions()) {
            onBackPress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard plus null-out makes a second onDestroyView harmless, since an Unbinder throws
        // when unbound twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void updateCtaText() {
        if (permissionHelper.hasStorageRationaleChanged(this)) {
            unableToAccessCTA.setText(R.string.go_to_settings);
            unableToAccessMessage.setText(R.string.no_permissions_dont_ask_again);
        } else { // We can still ask for permission
            unableToAccessCTA.setText(R.string.grant_permissions);
            unableToAccessMessage.setText(R.string.no_permissions_please_grant);
        }
    }

    @OnClick(R.id.back_button)
    public void onBackPress() {
        // There is no activity once detached, and then the press is ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.unable_to_access_cta)
    public void onCTAClick() {
        if (permissionHelper.hasStorageRationaleChanged(this)) {
            // Redirect to settings
            analytics.trackOpenAppSettings();

            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Targets this app's details page through a package: URI; the flags start it in a new
            // task that leaves no history and stays out of recents.
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            getActivity().startActivity(intent);
        } else {
            // The result itself is not inspected; updateCtaText re-reads the rationale state after
            // each result.
            permissionHelper.requestStoragePermissions()
                    .withResultTracking(R.string.analytics_unable_to_access_photos_context)
                    .subscribe(new Action1<PermissionsResult>() {
                        @Override
                        public void call(PermissionsResult permissionsResult) {
                            updateCtaText();
                        }
                    });
        }
    }

}
