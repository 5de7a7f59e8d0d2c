/*
 * Relays connection events from the shared MyThreadHandler to overridable callback methods, moving
 * each one onto the ExecutorServiceUtil pool. The constructor registers an anonymous BaseInterface
 * with the handler. Every event that listener receives is wrapped in a Runnable that calls the
 * matching method on this object, so subclass overrides run on a pool thread rather than on the
 * thread that raised the event. The base callbacks are empty, so a subclass overrides only the
 * events it needs.
 */
package com.peltatra.topview.lemon.maxspect.icv6.persenter;

import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.BaseInterface;
import com.peltatra.topview.lemon.maxspect.icv6.util.ExecutorServiceUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;

/**
 * 传递信息
 */

public class MyBasePersenter implements BaseInterface {

    /**
     * Shared executor singleton; every relayed callback is submitted to it.
     */
    private ExecutorServiceUtil mExecutorServiceUtil;
    private MyThreadHandler myThreadHandler;

    /**
     * Construction both fetches the shared helpers and registers the relay, so creating an
     * instance is enough to start receiving events.
     */
    public MyBasePersenter() {
        mExecutorServiceUtil = ExecutorServiceUtil.getInstance();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myThreadHandler.setBaseInterface(new BaseInterface() {
            @Override
            public void onConnect() {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        // An unqualified onConnect() inside the Runnable would resolve to the
                        // anonymous listener's own method and resubmit itself forever, so the
                        // qualified call is needed to reach this object's override; the same holds
                        // for every relay below.
                        MyBasePersenter.this.onConnect();
                    }
                });
            }

            @Override
            public void onConnectBreak() {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onConnectBreak();
                    }
                });
            }

            @Override
            public void onManualConnectBreak() {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onManualConnectBreak();
                    }
                });
            }

            // Parameters are final so the Runnable can capture them; the same array reference
            // reaches onReceive on the pool thread.
            @Override
            public void onReceive(final byte[] buffer, final int order) {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onReceive(buffer, order);
                    }
                });
            }

            @Override
            public void onConnectFalied() {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onConnectFalied();
                    }
                });
            }

            @Override
            public void onReceiveUdp(final String message, final int order) {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onReceiveUdp(message, order);
                    }
                });
            }

            @Override
            public void onResponseTimeout() {
                mExecutorServiceUtil.mExecute(new Runnable() {
                    @Override
                    public void run() {
                        MyBasePersenter.this.onResponseTimeout();
                    }
                });
            }
        });
    }

    /**
     * The default callbacks do nothing, so an event is dropped unless a subclass overrides the
     * matching method.
     */
    @Override
    public void onReceive(byte[] buffer, int order) {

    }

    @Override
    public void onConnectFalied() {

    }

    @Override
    public void onReceiveUdp(String message, int order) {

    }

    @Override
    public void onConnect() {

    }

    @Override
    public void onConnectBreak() {

    }

    @Override
    public void onManualConnectBreak() {

    }

    @Override
    public void onResponseTimeout() {

    }
}
