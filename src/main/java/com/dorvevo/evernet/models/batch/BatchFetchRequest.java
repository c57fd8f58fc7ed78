/*
 * Describes a batch fetch as a list of Fetch entries plus optional includes. Each entry names a
 * model, the column names to return, optional where clauses, relations and an include field. The
 * BatchFields constructors take the model from the first constant and convert each constant to its
 * name, and they all end in the five-argument Fetch constructor.
 */
package com.dorvevo.evernet.models.batch;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorvevo.evernet.BaseRequest;

import java.util.List;

public class BatchFetchRequest extends BaseRequest {

    boolean compact = true;
    boolean epoch = true; // return times as seconds from epoch

    List<Fetch> fetches;
    /**
     * includes stays null when the single-list constructor is used.
     */
    List<Fetch> includes;

    public BatchFetchRequest(List<Fetch> fetches) {
        this.fetches = fetches;
    }

    public BatchFetchRequest(List<Fetch> fetches, List<Fetch> includes) {
        this.fetches = fetches;
        this.includes = includes;
    }

    public static class Relation {
        String name;
        String[] fields;

        /**
         * Each constant becomes its name, and an empty array gives an empty string array.
         */
        public Relation(String name, @NonNull BatchFields[] fields) {
            this.name = name;

            this.fields = new String[fields.length];
            for (int i = 0; i < fields.length; i++) {
                this.fields[i] = fields[i].toString();
            }
        }
    }

    public static class Fetch {
        String model;
        String[] fields;
        String[] where;
        List<Relation> relations;

        String include_field;

        /**
         * The model name comes from fields[0], so fields must hold at least one constant.
         */
        public Fetch(@NonNull BatchFields[] fields, @Nullable String[] where) {
            this(fields[0].getModelName(), fields, where, null);
        }

        public Fetch(@NonNull BatchFields[] fields, @Nullable String[] where, List<Relation> relations) {
            this(fields[0].getModelName(), fields, where, relations);
        }

        /**
         * This overload takes the model explicitly, so fields may be null; include_field is left
         * null.
         */
        public Fetch(String model, @Nullable BatchFields[] fields, @Nullable String[] where, List<Relation> relations) {
            this(model, fields, where, null, relations);
        }

        /**
         * This overload builds an include fetch with no where clauses or relations.
         */
        public Fetch(BatchFields[] fields, String include_field) {
            this(fields[0].getModelName(), fields, null, include_field, null);
        }

        public Fetch(String modelName, BatchFields[] fields, String include_field) {
            this(modelName, fields, null, include_field, null);
        }

        public Fetch(String model, @Nullable BatchFields[] fields, @Nullable String[] where, @Nullable String include_field, List<Relation> relations) {
            this.model = model;

            // When fields is null, the fields array stays null rather than becoming empty.
            if (fields != null) {
                this.fields = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    this.fields[i] = fields[i].toString();
                }
            }

            // relations and where are stored as given and are not copied.
            this.relations = relations;

            this.where = where;

            this.include_field = include_field;
        }

    }


}
