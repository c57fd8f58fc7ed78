/*
 * Gson-mapped body that asks the server to create rows. Each BatchQuery names a model, its column
 * names, the row values in that column order and the columns to return. compact and epoch default
 * to true.
 */
package com.dorvevo.evernet.media;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BatchRequest {
        @SerializedName("compact") boolean compact = true;
        @SerializedName("epoch") boolean epoch =  true;
        @SerializedName("creates") public List<BatchQuery> creates = new ArrayList<>();

        /**
         * Replaces the default empty list with the caller's list, which is kept rather than
         * copied.
         */
        public BatchRequest(List<BatchQuery> creates){
            this.creates = creates;
        }

    public static class BatchQuery {

        @SerializedName("fields") final String[] fields;
        @SerializedName("model") final String model;
        @SerializedName("rows") final ArrayList<Object[]> rows;
        @SerializedName("return_fields") final String[] returnFields;

        public BatchQuery(BatchField[] fields, ArrayList<Object[]> rows, BatchField[] returnFields) {

            // Names come from toString, which for the enums shown is the constant name; for
            // example, AlbumMemorableField.album_id becomes "album_id".
            this.fields = new String[fields.length];
            for (int i = 0; i < this.fields.length; i++) {
                this.fields[i] = fields[i].toString();
            }
            // Only the first field's model is read, so fields must be non-empty and should all
            // come from one model; rows are kept as passed.
            this.model = fields[0].getModelName();
            this.rows = rows;
            this.returnFields = new String[returnFields.length];
            for (int i = 0; i < this.returnFields.length; i++) {
                this.returnFields[i] = returnFields[i].toString();
            }
        }
    }
}
