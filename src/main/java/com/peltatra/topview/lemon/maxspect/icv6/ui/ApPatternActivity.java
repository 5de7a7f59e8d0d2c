/*
 * Runs AP-mode setup. On the start button it checks that the phone's Wi-Fi SSID carries the fixed
 * device prefix, then shows a loading dialog with a 60-second countdown, enables the presenter,
 * starts the receive thread and sends it message 115. Replies come through handlerMessage: message
 * 84 opens ConfigSucOrFailActivity with the result and the device entity and closes this screen,
 * and message 121 shows the timeout dialog. onResume must run before a press, because it creates
 * sp and fetches myThreadHandler.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SmartConfigPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.NetUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;
import com.peltatra.topview.lemon.maxspect.icv6.view.UIAlertView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;

/**
 * AP 模式连接设备
 */
public class ApPatternActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Set in initView and cleared in onDestroy only while it still refers to this instance.
     */
    public static ApPatternActivity activity;
    private MyThreadHandler myThreadHandler;


    private Button ap_btn;
    private ImageView ap_Image;
    private UIAlertView delDialog;
    private UIAlertView delDialogException;//异常弹窗
    private SmartConfigPersenter sp;
    private HandlerUtils.HandlerHolder handler;
    private LoadingDialog mLoadDialog;
    /**
     * Seconds left on the loading dialog's countdown; reset to 60 on each accepted start press and
     * lowered once per second by runTime.
     */
    private int countTime = 60;
    private TextView load_hint_text;
    private Runnable runTime;


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_ap_pattern;
    }

    @Override
    protected void initView() {
        initHandler();
        activity = this;
        ((TextView) findViewById(R.id.base_Title)).setText(CommonUtil.getString(R.string.Mobile_Device_Connection_Setting));
        ap_Image = (ImageView) findViewById(R.id.ap_Image);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        ap_btn = (Button) findViewById(R.id.ap_btn);
        // Prompt shown when the phone is not on the device's network; its message is rebuilt with
        // the current SSID before each showing.
        delDialog = new UIAlertView(this, "",
                CommonUtil.getString(R.string.ap_content), R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.Confirm), false);
        // Shown on message 121; both buttons only dismiss it.
        delDialogException = new UIAlertView(this, "",
                CommonUtil.getString(R.string.connection_timeout), R.layout.ui_alert_view,
                CommonUtil.getString(R.string.Cancel), "",
                CommonUtil.getString(R.string.Confirm), false);
        mLoadDialog = new LoadingDialog(this);
        // The dialog's hint starts at 60 s and is rewritten on every countdown tick.
        load_hint_text = mLoadDialog.getLoad_hint_text();
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    protected void initData() {
        GlideTool.getRequestManager().LoadCommonPicture(this, R.mipmap.ap_connect1, ap_Image, true);
    }

    @Override
    protected void initEvent() {
        ap_btn.setOnClickListener(this);
        findViewById(R.id.base_help_btn).setOnClickListener(this);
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
        delDialogException.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                delDialogException.dismiss();
            }

            @Override
            public void doRight() {
                delDialogException.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });

        // Reposts itself first, then decrements and redraws. When countTime reaches 0,
        // removeCallbacks cancels the just-posted run and the dialog closes. Starting from 60, the
        // run at about 60 s sets 0 and stops; it leaves the presenter and the receive thread
        // untouched.
        runTime = new Runnable() {

            @Override
            public void run() {
                handler.postDelayed(runTime, 1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (countTime <= 0) {
                    handler.removeCallbacks(runTime);
                    if (mLoadDialog.isShowing()) {
                        mLoadDialog.dismiss();
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is made and the handler re-registered on every resume, because onPause
        // drops sp and detaches the thread's interface; onClick depends on both.
        sp = new SmartConfigPersenter();
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ap_btn:
                String ssid = NetUtils.getWifiSSID(this);
                // Setup starts only when the SSID is non-empty and begins with the device prefix;
                // otherwise the prompt shows the current network name.
                if (TextUtils.isEmpty(ssid) == false && ssid.startsWith("maxspect-")) {
                    LogUtil.e("TAG", "wifiSSID==" + ssid);

                    countTime = 60;
                    if (!mLoadDialog.isShowing()) {
                        mLoadDialog.show();
                    }
                    // The countdown, presenter run flag, receive thread and message 115 start
                    // together; every outcome then arrives through handlerMessage.
                    handler.postDelayed(runTime, 1000);
                    sp.setRun(true);
                    myThreadHandler.statrReceiveMessage();
                    myThreadHandler.revHandler.sendEmptyMessage(115);
                } else {
                    delDialog.setMessage(CommonUtil.getString(R.string.ap_content) + CommonUtil.getString(R.string.wi_fi) + ssid);
                    delDialog.show();
                }
                break;
            case R.id.base_help_btn:
                startActivity(new Intent(this, ApDeclareActivity.class)); //弹出提示内容
                break;
            case R.id.base_rollback_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        myThreadHandler.stopReceiveMessage();
        myThreadHandler.setBaseInterface(null);
        sp = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unlike onPause, this calls stopTcp, and it clears all queued handler work so runTime
        // cannot fire after the dialogs are gone.
        myThreadHandler.stopTcp();
        myThreadHandler.setBaseInterface(null);
        sp = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (mLoadDialog.isShowing()) mLoadDialog.dismiss();
        if (delDialogException.isShowing()) delDialogException.dismiss();
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }


    @Override
    public void handlerMessage(Message msg) {
        // Only the low 8 bits of msg.what are compared, so 340 (256 + 84) is handled like 84.
        switch (msg.what & 0xff) {
            case 84:
                // A result stops the countdown and closes both dialogs. The bundle's
                // success_and_failure string and serialized item entity are passed to
                // ConfigSucOrFailActivity, with this screen named as caller, and the screen then
                // finishes.
                handler.removeCallbacks(runTime);
                if (mLoadDialog.isShowing()) mLoadDialog.dismiss();
                if (delDialogException.isShowing()) delDialogException.dismiss();
                //弹出配网结果界面
                Bundle b = msg.getData();
                String success_and_failure = b.getString("success_and_failure");
                Icv6Entity item = (Icv6Entity) msg.getData().getSerializable("item");
                Intent i = new Intent(ApPatternActivity.this, ConfigSucOrFailActivity.class);
                i.putExtra("SucOrFail", success_and_failure);
                i.putExtra("ITEM", item);
                i.putExtra("Activty", "ApPatternActivity");
                startActivity(i);
                finish();

                break;
            case 121: //连接失败
                // The countdown stops and the loading dialog gives way to the timeout dialog,
                // which is shown only once even if 121 repeats.
                handler.removeCallbacks(runTime);
                if (mLoadDialog.isShowing()) mLoadDialog.dismiss();
                if (!delDialogException.isShowing()) {
                    delDialogException.show();
                }
                break;
        }
    }
}
