package com.pelronix.carambola.helper

import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.pelronix.carambola.pojo.ImagesVideos

import java.util.ArrayList

/**
 * ViewPager2 page change callback that updates the title TextView
 * when the visible page changes.
 */
class AttachmentPageChangeCallback(
  private val txtTitle: TextView,
  private val aFileURLList: ArrayList<ImagesVideos>
) : ViewPager2.OnPageChangeCallback() {

  override fun onPageSelected(position: Int) {
    // Positions index aFileURLList directly, so the list must match the pager's pages in order.
    txtTitle.text = aFileURLList[position]
      .fileName
  }
}
