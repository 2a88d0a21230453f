/*
 * Describes one option in a single-select list: its id and text, a selected flag, and the styling
 * for each state. The styling is given as colour and drawable resource ids, text sizes, boldness,
 * a minimum width, and margin and padding values. Only id, text and isSelect can change after
 * construction.
 */
package com.evsatro.views

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.jisupt.distributor.R

class ItemSingleSelectBean(
        // id
        var id: String? = "",
        // 标题名称
        var text: String? = "",
        // 不选择状态下文字颜色
        @ColorRes val unSelectTextColorRes: Int = R.color.color_666666,
        // 选择状态下文字颜色
        @ColorRes val selectTextColorRes: Int = R.color.color_ffffff,
        // 不选择状态下背景颜色
        @DrawableRes val unSelectBGRes: Int = R.drawable.bg_corner_5dp_white,
        // 选择状态下背景颜色
        @DrawableRes val selectBGRes: Int = R.drawable.bg_corner_5dp_main,
        // 文本大小
        val selectTextSize: Int = 12,
        // 文本大小
        val unSelectTextSize: Int = 12,
        // 是否加粗
        val isBold: Boolean = false,
        // 最小宽度
        val minWidth: Int = 0,

        // 外边距
        val margin: ViewMarginPadding = ViewMarginPadding(),

        // 内边距
        val padding: ViewMarginPadding = ViewMarginPadding(),

        // 是否选择
        var isSelect: Boolean = false
) {

    /**
     * Four mutable side values, each defaulting to 0.
     */
    class ViewMarginPadding(
            var start: Int = 0,
            var end: Int = 0,
            var top: Int = 0,
            var bottom: Int = 0
    ) {
        /**
         * Copies one value to both horizontal sides and the other to both vertical sides; for
         * example, (8, 4) gives start=end=8 and top=bottom=4.
         */
        constructor(horizontal: Int, vertical: Int) : this(horizontal, horizontal, vertical, vertical)

    }
}
