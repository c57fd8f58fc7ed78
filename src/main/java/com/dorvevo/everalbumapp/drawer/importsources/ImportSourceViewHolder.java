/*
 * Base RecyclerView holder for one backup-source tile. It binds the views, injects the shared
 * services, sizes the item and routes taps to the subclass's onImportSourceClicked. Subclasses
 * supply the title and icon and may override config and updateStatus. The tile has three visual
 * states: ready, in progress with a spinning status icon, and complete. Each state is set by one
 * method that recolors the stack, logo and status icons.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;

import javax.inject.Inject;

/**
 * Abstract ViewHolder class for Photo Sources
 * i.e. triggers backup of a particular location (Facebook, Google, Etc)
 */
public abstract class ImportSourceViewHolder extends RecyclerView.ViewHolder {

    @Inject
    Dispatcher actionCreator;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    GooglePlayServicesManager playServicesManager;

    @BindString(R.string.backup_complete) String backupComplete;
    @BindString(R.string.backup_in_progress) String backupInProgress;
    @BindString(R.string.backup_now) String backupNow;

    @BindColor(R.color.dorvevo_blue)
    int colorBlue;
    @BindColor(R.color.dorvevo_gray_1)
    int colorGray;
    @BindColor(R.color.dorvevo_gray_2)
    int colorMedGray;

    @Bind(R.id.tv_status) TextView tvStatus;
    @Bind(R.id.tv_name) TextView tvName;
    @Bind(R.id.iv_stack) ImageView ivStack;
    @Bind (R.id.iv_logo) ImageView ivLogo;
    @Bind(R.id.iv_status) ImageView ivStatus;

    /**
     * Both stay 0 until their setters are called, and only subclasses read them. Setting them does
     * not refresh the tile; updateStatus must run to show them.
     */
    protected int totalUploadCount;
    protected int currentPosition;

    public ImportSourceViewHolder(View view, int width, int height) {
        super(view);
        // Views and resource values must be bound before the title, icon and status code below
        // uses them.
        ButterKnife.bind(this, view);
        // Injecting here means the base fields, including playServicesManager, are set before
        // config() runs.
        DorvevoApp.get().getComponent().inject(this);
        //update width and height
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height are applied exactly as given. The view must already have layout params,
        // or this line throws.
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                FragmentActivity fragActivity = (FragmentActivity)itemView.getContext();
                onImportSourceClicked(fragActivity);
            }
        });
        // load source name from resources
        tvName.setText(tvName.getResources().getString(getTitleRes()));
        ivLogo.setImageResource(getIconRes());
        // config() runs while the base constructor is still executing, so subclass overrides run
        // before the subclass's own constructor body and field initializers; fields injected there
        // are still null.
        config();
    }

    public void config() {
        updateStatus();
    }

    public void updateStatus() {
        tvStatus.setTextColor(colorMedGray);
        // setStatusReady then overwrites this text with backupNow, so the ready state decides what
        // is shown.
        tvStatus.setText(R.string.backup_now);
        setStatusReady();
    }

    @StringRes
    protected abstract int getTitleRes();

    @DrawableRes
    protected abstract int getIconRes();

    public abstract void onImportSourceClicked(FragmentActivity fragActivity);

    public void setTotalUploadCount(int count) {
        totalUploadCount = count;
    }

    public void setCurrentUploadPosition(int position) {
        currentPosition = position;
    }

    protected void setStatusReady() {
        tvStatus.setText(backupNow);
        ivStack.setImageResource(R.drawable.stack_icon);
        ivStatus.setImageResource(R.drawable.ic_file_upload_black_24dp);
        ivStack.setColorFilter(colorGray);
        ivLogo.setColorFilter(colorMedGray);
        ivStatus.setColorFilter(colorBlue);

        // Cancelling stops the rotation started by setStatusInProgress.
        if (ivStatus.getAnimation() != null) {
            ivStatus.getAnimation().cancel();
        }
    }

    protected void setStatusInProgress() {
        ivStack.setImageResource(R.drawable.stack_icon);
        ivStatus.setImageResource(R.drawable.ic_refresh_black_24dp);
        ivStack.setColorFilter(colorGray);
        ivLogo.setColorFilter(colorBlue);
        ivStatus.setColorFilter(colorBlue);
        tvStatus.setText(backupInProgress);

        Animation rotation = AnimationUtils.loadAnimation(tvName.getContext(), R.anim.rotate_icon);
        // A new animation is loaded on each call and repeats until setStatusReady or
        // setStatusComplete cancels it.
        rotation.setRepeatCount(Animation.INFINITE);
        ivStatus.startAnimation(rotation);
    }

    public void setStatusComplete() {
        ivStack.setImageResource(R.drawable.fullstack_icon);
        ivStatus.setImageResource(R.drawable.ic_check_black_24dp);
        tvStatus.setText(backupComplete);
        ivStack.setColorFilter(colorBlue);
        ivLogo.setColorFilter(Color.WHITE);
        ivStatus.setColorFilter(Color.WHITE);

        if (ivStatus.getAnimation() != null) {
            ivStatus.getAnimation().cancel();
        }
    }
}
