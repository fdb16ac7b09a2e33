/*
 * Shows a message's image in the image viewer on click, as the only entry of a one-item list
 * passed in a Bundle.
 */
package com.pelronix.carambola.adapter

import android.os.Bundle
import android.view.View
import com.pelronix.carambola.pojo.ItemMessage
import com.pelronix.carambola.screens.SingleImageView

internal class OpenImageListener2(
    private val adapter: ChatAdapter,
    private val item: ItemMessage
) : View.OnClickListener {

    override fun onClick(v: View) {
        val imgs = ArrayList<com.pelronix.carambola.pojo.ImagesVideos>()
        imgs.clear()

        val img = com.pelronix.carambola.pojo.ImagesVideos()

        // Copies the fields the viewer entry carries, and moduleInternalName is stored as
        // moduleName.
        img.fileURL = item.fileURL
        img.fileName = item.fileName
        img.recordID = item.recordID
        img.moduleID = item.moduleID
        img.moduleName = item.moduleInternalName

        imgs.add(img)

        val bList = Bundle()

        // The list goes in as Serializable, and img_pos is 0 because it holds a single image.
        bList.putSerializable("img_paths", imgs)
        bList.putString("img_type", "img_uri")
        bList.putInt("img_pos", 0)

        // Hands a new SingleImageView and the bundle to the adapter's fragment manager under the
        // tag TKImageViewer.
        adapter.mFragmentManager.updateContent(SingleImageView(), "TKImageViewer", bList)
    }
}
