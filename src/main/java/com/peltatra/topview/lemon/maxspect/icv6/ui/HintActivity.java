/*
 * Shows a help page for settings that were not applied, built only from its layout and a fixed
 * title. initData is empty because nothing is loaded, and the title bar's back button finishes the
 * page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 执行失败的帮助界面：控制界面执行结果框和全部喂食页面的提示按钮打开它，说明设备没有执行设置时该检查什么
 */
public class HintActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_hint;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.base_Title)).setText(R.string.hint_activity_title);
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
        // Only the back button has this listener, so the switch has no other case to handle.
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }
}
