package com.sollaVel.dslrcamera.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sollaVel.dslrcamera.SleepTimerReceiver;

/**
 * The one sleep timer of the app. time is the wall-clock moment, in milliseconds, at which
 * SleepTimerReceiver is sent a broadcast; 0 means no timer is set.
 */
public class SleepTimer {
    private static SleepTimer instance;
    private long time;

    private SleepTimer() {
    }

    public static synchronized SleepTimer getInstance() {
        if (instance == null) {
            instance = new SleepTimer();
        }
        return instance;
    }

    /**
     * A time above 0 sets the alarm for that moment, replacing any earlier one; 0 cancels it.
     */
    public void setTimer(Context context, long time) {
        this.time = time;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, SleepTimerReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (time > 0) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
