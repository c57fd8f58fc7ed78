/*
 * Shows a placeholder message in an explore list when a category has nothing to show, picking the
 * wording from the suggestion the holder was built for.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.model.MemorableCategory;
import com.dorvevo.model.Suggestion;

public class ExploreEmptyCategoryViewHolder extends ExploreCollectionViewHolder {

  @BindView(R.id.empty_category_title) TextView emptyCategoryTitle;
  @BindView(R.id.empty_category_subtitle) TextView emptyCategorySubtitle;

  private final Suggestion category;

  public ExploreEmptyCategoryViewHolder(Suggestion category, View itemView) {
    super(itemView, "empty");
    this.category = category;
    ButterKnife.bind(this, itemView);

    // Removes any click listener so tapping the placeholder does nothing.
    itemView.setOnClickListener(null);
  }

  @Override
  public void setCollection(MemorableCategory collection) {
    if ("/explore/source".equals(category.getContentUrl())) {
      emptyCategoryTitle.setText(R.string.explore_accounts_empty_title);
      emptyCategorySubtitle.setText(R.string.explore_accounts_empty_subtitle);
    } else {
      emptyCategoryTitle.setText(R.string.explore_category_empty_title);
      emptyCategorySubtitle.setText(R.string.explore_category_empty_subtitle);
    }
  }
}
