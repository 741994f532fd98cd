package com.sollaVel.dslrcamera.DSLR.model;

import com.sollaVel.dslrcamera.DSLR.View.FilterLook;

/**
 * One entry of FilterProvider's list: its id, its look, an icon resource (0 when there is none)
 * and the raw curve file that the look's filter is read from (0 for the normal look).
 */
public class FilterItem {
    private final String id;
    private final FilterLook.LookType lookType;
    private final int iconResId;
    private final int rawResId;

    public FilterItem(String id, FilterLook.LookType lookType, int iconResId, int rawResId) {
        this.id = id;
        this.lookType = lookType;
        this.iconResId = iconResId;
        this.rawResId = rawResId;
    }

    public int getRawResId() {
        return rawResId;
    }
}
