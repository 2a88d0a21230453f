/*
 * Immutable, Serializable value for one option; the constructor sets it once and the getters only
 * read it back.
 */
package com.evsatro.activity;

import java.io.Serializable;

/** One option of a setting: its label, description, stored tag and illustration. */
public class ItemCommonSettingSelectBean implements Serializable {
    private final String name;
    private final String desc;
    /**
     * The value tied to this option, separate from the setting's own tag in
     * CommonSettingSelectBean.
     */
    private final String tag;
    /**
     * An Android resource id for the illustration, held as a plain int.
     */
    private final int imgRes;

    public ItemCommonSettingSelectBean(String name, String desc, String tag, int imgRes) {
        this.name = name;
        this.desc = desc;
        this.tag = tag;
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public int getImgRes() {
        return imgRes;
    }
}
