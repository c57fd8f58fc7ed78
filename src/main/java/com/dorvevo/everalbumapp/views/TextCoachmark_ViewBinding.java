/*
 * Binds TextCoachmark's text view and reads its pointer offset dimension from the source view's
 * resources when constructed. On unbind only the text view is cleared; pointerOffset is a
 * primitive and keeps its value. A second unbind throws.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class TextCoachmark_ViewBinding implements Unbinder {
  private TextCoachmark target;

  public TextCoachmark_ViewBinding(TextCoachmark target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.coachmark_text, "field 'textView'", TextView.class);
    Context context = source.getContext();
    // getDimensionPixelSize converts the dimension to whole pixels, rounding any non-zero size to
    // at least one pixel.
    target.pointerOffset = context.getResources().getDimensionPixelSize(R.dimen.suggest_related_photos_album_pointer);
  }

  @Override
  public void unbind() {
    TextCoachmark target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
