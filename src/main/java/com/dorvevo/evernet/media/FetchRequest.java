/*
 * Gson-mapped body for reading data. Each FetchQuery names a model, the columns wanted, optional
 * where terms, nested relations and an include field. The request carries the main fetches plus
 * optional includes. Field names are taken from BatchField constants, and the model name defaults
 * to that of the first field.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.evernet.BaseRequest;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchRequest extends BaseRequest {

    @SerializedName("fetches") List<FetchQuery> fetches;
    @SerializedName("includes") List<FetchQuery> includes;
    @SerializedName("compact") boolean compact = true;
    @SerializedName("epoch") boolean epoch =  true;


    /**
     * Leaves includes null.
     */
    public FetchRequest(List<FetchQuery> fetches) {
        this.fetches = fetches;
    }

    public FetchRequest(List<FetchQuery> fetches, List<FetchQuery> includes){
        this.fetches = fetches;
        this.includes = includes;
    }


    public static class Relation {

        @SerializedName("name") String name;
        @SerializedName("fields") String[] fields;

        /**
         * Example: a name "a" with AlbumField.id and AlbumField.name gives name "a" and fields
         * ["id","name"].
         */
        public Relation(String relationName, BatchField[] fields) {
            this.name = relationName;
            this.fields = new String[fields.length];
            for(int i = 0; i < fields.length; i++) {
                this.fields[i] = fields[i].toString();
            }
        }
    }

    public static class FetchQuery {
        @SerializedName("model") String model;
        @SerializedName("fields") String[] fields;
        @SerializedName("relations") List<Relation> relations;
        @SerializedName("where") String[] where;
        @SerializedName("include_field") String includeField;

        /**
         * This constructor and the next two read fields[0], so they need a non-empty array; only
         * the constructors that take an explicit model accept null fields.
         */
        public FetchQuery(BatchField[] fields, String[] where) {
            this(fields[0].getModelName(), fields, where, null);
        }

        public FetchQuery(BatchField[] fields, String[] where, List<Relation> relations) {
            this(fields[0].getModelName(), fields, where, relations);
        }

        /**
         * Uses the given model name instead of the fields' own model name.
         */
        public FetchQuery(String model, BatchField[] fields, String[] where, List<Relation> relations) {
            this(model, fields, where, null, relations);
        }

        /**
         * For include queries: only model, fields and includeField are set, and where and
         * relations stay null.
         */
        public FetchQuery(BatchField[] fields, String includeField) {
            this(fields[0].getModelName(), fields, null, includeField, null);
        }

        public FetchQuery(String model, BatchField[] fields, String[] where, String includeField, List<Relation> relations) {
            this.model  = model;

            // With null fields, the fields entry stays null rather than becoming an empty array.
            if(fields != null) {
                this.fields = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    this.fields[i] = fields[i].toString();
                }
            }

            // relations, where and includeField are stored as passed, not copied.
            this.relations = relations;
            this.where  = where;
            this.includeField  = includeField;


        }
    }

}
