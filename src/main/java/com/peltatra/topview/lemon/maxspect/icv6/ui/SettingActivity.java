/*
 * Settings screen offering language choice, cache clearing and the app version. Confirming the
 * clear-cache dialog posts message 0 to this screen's handler after 100 ms. The handler then wipes
 * app data under the files directory, closes the dialog, and returns result code 3 with "refresh"
 * set to "clearCache" before finishing. The dialog is kept in a field because the handler, not the
 * dialog callback, dismisses it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CleanMessageUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.CleanCacheDialog;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener{


    private TextView appVersion;
    private TextView title;
    private HandlerUtils.HandlerHolder handler;
    private Context mContext;

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        initHandler();
        mContext =this;
        findViewById(R.id.language_activity_setting).setOnClickListener(this); //语言设置
        findViewById(R.id.clear_cache_activity_setting).setOnClickListener(this);//清除缓存
        appVersion = (TextView) findViewById(R.id.app_version_activity_setting);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        title = (TextView) findViewById(R.id.base_Title);//标题栏设置
        RelativeLayout dataDisplay = (RelativeLayout) findViewById(R.id.data_display);
        dataDisplay.setOnClickListener(this);  //数据展示
        // Disabled, so taps on it do not reach onClick and the data display case stays unreachable
        // from this screen.
        dataDisplay.setEnabled(false);
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch ( msg.what){
            case 0:
                // Cleans using the files directory path; the caller learns of it only through the
                // result set next.
                CleanMessageUtil.cleanApplicationData(mContext, getApplicationContext().getFilesDir().getAbsolutePath());
                cleanCacheDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("refresh","clearCache");
                // Result code 3 with the "refresh" extra tells the calling screen that the cache
                // was cleared.
                setResult(3,intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        PackageManager packageM = this.getPackageManager();  //获得PackageManager对象
        PackageInfo packinfo = null;
        try {
            // Flag 0 asks only for basic package information, which is enough for versionName.
            packinfo = packageM.getPackageInfo(this.getPackageName(), 0); //获取包信息
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packinfo.versionName;                //获取版本信息

        // The version is appended directly to the localized label text.
        appVersion.setText(getResources().getString(R.string.app_version) + version);
        title.setText(R.string.system);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_rollback_btn:
                finish();
                break;
            case R.id.language_activity_setting:
                Intent intent = new Intent(SettingActivity.this,LanguageSetting.class);
                startActivity(intent);
                // Finishing here means returning from the language screen does not land back on
                // this settings screen.
                finish();
                break;
            case R.id.clear_cache_activity_setting:
                showDialog();
                break;
            case R.id.data_display:
                Intent intent1 = new Intent(SettingActivity.this,DataRrackingActivity.class);
                startActivity(intent1);
                break;
        }
    }
    /**
     * Replaced on each showDialog call; handlerMessage dismisses whichever dialog was shown last.
     */
    CleanCacheDialog cleanCacheDialog;
    private void Clear() {
        // The clean runs on the handler 100 ms later instead of inside the dialog callback.
        handler.sendEmptyMessageDelayed(0,100);
    }

    private void showDialog(){
        cleanCacheDialog = new CleanCacheDialog(this, new CleanCacheDialog.OnClickCallBack() {
            @Override
            public void cancel() {
                cleanCacheDialog.dismiss();
            }

            @Override
            public void comfirm() {
                Clear();
            }
        });
        cleanCacheDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending clean message so it cannot run after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
