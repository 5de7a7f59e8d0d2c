/*
 * Shows a static hint screen whose layout comes from getLayoutRsid. initEvent retitles the shared
 * header, hides its help button and makes the back button close the screen, while initView and
 * initData do nothing.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.ui.BaseActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

public class GyreHintActivity extends BaseActivity {

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        // The header views are found by id in the inflated layout, so that layout must contain the
        // base title, help and back views.
        TextView textView = findViewById(R.id.base_Title);
        textView.setText(CommonUtil.getString(R.string.Quick_Settings));
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_gyre_hint;
    }
}
