/*
 * Immutable value for one two-option setting: the constructor sets every field once and the
 * getters only read them back. It implements Serializable, and so does
 * ItemCommonSettingSelectBean, so a whole instance can be put into an Intent extra or a Bundle.
 */
package com.evsatro.activity;

import java.io.Serializable;

/** A setting with two options: its title, its SharedPreferences key and the two options. */
public class CommonSettingSelectBean implements Serializable {
    private final String title;
    private final String tag;
    /**
     * The two options in display order; the constructor does not check either one for null.
     */
    private final ItemCommonSettingSelectBean itemCommonSettingSelectBean1;
    private final ItemCommonSettingSelectBean itemCommonSettingSelectBean2;

    public CommonSettingSelectBean(String title, String tag, ItemCommonSettingSelectBean item1,
                                   ItemCommonSettingSelectBean item2) {
        this.title = title;
        this.tag = tag;
        this.itemCommonSettingSelectBean1 = item1;
        this.itemCommonSettingSelectBean2 = item2;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public ItemCommonSettingSelectBean getItemCommonSettingSelectBean1() {
        return itemCommonSettingSelectBean1;
    }

    public ItemCommonSettingSelectBean getItemCommonSettingSelectBean2() {
        return itemCommonSettingSelectBean2;
    }
}
