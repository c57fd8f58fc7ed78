/*
 * Stand-in for mediarouter-v7's MediaRouteSelector (not served): the control categories a route
 * must support.
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector {

    private final List<String> categories;

    private MediaRouteSelector(List<String> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        return "MediaRouteSelector{ controlCategories=" + categories + " }";
    }

    public static final class Builder {
        private final List<String> categories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            // Adds null and repeated categories as given, while the support library throws on null
            // and skips repeats.
            categories.add(category);
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(categories);
        }
    }
}
