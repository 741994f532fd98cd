/*
 * When any broadcast reaches this receiver, it resets the sleep timer by passing 0 and starts
 * MusicService with its stop action.
 */
package com.sollaVel.dslrcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollaVel.dslrcamera.main.MusicService;
import com.sollaVel.dslrcamera.timer.SleepTimer;

public class SleepTimerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SleepTimer.getInstance().setTimer(context, 0L);
        Intent stopIntent = new Intent(context, MusicService.class);
        stopIntent.setAction(MusicService.ACTION_STOP);
        context.startService(stopIntent);
    }
}
