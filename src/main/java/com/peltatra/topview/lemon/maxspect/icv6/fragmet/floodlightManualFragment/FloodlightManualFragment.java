/*
 * Lets the user set four light channel levels, 0 to 100 percent, in a manual mode and sends them
 * out, and can share the current setting as a QR code. setInitData must be called first: it stores
 * the lamp list, the mood bean and the application's thread handler, and creates the bean that
 * later sends fill. Changes from dragging a bar or tapping plus or minus update the label, the
 * button states and a cached level, then post the four levels with code 209 through the thread
 * handler. onResume posts code 208 with a unit type to read values back, and setSeekBarValue
 * copies values held in the mood bean onto the screen. The share menu item sends the serialized
 * bean over HTTP, and the reply comes back through mHandler into handlerMessage.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.floodlightManualFragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.floodlight.FloodlightConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.view.verticalSeekBar.VerticalSeekBar;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 控灯--手动模式
 */
public class FloodlightManualFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "FloodlightManualFragment";

    /**
     * Lamp list from setInitData; onResume reads its unit type at index 0 or
     * MyApplication.LOCARION, so it must hold that index.
     */
    private List<ELampBean> elbList;

    //四通道拖动条
    private ImageView SeekBarAddBtn1,SeekBarAddBtn2,SeekBarAddBtn3,SeekBarAddBtn4;
    private ImageView SeekBarMinusBtn1,SeekBarMinusBtn2,SeekBarMinusBtn3,SeekBarMinusBtn4;
    private VerticalSeekBar verticalSeekBar1,verticalSeekBar2,verticalSeekBar3,verticalSeekBar4;
    private TextView  SeekBarTaxt1,SeekBarTaxt2,SeekBarTaxt3,SeekBarTaxt4;
    /**
     * Last known level of each bar, kept in step by onProgressChanged and seekBarAdd_minus; each
     * plus or minus tap steps from this value, not from the bar.
     */
    private int addAndMinusProgress1,addAndMinusProgress2,addAndMinusProgress3,addAndMinusProgress4;

    private ExampleCardPopup mManualExampleCardPopup;  //三个点弹出层
    /**
     * Receives the HTTP result of the share request and passes it to handlerMessage; cleared in
     * onDestroyView.
     */
    private HandlerUtils.HandlerHolder mHandler;

    private MoodDataBean moodDataBean;
    /**
     * The bean posted by sendMessageToFL and shared by the popup; null until setInitData, and both
     * setSeekBarValue and sendMessageToFL do nothing while it is null.
     */
    private ManualDataBean manualDataBean;
    private ImageView floodlight_manual_btn_more;
    /**
     * Application-wide handler taken in setInitData; both posts call statrReceiveMessage on it
     * before sending to its revHandler.
     */
    private MyThreadHandler myThreadHandler;

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public ManualDataBean getManualDataBean() {
        return manualDataBean;
    }

    public void setManualDataBean(ManualDataBean manualDataBean) {
        this.manualDataBean = manualDataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floodligth_manual, container, false);
    }
    
    /**
     * Must run before onResume and before any send, as those use the handler, list and mood bean
     * set here; each call replaces the manual bean with a new empty one.
     */
    public void setInitData(MoodDataBean moodDataBean,List<ELampBean> elbList){
        this.elbList=elbList;
        myThreadHandler=MyApplication.getMyApplication().getMyThreadHandler();
        this.manualDataBean = new ManualDataBean();
        this.moodDataBean = moodDataBean;
    }


    @Override
    protected void initView() {
        // Created first so mHandler exists before the share item can hand it to the HTTP call.
        initHandler();
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        // Item order fixes the positions used in onItemSelect: 0 save and load, 1 import, 2 share.
        List<ContextMenuItem> itemList = new ArrayList<>();
        itemList.add(new ContextMenuItem(R.mipmap.manual_normalconsole, CommonUtil.getString(R.string.manual_mode_save_and_load)));
        itemList.add(new ContextMenuItem(R.mipmap.scan_qr_code,CommonUtil.getString(R.string.Import)));
        itemList.add(new ContextMenuItem(R.mipmap.share_qr_code,CommonUtil.getString(R.string.Share)));
        mManualExampleCardPopup.setItemList(itemList);

        SeekBarAddBtn1=(ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarAddBtn1);
        SeekBarAddBtn2=(ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarAddBtn2);
        SeekBarAddBtn3=(ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarAddBtn3);
        SeekBarAddBtn4=(ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarAddBtn4);
        SeekBarMinusBtn1 = (ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarMinusBtn1);
        SeekBarMinusBtn2  = (ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarMinusBtn2);
        SeekBarMinusBtn3  = (ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarMinusBtn3);
        SeekBarMinusBtn4  = (ImageView) getView().findViewById(R.id.floodlight_manual_SeekBarMinusBtn4);
        SeekBarTaxt1=(TextView) getView().findViewById(R.id.floodlight_manual_SeekBarTaxt1);
        SeekBarTaxt2=(TextView) getView().findViewById(R.id.floodlight_manual_SeekBarTaxt2);
        SeekBarTaxt3=(TextView) getView().findViewById(R.id.floodlight_manual_SeekBarTaxt3);
        SeekBarTaxt4=(TextView) getView().findViewById(R.id.floodlight_manual_SeekBarTaxt4);
        verticalSeekBar1  = (VerticalSeekBar) getView().findViewById(R.id.floodlight_manual_verticalSeekBar1);
        verticalSeekBar2  = (VerticalSeekBar) getView().findViewById(R.id.floodlight_manual_verticalSeekBar2);
        verticalSeekBar3 = (VerticalSeekBar) getView().findViewById(R.id.floodlight_manual_verticalSeekBar3);
        verticalSeekBar4 = (VerticalSeekBar) getView().findViewById(R.id.floodlight_manual_verticalSeekBar4);
        floodlight_manual_btn_more=(ImageView) getView().findViewById(R.id.floodlight_manual_btn_more);

        // Sets the plus and minus buttons from the bars' current levels before any value is
        // loaded.
        setAddAndMinusEnabled1(verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(verticalSeekBar4.getProgress());
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * Handles the share reply. what 1 means the save succeeded: the body is JSON whose enquire_id
     * is passed, with schema 1 and type F2, to the QR code screen. what -1 or -2 is an error; it
     * clears the loading view only when obj is 1.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    ((FloodlightConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // Assumes obj is the response body as a String and that enquire_id is a JSON
                    // integer.
                    String returnStr = (String) msg.obj;
                    JSONObject returnjo = new JSONObject(returnStr);
                    Integer enquireId = (Integer) returnjo.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 1);
                    intent.putExtra("enquire_id", enquireId);
                    intent.putExtra("type", MyApplication.F2);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    // A body that is not valid JSON is shown to the user as a network failure.
                    e.printStackTrace();
                    ((FloodlightConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
            case -1:
            case -2:
                // obj is unboxed as an int here, so the error messages must carry an Integer.
                if ((int) msg.obj == 1){//网络请求出错
                    ((FloodlightConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((FloodlightConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
        }
    }

    /**
     * Copies the name and four levels from the mood bean's manual data into this fragment's bean,
     * then shows them. Needs initView to have run, since the bars and labels are used directly.
     */
    public void setSeekBarValue(){
        // Nothing to fill before setInitData has created the bean.
        if (manualDataBean == null) return;
        manualDataBean.setDeviceName(moodDataBean.getManualDataBean().getDeviceName());
        manualDataBean.setLight1(moodDataBean.getManualDataBean().getLight1());
        manualDataBean.setLight2(moodDataBean.getManualDataBean().getLight2());
        manualDataBean.setLight3(moodDataBean.getManualDataBean().getLight3());
        manualDataBean.setLight4(moodDataBean.getManualDataBean().getLight4());

        // Setting the bars does not send anything by itself; only sendMessageToFL posts levels
        // out.
        verticalSeekBar1.setProgress(manualDataBean.getLight1());
        verticalSeekBar2.setProgress(manualDataBean.getLight2());
        verticalSeekBar3.setProgress(manualDataBean.getLight3());
        verticalSeekBar4.setProgress(manualDataBean.getLight4());

        // Labels show the stored value followed by a percent sign, for example 75 shows as "75%".
        SeekBarTaxt1.setText(manualDataBean.getLight1()+"%");
        SeekBarTaxt2.setText(manualDataBean.getLight2()+"%");
        SeekBarTaxt3.setText(manualDataBean.getLight3()+"%");
        SeekBarTaxt4.setText(manualDataBean.getLight4()+"%");

        // Buttons follow the loaded levels so an end value cannot be stepped past, for example 0
        // disables minus on that channel.
        setAddAndMinusEnabled1(manualDataBean.getLight1());
        setAddAndMinusEnabled2(manualDataBean.getLight2());
        setAddAndMinusEnabled3(manualDataBean.getLight3());
        setAddAndMinusEnabled4(manualDataBean.getLight4());
    }

    /**
     * 四路拖动条加减按钮可用状态设置
     * @param progress 当前进度
     */
    private void setAddAndMinusEnabled1(int progress) {
        // At 0 only plus is enabled, at 100 only minus, and anything else enables both; for
        // example 100 disables the plus button. The other three methods follow the same rule for
        // their channels.
        if (progress == 0){
            SeekBarMinusBtn1.setEnabled(false);
            SeekBarAddBtn1.setEnabled(true);
        }else if (progress == 100){
            SeekBarAddBtn1.setEnabled(false);
            SeekBarMinusBtn1.setEnabled(true);
        }else {
            SeekBarMinusBtn1.setEnabled(true);
            SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Same rule as channel 1, for the second channel's buttons.
     */
    private void setAddAndMinusEnabled2(int progress) {
        if (progress == 0){
            SeekBarMinusBtn2.setEnabled(false);
            SeekBarAddBtn2.setEnabled(true);
        }else if (progress == 100){
            SeekBarAddBtn2.setEnabled(false);
            SeekBarMinusBtn2.setEnabled(true);
        }else {
            SeekBarMinusBtn2.setEnabled(true);
            SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Same rule as channel 1, for the third channel's buttons.
     */
    private void setAddAndMinusEnabled3(int progress) {
        if (progress == 0){
            SeekBarMinusBtn3.setEnabled(false);
            SeekBarAddBtn3.setEnabled(true);
        }else if (progress == 100){
            SeekBarAddBtn3.setEnabled(false);
            SeekBarMinusBtn3.setEnabled(true);
        }else {
            SeekBarMinusBtn3.setEnabled(true);
            SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * Same rule as channel 1, for the fourth channel's buttons.
     */
    private void setAddAndMinusEnabled4(int progress) {
        if (progress == 0){
            SeekBarMinusBtn4.setEnabled(false);
            SeekBarAddBtn4.setEnabled(true);
        }else if (progress == 100){
            SeekBarAddBtn4.setEnabled(false);
            SeekBarMinusBtn4.setEnabled(true);
        }else {
            SeekBarMinusBtn4.setEnabled(true);
            SeekBarAddBtn4.setEnabled(true);
        }
    }
    
    /**
     * Attaches listeners to the views found in initView, so it must run after initView; one
     * listener object, this fragment, serves all four bars and all nine buttons.
     */
    @Override
    protected void setUpView() {
        //四通道拖动监听
        verticalSeekBar1.setOnSeekBarChangeListener(this);
        verticalSeekBar2.setOnSeekBarChangeListener(this);
        verticalSeekBar3.setOnSeekBarChangeListener(this);
        verticalSeekBar4.setOnSeekBarChangeListener(this);

        //四通道调光按钮
        SeekBarAddBtn1.setOnClickListener(this);
        SeekBarAddBtn2.setOnClickListener(this);
        SeekBarAddBtn3.setOnClickListener(this);
        SeekBarAddBtn4.setOnClickListener(this);

        SeekBarMinusBtn1.setOnClickListener(this);
        SeekBarMinusBtn2.setOnClickListener(this);
        SeekBarMinusBtn3.setOnClickListener(this);
        SeekBarMinusBtn4.setOnClickListener(this);
        floodlight_manual_btn_more.setOnClickListener(this);

        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Positions match the order the items were added in initView.
                switch (position) {
                    case 0:
                        ((FloodlightConsoleActivity )getActivity()).OpenManualPreinstall(true,1);
                        break;
                    case 1:
                        ((FloodlightConsoleActivity )getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
                        ((FloodlightConsoleActivity )getActivity()).showGifLoadingView();
                        // Share path: shows a loading view, serializes the current bean and posts
                        // it to Communal.SAVE_DATA; handlerMessage clears the loading view on
                        // success or on a network error.
                        String floodligManualData = ProduceDataUtil.getFloodligManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是=="+floodligManualData);
                        OkHttpEntity okHttpEntity = new OkHttpEntity(MyApplication.F2,1,floodligManualData,"YOUR_API_KEY");
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1, okHttpEntity, 1, mHandler);
                        break;
                }
            }
        });
    }


    /**
     * Plus buttons call seekBarAdd_minus with 0 and minus buttons with 1, each with its channel
     * number; the more button opens the popup menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.floodlight_manual_SeekBarAddBtn1:
                seekBarAdd_minus(1,0);
                break;
            case R.id.floodlight_manual_SeekBarAddBtn2:
                seekBarAdd_minus(2,0);
                break;
            case R.id.floodlight_manual_SeekBarAddBtn3:
                seekBarAdd_minus(3,0);
                break;
            case R.id.floodlight_manual_SeekBarAddBtn4:
                seekBarAdd_minus(4,0);
                break;
            case R.id.floodlight_manual_SeekBarMinusBtn1:
                seekBarAdd_minus(1,1);
                break;
            case R.id.floodlight_manual_SeekBarMinusBtn2:
                seekBarAdd_minus(2,1);
                break;
            case R.id.floodlight_manual_SeekBarMinusBtn3:
                seekBarAdd_minus(3,1);
                break;
            case R.id.floodlight_manual_SeekBarMinusBtn4:
                seekBarAdd_minus(4,1);
                break;
            case R.id.floodlight_manual_btn_more:
                mManualExampleCardPopup.showOnAnchor(v, 1, 1, true);
                break;
        }
    }



    /**
     * Converts dp to pixels with the screen density; at density 2.0, 8 dp gives 16 px.
     */
    public static float dpToPx(float dp, android.content.res.Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     *
     * @param progressNum  为界面的四个progressBar的序号
     * @param addAndminus 为 1 为减，0为加
     */
    private void seekBarAdd_minus(int progressNum, int addAndminus){

        // Steps one channel by one from its cached level. For example, with a cached 42, plus sets
        // 43, shows "43%", updates the buttons and caches 43; then all four levels are sent. A
        // value outside 1 to 4 changes nothing but still sends.
        switch (progressNum){
            case 1:
                if (addAndminus==0){//加
                    verticalSeekBar1.setProgress(addAndMinusProgress1 + 1 );
                }else {//减
                    verticalSeekBar1.setProgress(addAndMinusProgress1 - 1 );
                }
                // The level is read back from the bar after setting it, so the label, buttons and
                // cache show the value the bar actually holds.
                int progress =verticalSeekBar1.getProgress();
                SeekBarTaxt1.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled1(progress);
                addAndMinusProgress1 = progress;
                break;
            case 2:
                if (addAndminus==0){//加
                    verticalSeekBar2.setProgress(addAndMinusProgress2 + 1 );
                }else {//减
                    verticalSeekBar2.setProgress(addAndMinusProgress2 - 1 );
                }
                progress =verticalSeekBar2.getProgress();
                SeekBarTaxt2.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case 3:
                if (addAndminus==0){//加
                    verticalSeekBar3.setProgress(addAndMinusProgress3 + 1 );
                }else {//减
                    verticalSeekBar3.setProgress(addAndMinusProgress3 - 1 );
                }
                progress =verticalSeekBar3.getProgress();
                SeekBarTaxt3.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case 4:
                if (addAndminus==0){//加
                    verticalSeekBar4.setProgress(addAndMinusProgress4 + 1 );
                }else {//减
                    verticalSeekBar4.setProgress(addAndMinusProgress4 - 1 );
                }
                progress =verticalSeekBar4.getProgress();
                SeekBarTaxt4.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
        }
        // Each tap sends at once, unlike dragging, which sends only on release.
        sendMessageToFL();
    }


    /**
     * Runs on every level change, from a drag or from code. It updates only the label, the buttons
     * and the cached level of the changed bar and sends nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            case R.id.floodlight_manual_verticalSeekBar1:
                SeekBarTaxt1.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled1(progress);
                addAndMinusProgress1 = progress;
                break;
            case R.id.floodlight_manual_verticalSeekBar2:
                SeekBarTaxt2.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.floodlight_manual_verticalSeekBar3:
                SeekBarTaxt3.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.floodlight_manual_verticalSeekBar4:
                SeekBarTaxt4.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
        }
    }

    /**
     * Nothing is needed when a drag starts.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends once when the finger lifts, so a drag posts one message rather than one per step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendMessageToFL();
    }

    /**
     * Copies the four bar levels into the bean and posts it with code 209.
     */
    public void sendMessageToFL(){
        // Before setInitData there is no bean, so nothing is sent.
        if (manualDataBean==null) return;
        manualDataBean.setLight1(verticalSeekBar1.getProgress());
        manualDataBean.setLight2(verticalSeekBar2.getProgress());
        manualDataBean.setLight3(verticalSeekBar3.getProgress());
        manualDataBean.setLight4(verticalSeekBar4.getProgress());

        Message currentMessage=Message.obtain();
        // A group number above 0 goes in arg1; otherwise arg1 is 0 and the device name is set
        // instead.
        if(MyApplication.groupNum>0){
            currentMessage.arg1=MyApplication.groupNum;
        }else{
            currentMessage.arg1=0;
            // Takes the part after the first dash of the mood bean's device id, so an id like
            // "X-Y" gives "Y"; the id must contain a dash or the index fails.
            manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        }
        currentMessage.what= 209;
        currentMessage.obj = manualDataBean;
        // Called before each post, as in onResume.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(currentMessage);
    }

    /**
     * Unless the activity reports isBgaqrCode, posts code 208 with arg1 0 and the second
     * dash-separated part of a lamp's unit type as obj.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!((FloodlightConsoleActivity )getActivity()).isBgaqrCode()){
            Message curentMessage=Message.obtain();
            curentMessage.what= 208;
            // Only exactly 0 counts as ungrouped here, while sendMessageToFL tests groupNum above
            // 0; in both branches arg1 is 0.
            if(MyApplication.groupNum==0){
                LogUtil.e(TAG,"----->>读取未分组数据");
                curentMessage.arg1=0;
                // Ungrouped reads from the first lamp, so elbList must not be empty.
                curentMessage.obj=elbList.get(0).getUnitType().split("-")[1];
            }else{
                LogUtil.e(TAG,"----->>读取分组数据");
                curentMessage.arg1=0;
                // Grouped reads from the lamp at MyApplication.LOCARION, which must be a valid
                // index in elbList.
                curentMessage.obj=elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(curentMessage);
        }
    }

    /**
     * Closes the popup and drops pending handler messages so a late HTTP reply cannot reach a
     * fragment without views.
     */
    @Override
    public void onDestroyView() {
        // An open popup is dismissed here because its anchor view is going away.
        if (mManualExampleCardPopup != null && mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
        // removeCallbacksAndMessages(null) clears every pending message and callback on this
        // handler; nulling it stops later reuse.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Called last, after the fragment's own cleanup.
        super.onDestroyView();
    }
}
