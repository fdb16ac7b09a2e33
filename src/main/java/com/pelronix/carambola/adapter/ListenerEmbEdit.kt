/*
 * A callback that receives a subgrid together with a string-to-string contact map.
 */
package com.pelronix.carambola.adapter

import com.zaldetia.teamkonnectv2.pojo.subgrid.MobileSubgrid

interface ListenerEmbEdit {
    fun onEmbEdit(subGrid: MobileSubgrid, aContact: HashMap<String, String>)
}
