/*
 * Five enum constants whose ordinals follow declaration order, starting with standardNotify at 0.
 */
package com.example.notification.fcm

enum class NotificationType {
    standardNotify,
    expandableImageNotify,
    expandableTextNotify,
    actionNotify,
    replyActionNotify
}
