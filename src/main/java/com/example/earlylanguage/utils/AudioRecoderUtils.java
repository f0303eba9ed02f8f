package com.example.earlylanguage.utils;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.example.earlylanguage.MyApplication;

import java.io.File;

/**
 * Records the microphone to a file under the app's files dir ("record/"). While recording it
 * reports the level and the time so far every 100 ms; on stop it reports the file, or null when
 * the recording was shorter than a second or failed.
 */
public class AudioRecoderUtils {
    private static final long MIN_MS = 1000;
    private static final long UPDATE_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    /** Told about the recording, on the main thread. */
    public interface OnAudioStatusUpdateListener {
        /** db: level 0..~90; time: milliseconds recorded so far. */
        void onUpdate(double db, long time);

        /** filePath: the recording, or null when nothing was kept. */
        void onStop(String filePath);
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            double db = 0;
            try {
                int amplitude = mediaRecorder.getMaxAmplitude();
                if (amplitude > 1) {
                    db = 20 * Math.log10(amplitude);
                }
            } catch (RuntimeException e) {
                // no level while the recorder is not running
            }
            if (audioStatusUpdateListener != null) {
                audioStatusUpdateListener.onUpdate(db, SystemClock.elapsedRealtime() - startTime);
            }
            handler.postDelayed(this, UPDATE_MS);
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    public void startRecord() {
        if (mediaRecorder != null) {
            return;
        }
        Activity activity = MyApplication.getActivity();
        if (activity == null) {
            return;
        }
        File dir = new File(activity.getFilesDir(), "record");
        dir.mkdirs();
        filePath = new File(dir, "record_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
            handler.post(updater);
        } catch (Exception e) {
            L.d("AudioRecoderUtils", "cannot record: " + e);
            mediaRecorder.release();
            mediaRecorder = null;
            new File(filePath).delete();
            filePath = null;
        }
    }

    /** Stops the recording; returns its length in milliseconds (0 if none was running or it failed). */
    public long stopRecord() {
        if (mediaRecorder == null) {
            return 0L;
        }
        handler.removeCallbacks(updater);
        long time = SystemClock.elapsedRealtime() - startTime;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured
            time = 0L;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        String path = filePath;
        filePath = null;
        if (time < MIN_MS) {
            new File(path).delete();
            path = null;
        }
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(path);
        }
        return time;
    }
}
