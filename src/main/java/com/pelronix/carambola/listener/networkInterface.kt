/*
 * A one-method callback that hands a Boolean status to its implementer.
 */
package com.pelronix.carambola.listener

interface networkInterface {
    fun getNetworkStatus(aStatus: Boolean)
}
