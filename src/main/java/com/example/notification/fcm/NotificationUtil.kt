/*
 * Turns an incoming Firebase data message into a posted Android notification. createNotification
 * copies known data keys into mutable fields, mirrors them into a PushNotification and a
 * NotificationClass, posts a MessageEvent on the default EventBus, builds a PendingIntent to the
 * main activity and then calls createCustomNotification. That method reads the same fields to pick
 * a style and posts under randomNumber, so the steps must run in that order on one instance.
 * Bitmaps are fetched with Glide's blocking get(), so the work has to run off the main thread.
 */
package com.example.notification.fcm

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.NotificationTarget
import com.pelronix.carambola.R
import com.pelronix.carambola.activity.TKMainActivity
import com.pelronix.carambola.app.AppController
import com.pelronix.carambola.helper.TKInsertHelper
import com.pelronix.carambola.notification.NotificationClass
import com.pelronix.carambola.pojo.notification.MessageEvent
import com.pelronix.carambola.pojo.notification.PushNotification
import com.google.firebase.messaging.RemoteMessage
import java.io.ByteArrayOutputStream
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * Each instance carries one message's state in its fields, and every call to createNotification
 * overwrites that state.
 */
class NotificationUtil {

    /**
     * Built lazily from the application context, so the object can be created without an Activity;
     * the manager and insert helper below reuse it.
     */
    val mContext: Context by lazy { AppController.getInstance().applicationContext }

