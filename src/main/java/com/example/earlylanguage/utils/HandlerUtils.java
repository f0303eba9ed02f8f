package com.example.earlylanguage.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-looper Handler that forwards its messages to a weakly held listener, so that a pending
 * message does not keep a closed screen alive.
 */
public class HandlerUtils {

    /** Receives the messages of a HandlerHolder. */
    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    /** Handler on the main looper that passes each message to its listener, if still alive. */
    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> listener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            this.listener = new WeakReference<OnReceiveMessageListener>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener l = listener.get();
            if (l != null) {
                l.handlerMessage(msg);
            }
        }
    }
}
