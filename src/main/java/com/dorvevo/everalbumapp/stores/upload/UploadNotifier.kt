/*
 * Declares what upload notification code needs: an icon bitmap, string loading with optional
 * format arguments, updating or clearing a notification from a NotificationCompat.Builder, a
 * color, and content, delete, retry and dismiss PendingIntents, where each intent may be null.
 */
package com.dorvevo.everalbumapp.stores.upload

import android.app.PendingIntent
import android.graphics.Bitmap
import android.support.v4.app.NotificationCompat

interface UploadNotifier {
    fun getIcon(): Bitmap?
    fun loadString(id: Int): String?
    fun loadString(id: Int, vararg args: Any): String?
    fun updateNotification(builder: NotificationCompat.Builder, active: Long, showError: Boolean)
    fun clearNotification()
    fun getNotificationColor(): Int
    fun getContentIntent(): PendingIntent?
    fun getDeleteIntent(): PendingIntent?
    fun getRetryIntent(): PendingIntent?
    fun getDismissIntent(): PendingIntent?
}
