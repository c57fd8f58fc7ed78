/*
 * Network action carrying a list of memorable ids under the fixed request type
 * "post_hide_memorables"; the list reference is stored and returned exactly as passed.
 */
package com.dorvevo.everalbumapp.stores.actions.network.memorables;

import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;

import java.util.List;

public class HideMemorablesCallAction extends NetworkCallAction {

    private final List<Long> memorableIds;

    public HideMemorablesCallAction(List<Long> memorableIds) {
        super("post_hide_memorables");
        this.memorableIds = memorableIds;
    }

    public List<Long> getMemorableIds() {
        return this.memorableIds;
    }
}
