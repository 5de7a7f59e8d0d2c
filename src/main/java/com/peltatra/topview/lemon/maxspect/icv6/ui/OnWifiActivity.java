/*
 * Help screen with a router-login title, two illustrations and a back button. initView sizes both
 * image views to one sixth of MyApplication.H, then initData loads a still picture and an animated
 * one into them through GlideTool; the back button simply finishes the screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

public class OnWifiActivity extends BaseActivity  implements  View.OnClickListener{

    /**
     * Static handle to the live screen. onDestroy clears it only if it still points to this
     * instance, so a newer instance keeps its own reference.
     */
    public static OnWifiActivity activity;

    private ImageView onWifi_image1,onWifi_image2;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_no_wifi;
    }

    @Override
    protected void initView() {
        activity = this;
        TextView base_Title = findViewById(R.id.base_Title);
        base_Title.setText(R.string.Logs_in_router_setting);
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        onWifi_image1 = findViewById(R.id.onWifi_image1);
        onWifi_image2 = findViewById(R.id.onWifi_image2);

        ViewGroup.LayoutParams params1 = onWifi_image1.getLayoutParams();
        // Only the height is set, so with H at 1920 each image is 320 pixels tall and the width
        // keeps its layout value.
        params1.height = MyApplication.H/6;
        onWifi_image1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = onWifi_image2.getLayoutParams();
        params2.height = MyApplication.H/6;
        onWifi_image2.setLayoutParams(params2);


    }

    @Override
    protected void initData() {
        GlideTool.getRequestManager().LoadCommonPicture(this, R.mipmap.onwifi_image1, onWifi_image1,true);
        GlideTool.getRequestManager().LoadCommonPicture(this, R.mipmap.logs_gif, onWifi_image2,true);


    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_rollback_btn:  //返回键
                finish();
                break;
        }
    }
}
