/*
 * A horizontal row that shows an icon, a label and a ProgressBar for one backup source. Every
 * constructor calls initView, which inflates its layout into this view, binds the three children
 * and applies an optional drawable and text from styled attributes. The setters let callers change
 * these afterwards. In the layout editor initView returns early, so the child fields stay null
 * there.
 */
package com.dorvevo.everalbumapp.onboarding.backup.backup_started;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.AppResources;
import com.dorvevo.everalbumapp.R;

public class BackupProgressView extends LinearLayout {
    /**
     * Set by ButterKnife.bind in initView once the layout has been inflated into this view.
     */
    @BindView(R.id.text) TextView textView;
    @BindView(R.id.backup_src) ImageView backupSrc;
    @BindView(R.id.progress) ProgressBar progressBar;

    public BackupProgressView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public BackupProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public BackupProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // isInEditMode is true in the layout editor preview, where inflating and binding are
        // skipped entirely.
        if (isInEditMode()) {
            return;
        }

        setOrientation(HORIZONTAL);
        // Inflation has to come before bind, because bind finds these children by id inside this
        // view.
        inflate(context, R.layout.layout_backup_progress, this);
        ButterKnife.bind(this);

        // Load the icon and text from the styled attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.BackupProgressView, defStyle, 0);

        try {
            // Indices 0 and 1 are positions in AppResources.Styleable.BackupProgressView; an
            // attribute that is not set yields null here.
            Drawable drawable = a.getDrawable(0);
            String text = a.getString(1);
            textView.setText(text);
            backupSrc.setImageDrawable(drawable);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            a.recycle();
        }
    }

    public void setBackupSrc(int resourceId) {
        backupSrc.setImageResource(resourceId);
    }

    public void setText(int resourceId) {
        textView.setText(resourceId);
    }

    /**
     * true makes the bar indeterminate; BackupStartedCoordinator first passes false and then true
     * after a random delay.
     */
    public void setProgress(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }
}
