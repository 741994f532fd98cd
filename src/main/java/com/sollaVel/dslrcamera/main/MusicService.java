package com.sollaVel.dslrcamera.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that SleepTimerReceiver stops when the sleep timer runs out: started with
 * ACTION_STOP, it stops itself.
 */
public class MusicService extends Service {
    public static final String ACTION_STOP = "com.sollaVel.dslrcamera.ACTION_STOP";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
