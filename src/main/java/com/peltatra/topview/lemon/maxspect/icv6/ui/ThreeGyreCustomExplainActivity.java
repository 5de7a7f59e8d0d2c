/*
 * Shows an explanation page whose content lives entirely in its layout, plus a fixed title set in
 * initView. initData is empty because nothing is loaded, and the back button finishes the page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * 三代炫影泵自定义造浪模式的说明界面（A泵、B泵各时段的参数）
 */
public class ThreeGyreCustomExplainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_three_gyre_custom_explain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.base_Title)).setText(R.string.three_gyre_custom_explain_title);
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
        // Only the back button has this listener, so the switch needs no other case.
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }
}
