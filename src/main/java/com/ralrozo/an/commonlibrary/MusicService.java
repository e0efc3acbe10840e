package com.ralrozo.an.commonlibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Plays music through the static player shared by the whole process; the error handler tears that
 * player down so a later start has to build a new one.
 */
public class MusicService extends Service implements MediaPlayer.OnErrorListener {

    private final IBinder binder = new MusicBinder(this);
    public static MediaPlayer player;
    static boolean stopRequested = false;
    static boolean started = false;
    public static Context appContext;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Called when there has been an error preparing or playing the media. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(appContext, "--Music Player Failed", Toast.LENGTH_SHORT).show();
        
        /*
         * Returning false reports the error as not handled, so the
         * OnCompletionListener is called as well.
         */
        if (player != null) {
            // Sets player to null in the finally block, so a throw from reset or release still
            // leaves no stale reference behind. reset, unlike stop, is allowed in the error state.
            try {
                player.reset();
                player.release();
            } finally {
                player = null;
            }
        }
        // Returning false reports the error as not handled, so the completion listener runs as
        // well.
        return false;
    }

}
