/*
 * Shows a quick-setup hint and forwards the extras it received to a console screen. initView
 * stores the instance in the static field, reads the intent extras into fields and hides the
 * header title, right layout and back button. This leaves the setup button as the screen's own way
 * out. initEvent wires that button: the "type" extra picks GyreConsoleActivity when it equals
 * "Two" and ThreeGyreConsoleActivity otherwise, the same list and state are passed on, and this
 * screen finishes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 进入快速设置
 */

public class GyreTurbinQuickSetActivity extends BaseActivity {
    /**
     * Set in initView so other screens can reach this instance. Cleared in onDestroy.
     */
    public static GyreTurbinQuickSetActivity activity = null;
    private List<ELampBean> elbList;
    private int state;
    private String type;

    @Override
    protected void initView() {
        activity = this;
        getBundleData();

        ((ImageView) findViewById(R.id.hint_quick_setup_image_gif)).setImageResource(R.mipmap.gyre_hint_quick_setup);
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setVisibility(View.GONE);
    }


    /**
     * 获取数据
     */
    private void getBundleData() {
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        // state falls back to 1 when the caller sent none.
        state = getIntent().getIntExtra("state", 1);
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.hint_quick_setup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (type.equals("Two")) {
                    intent.setClass(GyreTurbinQuickSetActivity.this, GyreConsoleActivity.class);
                } else {
                    intent.setClass(GyreTurbinQuickSetActivity.this, ThreeGyreConsoleActivity.class);
                }
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("state", state);
                startActivity(intent);
                // Finishing right after startActivity removes this hint from the back stack, so
                // Back from the console does not return here.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if it still points at this instance, so a newer instance
        // created meanwhile keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_hint_quick_setup;
    }
}
