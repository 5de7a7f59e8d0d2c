/*
 * Shows the AP-mode instructions and image, and its next button opens ApPatternActivity, guarded
 * against repeated taps. The instance is stored in the static activity field from initView and
 * cleared in onDestroy only if it still refers to this instance.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

/**
 * AP 模式开启设备
 */
public class ApICV6Activity extends BaseActivity implements View.OnClickListener {

    private ImageView ap_Image;
    public static ApICV6Activity activity;
    private long clickTime; //获取点击时间,为了下一步不多次点击


    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_ap_open_icv6;
    }

    @Override
    protected void initView() {
        activity = this;
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.base_Title)).setText(ApICV6Activity.this.getString(R.string.Mobile_Device_Connection_Setting));
        ((TextView) findViewById(R.id.ap_content_isv6)).setText(getString(R.string.isv6_tip) + "\n" + getString(R.string.isv6_tip_2));
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.ap_btn_next_isv6).setOnClickListener(this);
        ap_Image = (ImageView) findViewById(R.id.ap_Image_isv6);
    }

    @Override
    protected void initData() {
        GlideTool.getRequestManager().LoadCommonPicture(this, R.mipmap.ap_declare, ap_Image, true);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ap_btn_next_isv6: // 下一步
                // clickTime starts at 0, so the first tap always passes. It is stamped after
                // startActivity, so a tap 1500 ms after a launch opens another screen, while one
                // 800 ms after does nothing.
                if (System.currentTimeMillis() - clickTime < 1000) {
                    return;
                }
                startActivity(new Intent(ApICV6Activity.this, ApPatternActivity.class));
                clickTime = System.currentTimeMillis();
                break;
            case R.id.base_rollback_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points at this instance, so a newer instance keeps its
        // reference.
        if (activity == this) {
            activity = null;
        }
    }

}
