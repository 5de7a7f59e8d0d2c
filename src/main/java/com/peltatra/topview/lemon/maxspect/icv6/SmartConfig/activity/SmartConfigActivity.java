/*
 * Lets the user send the connected Wi‑Fi name and a typed password to a device, then opens a
 * result screen. A click starts an AsyncTask that builds a SmartConfigTask and blocks on its
 * single result, while a loading dialog counts down from 60 seconds. On success the device IP and
 * colon-formatted BSSID go into MyApplication statics and are saved through GsonUtil, then message
 * 112 is sent on the shared thread handler. A later message 84 reaches handlerMessage, which opens
 * ConfigSucOrFailActivity. onResume must run before a click, because it registers this activity's
 * handler with the application and fetches the thread handler and GsonUtil.
 */
package com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.ISmartConfigResult;
import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.ISmartConfigTask;
import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.SmartConfigTask;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SmartConfigPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ConfigSucOrFailActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.NetUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;

public class SmartConfigActivity extends BaseActivity implements View.OnClickListener,HandlerUtils.OnReceiveMessageListener {
    private EditText wifi_edit, password_edit;
    private Button smart_config_btn;
    private TextView title, load_hint_text;
    private ImageView smart_config_image;
    private SmartConfigWifiAdminSimple mWifiAdmin;
    private LoadingDialog mLoadDialog;
    private UIAlertView delDialog;
    private HandlerUtils.HandlerHolder handler;
    /**
     * Seconds left on the loading dialog; reset to 60 before each run and lowered by one on each
     * tick of runTime.
     */
    private int countTime = 60;
    private Runnable runTime;
    private SmartConfigPersenter sp;
    private  MyThreadHandler myThreadHandler;
    private GsonUtil mGsonUtil;
    private MyBroadCastReciver myBroadCastReciver;
    private static final String TAG = "SmartConfigActivity";
    private boolean isSmartConfig = false;  //判断是否点击了SmartConfig按钮
    /**
     * Kept so that onDestroy can cancel a run that is still in progress.
     */
    private SmartConfigAsyncTack mSmartConfigAsyncTack;

