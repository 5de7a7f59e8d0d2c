/*
 * Shows an animated guide for signing a controller into a router; on the next button, it picks the
 * following screen from the phone's Wi-Fi state. The static activity field exposes the live
 * instance and is cleared on destroy only if it still points here.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.NetUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

public class LogsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time of the last accepted next tap; it starts at 0, so the first tap always passes the 1000
     * ms check.
     */
    private long clickTime;
    private TextView title;
    private ImageView logs_image_gif;//登录路由器操作GIF图
    public static LogsActivity activity;

    @Override
    protected void initView() {
        activity = this;
        logs_image_gif = (ImageView) findViewById(R.id.logs_image_gif);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        title = (TextView) findViewById(R.id.base_Title);
    }

    @Override
    protected void initData() {
        title.setText(this.getResources().getString(R.string.Logs_in_router_setting));
        GlideTool.getRequestManager().LoadGifPicture(this, R.mipmap.logs_gif, logs_image_gif, true);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.logs_next_btn).setOnClickListener(this);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.logs_next_btn:
                // Taps within 1000 ms of the last accepted one are ignored, so a quick double tap
                // opens only one screen; for example, a tap 400 ms after the previous one returns
                // here.
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return;
                }
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                String wifiName = NetUtils.getWifiSSID(this);
                // OnWifiActivity is chosen when Wi-Fi is off, no SSID is found, or the SSID
                // contains "maxspect-"; any other network leads to AddIcv6Activity.
                if (!wifiManager.isWifiEnabled() || wifiName == null || wifiName.contains("maxspect-")) {
                    //跳转至连接控制器热点WiFi界面
                    startActivity(new Intent(this, OnWifiActivity.class));
                } else {
                    //跳转至添加Icv6界面
                    startActivity(new Intent(this, AddIcv6Activity.class));
                }
                // Recorded only after a screen was opened, so ignored taps do not extend the 1000
                // ms window.
                clickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_logs;
    }
}
