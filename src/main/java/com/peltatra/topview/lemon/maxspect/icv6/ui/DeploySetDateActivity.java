/*
 * Lets the user pick sunrise and sunset times for the selected lamp and turns them into a
 * four-point daily light schedule that is sent to the device. initView reads the lamp list, mode,
 * channel levels and lamp type from the Intent and seeds moodDataBean. Pressing Apply builds the
 * time dots, hands them to the worker's revHandler and starts a 30-second countdown on a loading
 * dialog. Device replies come back through handlerMessage, because onResume registers this
 * activity's handler with MyApplication. A reply or a second write step stops the countdown and
 * opens HintQuickSetupActivity, while a timeout dismisses the dialog with a toast.
 */
package com.peltatra.topview.lemon.maxspect.icv6.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.DeploySetDatePersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyToastUtils;
import com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView.SwitchView;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.LoadingDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTimeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷设置页面
 */
public class DeploySetDateActivity extends BaseActivity implements View.OnClickListener,HandlerUtils.OnReceiveMessageListener {
    /**
     * Lamp list from the Intent; the entry at index MyApplication.LOCARION is the one whose unit
     * type and group number are used.
     */
    private List<ELampBean> elbList;
    private TextView sunrise_text, sunset_text,load_hint_text;
    private DeploySetDatePersenter dsp;
    /**
     * Set in initView and cleared in onDestroy only while it still points at this instance.
     */
    public static DeploySetDateActivity activity;
    private SetTimeDialog mSetTimeDialog;
    /**
     * true means the time dialog edits sunrise_text, false means sunset_text.
     */
    private boolean isWhichClick;//判断日出还是日落被点击
    /**
     * Carries both the countdown runnable and the device replies routed here through setmHandler.
     */
    private HandlerUtils.HandlerHolder handler;//UI更新的Handler
    private MyThreadHandler myThreadHandler;
    private static final String TAG=DeploySetDateActivity.class.getSimpleName();

