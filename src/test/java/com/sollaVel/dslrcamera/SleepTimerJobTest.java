/*
 * Runs the sleep timer from end to end. SleepTimer sets one alarm at the requested moment, and
 * firing that alarm delivers the broadcast to SleepTimerReceiver. The receiver clears the timer
 * and starts MusicService, which stops itself.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sollaVel.dslrcamera.main.MusicService;
import com.sollaVel.dslrcamera.timer.SleepTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerJobTest {

    @Test
    public void timerRunsOutAndStopsTheMusic() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // A moment one minute ahead; any time above 0 sets the alarm.
        long inAMinute = System.currentTimeMillis() + 60_000;
        SleepTimer.getInstance().setTimer(app, inAMinute);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(inAMinute, alarm.getTriggerAtMs());

        // The alarm's broadcast reaches the registered receiver, which clears the timer.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // No alarm remains once the receiver has run.
        assertEquals(0, alarms.getScheduledAlarms().size());

        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), stop.getComponent().getClassName());
        // MusicService stops itself only for ACTION_STOP, so isStoppedBySelf shows that the
        // receiver's intent carried that action.
        MusicService service = Robolectric.buildService(MusicService.class, stop).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
