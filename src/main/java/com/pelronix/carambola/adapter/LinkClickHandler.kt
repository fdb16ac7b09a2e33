/*
 * Routes each link tapped in a text view to the adapter's openWebPage, passing the URL unchanged.
 */
package com.pelronix.carambola.adapter

import com.pelronix.carambola.utils.TextViewLinkHandler

class LinkClickHandler(
    private val adapter: ChatAdapter
) : TextViewLinkHandler() {

    override fun onLinkClick(url: String) {
        adapter.openWebPage(url)
    }

}
