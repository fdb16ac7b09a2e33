/*
 * Renders a text string as a Drawable whose intrinsic size is the text's measured size. Each
 * change to text, alignment or size rebuilds the StaticLayout in measureContent and invalidates. A
 * colour change goes through updateTextColor, which picks the colour for the drawable's current
 * state. draw moves the canvas to the bounds' top-left corner and lets the layout paint there.
 */
package com.pelronix.carambola.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

import kotlin.math.ceil

/**
 * Draws a piece of text (e.g. a currency symbol) as a drawable, sized to the text, so it can sit
 * beside an EditText as a compound drawable. Starts black at 15sp.
 */
class TextDrawable(context: Context) : Drawable() {

    private val mDisplayMetrics = context.resources.displayMetrics
    private val mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var mTextColors: ColorStateList = ColorStateList.valueOf(Color.BLACK)
    private var mText: CharSequence = ""
    private var mTextAlignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
    /**
     * The init block calls measureContent, so this is set before any draw or size query.
     */
    private lateinit var mTextLayout: StaticLayout

    init {
        mTextPaint.density = mDisplayMetrics.density
        // At a scaled density of 2.0, 15sp becomes 30px.
        mTextPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, mDisplayMetrics)
        mTextPaint.color = mTextColors.defaultColor
        measureContent()
    }

    fun setText(text: CharSequence) {
        mText = text
        measureContent()
    }

    fun setTextAlign(align: Layout.Alignment) {
        mTextAlignment = align
        measureContent()
    }

    fun setTextSize(unit: Int, size: Float) {
        mTextPaint.textSize = TypedValue.applyDimension(unit, size, mDisplayMetrics)
        measureContent()
    }

    fun setTextColor(color: ColorStateList) {
        mTextColors = color
        // Uses the current state, so a new colour list takes effect at once.
        updateTextColor(state)
    }

    private fun measureContent() {
        // Rounding up keeps the layout from wrapping the text, and empty text gives width 0.
        val aWidth = ceil(Layout.getDesiredWidth(mText, mTextPaint)).toInt()
        mTextLayout = StaticLayout.Builder.obtain(mText, 0, mText.length, mTextPaint, aWidth)
            .setAlignment(mTextAlignment)
            .setIncludePad(true)
            .build()
        invalidateSelf()
    }

    private fun updateTextColor(stateSet: IntArray): Boolean {
        val aColor = mTextColors.getColorForState(stateSet, mTextColors.defaultColor)
        // Returns true only on a real change, and onStateChange passes that result back.
        if (mTextPaint.color != aColor) {
            mTextPaint.color = aColor
            invalidateSelf()
            return true
        }
        return false
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // The layout draws from the origin, and save/restore keeps this shift from reaching later
        // drawing.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        mTextLayout.draw(canvas)
        canvas.restore()
    }

    override fun isStateful(): Boolean = mTextColors.isStateful

    override fun onStateChange(state: IntArray): Boolean = updateTextColor(state)

    /**
     * The size comes from the layout, so a compound drawable reserves exactly the text's room.
     */
    override fun getIntrinsicWidth(): Int = mTextLayout.width

    override fun getIntrinsicHeight(): Int = mTextLayout.height

    override fun setAlpha(alpha: Int) {
        mTextPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mTextPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Always translucent, because the text leaves the rest of its bounds uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
