/*
 * Sends taps on URLSpan links to onLinkClick in place of the default link handling. When the
 * finger lifts, the touch point is turned into a character offset.
 */
package com.pelronix.carambola.utils

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class TextViewLinkHandler : LinkMovementMethod() {
    abstract fun onLinkClick(url: String)

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP)
            return super.onTouchEvent(widget, buffer, event)

        var x = event.x
        var y = event.y

        // Padding is removed and scroll added, so x 50, left padding 10 and scrollX 5 give layout
        // x 45.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout = widget.layout
        val line = layout.getLineForVertical(y.toInt())
        val off = layout.getOffsetForHorizontal(line, x)

        val spans = buffer.getSpans(off, off, URLSpan::class.java)

        if (spans.isNotEmpty()) {
            // Only the first URLSpan at the offset is reported.
            onLinkClick(spans[0].url)
        }
        // Every ACTION_UP is consumed, even when no link was hit; other actions go to the base
        // class.
        return true
    }
}
