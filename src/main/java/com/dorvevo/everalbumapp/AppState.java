/*
 * Holds a configuration snapshot as public final fields, each set once in the constructor, with
 * small nested value types for product id lists, titles, templates and on/off flags. Maps and
 * lists are stored as the references passed in, so an instance stays unchanged only if those
 * collections do.
 */
package com.dorvevo.everalbumapp;

import java.util.List;
import java.util.Map;

public class AppState {

    public final Map<String, State> analytics;                  // What analytics services are enabled and which are not.
    public final State bluetooth;
    public final Map<String, Long> flipbooks;                   // Ranges of flipbook options
    public final Map<String, Long> throwbacks;                  // Ranges of throwback options
    public final Map<String, Long> free_space_tool;             // Setup for free space tool.
    /**
     * Keyed by String while each Template also carries its own id; nothing here checks that the
     * key and the id agree.
     */
    public final Map<String, Template> templates;
    public final int first_new_photos_story_num;
    public final ProductIds in_app_purchases;
    public final ProductIds printing;


    public AppState(Map<String, State> analytics, State bluetooth, Map<String, Long> flipbooks, Map<String, Long> throwbacks, Map<String, Long> free_space_tool, Map<String, Template> templates, int first_new_photos_story_num, ProductIds in_app_purchases, ProductIds printing) {
        this.analytics = analytics;
        this.bluetooth = bluetooth;
        this.flipbooks = flipbooks;
        this.throwbacks = throwbacks;
        this.free_space_tool = free_space_tool;
        this.templates = templates;
        this.first_new_photos_story_num = first_new_photos_story_num;
        this.in_app_purchases = in_app_purchases;
        this.printing = printing;
    }

    public static class ProductIds {
        public final List<String> product_ids;


        public ProductIds(List<String> product_ids) {
            this.product_ids = product_ids;
        }
    }


    public static class Title {
        public final String title;

        public Title(String title) {
            this.title = title;
        }
    }

    public static class Template {
        public final String id;
        public final String tint_color;
        public final String type;
        public final Title header;
        /**
         * Typed as Object, so the content's shape is not fixed here and readers must check its
         * runtime type before casting.
         */
        public final Object content;

        public Template(String id, String tint_color, String type, Title header, Object content) {
            this.id = id;
            this.tint_color = tint_color;
            this.type = type;
            this.header = header;
            this.content = content;
        }
    }

    public static class State {
        public final boolean enabled;

        public State(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            // Renders the flag as the word "enabled" or "disabled", so printing the analytics map
            // shows entries such as key=enabled.
            return this.enabled ? "enabled" : "disabled";
        }
    }
}
