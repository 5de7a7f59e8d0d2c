/*
 * Shows a help page for a failed controller connection, built from its layout and a fixed title.
 * initData is empty because nothing is loaded, and the title bar's back button finishes the page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 连接控制器失败的帮助界面，由连接失败弹窗的帮助按钮打开
 */
public class Icv6ConnectFailedHelp extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_icv6_connect_failed_help;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.base_Title)).setText(R.string.icv6_connect_failed_title);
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
        // Only the back button is registered here, so any other id would fall through without
        // action.
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }
}
