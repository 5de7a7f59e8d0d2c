/*
 * Explains the two working modes on a scrollable page. initView hides the help button, fills the
 * title and two numbered lines, and sets the TwinklingRefreshLayout to scroll only; initEvent lets
 * the back button close the page.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void initView() {
        findViewById(R.id.base_help_btn).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.base_Title)).setText(R.string.working_mode_explaination);
        ((TextView)findViewById(R.id.tv_content_1)).setText("1." + CommonUtil.getString(R.string.Controller_Logs_in_Router));
        ((TextView)findViewById(R.id.tv_content_2)).setText("2." + CommonUtil.getString(R.string.Controller_Connects_Cellophone));
        TwinklingRefreshLayout refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.helo_twinklingRefresh);
        // Refresh and load-more are both switched off, leaving only the layout's pure scrolling
        // behaviour.
        refreshLayout.setPureScrollModeOn();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_rollback_btn:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_help;
    }
}
