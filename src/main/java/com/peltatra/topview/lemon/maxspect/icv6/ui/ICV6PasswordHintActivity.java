/*
 * Displays a static password hint page: initView hides the title and the right-hand area of the
 * title bar, and initEvent makes the back arrow close the page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class ICV6PasswordHintActivity extends BaseActivity {
    @Override
    protected void initView() {
        // GONE removes these views from the layout instead of only hiding them.
        findViewById(R.id.base_Title).setVisibility(View.GONE);
        findViewById(R.id.base_right_layout).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_icv6_password_hint;
    }
}
