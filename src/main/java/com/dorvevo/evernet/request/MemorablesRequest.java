/*
 * Carries a list of memorables under the memorables key; the list is supplied after construction
 * through the setter.
 */
package com.dorvevo.evernet.request;

import com.dorvevo.model.Memorable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MemorablesRequest {

    @SerializedName("memorables")
    List<Memorable> memorables;

    public void setMemorables( List<Memorable> memorables ) {
        this.memorables = memorables;
    }
}
