/*
 * Shows a help image sized from MyApplication.W and MyApplication.H; the back button closes the
 * screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

public class ConfigFailHelpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img;

    @Override
    protected void initView() {
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_Title)).setText(R.string.Logs_in_router_setting);
        img = (ImageView) findViewById(R.id.img_config_failed_help);
        ViewGroup.LayoutParams lp=img.getLayoutParams();
        // The height divides before multiplying, e.g. H = 1001 gives 200 * 2 = 400, and the width
        // equals W.
        lp.height=MyApplication.H/5*2;
        lp.width=MyApplication.W;
        // FIT_XY stretches the picture to fill exactly the box set above, whatever its aspect
        // ratio.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(lp);
    }

    @Override
    protected void initData() {
        // Loaded in initData, after initView has sized img.
        GlideTool.getRequestManager().LoadCommonPicture(ConfigFailHelpActivity.this, R.mipmap.ap_declare, img,true);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_wificonfig_fail_help;
    }
}
