/*
 * Callback for notification counts: a single count with its type, a grouped list with a count, and
 * navigation to one PushNotification.
 */
package com.pelronix.carambola.listener

import com.pelronix.carambola.pojo.notification.PushNotification

interface notificationCount {
    fun notifyCount(aCount: Int, aType: String)

    fun groupNotifyCount(aNotificationList: ArrayList<PushNotification>, aCount: Int, aType: String, aGrouptype: String)

    fun navigation(aPushNotification: PushNotification)
}
