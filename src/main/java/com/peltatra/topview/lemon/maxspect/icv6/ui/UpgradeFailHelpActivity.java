/*
 * Static help screen shown after a failed firmware upgrade; it hides the title bar items, and its
 * back button finishes it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 升级固件失败时操作指导界面
 */

public class UpgradeFailHelpActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_upgrade_fail_help;
    }

    @Override
    protected void initView() {
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }
}
