package com.evsatro.enums

/**
 * The courier's insurance fee state, by User.insure_status.
 */
enum class InsureEnum(val key: String, val desc: String) {
    UNPAID("1", "未交保险费用"),
    PAID("2", "已交保险费用");

    companion object {
        /**
         * A null key, or one matching no entry, gives null.
         */
        fun getEnum4Key(key: String?): InsureEnum? = entries.firstOrNull { it.key == key }
    }
}
