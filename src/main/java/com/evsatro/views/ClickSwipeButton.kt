/*
 * Wraps an inflated SwipeButton so it can act either as a plain tap target or as a
 * slide-to-confirm control, and reports both through one callback. The isClickModel setter
 * switches between the two styles: the knob is hidden with no text padding in click mode, and
 * shown with 35dp of left text padding in swipe mode. In click mode this FrameLayout intercepts
 * every touch, so its own click listener handles the tap. In swipe mode touches pass through to
 * the SwipeButton, whose active listener fires the same callback.
 */
package com.evsatro.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.example.runfastpeisong.databinding.ButtonClickSwipeBinding
import com.jisupt.distributor.R
import com.evsatro.util.dp2px
import com.evsatro.views.swipebtn.SwipeButton

/**
 * 滑动或点击的3中状态如下，使用方法如下
 * val clickSwipeButton = findViewById<ClickSwipeButton>(R.id.testSwipe)
 * clickSwipeButton.isClickModel = true    // 作为点类型使用
 * clickSwipeButton.isClickModel = false   // 作为滑动按键使用
 * clickSwipeButton.swipeBtn.setDisabled(true) // 设置为不可操作
 * clickSwipeButton.swipeBtn.setText("开始") // 设置文本
 *clickSwipeButton.swipeBtn.text.setSingleLine(false) // 设置文本可多行显示
 * clickSwipeButton.setOnOverResultListener {
 *
 *      // 按钮点击或者滑动后的回调
 * }
 *
 */
class ClickSwipeButton(context: Context, attrs: AttributeSet?):
        FrameLayout(context, attrs) {

    /**
     * Shared by the swipe path and the click path; when null, neither path reports anything.
     */
    private var onOverResult: ((View) -> Unit)? = null
    private val viewBinding: ButtonClickSwipeBinding


    /**
     * 是否点击模式
     */
    @get:JvmName("getIsClickModel")
    var isClickModel: Boolean = true
    set(value) {
        field = value
        if (field) {
            loadClickStyle()
        } else {
            loadSwipeStyle()
        }

    }


    init {
        viewBinding = ButtonClickSwipeBinding.inflate(LayoutInflater.from(context), this, true)
        // Assigning the property to itself runs the setter, so the click style is applied once the
        // binding exists; this must stay after inflate because the setter uses viewBinding.
        isClickModel = isClickModel
    }

    /**
     * 当状态一瞬间改变，比如点击改为滑动，滑动的点点会不生效，所以外面修改这个类的状态时候，要把顶层布局的点击事件和滑动事件清空
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true in click mode takes the whole gesture away from the SwipeButton, so only
        // this container's OnClickListener sees it; returning false lets the SwipeButton handle
        // drags.
        return isClickModel
    }

    /**
     * Mirrors the SwipeButton's disabled state because intercepted click-mode touches never reach
     * the SwipeButton, so the click listener has to check this flag itself.
     */
    private var disable = false
    var isDisabled: Boolean get() = disable
        /**
         * The setter gets its own JVM name so that it does not clash with the setDisabled(Boolean)
         * function below.
         */
        @JvmName("updateDisabled") set(value) = setDisabled(value)

    /**
     * Goes through the property setter, so the matching style is reloaded.
     */
    fun setIsClickModel(clickModel: Boolean) { isClickModel = clickModel }

    fun setDisabled(disable : Boolean) {
        this.disable = disable
        viewBinding.swipeBtn.setDisabled(disable)
    }

    /**
     * Each call replaces both listeners. The swipe path passes the SwipeButton to the callback,
     * while the click path passes this container. Passing null keeps both listeners installed, but
     * they invoke nothing.
     */
    fun setOnOverResultListener(onOverResult: ((View) -> Unit)?) {
        this.onOverResult = onOverResult
        viewBinding.swipeBtn.setOnActiveListener{
            this.onOverResult?.invoke(viewBinding.swipeBtn)
        }
        this.setOnClickListener {
            // The click path runs only in click mode and only while the button is not disabled;
            // swipe mode relies on the SwipeButton's own listener instead.
            if (isClickModel && !disable) {
                this@ClickSwipeButton.onOverResult?.invoke(this@ClickSwipeButton)
            }
        }

    }


    /**
     * 滑动加载样式
     */
    private fun loadSwipeStyle() {
        viewBinding.swipeBtn.setSwipeButtonVisible(true)
        // Moves the text 35dp to the right while the knob is visible.
        viewBinding.swipeBtn.setTextPadding(35.dp2px(), 0, 0, 0)
    }

    /**
     * 点击式样
     */
    private fun loadClickStyle() {
        viewBinding.swipeBtn.setSwipeButtonVisible(false)
        viewBinding.swipeBtn.setTextPadding(0, 0,0, 0)
    }


    /**
     * Gives callers direct access to the inner button for settings such as text, as shown in the
     * class doc.
     */
    val swipeBtn: SwipeButton get() {
        return viewBinding.swipeBtn
    }

    /**
     *  设置背景
     */
    fun setSwipeBtnBackground(backgroundRes: Int, btnBackGroundRes: Int = R.drawable.red) {
        // backgroundRes is applied to the whole SwipeButton and btnBackGroundRes to its knob; when
        // no knob drawable is given, R.drawable.red is used.
        val drawable = ContextCompat.getDrawable(context, backgroundRes)
        viewBinding.swipeBtn.background = drawable
        val btnDrawable = ContextCompat.getDrawable(context, btnBackGroundRes)
        viewBinding.swipeBtn.setButtonBackground(btnDrawable)
    }

    

}
