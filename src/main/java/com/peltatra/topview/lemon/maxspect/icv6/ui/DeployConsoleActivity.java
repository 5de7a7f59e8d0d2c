/*
 * Reads a lamp list, a device type and a state from the launching Intent, then offers two routes
 * onward. Quick settings passes the list and type to SelectRunModeActivity and keeps this screen
 * open. General setting compares type with the E5, R6 and R5 constants in MyApplication to choose
 * ConsoleActivity, R6Activity or R5Activity, passes the list and state, and then closes this
 * screen. initView reads the extras, and the click handlers set up in initEvent use them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;

import java.io.Serializable;
import java.util.List;

/**
 * 部署模式控制台（E5；R6;R5）
 */

public class DeployConsoleActivity extends BaseActivity {

    /**
     * Points to the latest instance once initView runs; cleared when that instance is destroyed.
     */
    public static DeployConsoleActivity activity = null;

    /**
     * Comes in as a Serializable extra under "elbList" and is passed on unchanged to whichever
     * screen opens next.
     */
    private List<ELampBean> elbList;
    private String type;
    private int state;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_deploy_console;
    }

    @Override
    protected void initView() {
        activity = this;
        Intent intent = getIntent();
        // The cast is unchecked, so whatever Serializable the sender stored under "elbList" is
        // taken as the list.
        elbList = (List<ELampBean>) intent.getSerializableExtra("elbList");
        type = intent.getStringExtra("type");
        // Falls back to 1 when the Intent carries no "state" extra.
        state = intent.getIntExtra("state", 1);

        // Hides the header title and the right-hand header area, leaving only the rollback button
        // visible.
        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // This uses the same identity check as the other screens, but here the field is cleared
        // before super.onDestroy runs.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.Quick_Settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeployConsoleActivity.this, SelectRunModeActivity.class);
                // The cast selects the Serializable overload of putExtra, because there is none
                // for List; the actual list object must therefore be serializable.
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        findViewById(R.id.general_setting_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent;
                // equals is called on type, so the match against the constants is exact and
                // case-sensitive.
                if (type.equals(MyApplication.E5)) {
                    intent = new Intent(DeployConsoleActivity.this, ConsoleActivity.class);
                } else if (type.equals(MyApplication.R6)) {
                    intent = new Intent(DeployConsoleActivity.this, R6Activity.class);
                } else if (type.equals(MyApplication.R5)) {
                    intent = new Intent(DeployConsoleActivity.this, R5Activity.class);
                } else {
                    intent = null;
                }
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                // Closing this screen means that going back from the chosen console skips over it.
                finish();
            }
        });
    }


}
