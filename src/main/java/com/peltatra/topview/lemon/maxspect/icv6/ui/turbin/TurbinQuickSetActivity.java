/*
 * Shows the quick setup hint image that ends the pump setup flow. It reads the lamp list, mode,
 * page and state from the intent, with defaults of 1, 3 and 1 for the numbers. Its only button
 * closes every setup screen still open through their static activity fields, then opens
 * TurbinConsoleActivity with the lamp list and state and closes itself.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.turbin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;

import java.io.Serializable;
import java.util.List;

public class TurbinQuickSetActivity extends BaseActivity {
    private List<ELampBean> elbList;
    private int mode = 0;
    private int whichPage;
    /** 默认 1 */
    private int state;

    /**
     * Set in initView and cleared in onDestroy only while it still refers to this instance.
     */
    public static TurbinQuickSetActivity activity;


    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_hint_quick_setup;
    }

    @Override
    protected void initView() {
        activity = this;
        getBundleData();
        ImageView load = (ImageView) findViewById(R.id.hint_quick_setup_image_gif);
        // 加载快速设置提示图片
        load.setImageResource(R.mipmap.gyre_hint_quick_setup);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        // The back button is hidden, so the hint button is the screen's visible way forward.
        findViewById(R.id.base_rollback_btn).setVisibility(View.GONE);
    }

    private void getBundleData() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        mode = getIntent().getIntExtra("mode", 1);
        whichPage = getIntent().getIntExtra("page", 3);
        state = getIntent().getIntExtra("state", 1);
    }

    @Override
    protected void initEvent() {

        findViewById(R.id.hint_quick_setup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each setup screen's static field is non-null only while that screen is alive, so
                // every field is checked before finish is called.
                if (TurbinDefaultSetupActivity.activity != null) {
                    TurbinDefaultSetupActivity.activity.finish();
                }
                if (TurbinEasySetupQ1.activity != null) {
                    TurbinEasySetupQ1.activity.finish();
                }
                if (TurbinEasySetupQ2.activity != null) {
                    TurbinEasySetupQ2.activity.finish();
                }
                if (TurbinEasySetupQ3.activity != null) {
                    TurbinEasySetupQ3.activity.finish();
                }
                if (TurbinEasySetupQ4.activity != null) {
                    TurbinEasySetupQ4.activity.finish();
                }

                Intent intent = new Intent(TurbinQuickSetActivity.this, TurbinConsoleActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                // Closes this hint too, so the console opens with all setup screens and the hint
                // finished.
                finish();
            }
        });
    }


}
