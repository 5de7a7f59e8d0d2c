/*
 * Shows a quick-setup hint picture; when its button is pressed, it ends the setup screens still
 * open and opens the control screen for the lamp type the caller gave. initView copies the
 * "elbList", "state" and "type" extras into fields. The button handler in initEvent forwards
 * elbList and state unchanged to ConsoleActivity, R6Activity or R5Activity. Each earlier screen is
 * reached through its static activity field, which that screen sets to null once it is gone.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;

import java.io.Serializable;
import java.util.List;

public class HintQuickSetupActivity extends BaseActivity {
    //设备参数
    private List<ELampBean> elbList;
    private int state;
    private String type;
    @Override
    protected void initView() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        // Defaults to 1 when the caller supplies no state.
        state = getIntent().getIntExtra("state", 1);
        type = getIntent().getStringExtra("type");
        ImageView gif = (ImageView) findViewById(R.id.hint_quick_setup_image_gif);
        gif.setImageResource(R.mipmap.hint_quick_setup);
        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); //返回
            }
        });
        findViewById(R.id.hint_quick_setup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each setup screen is finished only if its static reference is still set, so
                // screens that were never opened or were already destroyed are skipped.
                if (DeployConsoleActivity.activity != null) {
                    DeployConsoleActivity.activity.finish();
                }
                if (SelectRunModeActivity.activity != null) {
                    SelectRunModeActivity.activity.finish();
                }
                if (SpeciesActivity.activity != null) {
                    SpeciesActivity.activity.finish();
                }
                if (CCTActivity.activity != null) {
                    CCTActivity.activity.finish();
                }
                if (DeploySetDateActivity.activity != null) {
                    DeploySetDateActivity.activity.finish();
                }
                if (SetR6AuxiliaryLightActivity.activity != null) {
                    SetR6AuxiliaryLightActivity.activity.finish();
                }
                // The type is compared against MyApplication.E5, R6 and R5 in that order; if it
                // matches none of them, no new screen opens, yet this screen still finishes below.
                if (HintQuickSetupActivity.this.type.equals(MyApplication.E5)) {
                    //该灯为E5
                    Intent i1 = new Intent(HintQuickSetupActivity.this, ConsoleActivity.class);
                    i1.putExtra("elbList", (Serializable) elbList);
                    i1.putExtra("state", state);
                    startActivity(i1);

                } else if (HintQuickSetupActivity.this.type.equals(MyApplication.R6)) {
                    //该灯为R6
                    Intent i2 = new Intent(HintQuickSetupActivity.this, R6Activity.class);
                    i2.putExtra("elbList", (Serializable) elbList);
                    i2.putExtra("state", state);
                    startActivity(i2);
                } else if (HintQuickSetupActivity.this.type.equals(MyApplication.R5)) {
                    Intent i2 = new Intent(HintQuickSetupActivity.this, R5Activity.class);
                    i2.putExtra("elbList", (Serializable) elbList);
                    i2.putExtra("state", state);
                    startActivity(i2);
                }
                // Runs after every branch, so this hint screen never stays on the back stack once
                // the button is pressed.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_hint_quick_setup;
    }
}
