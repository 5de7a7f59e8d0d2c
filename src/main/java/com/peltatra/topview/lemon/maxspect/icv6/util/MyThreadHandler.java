/*
 * Serialises all device commands through one Looper thread and routes device replies back to a
 * single BaseInterface callback. Callers post a Message to revHandler; handlerMessage keeps a copy
 * as the current task, may start a timeout on handler, and then either builds a byte frame with
 * DataTreatingUtil and sends it through MyBaseSocketUtil, or performs a connect, disconnect,
 * broadcast or heartbeat action. Two endless loops submitted in run() poll the TCP and UDP
 * sockets. A TCP reply cancels the timeout, clears the retry state and goes to onReceive; a
 * missing reply leads to resends of the recorded task and, after repeated timeouts, a disconnect.
 * The static flags, counters and currentTask are shared by the looper thread and both loops, and
 * run() must be running on its own thread before anything is posted.
 */
package com.peltatra.topview.lemon.maxspect.icv6.util;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.BaseInterface;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.FacilitySimpleMode;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.SetNameBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.webActivity.entity.FeedJsInterface;

import java.util.List;

/**
 * 线程管理，负责所有的socket数据，刷新的处理，调用的时候只需要传相应的数据进来即可
 */
public class MyThreadHandler implements Runnable, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "MyThreadHandler";
    /**
     * Schedules and cancels SocketRunTimeout. It stays null until run() creates it, so no command
     * can be sent and no timeout scheduled before run() has started.
     */
    private HandlerUtils.HandlerHolder handler;
    /**
     * Commands are posted here and dispatched to handlerMessage. setFailure and setseekFailure
     * re-enqueue currentTask on it, and the timeout path posts STOP_CONNECT to it.
     */
    public HandlerUtils.HandlerHolder revHandler; // 接收命令的handler
    /**
     * Static, yet reassigned by every constructor call. All sends, connects, listen-state changes
     * and reads go through this one socket helper.
     */
    private static MyBaseSocketUtil myBaseSocketUtil;
    private final ExecutorServiceUtil mExecutorServiceUtil;
    /**
     * Builds each outgoing byte frame from the fields of the posted Message. Every sendData case
     * in handlerMessage calls one of its builders.
     */
    private static DataTreatingUtil dataTreatingUtil;
    private BaseInterface baseInterface;
    /**
     * Delay in milliseconds between sending a timed command and the first run of SocketRunTimeout.
     * The 4500 ms delay that setFailure uses before a resend is shorter than this.
     */
    private static int SOCKETRUN_TIME = 6000; // 发送逾时
    /** 重发次数 */
    private static int retryTime = 0;
    /** 记录当前重发的命令 */
    private static Message currentTask = null;
    private static GsonUtil mGsonUtil;
    /**
     * Upper bound on resends in setFailure. With the default of 3, three calls resend and the
     * fourth gives up.
     */
    private int totalNum = 3;
    /**
     * Only written and read by these loops and methods, and volatile so the polling loops see
     * changes made on the looper thread. handlerMessage sets it true for every command, and a
     * reply or RESPONSE_TIMEOUT sets it false, so the TCP loop reads only while a command is
     * outstanding.
     */
    private static volatile boolean isTCPListenring = true;
    private static volatile boolean isUDPListenring = true;
    /**
     * Lazily created singleton. The constructor is public, so getInstance is the only path that
     * reuses it.
     */
    private static MyThreadHandler myThreadHandler;
    /**
     * Counts how many times SocketRunTimeout has fired with no data in between. Any non-null TCP
     * Message resets it to 0.
     */
    private static int countSocket = 0;

    /**
     * Static and rebuilt by each constructor call. It runs on handler's looper thread, either
     * after the 6000 ms delay or at once when a TCP read returns null.
     */
    private static Runnable SocketRunTimeout;

    /**
     * Synchronized so that concurrent first calls cannot create two instances through this method.
     */
    public static synchronized MyThreadHandler getInstance() {
        if (myThreadHandler == null) {
            myThreadHandler = new MyThreadHandler();
        }
        return myThreadHandler;
    }

    /**
     * Only collects the shared helpers and builds the timeout runnable. The Handlers are not
     * created until run(), which is why the timeout cannot be used before that.
     */
    public MyThreadHandler() {
        // 获取myBaseSocketUtil实例
        myBaseSocketUtil = MyBaseSocketUtil.getInstance();
        mExecutorServiceUtil = ExecutorServiceUtil.getInstance();
        dataTreatingUtil = DataTreatingUtil.getInstance();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        SocketRunTimeout = new Runnable() {
            @Override
            public void run() {
                // Post-increment makes the first two firings resend and the third disconnect. For
                // example, count 0 resends and becomes 1, count 1 resends and becomes 2, and count
                // 2 fails the test and moves to the else branch.
                if (countSocket++ < 2) {
                    // Resends the recorded task immediately through setseekFailure, without
                    // touching retryTime.
                    setseekFailure();/**重新发送*/
                    // Drops any other pending copies of this runnable, so queued timeouts do not
                    // pile up behind the resend.
                    handler.removeCallbacks(SocketRunTimeout); // 停止计时器.
                } else {// 多次超时后断开TCP连接
                    LogUtil.e(TAG, "定时器断开连接,调用手动TCP断开-=-=-=-=-");
                    // Clears every command and delayed resend still queued on revHandler, so that
                    // STOP_CONNECT is the only queued work and nothing stale is sent after the
                    // disconnect.
                    revHandler.removeCallbacksAndMessages(null);
                    // Reset here because the post-increment left the counter at 3. The next
                    // connection then starts again from zero.
                    MyThreadHandler.countSocket = 0;
                    // handlerMessage routes this code to ManualstopTCPConnect and also sets
                    // MyApplication.isAccept.
                    revHandler.sendEmptyMessage(Communal.STOP_CONNECT);
                    handler.removeCallbacks(SocketRunTimeout);
                }

            }
        };
    }
    /**
     * 获取回调接口
     */
    public BaseInterface getBaseInterface() {
        return baseInterface;
    }

    /**
     * 通过这个方法来给myThreadHandler设置回调的数据
     */
    public void setBaseInterface(BaseInterface baseInterface) {
        this.baseInterface = baseInterface;
        // Passes the same callback to the socket helper, so that both this class and the socket
        // layer report to one listener. Until this is called, TCP replies are dropped after the
        // timer is cancelled.
        myBaseSocketUtil.setBaseInterface(baseInterface);

    }

    /**
     * Must run on a dedicated thread that has no Looper yet, because Looper.prepare throws if the
     * thread already has one and Looper.loop blocks until the looper quits. Both Handlers are
     * created here on that thread with this object as listener. The two socket loops are handed to
     * the executor before the loop starts.
     */
    @Override
    public void run() {
        Looper.prepare();
        // The null check means the Handlers are created only on the first run. A later run reuses
        // them only if release() has not cleared them.
        if (revHandler == null) {
            revHandler = new HandlerUtils.HandlerHolder(this);
            handler = new HandlerUtils.HandlerHolder(this);
        }

        // TCP polling loop. It only reads when both the socket helper's flag and this class's flag
        // are true. Otherwise it keeps iterating without reading.
        mExecutorServiceUtil.mExecute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (myBaseSocketUtil.isTCPListenring() && isTCPListenring) {
                        LogUtil.e(TAG, "myBaseSocketUtil.isTCPListenring()>>>" + myBaseSocketUtil.isTCPListenring());
                        LogUtil.e(TAG, "isTCPListenring>>>" + isTCPListenring);
                        Message msg = myBaseSocketUtil.getResponseData();// 接收服务器返回来的数据
                        // Any non-null Message counts as life from the device. The pending timeout
                        // and every other callback or message on handler are removed before the
                        // payload is looked at.
                        if (msg != null) {
                            handler.removeCallbacks(SocketRunTimeout); // 停止计时器.
                            handler.removeCallbacksAndMessages(null);//移除Runnable
                            countSocket = 0; // 收到数据，重置超时计数
                            if (msg.obj != null) {
                                // Appends a hex dump of each raw frame to the shared MyApplication
                                // log buffer. Frames with no payload are not logged.
                                MyApplication.mSblr.append("----icv6返回数据>>>" +
                                        DataDecodeUtil.Bytes2HexString(((byte[]) msg.obj)));
                            }
                            // Heartbeat replies end handling here. isTCPListenring, currentTask
                            // and retryTime stay as they are, and the callback is not told, so a
                            // reply to the pending command can still arrive.
                            if(msg.what == Communal.HEARTBEAT){
                                LogUtil.e(TAG, "收到了心跳包0-0-0=-0-0-0-0-0");
                                continue;
                            }
                            // A null payload or what 121 is handled as a failed read. While
                            // MyApplication.isUpdating is true this branch is skipped, and such
                            // Messages go to onReceive in the else branch with whatever obj they
                            // carry.
                            if ((msg.obj == null || msg.what == 121) && !MyApplication.isUpdating) { // 接收超时
                                // A RESPONSE_TIMEOUT ends the wait for the current command. It
                                // clears LAST_ORDER to -1, stops TCP reads until the next command,
                                // drops the retry state and notifies onResponseTimeout. With no
                                // callback set, nothing is done.
                                if(msg.what == Communal.RESPONSE_TIMEOUT){
                                    if(baseInterface != null){
                                        LogUtil.e(TAG,"TCP读取数据超时-=-=-=-=-=-=-");
                                        MyApplication.LAST_ORDER = -1;
                                        isTCPListenring = false;
                                        retryTime = 0;
                                        currentTask = null;
                                        baseInterface.onResponseTimeout();
                                        handler.removeCallbacks(SocketRunTimeout); // 停止计时器.
                                    }
                                }else {
                                    // Any other failed read triggers the counted resend path in
                                    // setFailure rather than the immediate resend used by
                                    // SocketRunTimeout.
                                    LogUtil.e(TAG,"TCP设备返回数据超时");
                                    LogUtil.e(TAG,"做重发机制");
                                    // Run on the looper thread, not on this listener thread.
                                    revHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setFailure();
                                        }
                                    });
                                }

                            } else {
                                // A normal reply is only acted on when a callback is set.
                                // Otherwise it is dropped, with the timeout already cancelled
                                // above.
                                if (baseInterface != null) {
                                    MyApplication.LAST_ORDER = -1;
                                    // Stops further TCP reads until handlerMessage sets the flag
                                    // again for the next command. Reading therefore continues only
                                    // while a reply is awaited.
                                    isTCPListenring = false;
                                    LogUtil.e(TAG,"收到对应消息-=-=-=-=-=-=-");
                                    /*
                                    这里如果是收到对应消息则在接够数据里移除Runnable
                                    */
                                    revHandler.removeCallbacksAndMessages(null);
                                    retryTime = 0;
                                    currentTask = null;
                                    // Called from this listening loop, not on the looper thread.
                                    // Code in onReceive runs concurrently with handlerMessage.
                                    baseInterface.onReceive((byte[]) msg.obj, msg.what);
                                    handler.removeCallbacks(SocketRunTimeout);//收到返回来消息的时候移除发送门
                                }
                            }

                        } else {
                            LogUtil.e(TAG,"TCP接受数据超时");
                            // A null read schedules the timeout runnable at once on the looper
                            // thread. Each null therefore counts toward the two resends and the
                            // final disconnect in SocketRunTimeout.
                            handler.postDelayed(SocketRunTimeout, 0L);
                        }
                    }
                }

            }
        });
        // UDP polling loop, gated like the TCP loop. It has no timer or retry state; replies go
        // straight to onReceiveUdp.
        mExecutorServiceUtil.mExecute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (myBaseSocketUtil.isUDPListenring() && isUDPListenring) {

                        Message msg = myBaseSocketUtil.StartUDPListen();
                        // Text starting with "$" is skipped. This matches the "$identify"
                        // broadcast this class sends itself, so echoes of it are not delivered.
                        if(msg == null || ((String)msg.obj).startsWith("$")){
                            LogUtil.e(TAG,"接收到了自己的消息或是消息是空的:");
                            continue ;
                        }
                        // Messages with what 121 are only logged here. Everything else that
                        // reaches this point is passed on as a String.
                        if (msg == null || msg.obj == null || msg.what == 121) {
                            //接收超时
                            LogUtil.e(TAG, "UDP设备返回数据超时");
                        } else {
                            // isUDPListenring is left true, so the loop keeps listening after each
                            // delivery, unlike the TCP loop, which pauses after a reply.
                            if(baseInterface!=null) baseInterface.onReceiveUdp((String) msg.obj,msg.what);

                        }
                    }
                }

            }
        });
        // Blocks here, processing revHandler and handler messages on this thread until the looper
        // quits.
        Looper.loop();

    }
    /**
     * 重发机制
     */
    public void setFailure() {
        // Counted resend. While retryTime is below totalNum, it increments and re-enqueues
        // currentTask after 4500 ms. With totalNum 3, calls one to three resend with retryTime 1,
        // 2, 3, and the fourth call takes the else branch.
        if (retryTime < totalNum) {
            retryTime++; // 重发次数

            if (currentTask != null) {
                try {
                    // Enqueues the stored Message object itself. When it is dispatched,
                    // handlerMessage replaces currentTask with a fresh copy, so the next resend
                    // does not reuse a queued instance.
                    revHandler.sendMessageDelayed(currentTask, 4500);
                    LogUtil.e(TAG, "retryTime===" + retryTime);
                    LogUtil.e(TAG, "正在重发......................");
                    // The cast keeps only the low eight bits of what for the log. For example,
                    // code 294 is logged as the byte 38.
                    LogUtil.e(TAG, "正在重发的命令=" + DataDecodeUtil.Bytes2HexString((byte) currentTask.what));

                } catch (Exception e) {
                    e.printStackTrace();
                    // Enqueuing a Message that is still queued throws IllegalStateException. It is
                    // caught so the looper thread keeps running.
                    System.out.println("error：This message is already in use!-=-1");
                }
            } else {

                // When there is no recorded task, nothing is resent and code 121 is sent to the
                // application's Handler instead.
                MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
                LogUtil.e(TAG, "currentTask保存当前任务是空的1");
            }
        } else {
            // Cleared first, but stopReceiveMessage below sets it to 3. Until a reply, a
            // RESPONSE_TIMEOUT or statrReceiveMessage resets it, the next call lands in this
            // branch again.
            retryTime = 0;
            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
            LogUtil.e(TAG, "重发接受的数据超时1");
            // Stops both polling loops and cancels the timeout, so no further reply is read for
            // the abandoned command.
            stopReceiveMessage();
        }
    }
    /**发送重连机制*/
    public void setseekFailure() {
        // Immediate resend used by SocketRunTimeout. It does not count against totalNum. If
        // currentTask is still queued from a delayed setFailure resend, sendMessage throws and the
        // exception is only logged.
        if (currentTask != null) {
            try {
                revHandler.sendMessage(currentTask);
                LogUtil.e(TAG, "命令正在重发...");
                LogUtil.e(TAG, "正在重发的命令=" + DataDecodeUtil.Bytes2HexString((byte) currentTask.what));
            } catch (Exception e) {
                LogUtil.e(TAG, "重发抛出异常 error：This message is already in use!-=-2");
                e.printStackTrace();

            }
        } else {

            MyApplication.getMyApplication().getmHandler().sendEmptyMessage(121);
            LogUtil.e(TAG, "currentTask保存当前任务是空的2");
        }
    }

    /**
     * 有需要传的命令传入过来，在这里对这个命令做相应的编码
     *
     * @param msg 自己根据接口里面的命令和数据来做相应的编码
     */
    @Override
    public void handlerMessage(Message msg) {
        // Every dispatched command, including connect, stop and unknown codes, replaces
        // currentTask with a fresh copy and re-enables TCP reads before the switch runs.
        currentTask = Message.obtain(msg);
        LogUtil.e(TAG,"记录的命令==="+currentTask.what);
        isTCPListenring = true;
        // 连接、断开、广播、心跳等命令不启动超时定时器
        if (myBaseSocketUtil.getmSocket() != null && msg.what != Communal.SEND_UDP_BROADCAST && msg.what != 121 && msg.what != Communal.STOP_CONNECT
                && msg.what != Communal.SYSTEM_STOP_CONNECT && msg.what != Communal.SYSTEM_STOP_UDP_CONNECT && msg.what != Communal.CONNECT_SOCKET && msg.what != Communal.ANEW_CONNECT_SOCKET
                && msg.what != 169 && msg.what != 22 && msg.what != 41 && msg.what != Communal.HEARTBEAT) {
            LogUtil.e(TAG, "启动了超时定时器");
            handler.postDelayed(SocketRunTimeout, SOCKETRUN_TIME);
        }
        // Most cases follow one pattern: a DataTreatingUtil builder encodes arg1, arg2 and obj,
        // and sendData gets the frame together with the same code. The casts must match what the
        // sender put in obj, or a ClassCastException is thrown on the looper thread.
        switch (msg.what) {
            case 7:
                // Some builders, as here, take no Message fields, so arg1, arg2 and obj are
                // ignored.
                myBaseSocketUtil.sendData(dataTreatingUtil.getSystemVersionOld(), 7);
                break;
            case 13:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodLightManualDataDemo(msg.arg1, (ManualDataBean) msg.obj), 13);
                break;
            case 16:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupGyreMoodConfig(msg.arg1, (ManualDataBean) msg.obj), 16);
                break;
            case 17:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupThreeGyreMoodConfig(msg.arg1, (ManualDataBean) msg.obj), 17);
                break;
            case 18:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreePumpTypeA((String) msg.obj, msg.arg1), 18);
                break;
            case 19:
                myBaseSocketUtil.sendData(dataTreatingUtil.startNewOrStopR5AutoPlay(msg.arg1, msg.arg2, (String) msg.obj), 19);
                break;
            case 20:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupGroupInfo(msg.arg1, (List) msg.obj), 20);
                break;
            case 21:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreePumpTypeB((String) msg.obj, msg.arg1), 21);
                break;
            case 22:
                // Code 22 is also in the exclusion list above, so it is sent without a timeout or
                // resend.
                myBaseSocketUtil.sendData(dataTreatingUtil.sendTime(), 22);
                break;
            case 23:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbinFeedTime(msg.arg1, msg.arg2, (String) msg.obj), 23);
                break;
            case 24:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbinFeedspeed(msg.arg1, msg.arg2, (String) msg.obj), 24);
                break;
            case 25:
                myBaseSocketUtil.sendData(dataTreatingUtil.readTurbinAllData((String) msg.obj), 25);
                break;
            case 32: // 更新系统文件
                // Cases 32 to 34 pass only the raw byte array from obj, or nothing. Cases 35 to 37
                // also carry arg1 and arg2.
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFileLength((byte[]) msg.obj), 32);
                break;
            case 33:
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFileDetail(msg.arg1, (byte[]) msg.obj), 33);
                break;
            case 34:
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFinish(), 34);
                break;
            case 35:
                myBaseSocketUtil.sendData(dataTreatingUtil.updateDeviceFileLength(msg.arg1, msg.arg2, (byte[]) msg.obj), 35);
                break;
            case 36:
                myBaseSocketUtil.sendData(dataTreatingUtil.updateDeviceFileDetail(msg.arg1, msg.arg2, (byte[]) msg.obj), 36);
                break;
            case 37:
                myBaseSocketUtil.sendData(dataTreatingUtil.updateDeviceFinish(msg.arg1, msg.arg2), 37);
                break;
            // These cases read named Bundle keys instead of arg1 and arg2. A missing key gives
            // Bundle's default (0, 0.0f or null) to the builder rather than an error.
            case 38: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFileLength7(data.getByteArray("updateFileByte"), data.getFloat("SW_Version"),
                        data.getString("firmwareType"), data.getString("type")), 38);
                break;
            }
            case 39: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFileDetail7(data.getByteArray("dataArray"), data.getFloat("SW_Version"), data.getInt("startPos"),
                        data.getString("firmwareType"), data.getString("type")), 39);
                break;
            }
            case 40: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemFinish7(data.getFloat("SW_Version"), data.getLong("dataLength"),
                        data.getString("firmwareType"), data.getString("type")), 40);
                break;
            }
            // Code 41 is excluded from the timeout above, so it gets no automatic resend.
            case 41: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.updateSystemeRstart7(data.getString("firmwareType"), data.getString("type")), 41);
                break;
            }
            case 48:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodLightVisual(msg.arg1, (ManualDataBean) msg.obj), 48);
                break;
            case 49:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupR6MoodConfig(msg.arg1, (ManualDataBean) msg.obj), 49);
                break;
            case 50:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupSingleMoodConfig(msg.arg1, (ManualDataBean) msg.obj), 50);
                break;
            case 51:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupSingleMoodConfigOld(msg.arg1, msg.arg2, (ManualDataBean) msg.obj), 51);
                break;
            // Reads the stored ip and mac from the Gson helper into MyApplication, then connects
            // to TCPPort. Unlike CONNECT_SOCKET, it keeps the socket helper's reconnection count.
            case Communal.ANEW_CONNECT_SOCKET:
                MyApplication.ipAddress = mGsonUtil.getString("ip");
                MyApplication.mac = mGsonUtil.getString("mac");
                myBaseSocketUtil.doConnect(MyApplication.ipAddress, Communal.TCPPort);
                break;
            case 53:
                myBaseSocketUtil.sendData(dataTreatingUtil.getThreeGyrePreinstallData(msg.arg1, (String) msg.obj), 53);
                break;
            case 54:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyrePreinstallDataDemo(msg.arg1, (MoodDataBean) msg.obj), 54);
                break;
            case 56: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendSpeedAutoDemoPlay(data.getInt("groupNum"), data.getInt("startOrClose"),
                        data.getInt("time"), data.getString("deviceId")), 56);
                break;
            }
            case 57: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendRedoAutoDemoPlay(data.getInt("groupNum"), data.getInt("time"), data.getString("deviceId")), 57);
                break;
            }
            case 64:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreFeedTime(msg.arg1, msg.arg2, (String) msg.obj), 64);
                break;
            case 65: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendR5SpeedAutoDemoPlay(data.getInt("groupNum"), data.getInt("startOrClose"),
                        data.getInt("time"), data.getString("deviceId")), 65);
                break;
            }
            case 66: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendR5RedoAutoDemoPlay(data.getInt("groupNum"), data.getInt("time"), data.getString("deviceId")), 66);
                break;
            }
            case 67: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendR6SpeedAutoDemoPlay(data.getInt("groupNum"), data.getInt("startOrClose"),
                        data.getInt("time"), data.getString("deviceId")), 67);
                break;
            }
            case 68: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.sendR6RedoAutoDemoPlay(data.getInt("groupNum"), data.getInt("time"), data.getString("deviceId")), 68);
                break;
            }
            case 79:
                myBaseSocketUtil.sendData(dataTreatingUtil.readGyreTurbinAutoData((String) msg.obj), 79);
                break;
            case 80:
                myBaseSocketUtil.sendData(dataTreatingUtil.getThreeGyreManualData(msg.arg1, (String) msg.obj), 80);
                break;
            case 81:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbineAllData((MoodDataBean) msg.obj), 81);
                break;
            case 82:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR5AllData((MoodDataBean) msg.obj), 82);
                break;
            case 83:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGryeAllData((MoodDataBean) msg.obj), 83);
                break;
            case 84:
                myBaseSocketUtil.sendData(dataTreatingUtil.getICV6SystemVersion(), 84);
                break;
            // Heartbeat goes through the socket helper's own method, not a DataTreatingUtil frame,
            // and is excluded from the timeout.
            case Communal.HEARTBEAT:
                myBaseSocketUtil.doHeartBreak();
                break;
            case 87:
                myBaseSocketUtil.sendData(dataTreatingUtil.getSystemVersion((String) msg.obj), 87);
                break;
            case 88:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR5AutoData(msg.arg1, (List) msg.obj), 88);
                break;
            case 89:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR6AutoData(msg.arg1, (List) msg.obj), 89);
                break;
            case 97:
                myBaseSocketUtil.sendData(dataTreatingUtil.getR6AutoData((String) msg.obj), 97);
                break;
            case 98:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMacAddress(msg.arg1, (List) msg.obj), 98);
                break;
            case 99:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR6Status(msg.arg1, msg.arg2, (String) msg.obj), 99);
                break;
            case 100:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR6LigthData((MoodDataBean) msg.obj), 100);
                break;
            case 101:
                myBaseSocketUtil.sendData(dataTreatingUtil.getR6ManualData(msg.arg1, (String) msg.obj), 101);
                break;
            case 102:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR6ManualDataDemo(msg.arg1, (ManualDataBean) msg.obj), 102);
                break;
            case 103:
                myBaseSocketUtil.sendData(dataTreatingUtil.startNewOrStopR6AutoPlay(msg.arg1, msg.arg2, (String) msg.obj), 103);
                break;
            case 104:
                myBaseSocketUtil.sendData(dataTreatingUtil.getR5ManualData(msg.arg1, (String) msg.obj), 104);
                break;
            case 105:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR5ManualDataDemo(msg.arg1, (ManualDataBean) msg.obj), 105);
                break;
            case Communal.CONNECT_SOCKET:
                // Clears the reconnection count before connecting, which is the only difference
                // from ANEW_CONNECT_SOCKET.
                myBaseSocketUtil.setReconnectionCount(0);
                MyApplication.ipAddress = mGsonUtil.getString("ip");
                MyApplication.mac = mGsonUtil.getString("mac");
                myBaseSocketUtil.doConnect(MyApplication.ipAddress, Communal.TCPPort);
                break;
            case Communal.STOP_CONNECT:
                // Both stop cases set MyApplication.isAccept before stopping. They differ only in
                // which stop method of the socket helper they call.
                MyApplication.isAccept = true;
                myBaseSocketUtil.ManualstopTCPConnect();
                break;
            case Communal.SYSTEM_STOP_CONNECT:
                MyApplication.isAccept = true;
                myBaseSocketUtil.stopTCPConnect();
                break;
            case Communal.SEND_UDP_BROADCAST:
                // This code never starts a timeout, so the removal cancels one left over from an
                // earlier command before the broadcast goes out.
                handler.removeCallbacks(SocketRunTimeout);
                // The payload is the String's bytes in the platform default charset. The UDP loop
                // skips replies starting with "$" for the same reason.
                myBaseSocketUtil.sendUdpBroadCast("$identify".getBytes(), Communal.UDPip);
                break;
            case 116:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR5Status(msg.arg1, msg.arg2, (String) msg.obj), 116);
                break;
            case 117:
                myBaseSocketUtil.sendData(dataTreatingUtil.getR5AutoData((String) msg.obj), 117);
                break;
            case Communal.SYSTEM_STOP_UDP_CONNECT:
                // Stops only the UDP side; the TCP connection and its loop flags are not changed.
                myBaseSocketUtil.stopUDPConnect();
                break;
            case 120: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 120);
                break;
            }
            case 128:
                myBaseSocketUtil.sendData(dataTreatingUtil.beginToSearch0(), 128);
                break;
            case 129:
                myBaseSocketUtil.sendData(dataTreatingUtil.beginToSearch(), 129);
                break;
            case 130:
                myBaseSocketUtil.sendData(dataTreatingUtil.getSerchResult0(msg.arg1), 130);
                break;
            case 131:
                myBaseSocketUtil.sendData(dataTreatingUtil.getSerchResult(msg.arg1), 131);
                break;
            case 132:
                myBaseSocketUtil.sendData(dataTreatingUtil.readFloodlightStatue(msg.arg1, (String) msg.obj), 132);
                break;
            case 133:
                myBaseSocketUtil.sendData(dataTreatingUtil.readR6Status(msg.arg1, (String) msg.obj), 133);
                break;
            case 134:
                // readMMC is shared by codes 134 and 160; only the code passed to sendData
                // differs.
                myBaseSocketUtil.sendData(dataTreatingUtil.readMMC(msg.arg1), 134);
                break;
            case 135:
                // writeMMCState is reused for codes 135, 138, 142 and 186 with the same arguments,
                // and writeMMC for 161, 168, 170, 174 and 177.
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMCState(msg.arg1, (List) msg.obj), 135);
                break;
            case 136:
                myBaseSocketUtil.sendData(dataTreatingUtil.readE5Status(msg.arg1, (String) msg.obj), 136);
                break;
            case 137:
                myBaseSocketUtil.sendData(dataTreatingUtil.setE5Status(msg.arg1, msg.arg2, (String) msg.obj), 137);
                break;
            case 138:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMCState(msg.arg1, (List) msg.obj), 138);
                break;
            case 142:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMCState(msg.arg1, (List) msg.obj), 142);
                break;
            case 144:
                myBaseSocketUtil.sendData(dataTreatingUtil.getManualData(msg.arg1, (String) msg.obj), 144);
                break;
            case 145:
                myBaseSocketUtil.sendData(dataTreatingUtil.getManualMoodData(msg.arg1, (String) msg.obj), 145);
                break;
            case 146:
                myBaseSocketUtil.sendData(dataTreatingUtil.setManualData(msg.arg1, (ManualDataBean) msg.obj), 146);
                break;
            case 147:
                myBaseSocketUtil.sendData(dataTreatingUtil.setManualMoodData(msg.arg1, (ManualDataBean) msg.obj), 147);
                break;
            case 148:
                myBaseSocketUtil.sendData(dataTreatingUtil.getAutoData((String) msg.obj), 148);
                break;
            case 149:
                myBaseSocketUtil.sendData(dataTreatingUtil.setAutoData(msg.arg1, (List) msg.obj), 149);
                break;
            case 150:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR6ManualData(msg.arg1, (ManualDataBean) msg.obj), 150);
                break;
            case 151:
                myBaseSocketUtil.sendData(dataTreatingUtil.setE5AllData((MoodDataBean) msg.obj), 151);
                break;
            case 152:
                myBaseSocketUtil.sendData(dataTreatingUtil.startOrStopAutoPlay(msg.arg1, msg.arg2, (String) msg.obj), 152);
                break;
            case 153:
                myBaseSocketUtil.sendData(dataTreatingUtil.setAllfloodLigthData((MoodDataBean) msg.obj), 153);
                break;
            case 160:
                myBaseSocketUtil.sendData(dataTreatingUtil.readMMC(msg.arg1), 160);
                break;
            case 161:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMC(msg.arg1, (byte[]) msg.obj), 161);
                break;
            case 162:
                myBaseSocketUtil.sendData(dataTreatingUtil.setE5ICV6Name((SetNameBean) msg.obj), 162);
                break;
            case 165:
                LogUtil.e(TAG, "获得某个分组的组名-=-=-=-=-=-=");
                myBaseSocketUtil.sendData(dataTreatingUtil.getGroupName(msg.arg1), 165);
                break;
            case 166:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGroupName(msg.arg1, (byte[]) msg.obj), 166);
                break;
            case 168:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMC(msg.arg1, (byte[]) msg.obj), 168);
                break;
            case 170:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMC(msg.arg1, (byte[]) msg.obj), 170);
                break;
            case 171:
                myBaseSocketUtil.sendData(dataTreatingUtil.readThreeGyreABStatus(msg.arg1, (String) msg.obj), 171);
                break;
            case 174:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMC(msg.arg1, (byte[]) msg.obj), 174);
                break;
            case 175:
                myBaseSocketUtil.sendData(dataTreatingUtil.readGyreABStatus(msg.arg1, (String) msg.obj), 175);
                break;
            case 177:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMC(msg.arg1, (byte[]) msg.obj), 177);
                break;
            case 179:
                myBaseSocketUtil.sendData(dataTreatingUtil.getICV6WIFIModule(), 179);
                break;
            case 184:
                myBaseSocketUtil.sendData(dataTreatingUtil.setICV6Password((byte[]) msg.obj), 184);
                break;
            case 185:
                myBaseSocketUtil.sendData(dataTreatingUtil.getICV6Password(), 185);
                break;
            case 186:
                myBaseSocketUtil.sendData(dataTreatingUtil.writeMMCState(msg.arg1, (List) msg.obj), 186);
                break;
            case 187:
                myBaseSocketUtil.sendData(dataTreatingUtil.readE5AllData((String) msg.obj), 187);
                break;
            case 188:
                myBaseSocketUtil.sendData(dataTreatingUtil.readR5AllData((String) msg.obj), 188);
                break;
            case 189:
                myBaseSocketUtil.sendData(dataTreatingUtil.readR6AllData((String) msg.obj), 189);
                break;
            case 190:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreHighB(msg.arg1, (TimeDotBean) msg.obj), 190);
                break;
            case 191:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreHighA(msg.arg1, (TimeDotBean) msg.obj), 191);
                break;
            case 193:
                myBaseSocketUtil.sendData(dataTreatingUtil.readR5Status(msg.arg1, (String) msg.obj), 193);
                break;
            case 194:
                myBaseSocketUtil.sendData(dataTreatingUtil.readGyreStatus(msg.arg1, (String) msg.obj), 194);
                break;
            case 195:
                myBaseSocketUtil.sendData(dataTreatingUtil.readThreeGyreStatus(msg.arg1, (String) msg.obj), 195);
                break;
            case 202:
                myBaseSocketUtil.sendData(dataTreatingUtil.readProjectAllData((String) msg.obj), 202);
                break;
            case 203:
                myBaseSocketUtil.sendData(dataTreatingUtil.readTurbineAllData((String) msg.obj), 203);
                break;
            case 204:
                myBaseSocketUtil.sendData(dataTreatingUtil.readGyreAllData((String) msg.obj), 204);
                break;
            case 208:
                myBaseSocketUtil.sendData(dataTreatingUtil.readFloodLightManualBrightness(msg.arg1, (String) msg.obj), 208);
                break;
            case 209:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodLightManualData(msg.arg1, (ManualDataBean) msg.obj), 209);
                break;
            case 210:
                myBaseSocketUtil.sendData(dataTreatingUtil.readFloodLightAotuData((String) msg.obj), 210);
                break;
            case 211:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodLightAotuData(msg.arg1, (List) msg.obj), 211);
                break;
            case 212:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodlightStatue(msg.arg1, msg.arg2, (String) msg.obj), 212);
                break;
            case 213:
                // This builder takes a fourth argument, fixed here at 0.
                myBaseSocketUtil.sendData(dataTreatingUtil.startOrStopFloodLightAutoPlay(msg.arg1, msg.arg2, (String) msg.obj, 0), 213);
                break;
            case 214:
                // Same builder and arguments as case 48, sent with code 214.
                myBaseSocketUtil.sendData(dataTreatingUtil.setFloodLightVisual(msg.arg1, (ManualDataBean) msg.obj), 214);
                break;
            case 225:
                myBaseSocketUtil.sendData(dataTreatingUtil.readTurbinAutoData((String) msg.obj), 225);
                break;
            case 226: {
                Bundle data = msg.getData();
                // setTurbinStatue serves codes 226 and 237, setGyreStatue serves 232 and 234, and
                // setThreeGyreStatue serves 120 and 257, each with the same four Bundle keys.
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbinStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 226);
                break;
            }
            case 227:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbinVisualData(msg.arg1, (TimeDotBean) msg.obj), 227);
                break;
            case 228:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbineAutoData(msg.arg1, (List) msg.obj), 228);
                break;
            case 229:
                myBaseSocketUtil.sendData(dataTreatingUtil.lockLowSpeech(msg.arg1, (TimeDotBean) msg.obj), 229);
                break;
            case 230:
                myBaseSocketUtil.sendData(dataTreatingUtil.setUp(msg.arg1, (String) msg.obj), 230);
                break;
            case 231:
                myBaseSocketUtil.sendData(dataTreatingUtil.batteryLowSpeech(msg.arg1, (TimeDotBean) msg.obj), 231);
                break;
            case 232: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 232);
                break;
            }
            case 233:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupTurbineMoodConfig(msg.arg1, (ManualDataBean) msg.obj), 233);
                break;
            case 234: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 234);
                break;
            }
            case 235:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreUp(msg.arg1, (String) msg.obj), 235);
                break;
            case 236:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreTurbinVisualData(msg.arg1, (TimeDotBean) msg.obj), 236);
                break;
            case 237: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbinStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 237);
                break;
            }
            case 238:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreTurbineAutoData(msg.arg1, (List) msg.obj), 238);
                break;
            case 240:
                myBaseSocketUtil.sendData(dataTreatingUtil.setTurbineManualData(msg.arg1, (ManualDataBean) msg.obj), 240);
                break;
            case 241:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupR5MoodConfig(msg.arg1, (ManualDataBean) msg.obj), 241);
                break;
            case 242:
                myBaseSocketUtil.sendData(dataTreatingUtil.readGyreFeedData((String) msg.obj), 242);
                break;
            case 243:
                myBaseSocketUtil.sendData(dataTreatingUtil.getTurbinManualData(msg.arg1, (String) msg.obj), 243);
                break;
            case 244:
                myBaseSocketUtil.sendData(dataTreatingUtil.readTurbinFeedData((String) msg.obj), 244);
                break;
            case 245:
                myBaseSocketUtil.sendData(dataTreatingUtil.setR5ManualData(msg.arg1, (ManualDataBean) msg.obj), 245);
                break;
            case 246:
                myBaseSocketUtil.sendData(dataTreatingUtil.getGyreManualData(msg.arg1, (String) msg.obj), 246);
                break;
            case 247:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyrePreinstallDataDemo(msg.arg1, (MoodDataBean) msg.obj), 247);
                break;
            case 248:
                myBaseSocketUtil.sendData(dataTreatingUtil.getGyrePreinstallData(msg.arg1, (String) msg.obj), 248);
                break;
            case 249:
                myBaseSocketUtil.sendData(dataTreatingUtil.readTurbineStatue(msg.arg1, (String) msg.obj), 249);
                break;
            case 250:
                myBaseSocketUtil.sendData(dataTreatingUtil.setGyreManualData(msg.arg1, (ManualDataBean) msg.obj), 250);
                break;
            case 251:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreManualData(msg.arg1, (ManualDataBean) msg.obj), 251);
                break;
            case 256:
                myBaseSocketUtil.sendData(dataTreatingUtil.readThreeGyreFeedData((String) msg.obj), 256);
                break;
            case 257: {
                Bundle data = msg.getData();
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreStatue(data.getInt("state"),
                        data.getInt("offOrOn"), data.getInt("groupNum"), data.getString("type")), 257);
                break;
            }
            case 258:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreFeedTime(msg.arg1, msg.arg2, (String) msg.obj), 258);
                break;
            case 259:
                myBaseSocketUtil.sendData(dataTreatingUtil.readThreeGyreTurbinAutoData((String) msg.obj), 259);
                break;
            case 260:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreTurbineAutoData(msg.arg1, (List) msg.obj), 260);
                break;
            case 261:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreTurbinVisualData(msg.arg1, (TimeDotBean) msg.obj), 261);
                break;
            case 262:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreUp(msg.arg1, (String) msg.obj), 262);
                break;
            case 263:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreHighB(msg.arg1, (TimeDotBean) msg.obj), 263);
                break;
            case 264:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGyreHighA(msg.arg1, (TimeDotBean) msg.obj), 264);
                break;
            case 265:
                myBaseSocketUtil.sendData(dataTreatingUtil.readThreeGyreAllData((String) msg.obj), 265);
                break;
            case 272:
                myBaseSocketUtil.sendData(dataTreatingUtil.setThreeGryeAllData((MoodDataBean) msg.obj), 272);
                break;
            case 273:
                myBaseSocketUtil.sendData(dataTreatingUtil.setFacilitySimpleAllData((FacilitySimpleMode) msg.obj), 273);
                break;
            case 274:
                myBaseSocketUtil.sendData(dataTreatingUtil.startOldOrStopR5AutoPlay(msg.arg1, msg.arg2, (String) msg.obj), 274);
                break;
            case 275:
                myBaseSocketUtil.sendData(dataTreatingUtil.startOldOrStopR6AutoPlay(msg.arg1, msg.arg2, (String) msg.obj), 275);
                break;
            case 276:
                myBaseSocketUtil.sendData(dataTreatingUtil.setupA1EggPointsBlink((ManualDataBean) msg.obj), 276);
                break;
            case 277:
                myBaseSocketUtil.sendData(dataTreatingUtil.readEggPointsAllData((String) msg.obj), 277);
                break;
            case 278:
                myBaseSocketUtil.sendData(dataTreatingUtil.setEggPointsAllData((MoodDataBean) msg.obj), 278);
                break;
            case 279:
                myBaseSocketUtil.sendData(dataTreatingUtil.readEggPointsStatue(msg.arg1, (String) msg.obj), 279);
                break;
            case 280:
                myBaseSocketUtil.sendData(dataTreatingUtil.getEggPointsManualData(msg.arg1, (String) msg.obj), 280);
                break;
            case 281:
                myBaseSocketUtil.sendData(dataTreatingUtil.setEggPointsManualData(msg.arg1, (ManualDataBean) msg.obj), 281);
                break;
            case 288: {
                Bundle data = msg.getData();
                // Unlike the other status cases, this Bundle carries no offOrOn key.
                myBaseSocketUtil.sendData(dataTreatingUtil.setEggPointsStatue(data.getInt("state"),
                        data.getInt("groupNum"), data.getString("type")), 288);
                break;
            }
            case 289:
                myBaseSocketUtil.sendData(dataTreatingUtil.readEggPointsRushStatue(msg.arg1, (String) msg.obj), 289);
                break;
            case 290:
                myBaseSocketUtil.sendData(dataTreatingUtil.readEggPointsAutoData((String) msg.obj), 290);
                break;
            case 291:
                myBaseSocketUtil.sendData(dataTreatingUtil.setEggPointsAutoData(msg.arg1, (List) msg.obj), 291);
                break;
            case 292:
                myBaseSocketUtil.sendData(dataTreatingUtil.readEggPointsFeedData((String) msg.obj), 292);
                break;
            case 293: {
                Bundle data = msg.getData();
                // The Bundle keys here are case-sensitive: "minute" and "Speed" must be spelled
                // exactly as the sender used them.
                myBaseSocketUtil.sendData(dataTreatingUtil.setEggPointsFeedTime(data.getInt("minute"), data.getInt("Speed"),
                        data.getInt("groupNum"), data.getString("type")), 293);
                break;
            }
            case 294:
                // obj must be a FeedJsInterface, the only case that takes that type.
                myBaseSocketUtil.sendData(dataTreatingUtil.setAllFeedTime(msg.arg1, (FeedJsInterface) msg.obj), 294);
                break;
            case 1792:
                // Starts the socket helper's heartbeat instead of sending a single frame.
                myBaseSocketUtil.startHeartBreak();
                break;
            // An unknown code sends nothing, but currentTask has already been replaced and a
            // timeout may already be scheduled, so a resend would repeat the unknown code.
            default:
                break;
        }
    }

    /**
     * 释放所有的资源，防止内存泄漏
     */
    public void release() {
        // Cancels everything queued on both Handlers and drops them, the timeout runnable and the
        // recorded task, then releases the socket helper. The singleton reference itself is kept.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (revHandler != null) {
            revHandler.removeCallbacksAndMessages(null);
            revHandler = null;
        }
        SocketRunTimeout = null;
        currentTask = null;
        myBaseSocketUtil.release();
    }

    /**
     * 设置重发次数
     */
    public void setTotalNum(int totalNum) {
        // Takes effect on the next setFailure check. stopReceiveMessage and statrReceiveMessage
        // both put it back to 3.
        this.totalNum = totalNum;
    }

    /**停止接收数据*/
    public void stopReceiveMessage() {
        // Setting retryTime to 3 with totalNum 3 makes the next setFailure call go straight to its
        // give-up branch. Both the socket helper's flags and this class's flags are cleared, so
        // both polling loops stop reading.
        retryTime = 3;
        totalNum = 3;
        myBaseSocketUtil.setTCPListenring(false);
        myBaseSocketUtil.setUDPListenring(false);
        handler.removeCallbacks(SocketRunTimeout);//收到返回来消息的时候移除发送门
        isTCPListenring = false;
        isUDPListenring = false;
    }

    /**
     * Stops both loops first, so that no reply is processed during teardown, then performs the
     * same stop as SYSTEM_STOP_CONNECT. The stop runs directly on the caller's thread, not through
     * revHandler.
     */
    public void stopTcp(){
        stopReceiveMessage();
        MyApplication.isAccept = true;
        myBaseSocketUtil.stopTCPConnect();
    }

    /**开始接收数据*/
    public void statrReceiveMessage() {
        // Re-enables both loops and clears the retry state. Only this class's flags are set; the
        // socket helper's listening flags are not touched here.
        retryTime = 0;
        totalNum = 3;
        isTCPListenring = true;
        isUDPListenring = true;
    }
}
