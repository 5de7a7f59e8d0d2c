/*
 * Help screen shown after a failed LED lamp update: it shows a fixed layout, hides the base title
 * and help button, and closes on the back button.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * LED灯管更新帮助界面
 */
public class ElampUpdateFailHelpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the back button is registered, so any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }


    @Override
    protected void initView() {
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_elamp_upgrade_fail_help;
    }
}
