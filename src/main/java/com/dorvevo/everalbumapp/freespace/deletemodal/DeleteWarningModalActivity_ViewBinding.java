/*
 * Fills the activity's view fields from a given root view, connects three buttons to its click
 * methods, and undoes all of it on unbind. The unlock button is both a bound field and a click
 * target. The continue and cancel buttons are click targets only, kept in fields so their
 * listeners can be removed later. A second call to unbind throws, because the first call clears
 * the target reference.
 */
package com.dorvevo.everalbumapp.freespace.deletemodal;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DeleteWarningModalActivity_ViewBinding implements Unbinder {
    private DeleteWarningModalActivity target;
    private View viewUnlockPlusButton;
    private View viewCancelDeleteButton;
    private View viewContinueButton;


    public DeleteWarningModalActivity_ViewBinding(final DeleteWarningModalActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws when the id is missing from source, and the quoted text names
        // the field or method in that error.
        target.deletePrompt = Utils.findRequiredView(source, R.id.delete_prompt, "field 'deletePrompt'");
        target.upgradeProgressView = Utils.findRequiredView(source, R.id.upgrade_in_progress, "field 'upgradeProgressView'");
        target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.delete_dialog_title, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogMessageP1 = Utils.findRequiredViewAsType(source, R.id.delete_dialog_message_p1, "field 'tvDialogMessageP1'", TextView.class);
        target.tvDialogMessageP2 = Utils.findRequiredViewAsType(source, R.id.delete_dialog_message_p2, "field 'tvDialogMessageP2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.unlock_plus_button, "field 'buttonStartTrial' and method 'onUnlockPlusClickTrial'");
        // castView fails if the view at this id is not a Button.
        target.buttonStartTrial = Utils.castView(view, R.id.unlock_plus_button, "field 'buttonStartTrial'", Button.class);
        viewUnlockPlusButton = view;
        // DebouncingOnClickListener ignores further clicks until the main thread enables it again,
        // so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnlockPlusClickTrial();
            }
        });
        target.tvUpgradeResponse = Utils.findRequiredViewAsType(source, R.id.upgrade_response_message, "field 'tvUpgradeResponse'", TextView.class);
        view = Utils.findRequiredView(source, R.id.continue_button, "method 'onClickContinueDelete'");
        viewContinueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContinueDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_delete_button, "method 'onClickCancel'");
        viewCancelDeleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void unbind() {
        DeleteWarningModalActivity target = this.target;
        // Reading the field into a local and then nulling it makes this method usable only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.deletePrompt = null;
        target.upgradeProgressView = null;
        target.tvDialogTitle = null;
        target.tvDialogMessageP1 = null;
        target.tvDialogMessageP2 = null;
        target.buttonStartTrial = null;
        target.tvUpgradeResponse = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer refer to it.
        viewUnlockPlusButton.setOnClickListener(null);
        viewUnlockPlusButton = null;
        viewContinueButton.setOnClickListener(null);
        viewContinueButton = null;
        viewCancelDeleteButton.setOnClickListener(null);
        viewCancelDeleteButton = null;
    }
}