    private int state;//默认选择的灯的状态
    private LoadingDialog mLoadDialog;
    private SwitchView MoonlightSwitchView;//客月灯开关
    /**
     * Per-channel levels from the Intent, written into time dots 2 and 3.
     */
    private int[] newPrices;
    /**
     * Seconds left on the loading dialog, reset to 30 on each Apply and on a timeout reply.
     */
    private int countTime=30;
    private Runnable runTime;
    private ArrayList<TimeDotBean> timeDotBeenList;
    private String type;
    /**
     * Built once in initView; onClick fills its dot list and manual data, and case 135 encodes it
     * again for the second write.
     */
    private MoodDataBean moodDataBean;
    @Override
    protected void initView() {
        activity = this;
        elbList = (List<ELampBean>) getIntent().getSerializableExtra("elbList");
        // Falls back to mode 1 when the extra is missing.
        state = getIntent().getIntExtra("state", 1);
        newPrices=getIntent().getIntArrayExtra("newPrices");
        // type is compared with equals throughout, so the launching Intent must supply it.
        type=getIntent().getStringExtra("type");
        moodDataBean=new MoodDataBean();
        // Device id is the part after the first '-' in the unit type, so the unit type must
        // contain '-'.
        moodDataBean.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
        // parseInt throws if the group number is not numeric.
        moodDataBean.setGroupNum(Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber()));
        moodDataBean.setCurrentMode(state);
        findViewById(R.id.base_Title).setVisibility(View.INVISIBLE);
        findViewById(R.id.base_right_layout).setVisibility(View.INVISIBLE);
        // The moonlight row is shown only for E5, the only type whose dots read the switch.
        if(type.equals(MyApplication.E5)){
            findViewById(R.id.Moonlight_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.Moonlight_layout).setVisibility(View.GONE);
        }
        MoonlightSwitchView= (SwitchView) findViewById(R.id.MoonlightSwitchView);
        // Starts opened, so E5 schedules include the moonlight color unless the user turns it off.
        MoonlightSwitchView.setOpened(true);
        sunrise_text = (TextView) findViewById(R.id.sunrise_text);
        sunset_text = (TextView) findViewById(R.id.sunset_text);
        findViewById(R.id.setDate_btn_Apply).setOnClickListener(this);
        sunrise_text.setOnClickListener(this);
        sunset_text.setOnClickListener(this);
        mSetTimeDialog = new SetTimeDialog(this, true);
        mLoadDialog = new LoadingDialog(this);
        load_hint_text = mLoadDialog.getLoad_hint_text();
        // Shows the configrun text followed by the seconds left, e.g. 30 gives "...30s".
        load_hint_text.setText(CommonUtil.getString(R.string.configrun)+countTime+"s");
    }

    @Override
    protected void initData() {
        initHandler();
        // Countdown tick: reposts itself before decrementing, so the removeCallbacks at zero
        // cancels the tick that was just queued. Starting from 30, the 30th tick reaches 0 about
        // 30 seconds after Apply.
        runTime=new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(runTime,1000);
                countTime--;
                load_hint_text.setText(CommonUtil.getString(R.string.configrun)+countTime+"s");
                if(countTime<=0){
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(DeploySetDateActivity.this, CommonUtil.getString(R.string.connection_timeout),Toast.LENGTH_LONG);
                }
            }
        };
    }
    /**
     * 初始化Handler
     */
    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Dispatches device replies by code; each reply path stops the countdown before leaving
        // the screen.
        switch (msg.what){
            // 82, 100 and 151 are the codes onClick sends for R5, R6 and E5, so a reply to the
            // schedule write arrives with the same code.
            case 82:
            case 100:
            case 151:
                // The reply bytes are only logged; a null reply is handled the same way as any
                // other.
                byte[] obj= (byte[]) msg.obj;
                if(obj!=null){
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u8bbe\u7f6e\u81ea\u52a8\u6a21\u5f0f\u6570\u636e\u7684\u56de\u590d\uff1a"+ DataDecodeUtil.Bytes2HexString(obj));
                }else {
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u8bbe\u7f6e\u81ea\u52a8\u6a21\u5f0f\u6570\u636e\u662f\u7a7a\u7684");
                }
                if(Integer.parseInt(elbList.get(MyApplication.LOCARION).getGroupNumber())>0){
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent=new Intent(DeploySetDateActivity.this,HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type",type);
                    intent.putExtra("state",state);
                    startActivity(intent);
                }else {
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    Intent intent=new Intent(DeploySetDateActivity.this,HintQuickSetupActivity.class);
                    intent.putExtra("elbList", (Serializable) elbList);
                    intent.putExtra("type",type);
                    intent.putExtra("state",state);
                    startActivity(intent);
                }
                break;
            // 121 counts as a timeout only while MyApplication.CURRENT_ORDER is one of the three
            // schedule-write codes; otherwise it is ignored.
            case 121:
                if(MyApplication.CURRENT_ORDER==82||MyApplication.CURRENT_ORDER==100||MyApplication.CURRENT_ORDER==151){
                    countTime=30;
                    handler.removeCallbacks(runTime);
                    mLoadDialog.dismiss();
                    MyToastUtils.showToast(DeploySetDateActivity.this, CommonUtil.getString(R.string.connection_timeout),Toast.LENGTH_LONG);
                }
                break;
            // 135 triggers a second write with code 161 built from moodDataBean. arg1 is the group
            // number offset by type: E5 adds 0, R6 adds 32 and R5 adds 64, so group 3 on R6 gives
            // 35.
            case 135:
                byte[] obj3= (byte[]) msg.obj;
                if(obj3!=null){
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u72b6\u6001\u7684\u56de\u590d\uff1a"+ DataDecodeUtil.Bytes2HexString(obj3));
                }else {
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u72b6\u6001\u7684\u56de\u590d\u662f\u7a7a\u7684");
                }
                // Message.obtain takes a message from the shared pool.
                Message message = Message.obtain();
                if(type.equals(MyApplication.E5)){
                    message.arg1=moodDataBean.getGroupNum();
                    message.obj=DataDecodeUtil.parseE5BeanToByte(moodDataBean);
                }else if(type.equals(MyApplication.R6)){
                    message.arg1=moodDataBean.getGroupNum()+32;
                    message.obj=DataDecodeUtil.parseR6BeanToByte(moodDataBean);
                }else if(type.equals(MyApplication.R5)){
                    message.arg1=moodDataBean.getGroupNum()+64;
                    message.obj=DataDecodeUtil.parseR5BeanToByte(moodDataBean);
                }

                message.what=161;
                myThreadHandler.revHandler.sendMessage(message);
                break;
            // Reply to the 161 write: stop waiting and open the next setup screen with the same
            // list, type and mode.
            case 161:
                byte[] obj2= (byte[]) msg.obj;
                if(obj2!=null){
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u6570\u636e\u7684\u56de\u590d\uff1a"+ DataDecodeUtil.Bytes2HexString(obj2));
                }else {
                    LogUtil.e(TAG,"\u63a5\u6536\u5230\u5199\u5165\u5b58\u50a8\u5668\u6570\u636e\u7684\u56de\u590d\u662f\u7a7a\u7684");
                }
                handler.removeCallbacks(runTime);
                mLoadDialog.dismiss();
                Intent intent1=new Intent(DeploySetDateActivity.this,HintQuickSetupActivity.class);
                intent1.putExtra("elbList", (Serializable) elbList);
                intent1.putExtra("type",type);
                intent1.putExtra("state",state);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.base_rollback_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener only updates the switch's own state; onClick later reads it through
        // isOpened.
        MoonlightSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                LogUtil.e(TAG,"\u5f00");
                MoonlightSwitchView.setOpened(true);
            }

            @Override
            public void toggleToOff(View view) {
                LogUtil.e(TAG,"\u5173");
                MoonlightSwitchView.setOpened(false);
            }
        });
        mSetTimeDialog.setmListener(new SetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(int hour, int minutes) {
                // Pads both parts to two digits, e.g. 7 and 5 become "07:05", the "HH:MM" form
                // that onClick and the text click handlers parse back.
                String hourText = "";
                if (hour >= 10) {
                    hourText += hour + "";
                } else {
                    hourText += "0" + hour;
                }

                String minuteText = "";
                if (minutes >= 10) {
                    minuteText += minutes + "";
                } else {
                    minuteText += "0" + minutes;
                }
                if (isWhichClick) {
                    sunrise_text.setText(hourText + ":" + minuteText);
                } else {
                    sunset_text.setText(hourText + ":" + minuteText);
                }

            }
        });
    }

    @Override
    protected int getLayoutRsid() {
        return R.layout.activity_set_date;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setDate_btn_Apply:
                // The countdown is reset before the dialog appears, and the first tick is posted
                // one second later.
                countTime=30;
                //发送数据
                mLoadDialog.show();
                handler.postDelayed(runTime,1000);
                // Splits "HH:MM" at ':' into minutes since midnight, e.g. "06:30" gives 6*60+30 =
                // 390. Text without ':' makes substring throw.
                String srHour = sunrise_text.getText().toString().substring(0, sunrise_text.getText().toString().indexOf(":"));
                String srMinute = sunrise_text.getText().toString().substring(sunrise_text.getText().toString().indexOf(":") + 1, sunrise_text.getText().toString().length());
                int srTime = Integer.parseInt(srHour) * 60 + Integer.parseInt(srMinute);
                String ssHour = sunset_text.getText().toString().substring(0, sunset_text.getText().toString().indexOf(":"));
                String ssMinute = sunset_text.getText().toString().substring(sunset_text.getText().toString().indexOf(":") + 1, sunset_text.getText().toString().length());
                int ssTime = Integer.parseInt(ssHour) * 60 + Integer.parseInt(ssMinute);
                timeDotBeenList=new ArrayList<>();
                // First middle point is 30 minutes after sunrise, wrapped past midnight, e.g.
                // 23:50 gives 1430+30 = 1460, which becomes 20 (00:20).
                int intermediate1=srTime+30;//中间点1
                if(intermediate1>=1440){
                    intermediate1=intermediate1-1440;
                }
                // The second middle point is 30 minutes before sunset. A negative result is
                // moved forward one day, e.g. 00:20 gives 20-30 = -10, which becomes 1430.
                int intermediate2=ssTime-30;//中间点2
                if(intermediate2<0){
                    intermediate2=intermediate2+1440;
                }
                // Four points in minutes: sunrise, sunrise+30, sunset-30, sunset.
                int [] timePointArray=new int[]{srTime,intermediate1,intermediate2,ssTime};
//对数组的四个点进行排序
                for(int j=0;j<3;j++){//这里一共要走4-1次，每一次排好一个数字,走的次数等于数组的长度-1
                    for(int i=0;i<4-j-1;i++){
                        if(timePointArray[i]>timePointArray[i+1]){
                            int temp=timePointArray[i];
                            timePointArray[i]=timePointArray[i+1];
                            timePointArray[i+1]=temp;
                        }
                    }
                    // Prints the array after each pass to standard output.
                    System.out.print("\u7b2c"+(j+1)+"\u6b21\u6392\u5e8f\u7ed3\u679c\uff1a");
                    for(int i=0;i<4;i++){
                        System.out.print(timePointArray[i]+"\t");
                    }
                    System.out.println("");
                }
                TimeDotBean dot1=new TimeDotBean();
                dot1.setWhichDot(1);
                // Only dot 1 gets a device id, and it comes from elbList index
                // MyApplication.LOCARION. unitType must contain '-'.
                dot1.setDeviceId(elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1]);
                // Converts minutes back to hour and minute, e.g. 390 gives 6 and 30.
                dot1.setTimeDotHour(timePointArray[0]/60);
                dot1.setTimeDotMinutes(timePointArray[0]%60);
                // The earliest dot sets every channel to zero; on E5 the RGB gets the fixed
                // moonlight color when the switch is on and all zeros when it is off.
                if(type.equals(MyApplication.E5)){
                    dot1.setLine1Data(0);
                    dot1.setLine2Data(0);
                    dot1.setLine3Data(0);
                    dot1.setLine4Data(0);
                    dot1.setLine5Data(0);
                    if(MoonlightSwitchView.isOpened()) {
                        dot1.setRedColor(0x00);
                        dot1.setGreenColor(0x13);
                        dot1.setBlueColor(0x7f);
                    }else {
                        dot1.setRedColor(0x00);
                        dot1.setGreenColor(0x00);
                        dot1.setBlueColor(0x00);
                    }
                }else if(type.equals(MyApplication.R6)){
                    dot1.setLine1Data(0);
                    dot1.setLine2Data(0);
                    dot1.setLine3Data(0);
                    dot1.setLine4Data(0);
                    dot1.setLine5Data(0);
                    dot1.setLine6Data(0);
                }else if(type.equals(MyApplication.R5)){
                    dot1.setLine1Data(0);
                    dot1.setLine2Data(0);
                    dot1.setLine3Data(0);
                    dot1.setLine4Data(0);
                }
                TimeDotBean dot2=new TimeDotBean();
                dot2.setWhichDot(2);
                dot2.setTimeDotHour(timePointArray[1]/60);
                dot2.setTimeDotMinutes(timePointArray[1]%60);
                // The two middle dots use newPrices, which must hold at least 5 values for E5, 6
                // for R6 and 4 for R5.
                if(type.equals(MyApplication.E5)){
                    dot2.setLine1Data(newPrices[0]);
                    dot2.setLine2Data(newPrices[1]);
                    dot2.setLine3Data(newPrices[2]);
                    dot2.setLine4Data(newPrices[3]);
                    dot2.setLine5Data(newPrices[4]);
                    dot2.setRedColor(0x00);
                    dot2.setGreenColor(0x00);
                    dot2.setBlueColor(0x00);
                }else if(type.equals(MyApplication.R6)){
                    dot2.setLine1Data(newPrices[0]);
                    dot2.setLine2Data(newPrices[1]);
                    dot2.setLine3Data(newPrices[2]);
                    dot2.setLine4Data(newPrices[3]);
                    dot2.setLine5Data(newPrices[4]);
                    dot2.setLine6Data(newPrices[5]);
                }else if(type.equals(MyApplication.R5)){
                    dot2.setLine1Data(newPrices[0]);
                    dot2.setLine2Data(newPrices[1]);
                    dot2.setLine3Data(newPrices[2]);
                    dot2.setLine4Data(newPrices[3
                            ]);
                }
                // Same channel values as dot 2, at the third sorted time.
                TimeDotBean dot3=new TimeDotBean();
                dot3.setWhichDot(3);
                dot3.setTimeDotHour(timePointArray[2]/60);
                dot3.setTimeDotMinutes(timePointArray[2]%60);
                if(type.equals(MyApplication.E5)){
                    dot3.setLine1Data(newPrices[0]);
                    dot3.setLine2Data(newPrices[1]);
                    dot3.setLine3Data(newPrices[2]);
                    dot3.setLine4Data(newPrices[3]);
                    dot3.setLine5Data(newPrices[4]);
                    dot3.setRedColor(0x00);
                    dot3.setGreenColor(0x00);
                    dot3.setBlueColor(0x00);
                }else if(type.equals(MyApplication.R6)){
                    dot3.setLine1Data(newPrices[0]);
                    dot3.setLine2Data(newPrices[1]);
                    dot3.setLine3Data(newPrices[2]);
                    dot3.setLine4Data(newPrices[3]);
                    dot3.setLine5Data(newPrices[4]);
                    dot3.setLine6Data(newPrices[5]);
                }else if(type.equals(MyApplication.R5)){
                    dot3.setLine1Data(newPrices[0]);
                    dot3.setLine2Data(newPrices[1]);
                    dot3.setLine3Data(newPrices[2]);
                    dot3.setLine4Data(newPrices[3]);
                }
                // The latest dot mirrors dot 1, with zero channels and the E5 moonlight rule, but
                // without a device id.
                TimeDotBean dot4=new TimeDotBean();
                dot4.setWhichDot(4);
                dot4.setTimeDotHour(timePointArray[3]/60);
                dot4.setTimeDotMinutes(timePointArray[3]%60);
                if(type.equals(MyApplication.E5)){
                    dot4.setLine1Data(0);
                    dot4.setLine2Data(0);
                    dot4.setLine3Data(0);
                    dot4.setLine4Data(0);
                    dot4.setLine5Data(0);
                    if(MoonlightSwitchView.isOpened()) {
                        dot4.setRedColor(0x00);
                        dot4.setGreenColor(0x13);
                        dot4.setBlueColor(0x7f);
                    }else{
                        dot4.setRedColor(0x00);
                        dot4.setGreenColor(0x00);
                        dot4.setBlueColor(0x00);
                    }
                }else if(type.equals(MyApplication.R6)){
                    dot4.setLine1Data(0);
                    dot4.setLine2Data(0);
                    dot4.setLine3Data(0);
                    dot4.setLine4Data(0);
                    dot4.setLine5Data(0);
                    dot4.setLine6Data(0);
                }else if(type.equals(MyApplication.R5)){
                    dot4.setLine1Data(0);
                    dot4.setLine2Data(0);
                    dot4.setLine3Data(0);
                    dot4.setLine4Data(0);
                }
                // List order matches whichDot 1 to 4 and the sorted times.
                timeDotBeenList.add(dot1);
                timeDotBeenList.add(dot2);
                timeDotBeenList.add(dot3);
                timeDotBeenList.add(dot4);
                // Manual-mode levels are all zero for every type.
                ManualDataBean manualDataBean=new ManualDataBean();
                if(type.equals(MyApplication.E5)){
                    manualDataBean.setLight1(0);
                    manualDataBean.setLight2(0);
                    manualDataBean.setLight3(0);
                    manualDataBean.setLight4(0);
                    manualDataBean.setLight5(0);
                    manualDataBean.setRedColor(0);
                    manualDataBean.setGreenColor(0);
                    manualDataBean.setBlueColor(0);
                }else if(type.equals(MyApplication.R6)){
                    manualDataBean.setLight1(0);
                    manualDataBean.setLight2(0);
                    manualDataBean.setLight3(0);
                    manualDataBean.setLight4(0);
                    manualDataBean.setLight5(0);
                    manualDataBean.setLight6(0);
                }else if(type.equals(MyApplication.R5)){
                    manualDataBean.setLight1(0);
                    manualDataBean.setLight2(0);
                    manualDataBean.setLight3(0);
                    manualDataBean.setLight4(0);
                }
                moodDataBean.setList(timeDotBeenList);
                moodDataBean.setManualDataBean(manualDataBean);
                // Request code by type: E5 151, R6 100, R5 82; the reply comes back to
                // handlerMessage under the same code.
                Message message=new Message();
                message.obj=moodDataBean;
                if(type.equals(MyApplication.E5)){
                    message.what= 151;
                }else if(type.equals(MyApplication.R6)){
                    message.what= 100;
                }else if(type.equals(MyApplication.R5)){
                    message.what= 82;
                }
                // myThreadHandler is set in onResume, so this relies on onResume having run before
                // the click.
                myThreadHandler.revHandler.sendMessage(message);
                break;
            case R.id.sunrise_text:
                // Seeds the dialog with the time now shown, then marks sunrise as the field to
                // update.
                isWhichClick = true;
                //日出时间
                String sunrise_text_text = sunrise_text.getText().toString();
                String sunri_Hour = sunrise_text_text.substring(0, sunrise_text_text.indexOf(":"));
                String sunri_minute = sunrise_text_text.substring(sunrise_text_text.indexOf(":") + 1, sunrise_text_text.length());
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(sunri_Hour),Integer.parseInt(sunri_minute));
                mSetTimeDialog.show();
                break;
            case R.id.sunset_text:
                // Same as the sunrise case, but the dialog result goes to sunset_text.
                isWhichClick = false;
                //日落时间
                String sunset_text_text = sunset_text.getText().toString();
                String suns_Hour = sunset_text_text.substring(0, sunset_text_text.indexOf(":"));
                String suns_minute = sunset_text_text.substring(sunset_text_text.indexOf(":") + 1, sunset_text_text.length());
                mSetTimeDialog.setTimeDotBean(Integer.parseInt(suns_Hour),Integer.parseInt(suns_minute));
                mSetTimeDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        dsp = new DeploySetDatePersenter();
        // Registering on every resume makes this activity the receiver of device replies while it
        // is in front, replacing whichever handler was registered before.
        MyApplication.getMyApplication().setmHandler(handler);
        myThreadHandler=MyApplication.getMyApplication().getMyThreadHandler();
        myThreadHandler.statrReceiveMessage();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued countdown ticks and pending replies before the handler is dropped, so
        // none run after destruction.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        dsp = null;
        // Clears the static reference only if no newer instance has replaced it.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
