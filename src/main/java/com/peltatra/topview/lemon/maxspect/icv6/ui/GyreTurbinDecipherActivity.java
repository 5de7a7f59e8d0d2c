/*
 * Shows a single tip text whose wording depends on the caller's "isEgg" flag. The title bar is
 * reused as a back arrow, and its settings and add icons are hidden.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

public class GyreTurbinDecipherActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.micvy_home);
        imageView.setImageResource(R.mipmap.title_rollback);
        imageView.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.myicv_Title);
        textView.setText(CommonUtil.getString(R.string.Tips));
        // INVISIBLE rather than GONE keeps these views' space in the layout, so the title stays
        // where it is.
        View ping1 = findViewById(R.id.setting_imag);
        ping1.setVisibility(View.INVISIBLE);
        View ping2 = findViewById(R.id.add);
        ping2.setVisibility(View.INVISIBLE);
        // Defaults to false when the extra is missing, which selects the To_set_up_a_period text.
        boolean isegg = getIntent().getBooleanExtra("isEgg", false);
        TextView auto_hint_text = (TextView) findViewById(R.id.auto_hint_text);
        if (isegg) {
            auto_hint_text.setText(CommonUtil.getString(R.string.To_set_up_a_period_1));
        } else {
            auto_hint_text.setText(CommonUtil.getString(R.string.To_set_up_a_period));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_gyre_turbin_decipher;
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so it is the sole case handled.
        switch (v.getId()) {
            case R.id.micvy_home:
                finish();
                break;
        }
    }
}
