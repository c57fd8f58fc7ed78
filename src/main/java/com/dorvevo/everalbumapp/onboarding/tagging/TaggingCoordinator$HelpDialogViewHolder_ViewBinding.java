/*
 * Wires a TaggingCoordinator.HelpDialogViewHolder to the views of a help dialog. The constructor
 * looks up the title and copy text views, both of which must exist, and sends debounced clicks on
 * the got-it button to onButtonClick. unbind reverses all of this and may run only once.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class TaggingCoordinator$HelpDialogViewHolder_ViewBinding implements Unbinder {
  private TaggingCoordinator.HelpDialogViewHolder target;

  private View gotItView;

  public TaggingCoordinator$HelpDialogViewHolder_ViewBinding(final TaggingCoordinator.HelpDialogViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitle'", TextView.class);
    target.helpCopy = Utils.findRequiredViewAsType(source, R.id.help_copy, "field 'helpCopy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.got_it, "method 'onButtonClick'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaggingCoordinator.HelpDialogViewHolder target = this.target;
    // A second unbind call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpTitle = null;
    target.helpCopy = null;

    // Removing the listener drops the anonymous listener's hold on the old target.
    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
