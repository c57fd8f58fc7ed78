/*
 * Request action asking to update one explore category; it carries the suggestion under the fixed
 * request name "update_explore_category".
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;
import com.dorvevo.model.Suggestion;

public class UpdateExploreCategoryAction extends ApiRequest {
  private final Suggestion category;

  public UpdateExploreCategoryAction(Suggestion category) {
    super("update_explore_category");
    this.category = category;
  }

  public Suggestion getCategory() {
    return category;
  }
}
