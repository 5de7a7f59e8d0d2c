/*
 * Shows a working-mode choice screen with two images and two buttons. One image and button pair
 * leads to LogsActivity, the other to ApICV6Activity, and the shared title bar adds help and back
 * actions. initView sizes the views and loads the pictures, initData sets the title, and initEvent
 * routes every click to onClick. initView must therefore have run before the other two, or the
 * fields they use are still null. The static activity field exposes the live instance to other
 * screens and is cleared on destroy.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

public class ExplainActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = ExplainActivity.class.getSimpleName();
    /**
     * Holds the most recently created instance so other classes can reach or finish it; set in
     * initView and reset in onDestroy.
     */
    public static ExplainActivity activity;
    private ImageView explain_image_connects;//控制生第二张图
    private ImageView explain_image_logs;//登录生第一张图
    private TextView title;
    private Button logs_btn,connects_btn;
    @Override
    protected void initView() {
        activity = this;
        explain_image_logs = (ImageView) findViewById(R.id.explain_image_logs);
        ViewGroup.LayoutParams params = explain_image_logs.getLayoutParams();
        // The width divides before it multiplies, so the integer result is truncated: W = 1000
        // gives 1000 / 6 = 166, then 166 * 5 = 830, not 833. Both images use the same formula, so
        // they stay the same size.
        params.height = MyApplication.H / 6;
        params.width = (MyApplication.W / 6) * 5;
        explain_image_logs.setLayoutParams(params);
        GlideTool.getRequestManager().LoadCommonPicture(this,R.mipmap.router_image,explain_image_logs,true);
        explain_image_connects = (ImageView) findViewById(R.id.explain_image_connects);
        ViewGroup.LayoutParams params2 = explain_image_connects.getLayoutParams();
        params2.height = MyApplication.H / 6;
        params2.width = (MyApplication.W / 6) * 5;
        explain_image_connects.setLayoutParams(params2);
        GlideTool.getRequestManager().LoadCommonPicture(this,R.mipmap.controller_image,explain_image_connects,true);

        logs_btn = (Button) findViewById(R.id.logs_btn);
        ViewGroup.LayoutParams params3 = logs_btn.getLayoutParams();
        // The same truncation applies with fifths: W = 1000 gives 200 * 4 = 800 for each button.
        params3.width = (MyApplication.W / 5) * 4;
        logs_btn.setLayoutParams(params3);
        connects_btn = (Button) findViewById(R.id.connects_btn);
        ViewGroup.LayoutParams params4 = connects_btn.getLayoutParams();
        params4.width = (MyApplication.W / 5) * 4;
        connects_btn.setLayoutParams(params4);
        // Kept as a field because initData sets its text after this method returns.
        title = (TextView) findViewById(R.id.base_Title);

    }

    @Override
    protected void initData() {
        title.setText(this.getResources().getString(R.string.ICV6_Working_Mode_Setting));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        findViewById(R.id.base_help_btn).setOnClickListener(this);

        logs_btn.setOnClickListener(this);
        connects_btn.setOnClickListener(this);
        explain_image_logs.setOnClickListener(this);
        explain_image_connects.setOnClickListener(this);
    }

    /**
     * Each button and the image above it share one case, so tapping either opens the same screen;
     * ids not listed fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_help_btn:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.logs_btn:
            case R.id.explain_image_logs:
                startActivity(new Intent(ExplainActivity.this, LogsActivity.class));
                break;
            case R.id.connects_btn:
            case R.id.explain_image_connects:
                startActivity(new Intent(ExplainActivity.this, ApICV6Activity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so destroying an older
        // instance does not wipe a newer one that has since replaced it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_explain;
    }
}
