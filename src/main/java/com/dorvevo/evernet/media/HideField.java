/*
 * Columns of the Hide model: its own id plus the type and id of the hidden item.
 */
package com.dorvevo.evernet.media;

public enum HideField implements BatchField
{
     id, hideable_type, hideable_id;

     @Override
     public final String getModelName()
     {
        return "Hide";
     }

}
