/*
 * Shows an explanation image for AP mode with the title and help button hidden; the back button is
 * the only control and just finishes the screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

/**
 * AP 模式声明
 */
public class ApDeclareActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ap_declare_image;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_ap_declare;
    }

    @Override
    protected void initView() {
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        ap_declare_image = (ImageView) findViewById(R.id.ap_declare_image);
    }

    @Override
    protected void initData() {
        // The picture is loaded through GlideTool into ap_declare_image, which initView must have
        // looked up first.
        GlideTool.getRequestManager().LoadCommonPicture(this, R.mipmap.ap_declare, ap_declare_image, true);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
