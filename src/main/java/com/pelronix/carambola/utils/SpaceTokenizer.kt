/*
 * Splits the text of a MultiAutoCompleteTextView into space-separated tokens, so completion works
 * on the word under the cursor. After a chosen completion it appends one space, unless the text
 * already ends in one, and keeps any spans the text carries.
 */
package com.pelronix.carambola.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

class SpaceTokenizer : MultiAutoCompleteTextView.Tokenizer {
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var iTokenStartIndex = cursor
        while (iTokenStartIndex > 0 && text[iTokenStartIndex - 1] != ' ') {
            iTokenStartIndex--
        }
        while (iTokenStartIndex < cursor && text[iTokenStartIndex] == ' ') {
            iTokenStartIndex++
        }
        return iTokenStartIndex
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        val i = cursor
        val len = text.length
        var j = i
        while (j < len) {
            if (text[j] == ' ') {
                return j
            } else {
                j++
            }
        }
        return len
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        var i: Int = text.length
        // Counts back over trailing spaces. If there are any, the text is returned unchanged.
        while (i > 0 && text[i - 1] == ' ') {
            i--
        }
        return if (i < text.length) {
            text
        } else {
            if (text is Spanned) {
                val sp = SpannableString("$text ")
                // Copies spans of every type (Any) from the original onto the same range of the
                // padded copy, which has one more character.
                TextUtils.copySpansFrom(
                    text, 0, text.length, Any::class.java,
                    sp as Spannable, 0
                )
                sp
            } else {
                "$text "
            }
        }
    }
}
