package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Describe:Handler工具，持有监听者的弱引用，避免Activity/Fragment泄漏
 */
public class HandlerUtils {

    /**
     * Built on the current thread's Looper, so it must be created on a thread that has one (the
     * main thread, or after Looper.prepare()). The listener is held weakly: once it is collected,
     * messages still in the queue are dropped.
     */
    public static class HandlerHolder extends Handler {
        private WeakReference<OnReceiveMessageListener> mListenerWeakReference;

        public HandlerHolder(OnReceiveMessageListener listener) {
            mListenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener listener = mListenerWeakReference.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }

    /**
     * 收到消息的回调
     */
    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }
}
