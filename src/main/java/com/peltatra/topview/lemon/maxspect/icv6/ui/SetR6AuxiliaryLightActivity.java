/*
 * Shows eight auxiliary-light presets and turns the chosen one into six channel brightness values
 * for a lamp. The first two channels come from the row picked earlier (the seletPos extra) and the
 * other four from the row tapped in the list, each scaled by the percent extra. When the state
 * extra is 2, the values go on to the date setup screen. Otherwise they are sent as message 100 to
 * the worker handler, a 30-second countdown runs in the loading dialog, and replies arriving
 * through handlerMessage stop it and open the quick-setup hint screen. The worker handler is
 * fetched in onResume, so sending depends on onResume having run.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.R6ManualLightBarAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.SetR6AuxiliaryLightPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击辅助灯推荐显示所有辅助灯模式的界面
 */
public class SetR6AuxiliaryLightActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener{

    /**
     * Static reference to the live instance so other screens can reach it; onDestroy clears it
     * only while it still points to this instance.
     */
    public static SetR6AuxiliaryLightActivity activity;
    /**
     * Images, names and the rows of r6_cct are parallel arrays of eight, so a list position
     * indexes all three alike.
     */
    private int[] Images = {R.mipmap.color_bar1, R.mipmap.color_bar2, R.mipmap.color_bar3, R.mipmap.color_bar4,
            R.mipmap.color_bar5, R.mipmap.color_bar6, R.mipmap.color_bar7, R.mipmap.color_bar8};
    private int[] names = {R.string.Royal_purple_light_420,R.string.sky_blue, R.string.The_deep_blue, R.string.lake_placid_blue, R.string.Ziqing,
            R.string.Vanuatu_green, R.string.Fiji_pink, R.string.Hawaii_purple};
    /**
     * Each row holds six brightness percentages, one per lamp channel, in the order that sendLight
     * assigns to light1 through light6.
     */
    private int[][] r6_cct = {{0,100,0,0,0,100}, {20,100,80,80,80,80}, {50,100,0,20,100,80},
            {80,100,30,50,50,30}, {100,100,0,80,0,80}, {100,80,0,80,0,30}, {100,50,50,20,10,10},
            {100,10,100,0,100,50}};

    private List<ELampBean> elbList;
    private TextView load_hint_text;
    private LoadingDialog mLoadDialog;               //加载提示框
    /**
     * Seconds left before the wait is treated as a timeout; reset to 30 before each send and on a
     * reported timeout.
     */
    private int countTime = 30;                    //设灯等待超时的的时间
    private int seletPos;                           //选中的色温选项
    private int state;                              //跳转来源标示，2时进入日期设置页面
    private String type;                            //品牌类型
    private int percent;                            //比例
    private int[] seletPrices;                      //选中的亮度
    /**
     * Filled in two steps: channels 0 and 1 in initData, channels 2 to 5 when the set button is
     * pressed.
     */
    private int[] newPrices;                        //计算后的亮度
    private HandlerUtils.HandlerHolder handler;
    private MyThreadHandler myThreadHandler;
    private Runnable runTime;
    private MoodDataBean moodDataBean;
    private ManualDataBean manualDataBean;           //手动页面的数据对象
    private SetR6AuxiliaryLightPersenter srlp;
    /**
     * Stays 0 if the user presses the button without tapping a row, so the first preset is used by
     * default.
     */
    private int listSeletPos;

