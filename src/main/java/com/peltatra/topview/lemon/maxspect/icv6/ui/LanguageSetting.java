/*
 * Lets the user pick an app language from a list and then restarts the app in it. initData builds
 * parallel arrays of display names and tags and shows the names. A tap shows a progress dialog,
 * saves the chosen tag with Store, applies it through AppLanguageUtils, broadcasts
 * "update_icv6_name" and posts message 0 to the handler. Half a second later handlerMessage closes
 * this screen and the app's tasks, opens Myicv6Activity and ends the process; onDestroy drops any
 * message still pending.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.AppLanguageUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageSetting extends BaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private Context mContext = this;
    private ProgressDialog pd;
    private TextView title;
    private String language[];
    private String languageTag[];
    private ListView languageList;
    private SimpleAdapter languageAdapter;
    private List<Map<String, Object>> datas;

    /**
     * Created with this activity as its listener, so messages posted to it arrive in
     * handlerMessage.
     */
    private HandlerUtils.HandlerHolder handler;


    @Override
    protected void initView() {
        initHandler();

        pd = new ProgressDialog(this);
        languageList = (ListView) findViewById(R.id.language_list_activity_language_setting);
        findViewById(R.id.base_help_btn).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_rollback_btn).setOnClickListener(this);
        title = (TextView) findViewById(R.id.base_Title);
        title.setText(R.string.select_language);
    }


    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }


    @Override
    public void handlerMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 0:
                finish();
                Intent intent = new Intent(this, Myicv6Activity.class);
                ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // getAppTasks needs API 21 (Lollipop), so older devices skip removing the tasks.
                // Both branches then start Myicv6Activity and kill the current process, so the app
                // starts again under the new language.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    List<ActivityManager.AppTask> tasks = mActivityManager.getAppTasks();
                    for (final ActivityManager.AppTask task : tasks) {
                        task.finishAndRemoveTask();
                    }
                    startActivity(intent);
                    int i = android.os.Process.myPid();
                    android.os.Process.killProcess(i);
                } else {
                    startActivity(intent);
                    int i = android.os.Process.myPid();
                    android.os.Process.killProcess(i);
                }
                pd.dismiss();
                break;
        }
    }

    @Override
    protected void initData() {
        language = new String[]{getString(R.string.follow_sys_language), "简体中文", "繁體中文", "English", "Português", "日本語", "한국어", "Français", "Deutsche", "Polskie", "Italian"};
        // Must keep the same length and order as language, because a tapped position indexes both
        // arrays. For example, position 3 shows "English" and saves "en", while position 0 saves
        // whatever Store holds under "systemLanguage".
        languageTag = new String[]{Store.getData("systemLanguage"), "zh_cn", "zh-tw", "en", "pt", "ja", "ko", "fr", "de", "pl", "it"};
        datas = new ArrayList<>();
        for (int i = 0; i < language.length; i++) {
            Map<String, Object> map = new HashMap<>();
            // The "language" key must match the from array of the SimpleAdapter below, which binds
            // it to the item's text view.
            map.put("language", language[i]);
            datas.add(map);
        }
        languageAdapter = new SimpleAdapter(this, datas, R.layout.language_setting_item, new String[]{"language"}, new int[]{R.id.language_language_setting_item});
        languageList.setAdapter(languageAdapter);

    }

    @Override
    protected void initEvent() {
        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is shown before saving, so it covers the wait until the delayed
                // restart.
                showDialog();
                Store.SaveData("language", languageTag[position]);
                //修改app语言
                AppLanguageUtils.changeAppLanguage(LanguageSetting.this, languageTag[position]);
                restartActivity();
            }
        });
    }

    private void restartActivity() {
        Intent intent = new Intent("update_icv6_name");
        intent.putExtra("reflash", "finish");
        sendBroadcast(intent);
        // The restart runs 500 ms after the broadcast is sent, through message 0 in
        // handlerMessage; if the activity is destroyed first, onDestroy removes the message and no
        // restart happens.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void showDialog() {
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setTitle(R.string.Tips);
        pd.setMessage(getResources().getString(R.string.language_tip));
        pd.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_rollback_btn:
                // Going back reopens SettingActivity explicitly before closing this screen,
                // instead of relying on the back stack.
                startActivity(new Intent(this, SettingActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_language_settting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, which cancels a restart still
        // waiting in the queue.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
