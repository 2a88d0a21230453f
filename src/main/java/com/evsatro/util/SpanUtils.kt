/*
 * Turns plain text into a SpannableString with one clickable, coloured stretch, and can put that
 * text into a TextView so the stretch reacts to taps.
 */
package com.evsatro.util

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** This text with spanText made a coloured link (left plain when spanText does not occur). */
fun String.createSpannableString(
    context: Context, spanText: String, isUnderline: Boolean, @ColorRes colorRes: Int, onClick: (View) -> Unit
): SpannableString = SpannableString(this).addSpanString(context, spanText, isUnderline, colorRes, onClick)

fun SpannableString.addSpanString(
    context: Context, spanText: String, isUnderline: Boolean, @ColorRes colorRes: Int, onClick: (View) -> Unit
): SpannableString {
    // indexOf finds only the first occurrence. In "Agree to the Terms", spanText "Terms" gives
    // start 13 and end 18.
    val start = indexOf(spanText)
    if (start < 0) return this
    val end = start + spanText.length
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the link.
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick.invoke(widget)

        // Does not call super, so the paint is not switched to the link colour and the
        // ForegroundColorSpan below decides the colour. Only the underline is set here.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = isUnderline
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

/** Shows fullText in the view with spanText as a clickable coloured link. */
fun createSpannableString(
    textView: TextView, fullText: String, spanText: String, isUnderline: Boolean, @ColorRes colorRes: Int, onClick: () -> Unit
) {
    // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.
    textView.movementMethod = LinkMovementMethod.getInstance()
    // Clears the background highlight that a tapped link would otherwise show.
    textView.highlightColor = Color.TRANSPARENT
    textView.text = fullText.createSpannableString(textView.context, spanText, isUnderline, colorRes) { onClick() }
}
