/*
 * Shows one download notification per library item and keeps it updated. The constructor takes the
 * notification id from the item's primary key hash and prepares a builder. start and
 * updateProgress re-post on that id; complete and error rebuild the builder and post a final
 * tap-to-dismiss notice; cancel and delete remove it. Every one of these four final calls sets
 * isFinished, after which start and updateProgress do nothing. The companion init creates the
 * download channel on Android O and later, which the builders' channel id refers to.
 */
package com.galratix.app.dmmbooks.util.download

import compat.ChannelHelper
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.galratix.app.books.ui.screens.splash.SplashActivity
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.activity.model.QueryParams
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.DMMDomainConstants
import kotlin.jvm.JvmStatic

class DownloadNotification(
    private val context: Context,
    item: MyLibraryItem
) {

    /**
     * The same item always yields the same id, which is used both as the notification id and as
     * the PendingIntent request code, so each update replaces the earlier notification instead of
     * stacking.
     */
    private val id: Int = item.primaryKey.hashCode()
    private val title: String = item.title
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private var builder: NotificationCompat.Builder? = null

    /**
     * Guards against late progress callbacks re-posting a notification that was already removed or
     * finalized.
     */
    private var isFinished: Boolean = false

    init {
        setNewBuilder()
    }

    private fun createNotificationClickIntent(): Intent {
        val lacunchIntent = Intent(context, SplashActivity::class.java)
        lacunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return lacunchIntent
    }

    /**
     * Replaces the builder wholesale, so progress, ticker and priority set by earlier calls are
     * dropped. When a url is given, its parsed query params ride on the launch intent as the
     * "queryparams" extra.
     */
    private fun setNewBuilder(url: String? = null) {
        builder = NotificationCompat.Builder(
            context,
            context.getString(AppResourceIds.string.download_notification_channel_id)
        )
        builder!!.apply {
            setContentTitle(title)
            setSmallIcon(AppResourceIds.drawable.dmmbooks_notification_icon)
            // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT lets a
            // later complete(url) swap the extras of the PendingIntent that shares this request
            // code.
            val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            val intent = createNotificationClickIntent().apply {
                url?.let { putExtra("queryparams", QueryParams.parseUrl(it)) }
            }
            setContentIntent(
                PendingIntent.getActivity(
                    this@DownloadNotification.context, id, intent, flag
                )
            )
        }
    }

    fun cancel() {
        notificationManager.cancel(id)
        isFinished = true
    }

    /**
     * Rebuilding with the url makes a tap open the splash screen with the item's query params.
     * setProgress(0, 0, false) removes the bar, and auto-cancel dismisses the notice on tap.
     */
    fun complete(url: String) {
        setNewBuilder(url)
        builder?.apply {
            setTicker(context.getString(AppResourceIds.string.app_name) + ":" + context.getString(AppResourceIds.string.notification_complete))
            setProgress(0, 0, false)
            setContentText(context.getString(AppResourceIds.string.notification_complete))
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSilent(false)
        }
        builder?.let {
            notificationManager.notify(id, it.build())
        }
        isFinished = true
    }

    /**
     * Picks the adult or book scheme domain, then appends fixed download parameters. For example,
     * number 3 adds number=3, while number 0 omits the parameter entirely.
     */
    fun createSchemeUrl(item: MyLibraryItem): String {
        val uriBuilder = Uri.parse(
            if (item.isAdult) {
                DMMDomainConstants.ADULT_DL_SCHEME_DOMAIN
            } else {
                DMMDomainConstants.BOOK_DL_SCHEME_DOMAIN
            }
        ).run {
            buildUpon()
        }
        uriBuilder.appendQueryParameter("action", "download")
        uriBuilder.appendQueryParameter("shop_name", item.shopName)
        uriBuilder.appendQueryParameter("product_id", item.productId)
        uriBuilder.appendQueryParameter("status_check", "1")
        if (item.number != 0) {
            uriBuilder.appendQueryParameter("number", item.number.toString())
        }
        return uriBuilder.build().toString()
    }

    fun delete() {
        notificationManager.cancel(id)

        isFinished = true
    }

    /**
     * Unlike complete, this rebuilds without a url, so a tap opens the splash screen with no query
     * params.
     */
    fun error() {
        setNewBuilder()

        builder?.apply {
            setTicker(context.getString(AppResourceIds.string.app_name) + ":" + context.getString(AppResourceIds.string.notification_error))
            setProgress(0, 0, false)
            setContentText(context.getString(AppResourceIds.string.notification_error))
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }

        builder?.let {
            notificationManager.notify(id, it.build())
        }

        isFinished = true
    }

    fun getId(): Int {
        return id
    }

    /**
     * Shows an empty bar, 0 of MAX_PROGRESS, with the waiting text, and stays until a final call
     * replaces or removes it.
     */
    fun start() {
        if (isFinished) {
            return
        }
        builder?.apply {
            setTicker(context.getString(AppResourceIds.string.app_name) + ":" + context.getString(AppResourceIds.string.notification_start))
            setProgress(MAX_PROGRESS, 0, false)
            setContentText(context.getString(AppResourceIds.string.notification_waiting))
            setAutoCancel(false)
            setSilent(false)
        }
        builder?.let {
            notificationManager.notify(id, it.build())
        }
    }

    /**
     * progress is read against MAX_PROGRESS, so 40 fills 40% of the bar. Low priority and silent
     * keep repeated updates from alerting the user each time.
     */
    fun updateProgress(progress: Int) {
        if (isFinished) {
            return
        }
        builder?.apply {
            setProgress(MAX_PROGRESS, progress, false)
            setContentText(context.getString(AppResourceIds.string.notification_progress, progress))
            setAutoCancel(false)
            setPriority(NotificationCompat.PRIORITY_LOW)
            setSilent(true)
        }
        builder?.let {
            notificationManager.notify(id, it.build())
        }
    }

    companion object {
        private const val MAX_PROGRESS = 100

        /**
         * Android Oreo用のAPI
         */
        @JvmStatic
        fun init(context: Context) {
            // Notification channels exist only from API 26, so older devices skip all of this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ChannelHelper.prepare()
            // Low importance makes the channel's notifications silent by default. Creating a
            // channel whose id already exists only refreshes its name and description, so repeated
            // init calls are harmless.
            val channel = NotificationChannel(
                context.getString(AppResourceIds.string.download_notification_channel_id),
                context.getString(AppResourceIds.string.download_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW,
            )
            channel.description = context.getString(AppResourceIds.string.download_notification_channel_description)
            notificationManager.createNotificationChannel(channel)

            // default channelの削除
            notificationManager.deleteNotificationChannel("default")
        }
    }
}
