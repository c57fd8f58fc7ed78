/*
 * A Memorable subtype that adds one int field, customField, set through the constructor or setter.
 */
package com.dorvevo.everalbumapp.db;

public class Item extends Memorable {

    private int customField;

    public Item() {

    }

    public Item(int customField) {
        this.customField = customField;
    }

    public int getCustomField() { return customField; }

    public void setCustomField(int customField) {
        this.customField = customField;
    }

}
