/*
 * Puts the daily sign-in reminder into the device calendar. It finds or creates a calendar, skips
 * the work when an event with the same title already exists there, and otherwise inserts a
 * recurring event plus one reminder row. The one-argument addCalender turns any exception into
 * false. The three-argument version then updates UserInfo and the dialog according to that result.
 */
package com.xw.dddt.utils

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import com.benyanyi.loglib.Jlog
import com.xw.dddt.R
import com.xw.dddt.info.UserInfo
import com.xw.dddt.utils.dialog.DialogUtil
import java.util.Calendar
import java.util.TimeZone

/**
 * Adds the daily sign-in reminder to the device calendar: a daily event with an alert at its start.
 * Needs READ_CALENDAR and WRITE_CALENDAR, which the callers request first.
 */
object CalendarReminderUtils {
    /**
     * Also the key for the duplicate check, so changing it makes old events invisible to that
     * check.
     */
    private const val TITLE = "签到提醒"
    private const val DESCRIPTION = "连续七天领现金红包，满百可提现"
    /**
     * Local 24-hour time.
     */
    private const val HOUR = 9

    fun addCalender(activity: Activity): Boolean {
        return try {
            addReminder(activity)
        } catch (e: Exception) {
            Jlog.e("addCalender", e.toString())
            false
        }
    }

    /**
     * On success the reminder is marked on (UserInfo.isSign, so each start adds it again), the sign
     * dialog is closed and onSuccess called; otherwise onError.
     */
    fun addCalender(activity: Activity, dialog: Dialog, dialogListener: DialogUtil.DialogListener) {
        // On failure the dialog stays open.
        if (addCalender(activity)) {
            UserInfo.setSign(true)
            dialog.dismiss()
            dialogListener.onSuccess()
        } else {
            dialogListener.onError()
        }
    }

    /**
     * True when the reminder is in the calendar, added now or before.
     */
    private fun addReminder(context: Context): Boolean {
        // False when no calendar exists and none could be created.
        val calendarId = calendarId(context) ?: return false
        val resolver = context.contentResolver
        // The duplicate check matches calendar and title only, so repeated calls add at most one
        // event per calendar.
        resolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events.TITLE} = ?",
            arrayOf(calendarId.toString(), TITLE), null)?.use { if (it.count > 0) return true }
        val start = Calendar.getInstance()
        // Today's date is kept, so at 15:00 the start is already past and the next alert comes
        // tomorrow at 09:00.
        start.set(Calendar.HOUR_OF_DAY, HOUR)
        start.set(Calendar.MINUTE, 0)
        start.set(Calendar.SECOND, 0)
        start.set(Calendar.MILLISECOND, 0)
        val event = ContentValues()
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        event.put(CalendarContract.Events.TITLE, TITLE)
        event.put(CalendarContract.Events.DESCRIPTION, DESCRIPTION)
        event.put(CalendarContract.Events.DTSTART, start.timeInMillis)
        // Recurring events take DURATION rather than DTEND in the calendar provider.
        event.put(CalendarContract.Events.DURATION, "PT10M")
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY")
        // Paired with the Reminders row inserted below.
        event.put(CalendarContract.Events.HAS_ALARM, 1)
        // The calendar provider requires a time zone for every event.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return false
        val reminder = ContentValues()
        // The new event's id is the last path segment of the returned uri.
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment!!.toLong())
        // Zero minutes puts the alert at the event's start.
        reminder.put(CalendarContract.Reminders.MINUTES, 0)
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        // If this insert fails, the event stays and false is returned; a later call finds the
        // event by title and returns true.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null
    }

    /**
     * The first calendar on the device, or a local one created for the app when there is none.
     */
    private fun calendarId(context: Context): Long? {
        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID), null, null, null)?.use {
            // Takes whichever row the provider returns first, with no filter on account or access
            // level.
            if (it.moveToFirst()) return it.getLong(0)
        }
        val name = context.getString(R.string.app_name)
        val calendar = ContentValues()
        calendar.put(CalendarContract.Calendars.NAME, name)
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, name)
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
        calendar.put(CalendarContract.Calendars.VISIBLE, 1)
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, name)
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        // Creating a calendar needs sync-adapter parameters whose account name and type match the
        // inserted values.
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // Null when the insert fails; the id comes from the returned uri.
        return context.contentResolver.insert(uri, calendar)?.lastPathSegment?.toLong()
    }
}
