/*
 * Glide target that puts the loaded bitmap into the given ImageView and then builds that view's
 * drawing cache.
 */
package com.pelronix.carambola.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TKDynamicSimpleListLoadViewImageTarget2(
        private val aImageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        aImageView.setImageBitmap(resource)
        aImageView.buildDrawingCache()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        TODO("Not yet implemented")
    }
}
