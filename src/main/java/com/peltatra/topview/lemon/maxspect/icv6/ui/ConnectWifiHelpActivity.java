/*
 * Shows a help page whose content comes from its layout alone, with a fixed title set in initView.
 * initData is empty because nothing is loaded, and tapping the title bar's back button closes the
 * page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 控制器登录路由器（SmartConfig）的帮助界面，由ConnectWifiActivity的帮助按钮打开
 */
public class ConnectWifiHelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_connect_wifi_help;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.base_Title)).setText(R.string.connect_wifi_help_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered as a listener, so no other id reaches this switch.
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }
}
