/*
 * Looks up a symbol by ID through the helper's database handle, then on the main thread draws its
 * text as a drawable at the start or end of an input field. Form-field font size and colour are
 * applied only when a size is set, the field asks for a larger font and it is not a numeric
 * outline. The shared flag becomes true whenever the symbol has text, even if no alignment value
 * matched.
 */
package com.pelronix.carambola.helper

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Layout
import android.util.TypedValue

import com.pelronix.carambola.pojo.MobileFormField
import com.pelronix.carambola.utils.TextDrawable
import com.google.android.material.textfield.TextInputEditText

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Loads a symbol using the helper's DB reference, then shows it as a
     * compound drawable on the edit text.
     */
    internal class SymbolEditTextLoader(
      private val helper: TKHelper,
      private val symbolId: String,
      private val context: Context,
      private val mobileFormField: MobileFormField,
      private val isNumericOutline: Boolean,
      private val editTextInput: TextInputEditText,
      private val aBool: Ref.BooleanRef
    ) {
      /**
       * The database read runs on the caller's dispatcher, and only the view changes move to Main
       * because views must be touched on the UI thread.
       */
      suspend fun load() {

        // 1) Look up the symbol in the database
        val symbol = helper.tkDbHelper!!.getSymbolData("Symbol", symbolId)

        // 2) Now switch to Main just for the UI work
        withContext(Dispatchers.Main) {
          if (!symbol.symbolText.isNullOrEmpty()) {
            // build the drawable
            if (symbol.symbolAlignment!!.isNotEmpty()) {
              val textDrawable = TextDrawable(context)
              textDrawable.setText(symbol.symbolText ?: "")
              textDrawable.setTextAlign(Layout.Alignment.ALIGN_CENTER)

              // Example: fontSize "18", isIncreaseFontSize "1" and no numeric outline give an 18sp
              // symbol. isIncreaseFontSize "0" keeps the drawable's default size and colour.
              if (!mobileFormField.fontSize.isNullOrEmpty() && mobileFormField.isIncreaseFontSize == "1") {
                if (!isNumericOutline && !mobileFormField.fontSize.isNullOrEmpty()) {
                  textDrawable.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    (mobileFormField.fontSize ?: "0").toFloat()
                  )
                }
                // Color.parseColor throws IllegalArgumentException for a colour string it cannot
                // parse.
                if (!isNumericOutline && !mobileFormField.fontColor.isNullOrEmpty()) {
                  textDrawable.setTextColor(
                    ColorStateList.valueOf(
                      Color.parseColor(
                        mobileFormField.fontColor ?: "#000"
                      )
                    )
                  )
                }
              }

              // apply it
              when (symbol.symbolAlignment) {
                "1" -> {
                  // Alignment "1" places the symbol on the left and "2" on the right, while any
                  // other value attaches nothing.
                  editTextInput.setCompoundDrawablesWithIntrinsicBounds(textDrawable, null, null, null)
                  editTextInput.compoundDrawablePadding = 2
                }
                "2" -> {
                  editTextInput.setCompoundDrawablesWithIntrinsicBounds(null, null, textDrawable, null)
                  editTextInput.compoundDrawablePadding = 2
                }
              }
            }

            // success!
            aBool.element = true
          }
        }
      }
    }
