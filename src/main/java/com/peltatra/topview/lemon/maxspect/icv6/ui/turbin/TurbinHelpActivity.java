/*
 * Shows the pump help layout with the title and help button hidden; the back button, wired in
 * initEvent, is the only control, and it closes the screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.view.View;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;

/**
 * 功能：涡流泵帮助界面
 */
public class TurbinHelpActivity extends BaseActivity implements View.OnClickListener{

    private ImageView btnBack;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_turbin_help;
    }

    @Override
    protected void initView() {
        // Kept as a field so initEvent can attach the click listener after initView has found it.
        btnBack =(ImageView) findViewById(R.id.base_rollback_btn);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);

    }

    @Override
    protected void initEvent() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_rollback_btn:
                finish();
                break;
            default:break;
        }
    }
}
