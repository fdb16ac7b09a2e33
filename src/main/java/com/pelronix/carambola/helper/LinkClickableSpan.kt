package com.pelronix.carambola.helper

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.pelronix.carambola.R

import kotlin.Pair

/**
 * A ClickableSpan that applies the app's primary color to text
 * and invokes a provided callback when clicked.
 *
 * @property context       A Context used to resolve color resources.
 * @property link          A Pair whose second value is an OnClickListener to invoke on click.
 */
class LinkClickableSpan(
  private val context: Context,
  private val link: Pair<*,*>
) : ClickableSpan() {
  /**
   * Sets only the colour and does not call super, so the default underline and link colour are not
   * applied.
   */
  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.color = ContextCompat.getColor(context, R.color.colorPrimary)
  }

  /**
   * When the span is clicked, move the selection to the start, force a redraw,
   * and invoke the click handler.
   */
  override fun onClick(widget: View) {
    // The widget must be a TextView with Spannable text, or these casts throw ClassCastException.
    val spannableText = (widget as TextView).text as Spannable
    Selection.setSelection(spannableText, 0)
    widget.invalidate()
    (link.second as View.OnClickListener).onClick(widget)
  }
}
