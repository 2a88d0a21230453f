/*
 * Lets an Int convert itself, as in 8.dp2px().
 */
package com.evsatro.util

/**
 * dp2px(this) calls the one-argument top-level function, not this extension.
 */
fun Int.dp2px(): Int = dp2px(this)
