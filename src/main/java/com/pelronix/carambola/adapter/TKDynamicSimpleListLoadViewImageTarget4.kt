/*
 * Glide target that puts the loaded bitmap into the given ImageView and does nothing else with the
 * view.
 */
package com.pelronix.carambola.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class TKDynamicSimpleListLoadViewImageTarget4(
        private val aImageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        aImageView.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        TODO("Not yet implemented")
    }
}
