/*
 * Drives SplashActivity and TimerScreen under Robolectric and reads back the alarms they leave in
 * the shadow AlarmManager. Each weekday's alarm is found by its PendingIntent request code, from 1
 * for Monday to 7 for Sunday. Some tests save today's time, fire that alarm by hand and then check
 * the quote it archives, the notification it posts and the alarm set for the same day a week
 * later. Firing must happen within the minute that was saved, which the timing in
 * saveTodayAtThisMinute and the check in fire() keep.
 */
package com.ixvivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * 7 × 86,400,000 = 604,800,000 ms, the latest an alarm may lie after saving.
     */
    private static final long WEEK = 7 * AlarmManager.INTERVAL_DAY;
    /**
     * Ordered Monday to Sunday, so HR_IDS[day - 1] is the time field for day code day.
     */
    private static final int[] HR_IDS = {R.id.MonhrTxt, R.id.TueshrTxt, R.id.WedhrTxt,
            R.id.ThurshrTxt, R.id.FrihrTxt, R.id.SathrTxt, R.id.SunhrTxt};

    private final Context context = RuntimeEnvironment.getApplication();

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Null when no alarm carries that code, as happens after a day is turned off.
     */
    private ScheduledAlarm alarmOfDay(int requestCode) {
        for (ScheduledAlarm a : alarms()) {
            if (shadowOf(a.operation).getRequestCode() == requestCode) return a;
        }
        return null;
    }

    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    private TimerScreen openTimer() {
        return Robolectric.buildActivity(TimerScreen.class).setup().get();
    }

    /** Taps a day's time, picks hour (0-23) and minute, and presses Set. */
    private void pickTime(TimerScreen screen, int hrId, int hour, int minute) {
        screen.findViewById(hrId).performClick();
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker tp = (TimePicker) picker.findViewById(R.id.time_picker);
        // The picker takes a 24-hour hour, 0 to 23, whatever the screen then displays.
        tp.setHour(hour);
        tp.setMinute(minute);
        picker.findViewById(R.id.date_time_set).performClick();
    }

    private int savedMinute;

    /**
     * Sets today's time to the current minute, moved by hourShift hours, through the screen and
     * saves; returns today's day code.
     */
    private int saveTodayAtThisMinute(int hourShift) throws InterruptedException {
        TimerScreen screen = openTimer();
        // second 0 is left out: the alarm's own second-0 time could then equal "now" to the millisecond
        int second;
        while ((second = Calendar.getInstance().get(Calendar.SECOND)) < 1 || second >= 40) Thread.sleep(500);
        Calendar now = Calendar.getInstance();
        // Maps Calendar's Sunday = 1 to 7, for example (1 + 5) % 7 + 1 = 7, and Monday = 2 to (2 +
        // 5) % 7 + 1 = 1.
        int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        savedMinute = now.get(Calendar.MINUTE);
        // The shift wraps past midnight, for example hour 23 with a shift of 12 gives 35 % 24 =
        // 11.
        pickTime(screen, HR_IDS[day - 1], (now.get(Calendar.HOUR_OF_DAY) + hourShift) % 24, now.get(Calendar.MINUTE));
        screen.findViewById(R.id.save).performClick();
        return day;
    }

    private void fire(ScheduledAlarm alarm) {
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        assertEquals("fired within the saved minute", savedMinute, Calendar.getInstance().get(Calendar.MINUTE));
    }

    @Test
    public void firstLaunchSchedulesEveryDayAtSevenAm() {
        // Only create() runs, which is enough for the first-launch defaults to be scheduled.
        Robolectric.buildActivity(SplashActivity.class).create();

        List<Integer> weekdays = new ArrayList<>();
        for (ScheduledAlarm a : alarms()) {
            Calendar c = at(a.triggerAtTime);
            assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, c.get(Calendar.MINUTE));
            // An interval of 0 means each alarm fires once rather than repeating.
            assertEquals(0, a.interval);
            weekdays.add(c.get(Calendar.DAY_OF_WEEK));
        }
        assertEquals(7, weekdays.size());
        // Seven alarms on seven distinct weekdays means one for every day.
        assertEquals(7, new java.util.HashSet<>(weekdays).size());
        assertEquals("on", context.getSharedPreferences("AfterSaveAlarmToggleDB", 0)
                .getString("SundayAlarmStatus", ""));
    }

    @Test
    public void wednesdayHalfPastNoonIsShownSavedAndScheduledExactly() {
        TimerScreen screen = openTimer();
        pickTime(screen, R.id.WedhrTxt, 12, 30);
        // Hour 12 picked for 12:30 is shown as 00:30 with pm in the separate am/pm field.
        assertEquals("00:30", ((TextView) screen.findViewById(R.id.WedhrTxt)).getText().toString());
        assertEquals("pm", ((TextView) screen.findViewById(R.id.WedAm)).getText().toString());

        long before = System.currentTimeMillis();
        screen.findViewById(R.id.save).performClick();

        ScheduledAlarm wed = alarmOfDay(3);
        Calendar c = at(wed.triggerAtTime);
        assertEquals(Calendar.WEDNESDAY, c.get(Calendar.DAY_OF_WEEK));
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
        // The alarm falls after the save and no later than one week after it.
        assertTrue(wed.triggerAtTime > before && wed.triggerAtTime <= before + WEEK);
        // exact and once: the receiver sets the next week's alarm when it delivers
        assertEquals(0, wed.interval);
        assertEquals(0, wed.getWindowLengthMs());
        assertTrue(wed.allowWhileIdle);
        // The other days keep their alarms; Monday, code 1, is still due on a Monday.
        assertEquals(Calendar.MONDAY, at(alarmOfDay(1).triggerAtTime).get(Calendar.DAY_OF_WEEK));

        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals("Your alarm time has been saved.",
                ((TextView) saved.findViewById(R.id.textDialog)).getText().toString());
        saved.findViewById(R.id.button1).performClick();
        // Pressing the button on the saved dialog opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        TimerScreen again = openTimer();
        assertEquals("00:30", ((TextView) again.findViewById(R.id.WedhrTxt)).getText().toString());
        assertEquals("pm", ((TextView) again.findViewById(R.id.WedAm)).getText().toString());

        // the first-run defaults, set again at the next start once logging out cleared setTimeDB,
        // keep the saved time
        context.getSharedPreferences("setTimeDB", 0).edit().clear().commit();
        Robolectric.buildActivity(SplashActivity.class).create();
        c = at(alarmOfDay(3).triggerAtTime);
        assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
    }

    @Test
    public void dayTurnedOffGetsNoAlarm() {
        Robolectric.buildActivity(SplashActivity.class).create();
        assertTrue(alarmOfDay(2) != null);

        TimerScreen screen = openTimer();
        // toggleButton2 is Tuesday's switch, since its click removes the alarm with code 2.
        screen.findViewById(R.id.toggleButton2).performClick();
        screen.findViewById(R.id.save).performClick();

        assertEquals(null, alarmOfDay(2));
        // Six alarms remain, one for each day still on.
        assertEquals(6, alarms().size());
        assertFalse(((ToggleButton) openTimer().findViewById(R.id.toggleButton2)).isChecked());
    }

    @Test
    public void atTheSavedTimeTheNextQuoteIsArchivedAndNotified() throws Exception {
        long before = System.currentTimeMillis();
        int day = saveTodayAtThisMinute(0);
        ScheduledAlarm today = alarmOfDay(day);
        // this minute has begun already, so the alarm is on the same weekday next week
        assertEquals(at(before).get(Calendar.DAY_OF_WEEK), at(today.triggerAtTime).get(Calendar.DAY_OF_WEEK));
        // More than six days away confirms the alarm was not set for today.
        assertTrue(today.triggerAtTime > before + 6 * AlarmManager.INTERVAL_DAY);

        fire(today);

        // Firing archives exactly one quote counted within the range 0 to 7.
        assertEquals(1, new DataBaseHelper(context).getArchiveCount("0", "7"));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(" NEW MESSAGE RECEIVED", shadowOf(n).getContentText().toString());
        // The notification plays the app's raw notify sound, and tapping it opens MainActivity.
        assertEquals("android.resource://com.ixvivex/" + R.raw.notify, n.sound.toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // the same day's alarm is set again, exactly, seven days on at the same minute
        Calendar weekOn = Calendar.getInstance();
        weekOn.add(Calendar.DAY_OF_MONTH, 7);
        ScheduledAlarm next = alarmOfDay(day);
        // Compared in whole minutes (60,000 ms) because seconds differ between the firing and this
        // check.
        assertEquals(weekOn.getTimeInMillis() / 60000, next.triggerAtTime / 60000);
        assertEquals(0, next.interval);
        assertEquals(0, next.getWindowLengthMs());
    }

    @Test
    public void freeUserPastSevenQuotesGetsNoEighth() throws Exception {
        DataBaseHelper db = new DataBaseHelper(context);
        // Seven quotes already archived and marked read, which puts the free user at the limit
        // before the alarm fires.
        for (int id = 1; id <= 7; id++) {
            db.insertArchives("01-01-2020", "M" + id + "-", "1", "1", "quote " + id, id);
            db.updateContact("01-01-2020", "M" + id + "-", String.valueOf(id), "1", "1");
        }
        int day = saveTodayAtThisMinute(0);

        fire(alarmOfDay(day));

        assertEquals(7, db.getAllQUotesReadOne());
        // No quote is archived within the range 7 to 400, so the eighth is withheld.
        assertEquals(0, db.getArchiveCount("7", "400"));
    }

    @Test
    public void theSameClockTimeInTheOtherHalfOfTheDayBringsNoQuote() throws Exception {
        // Moving the hour by 12 keeps the same clock face with am and pm swapped, for example
        // 09:15 saved as 21:15, and firing then archives nothing.
        int day = saveTodayAtThisMinute(12);

        fire(alarmOfDay(day));

        assertEquals(0, new DataBaseHelper(context).getArchiveCount("0", "7"));
    }
}