    val notificationManager: NotificationManager by lazy { mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    val mInsertHelper: TKInsertHelper by lazy { TKInsertHelper(mContext) }

    companion object {
        val NotificationTypes = "notification_type"
        val NOTIFY_ID = "notify_id"
        /**
         * Key under which a reply typed into the reply action is delivered in the RemoteInput
         * results.
         */
        val KEY_TEXT_REPLY = "input"
    }

    /**
     * These fields are filled only when the matching data key is present, so a key missing from a
     * later message keeps the value from an earlier call on the same instance.
     */
    var aModuleID = ""
    var aRecordID = ""
    var aModuleIconURL = ""
    var aNotificationImageURL = ""
    var aNotificationType = ""
    var aClickAction = ""
    var aTaskId = ""
    var aTitle = ""
    var aBody = ""
    var aNotificationID = ""
    var aNotificationCreatedDate = ""
    var aHistoryWallID = ""
    var aModulePKID = ""
    var aActivityModuleID = ""
    var aNotiClass: NotificationClass? = null

    /**
     * Channel ID passed to every builder; createNotification uses channel_name as the group ID for
     * this channel.
     */
    val channelId = "tkv2"
    val channel_name = "Tkv2 Notifications"

    /**
     * Holds the builder between createCustomNotification and its style branches, which all change
     * this shared instance before it is built once.
     */
    var notificationBuilder: androidx.core.app.NotificationCompat.Builder? = null

    /**
     * Used as the notification ID for notify and as the RandomID extra; it is drawn from 0..100,
     * so two messages that draw the same number replace each other in the shade.
     */
    var randomNumber: Int = 0

    /**
     * Request code for the content PendingIntent, refreshed for each message so intents with
     * different extras stay distinct.
     */
    var uniqueInt: Int = 0

    /**
     * Set by createNotification before callMainActivity reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPushNotification: PushNotification

    /**
     * Used both as the tap action and as the intent behind the action and reply buttons.
     */
    var pendinIntent: PendingIntent? = null


    val bigTextValue = "Notifications (formerly known as Echo, commonly called pinging) is a Wikipedia web-service designed to inform users about new activity on Wikipedia in a unified way. It provides notifications to users for a number of events related to their account, including new talk page messages, edit reverts, mentions or links."


    /**
     * Ensures the group exists before the channel is attached to it, because a channel whose group
     * has not been created is rejected. The channel's name is its ID. Re-creating an existing
     * channel ID does not reset its settings, so calling this on every message is harmless.
     */
    private fun createNotificationChannel(groupID: String, channelID: String) {
        try {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance makes a sound but does not show a heads-up banner.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelID, channelID, importance)
            channel.enableLights(true)

            if (!checkNotificationGroup(groupID))
                createNotificationGroup(groupID)
            channel.group = groupID

            notificationManager?.createNotificationChannel(channel)
        }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only on API 26+ when a group with exactly this ID is already registered; it
     * returns false on older versions or if the lookup throws.
     */
    fun checkNotificationGroup(groupID: String): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val groups = notificationManager.notificationChannelGroups
            val filter = groups.filter {
                it.id == groupID
            }
            return filter.isNotEmpty()
        }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The group's display name is its ID; nothing is done below API 26.
     */
    fun createNotificationGroup(groupID: String) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannelGroup(NotificationChannelGroup(groupID, groupID))
        }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for a received message. Exceptions anywhere in parsing or building are printed
     * and swallowed, so a bad payload silently yields no notification.
     */
    fun createNotification(remoteMessage: RemoteMessage) {
        try {
            val defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(channel_name, channelId)
            }

            // Picked before any builder work because both the intent extras and the notify ID need
            // it.
            randomNumber = (0..100).random()

            // Each key is copied only when present; the !! relies on containsKey, so a key mapped
            // to null would throw and abort the whole message.
            if (remoteMessage.data.containsKey("PushNotificationType")) {
                aNotificationType = remoteMessage.data["PushNotificationType"]!! as String
            }
            if (remoteMessage.data.containsKey("ModuleID")) {
                aModuleID = remoteMessage.data["ModuleID"]!! as String
            }
            if (remoteMessage.data.containsKey("RecordID")) {
                aRecordID = remoteMessage.data["RecordID"]!! as String
            }

            if (remoteMessage.data.containsKey("title")) {
                aTitle = remoteMessage.data["title"]!! as String
            }
            if (remoteMessage.data.containsKey("body")) {
                aBody = remoteMessage.data["body"]!! as String
            }

            if (remoteMessage.data.containsKey("PushNotificationID")) {
                aNotificationID = remoteMessage.data["PushNotificationID"]!! as String
            }
            if (remoteMessage.data.containsKey("NotificationCreatedOn")) {
                aNotificationCreatedDate = remoteMessage.data["NotificationCreatedOn"]!! as String
            }


            if (remoteMessage.data.containsKey("ActivityModulePKID")) {
                aModulePKID = remoteMessage.data["ActivityModulePKID"]!! as String
            }

            if (remoteMessage.data.containsKey("ActivityModuleID")) {
                aActivityModuleID = remoteMessage.data["ActivityModuleID"]!! as String
            }


            if (remoteMessage.data.containsKey("click_action")) {
                aClickAction = remoteMessage.data["click_action"]!! as String
            }

            if (remoteMessage.data.containsKey("ModuleIconURL")) {
                aModuleIconURL = remoteMessage.data["ModuleIconURL"]!! as String
            }

            if (remoteMessage.data.containsKey("NotificationImageURL")) {
                aNotificationImageURL = remoteMessage.data["NotificationImageURL"]!! as String
            }

            // Snapshot handed to the main activity as the PushNotification extra; new records
            // start unread, not deleted, not archived and marked as a header.
            mPushNotification = PushNotification()
            mPushNotification.pushNotificationID = aNotificationID
            mPushNotification.activityModuleID = aActivityModuleID
            mPushNotification.activityModulePKID = aModulePKID
            mPushNotification.moduleID = aModuleID
            mPushNotification.recordID = aRecordID
            mPushNotification.notificationTitle = aTitle
            mPushNotification.notificationText = aBody
            mPushNotification.notificationTypeID = aNotificationType
            mPushNotification.isRead = "0"
            mPushNotification.isDeleted = "0"
            mPushNotification.isArchived = "0"
            mPushNotification.createdOn = aNotificationCreatedDate
            mPushNotification.isHeader = "1"
            mPushNotification.moduleIconURL = aModuleIconURL
            mPushNotification.notificationImageURL = aNotificationImageURL

            // Subscribers on the default EventBus are told of the new title before the
            // notification is shown.
            val event = MessageEvent()
            event.title = aTitle
            EventBus.getDefault().post(event)


            // The random ID goes first as a string, and aRecordID is passed twice; the empty
            // strings fill slots this message has no data for.
            aNotiClass = NotificationClass("" + randomNumber, aRecordID, aTitle, aNotificationID, aBody, "", aNotificationCreatedDate, "", "", aRecordID, aModuleID, aHistoryWallID, aModulePKID, aActivityModuleID)

            // Masking with 0xfffffff keeps the low 28 bits of the clock, so the value always fits
            // in a non-negative Int; for example, 0x18C0F2A3B45 becomes 0x0F2A3B45.
            uniqueInt = (System.currentTimeMillis() and 0xfffffff).toInt()

            // Must come after aNotiClass, mPushNotification and uniqueInt are set, since
            // callMainActivity copies them into the intent.
            pendinIntent = callMainActivity()


            createCustomNotification()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Builds collapsed and expanded custom layouts from RemoteViews and posts them at once. A
     * Glide NotificationTarget then loads the large image into the expanded view and re-posts
     * under the same randomNumber ID once the bitmap arrives.
     */
    private fun createCustomNotificationUpdated() {
        val mProductImage: Bitmap = BitmapFactory.decodeResource(mContext.applicationContext.resources, R.drawable.ic_logo)

        val defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val bm = getBitmapFromURL("").get()

        val packageName = mContext.packageName

        val notificationView = RemoteViews(packageName, R.layout.custom_push)

        notificationView.setImageViewResource(R.id.image, R.mipmap.ic_launcher)

        notificationView.setTextViewText(R.id.title, aTitle)

        notificationView.setTextViewText(R.id.text, aBody)

        notificationView.setImageViewResource(R.id.notify_type, R.mipmap.ic_launcher)


        val packageName1 = mContext.packageName

        val bigPushView = RemoteViews(packageName1, R.layout.custom_push_expand)

        bigPushView.setImageViewResource(R.id.image, R.mipmap.ic_launcher)

        bigPushView.setTextViewText(R.id.title, aTitle)

        bigPushView.setTextViewText(R.id.text, aBody)

        bigPushView.setImageViewResource(R.id.notify_type, R.mipmap.ic_launcher)
        bigPushView.setImageViewBitmap(R.id.large_image, bm)


        notificationBuilder = NotificationCompat.Builder(mContext, channelId)

        notificationBuilder?.let {
            it.setWhen(System.currentTimeMillis())
            it.setSmallIcon(R.mipmap.ic_launcher)
            it.setContentTitle(aTitle)
            it.setContentText(aBody)
            it.setAutoCancel(true)
            it.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            it.setCustomContentView(notificationView)
            it.setCustomBigContentView(bigPushView)
        }

        val myNoty = notificationBuilder!!.build()


        // The target holds the built notification and ID so Glide can call notify again after it
        // sets the bitmap.
        val notiT = NotificationTarget(mContext, R.id.large_image, bigPushView, myNoty!!, randomNumber)

        // Loads the large image into the expanded view once it is available
        Glide.with(mContext)
                .asBitmap()
                .load("http://203.0.113.16:8888/images/sample.jpg")
                .into(notiT)

        notificationManager.notify(randomNumber, myNoty)

    }


    /**
     * Builds the shared base (title, body, big text, sound, tap intent) and then lets notifyType
     * pick a style that replaces the base style. It posts once at the end under randomNumber.
     */
    private fun createCustomNotification() {
        try {
            val defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Blocks until the circle-cropped bitmap is ready; Glide refuses a blocking get on the
            // main thread, and the catch below would then drop the notification.
            val myBitmap = Glide.with(mContext)
                    .asBitmap()
                    .load(R.drawable.ic_doctor)
                    .apply(RequestOptions.circleCropTransform())
                    .submit().get()

            // Falls back to the bundled logo when the message carries no module icon; otherwise it
            // blocks on the download, and a failed download aborts the whole notification.
            val mdoctorProfile = if (aModuleIconURL.isEmpty()) {
                BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_logo)
            } else {
                getBitmapFromURL(aModuleIconURL).get()
            }



            notificationBuilder = NotificationCompat.Builder(mContext, channelId)

            notificationBuilder?.let {
                it.setWhen(System.currentTimeMillis())
                it.setSmallIcon(R.drawable.ic_logo)
                it.setContentTitle(aTitle)
                it.setContentText(aBody)
                it.setAutoCancel(true)
                it.setStyle(NotificationCompat.BigTextStyle().bigText(aBody))
                it.setContentIntent(pendinIntent)

            }

            notificationBuilder?.setSound(defaultNotificationSound)


            // notifyType returns only the two literal strings, so the result is matched against
            // those first.
            when (notifyType()) {
                "Text_Notification" -> {

                    notificationBuilder?.setLargeIcon(mdoctorProfile)

                    val person = Person.Builder()
                            .setName(aTitle)
                            .setIcon(androidx.core.graphics.drawable.IconCompat.createWithBitmap(mdoctorProfile))
                            .setImportant(true)
                            .setBot(true)
                            .build()

                    notificationBuilder?.setStyle(
                            NotificationCompat.MessagingStyle(person)
                                    .addMessage(aBody, Date().time, person)
                                    .setGroupConversation(true))


                }
                "Image_Notification" -> {
                    // With no image URL this branch leaves the base BigTextStyle in place.
                    if (aNotificationImageURL.isNotEmpty()) {

                        val person = Person.Builder()
                                .setName(aTitle)
                                .setIcon(androidx.core.graphics.drawable.IconCompat.createWithBitmap(mdoctorProfile))
                                .setImportant(true)
                                .setBot(true)
                                .build()

                        // A failed image download yields null instead of aborting, so the
                        // notification still posts without the picture.
                        val image = try {
                            Glide.with(notificationBuilder!!.mContext).asBitmap().load(aNotificationImageURL).submit().get()
                        } catch (e: Exception) {
                            null
                        }

                        // On Android 9+ the picture is shown inside a MessagingStyle conversation
                        // as a second message that carries image data by URI; older versions fall
                        // back to BigPictureStyle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val img_path = image?.let { getImageUri(notificationBuilder!!.mContext, it) }

                            // Empty text, because the message exists only to carry the image set
                            // through setData below.
                            val bestRoom = NotificationCompat.MessagingStyle.Message(
                                    "",
                                    java.util.Date().time,
                                    person
                            )
                            // img_path is non-null whenever image is non-null, since it comes from
                            // the same let.
                            if (image != null) {
                                bestRoom.setData("image/*", img_path!!)
                            }

                            notificationBuilder?.setColor(ContextCompat.getColor(notificationBuilder!!.mContext,  R.color.colorPrimary))
                            notificationBuilder?.setStyle(
                                    NotificationCompat.MessagingStyle(person)
                                            .addMessage(aBody, Date().time, person)
                                            .addMessage(bestRoom)
                                            .setGroupConversation(true))
                        } else {
                            notificationBuilder?.setLargeIcon(mdoctorProfile)
                            if (image != null) {
                                // The picture is fetched again from the URL here rather than
                                // reusing image, so this is a second blocking download.
                                notificationBuilder?.setStyle(NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromURL(aNotificationImageURL).get()).bigLargeIcon(mdoctorProfile))
                            } else {
                                notificationBuilder?.setStyle(
                                        NotificationCompat.MessagingStyle(person)
                                                .addMessage(aBody, Date().time, person))
                            }
                        }

                    }
                }
                NotificationType.standardNotify.name -> {
                    notificationBuilder?.setContentInfo("Info")
                }

                NotificationType.actionNotify.name -> {
                    // The Snooze button reuses the tap intent, so it opens the main activity the
                    // same way a tap does.
                    notificationBuilder?.addAction( R.drawable.ic_add, "Snooze", pendinIntent)
                }
                // The reply action is added only when the PendingIntent was built.
                NotificationType.replyActionNotify.name -> {
                    pendinIntent?.let {
                        createReplayNotify(notificationBuilder!!, it)
                    }
                }
            }

            // Reaching this line needs the builder created above; any earlier exception skips
            // posting.
            notificationManager.notify(randomNumber, notificationBuilder!!.build())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bitmap into the shared MediaStore image collection under the title "Title" and
     * parses the returned content URI string. Each call adds a new entry.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null)
        return Uri.parse(path)
    }


    /**
     * Returns Glide's future without waiting; callers decide when to block with get().
     */
    private fun getBitmapFromURL(aURL: String): FutureTarget<Bitmap> {
        return Glide.with(mContext)
                .asBitmap()
                .load(aURL)
                .submit()
    }


    /**
     * Opens the main activity with the notification data attached as extras.
     */
    private fun callMainActivity(): PendingIntent {
        val backIntent = Intent(mContext, TKMainActivity::class.java)

        // CLEAR_TOP drops activities above an existing main activity instead of stacking a new
        // copy.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)


        backIntent.putExtra("nClass", aNotiClass)
        backIntent.putExtra("nFlag",true)
        backIntent.putExtra("RandomID", "" + randomNumber)
        backIntent.putExtra("PushNotification", mPushNotification)


        // ONE_SHOT lets the intent fire once; IMMUTABLE stops other apps from filling in its
        // extras, and the per-message uniqueInt request code keeps the intents of separate
        // notifications apart.
        return PendingIntent.getActivity(mContext, uniqueInt, backIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

    }

    /**
     * Adds an OK action with an inline text field labelled from R.string.replay. Typed text comes
     * back under KEY_TEXT_REPLY when pendinIntent fires.
     */
    fun createReplayNotify(notificationBuilder: NotificationCompat.Builder, pendinIntent: PendingIntent) {
        try {
            val replyLabel: String = mContext.resources.getString(R.string.replay)
            val remoteInput: androidx.core.app.RemoteInput = androidx.core.app.RemoteInput.Builder(KEY_TEXT_REPLY).run {
                setLabel(replyLabel)
                build()
            }

            val action: NotificationCompat.Action = NotificationCompat.Action.Builder(android.R.drawable.ic_input_add, mContext.getString(R.string.ok), pendinIntent).addRemoteInput(remoteInput).build()

            notificationBuilder.addAction(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Picks the style by whether an image URL arrived: an empty aNotificationImageURL gives
     * "Text_Notification", and any value, even a bad URL, gives "Image_Notification".
     */
    fun notifyType(): String {

        return if (aNotificationImageURL.isEmpty()) {
            "Text_Notification"
        } else {
            "Image_Notification"
        }
    }

}