    private static final String TAG = SetR6AuxiliaryLightActivity.class.getSimpleName();

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_set_r6_auxiliary_light;
    }

    @Override
    protected void initView() {
        activity = this;
        mLoadDialog = new LoadingDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);

        ListView listView = (ListView) findViewById(R.id.setr6_auxiliary_light_listView);
        List<ManualDataBean> edbList = new ArrayList<>();
        // Builds one list entry per image; names must be at least as long as Images or names[i]
        // throws.
        for (int i = 0; i < Images.length; i++){
            ManualDataBean manualDataBean = new ManualDataBean();
            manualDataBean.setLightBarImage(Images[i]);
            manualDataBean.setLightBarName(CommonUtil.getString(names[i]));
            edbList.add(manualDataBean);
        }
        R6ManualLightBarAdapter adapter = new R6ManualLightBarAdapter(this, edbList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the tapped row; nothing is sent until the set button is pressed.
                listSeletPos = i;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        elbList = (List<ELampBean>)intent.getSerializableExtra("elbList");
        percent = intent.getIntExtra("percent", 0);
        seletPos = intent.getIntExtra("seletPos", 0);
        state = getIntent().getIntExtra("state", 1);
        type = intent.getStringExtra("type");

        moodDataBean = new MoodDataBean();
        // Device id is the part of the unit type after the first "-"; a unit type without "-"
        // makes index 1 throw.
        moodDataBean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        // Group number is stored as text on the lamp bean and must parse as an integer here.
        moodDataBean.setGroupNum(Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber()));
        moodDataBean.setCurrentMode(state);

        // seletPos selects the row for the first two channels and must lie between 0 and 7.
        seletPrices = r6_cct[seletPos];
        newPrices = new int[seletPrices.length];
        for (int i = 0; i < 2; i++){
            // Integer division truncates, e.g. row {20,100,…} with percent 80 gives 20*80/100 = 16
            // and 100*80/100 = 80.
            newPrices[i] = seletPrices[i] * percent / 100;
        }
        initHandler();
        runTime = new Runnable() {
            @Override
            public void run() {
                // Reposts itself before checking the count, so the removeCallbacks below is what
                // ends the loop at zero.
                handler.postDelayed(runTime, 1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                if (countTime <= 0){
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(SetR6AuxiliaryLightActivity.this, CommonUtil.getString(R.string.connection_timeout), 1);
                }
            }
        };
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }
    @Override
    public void handlerMessage(Message msg) {
        // Codes 100, 135 and 161 carry raw byte replies in msg.obj, which may be null and is then
        // only logged as empty.
        switch (msg.what){
            case 100:              //设置R6灯光
                byte[] bytes1 = (byte[]) msg.obj;
                if (bytes1 != null){
                    LogUtil.e(TAG, "接收到设置全部数据的回复：" + DataDecodeUtil.Bytes2HexString(bytes1));
                } else {
                    LogUtil.e(TAG, "接收到设置全部数据是空的");
                }
                // Whatever the group number, the countdown stops, the dialog closes and the hint
                // screen opens with the same extras.
                if (Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber()) > 0) {
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent = new Intent(this, HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type", type);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }else {
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent = new Intent(SetR6AuxiliaryLightActivity.this, HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type", type);
                    intent.putExtra("state", state);
                    startActivity(intent);
                }
                break;
            case 121:        //设灯命令发送超时
                // Reacts only when the pending command is the set-light command 100, so timeouts
                // of other commands leave this screen alone.
                if (MyApplication.CURRENT_ORDER == 100) {
                    // The count is reset here as well as on the next send, so a fresh wait always
                    // starts from 30.
                    countTime = 30;
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(this, CommonUtil.getString(R.string.connection_timeout), 1);
                }
                break;
            case 135:                         //写入R6灯的存储器状态数据
                byte[] bytes = (byte[]) msg.obj;
                if (bytes != null){
                    LogUtil.e(TAG, "接收到R6灯写入存储器状态的回复：" + DataDecodeUtil.Bytes2HexString(bytes));
                }else {
                    LogUtil.e(TAG, "接收到R6灯写入存储器状态的回复是空的");
                }
                Message message1 = Message.obtain();
                // arg1 is the group number offset by 32, e.g. group 3 gives 35; the encoded mood
                // data goes to the worker as command 161.
                message1.arg1 = moodDataBean.getGroupNum() + 32;
                message1.obj = DataDecodeUtil.parseR6BeanToByte(moodDataBean);
                message1.what = 161;
                myThreadHandler.revHandler.sendMessage(message1);
                break;
            case 161:                        //写入R6灯的存储器数据
                byte[] bytes2 = (byte[]) msg.obj;
                if (bytes2 != null){
                    LogUtil.e(TAG, "接收到R6灯写入存储器数据的回复：" + DataDecodeUtil.Bytes2HexString(bytes2));
                }else {
                    LogUtil.e(TAG, "接收到R6灯写入存储器数据的回复是空的");
                }
                // The reply to the memory write ends the sequence just as a reply to command 100
                // does.
                handler.removeCallbacks(runTime);
                mLoadDialog.dismiss();
                Intent intent = new Intent(this, HintQuickSetupActivity.class);
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("type", type);
                intent.putExtra("state", state);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.setR6_auxiliary_light_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only channels 2 to 5 are taken from the tapped row; channels 0 and 1 keep the
                // values computed in initData.
                int[] prices = r6_cct[listSeletPos];
                for (int i = 2; i < prices.length; i++){
                    newPrices[i] = prices[i] * percent / 100;
                }

                // State 2 defers sending: the values travel to the date setup screen as the
                // "newPrices" extra.
                if (state == 2) {
                    Intent intent = new Intent(SetR6AuxiliaryLightActivity.this, DeploySetDateActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("newPrices", newPrices);
                    intent.putExtra("state", state);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    // The count and text are reset before the dialog shows, so a second press does
                    // not start from a leftover value.
                    countTime = 30;
                    load_hint_text.setText(CommonUtil.getString(R.string.configrun) + countTime + "s");
                    mLoadDialog.show();
                    sendLight(newPrices);
                    // The one-second countdown starts only when a command is sent.
                    handler.postDelayed(runTime, 1000);
                }
            }
        });
    }

    /**
     * 发送灯光亮度数据
     * @param prices
     */
    private void sendLight(int[] prices){
        // Packs one time dot and the six channel values into the shared moodDataBean and hands it
        // to the worker thread as command 100.
        Message message = Message.obtain();
        // A single time dot; its first constructor argument is 1 and every other argument is 0.
        TimeDotBean tdb = new TimeDotBean(1, 0, 0, 0, 0, 0, 0, 0, 0);
        tdb.setDeviceId(moodDataBean.getDeviceId());
        ArrayList<TimeDotBean> list = new ArrayList<>();
        list.add(tdb);

        manualDataBean = new ManualDataBean();
        // prices must hold at least six values; newPrices always has six because it is sized from
        // an r6_cct row.
        manualDataBean.setLight1(prices[0]);
        manualDataBean.setLight2(prices[1]);
        manualDataBean.setLight3(prices[2]);
        manualDataBean.setLight4(prices[3]);
        manualDataBean.setLight5(prices[4]);
        manualDataBean.setLight6(prices[5]);
        // The device name is the full unit type, unlike the device id, which keeps only the part
        // after "-".
        manualDataBean.setDeviceName(elbList.get(MyApplication.LOCARION).getUnitType());

        moodDataBean.setList(list);
        moodDataBean.setManualDataBean(manualDataBean);

        message.what = 100;
        message.obj = moodDataBean;
        myThreadHandler.revHandler.sendMessage(message);
    }
    @Override
    protected void onResume() {
        super.onResume();
        srlp = new SetR6AuxiliaryLightPersenter();
        // Registers this screen's handler with the application so replies and timeouts are
        // delivered to handlerMessage.
        MyApplication.getMyApplication().setmHandler(handler);
        // myThreadHandler stays null until this point, and both sendLight and the 135 reply use
        // it.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        myThreadHandler.statrReceiveMessage();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending countdown tick and queued messages so none touch the dialog after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        srlp = null;
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
