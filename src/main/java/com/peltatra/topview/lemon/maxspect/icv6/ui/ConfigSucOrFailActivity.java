/*
 * Shows the result of a network configuration attempt, chosen by the "SucOrFail" extra and by the
 * flow named in the "Activty" extra. On opening, it finishes each earlier setup screen that is
 * still referenced through its static activity field. On failure, the main button restarts at
 * ExplainActivity and the help button opens ConfigFailHelpActivity. On success, the button stores
 * the passed Icv6Entity through DBManager and closes the screen. Back is swallowed, so the main
 * button is the way out.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.glide.GlideTool;

public class ConfigSucOrFailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "YES" or "NO" from the intent; it selects the image, the texts and what the main button
     * does.
     */
    private String SucOrFail;
    private TextView tv_title;
    private ImageView base_help_btn;
    private Button config_sucOrfail_btn;
    private ImageView config_sucOrfail_image;
    private TextView config_sucOrfail_text;
    private Icv6Entity icv6;
    private DBManager mDBManager;
    /**
     * Flow name compared with "SmartConfigActivty" and "ApPatternActivity"; equals is called on
     * it, so the intent must supply it.
     */
    private String fromActivty;

    @Override
    protected void initView() {
        tv_title=(TextView)findViewById(R.id.base_Title);
        findViewById(R.id.base_rollback_btn).setVisibility(View.INVISIBLE);
        base_help_btn=(ImageView)findViewById(R.id.base_help_btn);

        config_sucOrfail_image=(ImageView)findViewById(R.id.config_sucOrfail_image);
        ViewGroup.LayoutParams lp=config_sucOrfail_image.getLayoutParams();
        // The box is W/4 by H/5, each divided in integer arithmetic before CommonUtil.dp2px is
        // applied.
        lp.width=CommonUtil.dp2px(MyApplication.W/4);
        lp.height=CommonUtil.dp2px(MyApplication.H/5);
        config_sucOrfail_image.setLayoutParams(lp);

        config_sucOrfail_text=(TextView)findViewById(R.id.config_sucOrfail_text);
        config_sucOrfail_btn=(Button)findViewById(R.id.config_sucOrfail_btn);

    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        SucOrFail=intent.getStringExtra("SucOrFail");
        icv6=(Icv6Entity)intent.getSerializableExtra("ITEM");
        fromActivty=intent.getStringExtra("Activty");


        // Finishes each earlier setup screen whose static reference is non-null, so none of them
        // stays behind this result.
        if (ExplainActivity.activity != null) {
            ExplainActivity.activity.finish();
        }
        if (ApICV6Activity.activity != null) {
            ApICV6Activity.activity.finish();
        }
        if (ConnectWifiActivity.activity != null) {
            ConnectWifiActivity.activity.finish();
        }
        if (LogsActivity.activity != null) {
            LogsActivity.activity.finish();
        }

        if (OnWifiActivity.activity != null) {
            OnWifiActivity.activity.finish();
        }
        if (AddIcv6Activity.activity != null) {
            AddIcv6Activity.activity.finish();
        }
        if (ApPatternActivity.activity != null) {
            ApPatternActivity.activity.finish();
        }

        // Any other flow name leaves the title from the layout.
        if(fromActivty.equals("SmartConfigActivty")){
            tv_title.setText(R.string.Logs_in_router_setting);
        }else if (fromActivty.equals("ApPatternActivity")){
            tv_title.setText(R.string.Mobile_Device_Connection_Setting);
        }

        // A value other than "YES" or "NO" keeps the layout's image and texts and leaves the main
        // button without an action.
        if(SucOrFail.equals("NO")){
            base_help_btn.setOnClickListener(this);
            if(fromActivty.equals("SmartConfigActivty")){
                GlideTool.getRequestManager().LoadCommonPicture(ConfigSucOrFailActivity.this,R.mipmap.smart_config_fail, config_sucOrfail_image,true);
            }else if (fromActivty.equals("ApPatternActivity")){
                GlideTool.getRequestManager().LoadCommonPicture(ConfigSucOrFailActivity.this,R.mipmap.ap_config_fail, config_sucOrfail_image,true);
            }
            config_sucOrfail_text.setText(getString(R.string.connect_fail)+"\n"+getString(R.string.Touch_for_more));
            config_sucOrfail_btn.setText(R.string.config_fail_btn);
        }else if(SucOrFail.equals("YES")){
            // On success the help button is hidden.
            base_help_btn.setVisibility(View.INVISIBLE);
            base_help_btn.setOnClickListener(this);
            if (fromActivty.equals("SmartConfigActivty")){
                GlideTool.getRequestManager().LoadCommonPicture(ConfigSucOrFailActivity.this,R.mipmap.smart_config_suc, config_sucOrfail_image,true);
            }else if (fromActivty.equals("ApPatternActivity")){
                GlideTool.getRequestManager().LoadCommonPicture(ConfigSucOrFailActivity.this,R.mipmap.ap_config_suc, config_sucOrfail_image,true);
            }
            if(fromActivty.equals("SmartConfigActivty")){
                config_sucOrfail_text.setText(CommonUtil.getString(R.string.connection_suc));
            }else if (fromActivty.equals("ApPatternActivity")){

                config_sucOrfail_text.setText(CommonUtil.getString(R.string.connection_suc));
            }
            config_sucOrfail_btn.setText(R.string.Next);
        }

    }

    @Override
    protected void initEvent() {
        config_sucOrfail_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume; the success branch of onClick relies on it being set before the
        // button is pressed.
        mDBManager = MyApplication.getMyApplication().getmDBManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_help_btn:
                startActivity(new Intent(this,ConfigFailHelpActivity.class));
                break;

            case R.id.config_sucOrfail_btn:

                // Failure restarts the flow at ExplainActivity and closes this screen.
                if(SucOrFail.equals("NO")){
                    startActivity(new Intent(ConfigSucOrFailActivity.this, ExplainActivity.class));
                    finish();
                }else if(SucOrFail.equals("YES")){
                    //插入失败时更新已有记录
                    if (!mDBManager.insetIcv6(icv6)) {
                        mDBManager.updataIcv6(icv6);
                    }
                    finish();
                }
                break;
        }
    }

    /**
     * The empty body ignores Back, so this screen closes only through the main button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_config_suc_or_fail;
    }
}
