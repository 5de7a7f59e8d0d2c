/*
 * Shows an explanatory screen before WiFi setup: it sets the header title, loads an illustration
 * through GlideTool, and wires three buttons. Next opens SmartConfigActivity, help opens
 * ConnectWifiHelpActivity, and rollback closes the screen. initData uses the views looked up in
 * initView, so initView must run first. The static activity field exposes the live instance to
 * other code.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.SmartConfig.activity.SmartConfigActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

/**
 * 连接 WiFi功能说明，界面
 */

public class ConnectWifiActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Points to the latest instance once initView runs; cleared when that instance is destroyed.
     */
    public static ConnectWifiActivity activity = null;


    private ImageView connect_wifi_image;
    private TextView title;



    @Override
    protected void initView() {
        // Publishes this instance in the static field; onDestroy clears it only while it still
        // points here.
        activity = this;
        title= (TextView) findViewById(R.id.base_Title);
        connect_wifi_image= (ImageView) findViewById(R.id.connect_wifi_image);
    }

    @Override
    protected void initData() {
        // Relies on title having been found in initView; if this ran first, title would still be
        // null.
        title.setText(getResources().getString(R.string.Logs_in_router_setting));
        GlideTool.getRequestManager().LoadCommonPicture(this,R.mipmap.connect_declare,connect_wifi_image,true);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.connect_wifi_next).setOnClickListener(this);
        findViewById(R.id.base_help_btn).setOnClickListener(this);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through with no action. Next and help open screens on top of this
        // one and leave it in place, while rollback closes it.
        switch (view.getId()) {
            case R.id.connect_wifi_next:
                Intent intent1 = new Intent(this, SmartConfigActivity.class);
                startActivity(intent1);
                break;
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.base_help_btn:
                Intent intent2 = new Intent(this, ConnectWifiHelpActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_connect_wifi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance being destroyed from clearing a field that a
        // newer instance has already taken.
        if (activity == this) {
            activity = null;
        }
    }
}
