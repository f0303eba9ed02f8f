package com.example.earlylanguage.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays a recording from a local path or a sound from an http URL. One sound plays at a time: a
 * new one stops the one still playing.
 */
public class RecordPlayer {
    private static MediaPlayer current;
    private final Context context;

    public RecordPlayer(Context context) {
        this.context = context;
    }

    public void playRecordFile(String path) {
        stop();
        if (path == null) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        current = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release(mp);
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            L.d("RecordPlayer", "cannot play " + path + ": " + e);
            ToastHelper.show(context, "播放失败！");
            release(player);
        }
    }

    /** Stops and frees the sound that is playing, if any. */
    private static void stop() {
        if (current != null) {
            release(current);
        }
    }

    private static void release(MediaPlayer mp) {
        try {
            mp.release();
        } catch (Exception e) {
            // already released
        }
        if (current == mp) {
            current = null;
        }
    }
}