    @Override
    protected void initView() {
        // Created first, because onResume hands this handler to MyApplication and both the
        // countdown and the task post to it.
        initHandler();
        mLoadDialog = new LoadingDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        // Shows the starting value, for example the configrun text followed by 60s, before any
        // tick has run.
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
        // Timeout alert that runTime shows when the count reaches 0; initEvent makes its left and
        // right buttons only dismiss it.
        delDialog = new UIAlertView(this, CommonUtil.getString(R.string.Tips), CommonUtil.getString(R.string.connection_timeout), R.layout.ui_alert_view, CommonUtil.getString(R.string.Cancel), "", CommonUtil.getString(R.string.Confirm), false);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.base_Title);
        wifi_edit = (EditText) findViewById(R.id.wifi_edit);
        // The SSID comes from the connected network and cannot be typed in; initData and
        // MyBroadCastReciver fill it.
        wifi_edit.setEnabled(false);
        password_edit = (EditText) findViewById(R.id.password_edit);
        smart_config_image = (ImageView) findViewById(R.id.smart_config_image);
        smart_config_btn = (Button) findViewById(R.id.smart_config_btn);
    }

    private void initHandler(){
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only message 84 is handled; it arrives through the handler that onResume registered with
        // MyApplication.
        switch (msg.what){
            case 84:
                //处理配置handler
                if(isSmartConfig){  //判断是否点击了SmartConfig按钮
                    handler.removeCallbacks(runTime); //移除倒计时任务
                    mLoadDialog.dismiss();
                    Bundle bundle = msg.getData();
                    // The outcome string and the device entity are passed on unchanged to
                    // ConfigSucOrFailActivity under that screen's own keys.
                    String sucOrFail = bundle.getString("success_and_failure");
                    Icv6Entity message = (Icv6Entity) bundle.getSerializable("item");
                    Intent intent = new Intent(SmartConfigActivity.this,ConfigSucOrFailActivity.class);
                    intent.putExtra("SucOrFail",sucOrFail);
                    intent.putExtra("ITEM",message);
                    intent.putExtra("Activty","SmartConfigActivty");
                    startActivity(intent);
                    finish();
                    // Cleared so that a second message 84 arriving before the activity is gone
                    // does not open another result screen.
                    isSmartConfig = false;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        title.setText(getResources().getString(R.string.Logs_in_router_setting));

        GlideTool.getRequestManager().LoadCommonPicture(this,R.mipmap.smart_config_image,smart_config_image,true);
        // Used on each click to read the BSSID of the connected access point.
        mWifiAdmin = MyApplication.getMyApplication().getmWifiAdmin();
        String wifiSSID = NetUtils.getWifiSSID(this);
        // A null SSID, for example when no Wi‑Fi is connected, leaves the field empty.
        if (wifiSSID != null){
            wifi_edit.setText(wifiSSID);
            wifi_edit.setSelection(wifiSSID.length());
        }else {
            wifi_edit.setText("");
        }

        // The null check keeps a repeated initData from registering a second receiver; onDestroy
        // unregisters it and clears the field.
        if (myBroadCastReciver == null){
            // 注册广播监听系统网络变化

            myBroadCastReciver = new MyBroadCastReciver();

            IntentFilter filter = new IntentFilter();

            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            registerReceiver(myBroadCastReciver, filter);
        }
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_smart_config;
    }

    @Override
    protected void initEvent() {
        smart_config_btn.setOnClickListener(this);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);

        delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialog.dismiss();
            }

            @Override
            public void doRight() {
                delDialog.dismiss();
            }

            @Override
            public void doMiddle() {
            }
        });
        // Posts the next tick before counting down, so it fires every second until countTime
        // reaches 0. At 0 it removes itself, hides the dialog and shows the timeout alert; the
        // configuration task keeps running.
        runTime = new Runnable() {
            public void run() {
                handler.postDelayed(runTime,1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (countTime <= 0) {
                    handler.removeCallbacks(runTime); //移除倒计时任务
                    mLoadDialog.dismiss();
                    delDialog.show();
                }
            }
        };
    }



    @Override
    protected void onResume() {
        super.onResume();
        sp = new SmartConfigPersenter();
        // Points the application's handler at this activity on every resume, so that message 84
        // reaches handlerMessage.
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
    }

    @Override
    protected void onPause() {
        // Stops reception on the shared thread handler and detaches its listener while the screen
        // is hidden; a run in progress is not cancelled here.
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        sp = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread, and AsyncTask then skips onPostExecute, so no
        // result screen is opened.
        if (mSmartConfigAsyncTack != null) {
            mSmartConfigAsyncTack.cancel(true);
        }
        // handler can be null here once the failure path of onPostExecute has cleared it.
        if (handler != null) {
            handler.removeCallbacks(runTime);
        }
        if (delDialog.isShowing()) delDialog.dismiss();
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        sp = null;
        //解除广播接收器
        if (myBroadCastReciver != null){
            unregisterReceiver(myBroadCastReciver);
            myBroadCastReciver = null;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.base_rollback_btn:
                finish();
                break;
            //执行配置
            case R.id.smart_config_btn:
                // Set before the task starts so that a later message 84 is acted on.
                isSmartConfig = true;
                String ssid =  wifi_edit.getText().toString();
                String password =  password_edit.getText().toString();
                String apBssid =  mWifiAdmin.getWifiConnectedBssid();
                LogUtil.e(TAG,"apBssid====="+apBssid);
                mSmartConfigAsyncTack = new SmartConfigAsyncTack();
                // The arguments follow the order in which doInBackground reads them; the fourth,
                // NO, makes the SSID be treated as not hidden.
                mSmartConfigAsyncTack.execute(ssid, apBssid, password, "NO");
                break;

        }
    }
    /**
     * Runs the configuration off the UI thread and reacts to its single result. The countdown and
     * loading dialog are started in onPreExecute and stopped in onPostExecute on failure, or by the
     * 84 reply after a success.
     */
    private class SmartConfigAsyncTack extends AsyncTask<String, Void, ISmartConfigResult> {

        /**
         * Guards only the creation of mSmartConfigTask; the blocking executeForResult call runs
         * outside the lock.
         */
        private final Object mLock = new Object();

        private ISmartConfigTask mSmartConfigTask;

        @Override
        protected void onPreExecute() {
            // Restarts the count from 60 for each run; the first tick comes one second later.
            countTime = 60;
            mLoadDialog.show();
            handler.postDelayed(runTime, 1000);
        }

        @Override
        protected ISmartConfigResult doInBackground(String... params) {
            synchronized (mLock) {
                String ssid = params[0];
                String apBssid = params[1];
                String password = params[2];
                // Only the exact string YES turns on hidden-SSID mode, and onClick passes NO.
                boolean isSsidHiden = params[3].equals("YES") ? true : false;  //是否使用隐藏的SSID
                mSmartConfigTask = new SmartConfigTask(ssid, apBssid, password, isSsidHiden, SmartConfigActivity.this);
            }
            // Blocks this background thread until the task returns its single result.
            return mSmartConfigTask.executeForResult();
        }

        @Override
        protected void onPostExecute(ISmartConfigResult result) {
            // A cancelled result is ignored: the screen does not change, and the dialog and
            // countdown keep running.
            if (!result.isCancelled()) {
                if (result.isSuc()) {
                    LogUtil.e(TAG, "配置的MAX地址:" + result.getBssid() + " IP地址:" + result.getInetAddress().getHostAddress());
                    if (mLoadDialog.isShowing()) {
                        handler.removeCallbacks(runTime); //移除倒计时任务
                        // Clears any pending messages on this handler, then restarts the countdown
                        // so the dialog times out if the device does not answer.
                        handler.removeCallbacksAndMessages(null); //去除所有当前队列中的消息
                        handler.postDelayed(runTime, 1000);
                    }
                    // Kept in a static for other screens and also saved below under the key ip.
                    MyApplication.ipAddress = result.getInetAddress().getHostAddress();  //获取到ip地址
                    //格式化MAC地址
                    StringBuffer stringBuffer = new StringBuffer(result.getBssid());
                    // number counts the colons already inserted after the first one, and each
                    // later insertion point moves right by that amount.
                    int number = 1;
                    // For aabbccddeeff (12 characters), colons go in at 2, 5, 8, 11 and 14, giving
                    // aa:bb:cc:dd:ee:ff; the loop bound uses the original length, so no colon is
                    // added at the end.
                    for (int n = 2; n < result.getBssid().length(); n += 2) {
                        if (n % 2 == 0) {   //偶数位置加" ： "
                            if (n == 2) {
                                stringBuffer.insert(n, ":");
                            } else {
                                stringBuffer.insert(n + number, ":");   //比如在第四位后面加个:  当你在第节位置加了一个:，后面的MAC地址就又往后移动了一位了，所以最小单位往后移动一位
                                number++;
                            }
                        }
                    }
                    LogUtil.e(TAG, "修改的mac地址是:" + stringBuffer);
                    // mac keeps everything after the first colon, for example bb:cc:dd:ee:ff,
                    // while macAddress keeps the whole formatted string.
                    MyApplication.mac = stringBuffer.toString().substring(stringBuffer.toString().indexOf(":") + 1, stringBuffer.toString().length());
                    MyApplication.macAddress = stringBuffer.toString();
                    mGsonUtil.saveString("ip", MyApplication.ipAddress);
                    mGsonUtil.saveString("mac", MyApplication.mac);
                    mGsonUtil.saveString("macAddress", MyApplication.macAddress);
                    LogUtil.e(TAG, "MyApplication.ipAddress" + MyApplication.ipAddress);
                    LogUtil.e(TAG, "MyApplication.mac" + MyApplication.mac);
                    LogUtil.e(TAG, "MyApplication.macAddress" + MyApplication.macAddress);
                    //开启消息接收
                    myThreadHandler.statrReceiveMessage();

                    // Sent only after reception has started; the countdown keeps running until
                    // handlerMessage gets message 84 or the count reaches 0.
                    myThreadHandler.revHandler.sendEmptyMessage(112);

                } else {
                    // This cleanup is skipped if the countdown already timed out and closed the
                    // dialog; the result screen opens either way.
                    if (mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                        handler.removeCallbacks(runTime); //移除倒计时任务
                        handler.removeCallbacksAndMessages(null);
                        // Once this is null, onDestroy skips removing callbacks.
                        handler = null;
                    }
                    LogUtil.e(TAG, "自动配置失败");
                    Intent intent = new Intent(SmartConfigActivity.this,ConfigSucOrFailActivity.class);
                    // NO marks failure, and no ITEM extra is passed, unlike the success route
                    // through handlerMessage.
                    intent.putExtra("SucOrFail","NO");
                    intent.putExtra("Activty","SmartConfigActivty");
                    startActivity(intent);
                    finish();
                }
            }
        }
    }


    //创建广播接收器,主要监听网络状态变化
    public class MyBroadCastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Updates the field on every connectivity change; a null SSID keeps the old text,
            // whereas initData clears it.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                String wifiSSID  = NetUtils.getWifiSSID(SmartConfigActivity.this);
                if (wifiSSID != null){
                    wifi_edit.setText(wifiSSID);
                    wifi_edit.setSelection(wifiSSID.length());
                }
            }}

    }
}
