/*
 * Holds a batch create in which each Create names one model, its column names, the rows of values
 * and the columns to return. The names are all taken as strings from BatchFields constants, and
 * compact and epoch default to true.
 */
package com.dorvevo.evernet.models.batch;

import java.util.ArrayList;
import java.util.List;

public class BatchCreateRequest {

    boolean compact = true;
    boolean epoch = true; // return times in seconds
    public List<Create> creates = new ArrayList<>();

    public BatchCreateRequest(List<Create> creates) {
        this.creates = creates;
    }

    public static class Create {
        final String[] return_fields;
        final String[] fields;
        final String model;
        final ArrayList<Object[]> rows;

        public Create(BatchFields[] fields, ArrayList<Object[]> rows, BatchFields[] returnFields) {
            this.fields = new String[fields.length];
            int i;
            for (i = 0; i < fields.length; i++) {
                this.fields[i] = fields[i].toString();
            }

            // The model comes from the first field only, so fields must be non-empty and should
            // come from one enum; an empty array throws ArrayIndexOutOfBoundsException here.
            this.model = fields[0].getModelName();

            // The rows list is stored as given, so later changes to it show in this request.
            this.rows = rows;

            return_fields = new String[returnFields.length];
            for (i = 0; i < returnFields.length; i++) {
                return_fields[i] = returnFields[i].toString();
            }
        }
    }
}
