/*
 * Lets the user set six light channels by hand: six sliders, each with plus and minus buttons and
 * a percent label, drive a spectrum chart and, through sendLight, a message to the shared
 * background thread handler. setInitManualData must run first, since it supplies the bean, channel
 * list, mode flag and thread handler that initView, sendLight and onResume rely on; initView then
 * finds the views and picks one of two slider layouts, and setUpView wires the listeners. Slider
 * changes flow into onProgressChanged, which keeps the label, chart, button states and the
 * addAndMinusProgress mirrors in step, and a finger release or an accepted button click then
 * pushes all six values out. The setManualData family loads values from outside without sending
 * them, and a popup menu offers presets, run mode, QR import and sharing the current values to a
 * server whose reply returns through handlerMessage.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.r6manualFragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r6Light.R6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR6;
import com.peltatra.topview.lemon.maxspect.icv6.view.MyR5View;
import com.peltatra.topview.lemon.maxspect.icv6.view.VerticalTextView;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces so one instance handles slider events, button clicks and
 * network replies; all six sliders and twelve buttons share the same callbacks and are told apart
 * by view id.
 */
public class R6manualFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "R6manualFragment";
    /**
     * Its item positions 0 to 3 come from the order the items are added in initView and must match
     * the cases in onItemSelect.
     */
    private ExampleCardPopup mManualExampleCardPopup;//弹窗
    /**
     * Receives the reply to the share request; created in initView and cleared in onDestroyView.
     */
    private HandlerUtils.HandlerHolder mHandler;//获取二维码的handler
    private MyR5View R6myView;
    private SeekBar r6_verticalSeekBar1,r6_verticalSeekBar2;
    private SeekBar r6_verticalSeekBar3,r6_verticalSeekBar4;
    private SeekBar r6_verticalSeekBar5,r6_verticalSeekBar6;
    private TextView r6_SeekBarTaxt1,r6_SeekBarTaxt2;
    private TextView r6_SeekBarTaxt3,r6_SeekBarTaxt4;
    private TextView r6_SeekBarTaxt5,r6_SeekBarTaxt6;
    private ImageView r6_SeekBarAddBtn1,r6_SeekBarAddBtn2,r6_SeekBarAddBtn3;
    private ImageView r6_SeekBarAddBtn4,r6_SeekBarAddBtn5,r6_SeekBarAddBtn6;
    private ImageView r6_SeekBarMinusBtn1,r6_SeekBarMinusBtn2,r6_SeekBarMinusBtn3;
    private ImageView r6_SeekBarMinusBtn4,r6_SeekBarMinusBtn5,r6_SeekBarMinusBtn6;
    /**
     * Mirrors of the six slider values, written in onProgressChanged and stepped by the plus and
     * minus buttons in onClick.
     */
    private int addAndMinusProgress1,addAndMinusProgress2,addAndMinusProgress3;
    private int addAndMinusProgress4,addAndMinusProgress5,addAndMinusProgress6;
    /**
     * Shared background handler taken from the application object in setInitManualData; light
     * commands and the onResume request go to its revHandler.
     */
    private MyThreadHandler myThreadHandler;

    /**
     * Time in milliseconds of the last accepted button click; it starts at 0, so the first click
     * always passes the gap check.
     */
    private long currentTime;//用于防止连点
    private int duration = 500;//连点时间
    private MoodDataBean moodDataBean;
    private ManualDataBean manualDataBean;
    private List<ELampBean> elbList;
    /**
     * Chosen by the caller: false gives the full layout with the chart and second slider row, true
     * the reduced layout.
     */
    private boolean isM_Or_F;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_r6manual, container, false);
    }

    /**
     * Must run before initView reads the mode flag and before any change reaches sendLight, which
     * dereferences manualDataBean, moodDataBean and myThreadHandler. Each call creates a fresh
     * empty ManualDataBean, dropping any earlier one.
     */
    public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> elbList, boolean isM_Or_F) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        this.isM_Or_F   = isM_Or_F;
        manualDataBean = new ManualDataBean();
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
    }

    /**
     * Swaps only the mood bean; later sendLight and setManual calls attach the manual values to
     * whichever bean is set here.
     */
    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public ManualDataBean getManualDataBean() {
        return manualDataBean;
    }

    /**
     * Replaces the reference without touching the sliders, so the next sendLight overwrites its
     * six lights with the current slider values; setManualData replaces and refreshes the screen.
     */
    public void setManualDataBean(ManualDataBean manualDataBean) {
        this.manualDataBean = manualDataBean;
    }

    @Override
    protected void initView() {
        // The handler must exist before the share item can send a request that replies to it.
        initHandler();
        //初始化弹窗
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        // Position in this list is the position passed to onItemSelect, so reordering items
        // changes which action each one runs.
        List<ContextMenuItem> itemList = new ArrayList<>();
        itemList.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.Manual_mode_presets_and_saves)));
        itemList.add(new ContextMenuItem(R.mipmap.quick_settings_image,CommonUtil.getString(R.string.Quick_Settings)));
        itemList.add(new ContextMenuItem(R.mipmap.scan_qr_code,CommonUtil.getString(R.string.Import)));
        itemList.add(new ContextMenuItem(R.mipmap.share_qr_code,CommonUtil.getString(R.string.Share)));
        mManualExampleCardPopup.setItemList(itemList);
        // getView() is non-null here only because initView runs after onCreateView has returned
        // the inflated layout.
        R6myView = (MyR5View) getView().findViewById(R.id.R6myView);
        SpectrumR6 spectrumR6 = new SpectrumR6();
        R6myView.setSpectrumData("R6",spectrumR6);
        r6_SeekBarTaxt1 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt1);
        r6_SeekBarTaxt2 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt2);
        r6_SeekBarTaxt3 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt3);
        r6_SeekBarTaxt4 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt4);
        r6_SeekBarTaxt5 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt5);
        r6_SeekBarTaxt6 = (TextView) getView().findViewById(R.id.r6_SeekBarTaxt6);

        r6_verticalSeekBar1 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar1);
        r6_verticalSeekBar2 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar2);
        r6_verticalSeekBar3 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar3);
        r6_verticalSeekBar4 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar4);
        r6_verticalSeekBar5 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar5);
        r6_verticalSeekBar6 = (SeekBar) getView().findViewById(R.id.r6_verticalSeekBar6);
        //加减按钮
        r6_SeekBarAddBtn1 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn1);
        r6_SeekBarAddBtn2 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn2);
        r6_SeekBarAddBtn3 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn3);
        r6_SeekBarAddBtn4 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn4);
        r6_SeekBarAddBtn5 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn5);
        r6_SeekBarAddBtn6 = (ImageView) getView().findViewById(R.id.r6_SeekBarAddBtn6);
        r6_SeekBarMinusBtn1 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn1);
        r6_SeekBarMinusBtn2 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn2);
        r6_SeekBarMinusBtn3 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn3);
        r6_SeekBarMinusBtn4 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn4);
        r6_SeekBarMinusBtn5 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn5);
        r6_SeekBarMinusBtn6 = (ImageView) getView().findViewById(R.id.r6_SeekBarMinusBtn6);

        // Sets each button pair from the layout's starting progress, before setUpView wires any
        // listener; for example a slider starting at 0 gets its minus button disabled.
        setAddAndMinusEnabled1(r6_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r6_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r6_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r6_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(r6_verticalSeekBar5.getProgress());
        setAddAndMinusEnabled6(r6_verticalSeekBar6.getProgress());

        VerticalTextView r6_VerticalTextView1 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView1);
        VerticalTextView r6_VerticalTextView2 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView2);
        VerticalTextView r6_VerticalTextView3 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView3);
        VerticalTextView r6_VerticalTextView4 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView4);
        VerticalTextView r6_VerticalTextView5 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView5);
        VerticalTextView r6_VerticalTextView6 =(VerticalTextView) getView().findViewById(R.id.r6_VerticalTextView6);

        LinearLayout  r6_seekBarLayout2 =(LinearLayout) getView().findViewById(R.id.r6_seekBarLayout2);
        LinearLayout  title_layout =(LinearLayout) getView().findViewById(R.id.title_layout);
        // The two branches differ in which views are visible and in the style and label each
        // slider gets.
        if(!isM_Or_F){
            title_layout.setVisibility(View.VISIBLE);
            R6myView.setVisibility(View.VISIBLE);
            // Passes position 1 with true to the popup, so that item is offered in this layout.
            mManualExampleCardPopup.setPosHideOrShow(1,true);
            r6_seekBarLayout2.setVisibility(View.VISIBLE);

            r6_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style));
            r6_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb1));//状态改变前设置
            r6_verticalSeekBar1.setThumbOffset(0);

            r6_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r6_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));//状态改变前设置
            r6_verticalSeekBar2.setThumbOffset(0);

            r6_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r6_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));//状态改变前设置
            r6_verticalSeekBar3.setThumbOffset(0);

            r6_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style4));
            r6_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb4));//状态改变前设置
            r6_verticalSeekBar4.setThumbOffset(0);

            r6_verticalSeekBar5.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style5));
            r6_verticalSeekBar5.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb5));//状态改变前设置
            r6_verticalSeekBar5.setThumbOffset(0);

            r6_verticalSeekBar6.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6));
            r6_verticalSeekBar6.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb6));//状态改变前设置
            r6_verticalSeekBar6.setThumbOffset(0);

            r6_VerticalTextView1.setText("(475nm Blue + 455nm Royal Blue + 445 Deep Blue)");
            r6_VerticalTextView2.setText("(3000K Warm White + 6500K Cool White)");
            r6_VerticalTextView3.setText("(660nm Deep Red)");
            r6_VerticalTextView4.setText("(505nm Cyan)");
            r6_VerticalTextView5.setText("(480nm Blue)");
            r6_VerticalTextView6.setText("(405nm Violet + 415nm Violet + 440nm Deep Blue)");
        }else{
            title_layout.setVisibility(View.GONE);
            R6myView.setVisibility(View.GONE);
            // Passes position 1 with false, so that item is not offered in this layout.
            mManualExampleCardPopup.setPosHideOrShow(1,false);
            r6_seekBarLayout2.setVisibility(View.GONE);

            // In this branch slider 2 keeps its layout default styling, while sliders 1 and 3 to 6
            // reuse the drawable sets in a different order from the other branch.
            r6_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style7));
            r6_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb7));//状态改变前设置
            r6_verticalSeekBar1.setThumbOffset(0);

            r6_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r6_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));//状态改变前设置
            r6_verticalSeekBar3.setThumbOffset(0);

            r6_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style5));
            r6_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb5));//状态改变前设置
            r6_verticalSeekBar4.setThumbOffset(0);

            r6_verticalSeekBar5.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style4));
            r6_verticalSeekBar5.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb4));//状态改变前设置
            r6_verticalSeekBar5.setThumbOffset(0);

            r6_verticalSeekBar6.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r6_verticalSeekBar6.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));//状态改变前设置
            r6_verticalSeekBar6.setThumbOffset(0);

            // Only five labels are set here; the label for slider 2 keeps whatever the layout
            // gives it.
            r6_VerticalTextView1.setText("冷白+暖白");
            r6_VerticalTextView3.setText("暖白");
            r6_VerticalTextView4.setText("浅蓝");
            r6_VerticalTextView5.setText("绿");
            r6_VerticalTextView6.setText("红");
        }
    }

    /**
     * The holder forwards messages to handlerMessage through this fragment, which is registered as
     * its listener.
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }
    @Override
    public void handlerMessage(Message msg) {
        // Code 1 carries the server reply text; codes -1 and -2 are failures, handled only when
        // obj is 1.
        switch (msg.what) {
            case -1:
            case -2: {
                // The cast requires obj to be an Integer; any failure whose obj is not 1 is
                // ignored and the loading view is left as it is.
                if ((int) msg.obj == 1) {
                    ((R6Activity) getActivity()).dismissGifLoadingView();
                    ((R6Activity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
            }
            case 1: {
                try {
                    ((R6Activity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    String msgData = (String) msg.obj;
                    JSONObject object = new JSONObject(msgData);
                    // A missing enquire_id throws JSONException, caught below; the value must come
                    // back as an Integer for the cast to hold.
                    Integer enquire_id = (Integer) object.get("enquire_id");
                    //界面跳转
                    Intent in = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    in.putExtra("schema", 1);
                    in.putExtra("enquire_id", enquire_id);
                    in.putExtra("type", MyApplication.R6);
                    getActivity().startActivity(in);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((R6Activity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
            }
        }
    }

    @Override
    protected void setUpView() {
        // Listeners are attached only after initView has found every view, so no callback can see
        // a null field.
        r6_verticalSeekBar1.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar2.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar3.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar4.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar5.setOnSeekBarChangeListener(this);
        r6_verticalSeekBar6.setOnSeekBarChangeListener(this);

        //加减按钮的事件
        r6_SeekBarAddBtn1.setOnClickListener(this);
        r6_SeekBarAddBtn2.setOnClickListener(this);
        r6_SeekBarAddBtn3.setOnClickListener(this);
        r6_SeekBarAddBtn4.setOnClickListener(this);
        r6_SeekBarAddBtn5.setOnClickListener(this);
        r6_SeekBarAddBtn6.setOnClickListener(this);
        r6_SeekBarMinusBtn1.setOnClickListener(this);
        r6_SeekBarMinusBtn2.setOnClickListener(this);
        r6_SeekBarMinusBtn3.setOnClickListener(this);
        r6_SeekBarMinusBtn4.setOnClickListener(this);
        r6_SeekBarMinusBtn5.setOnClickListener(this);
        r6_SeekBarMinusBtn6.setOnClickListener(this);

        //打开显示默认菜单的popupwindow
        getView().findViewById(R.id.r6_manual_choice_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the menu anchored to the button that was tapped.
                mManualExampleCardPopup.showOnAnchor(v, 1, 1, true);
            }
        });
        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0:
                        ((R6Activity) getActivity()).OpenManualPreinstall(true);
                        break;
                    case 1: {
                        // The channel list goes as a Serializable extra, so the runtime list must
                        // implement Serializable; the activity is then finished so returning does
                        // not land back on this screen.
                        Intent intent = new Intent(getActivity(), SelectRunModeActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("type", MyApplication.R6);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                    }
                    case 2:
                        (( R6Activity) getActivity()).showSelectScanningModeDialog();//扫描模式
                        break;
                    case 3: {
                        //获取当前配置数据并保存至服务器
                        ((R6Activity) getActivity()).showGifLoadingView();
                        // Serializes the bean as last filled by sendLight or a setManual call, not
                        // the live slider positions.
                        String dataJsonStr = ProduceDataUtil.getR6ManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + dataJsonStr);
                        // The reply is posted to mHandler and arrives in handlerMessage with code
                        // 1 or a failure code.
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1,
                                new OkHttpEntity(MyApplication.R6, Integer.valueOf(1), dataJsonStr, "YOUR_API_KEY"), 1, mHandler);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Guarded because the chart field stays null until initView has run.
     */
    public void setViewBackgroundWhite() {
        if(R6myView != null)
            R6myView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls made in code, so loading values also
        // updates label, chart, buttons and mirror. Example: progress 37 on slider 1 sets the
        // chart to 0.37 and the label to "37%".
        switch (seekBar.getId()) {
            case R.id.r6_verticalSeekBar1:
                R6myView.setProgress1(progress / 100.0);
                r6_SeekBarTaxt1.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled1(progress);
                // Stored so the plus and minus buttons step from the slider's current value.
                addAndMinusProgress1 = progress;
                break;
            case R.id.r6_verticalSeekBar2:
                R6myView.setProgress2(progress/ 100.0);
                r6_SeekBarTaxt2.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;
            case R.id.r6_verticalSeekBar3:
                R6myView.setProgress3(progress / 100.0);
                r6_SeekBarTaxt3.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;
            case R.id.r6_verticalSeekBar4:
                R6myView.setProgress4(progress / 100.0);
                r6_SeekBarTaxt4.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
            case R.id.r6_verticalSeekBar5:
                R6myView.setProgress5(progress / 100.0);
                r6_SeekBarTaxt5.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled5(progress);
                addAndMinusProgress5 = progress;
                break;
            case R.id.r6_verticalSeekBar6:
                R6myView.setProgress6(progress / 100.0);
                r6_SeekBarTaxt6.setText(Integer.toString(progress)+"%");
                setAddAndMinusEnabled6(progress);
                addAndMinusProgress6 = progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    /**
     * Values are sent only when the finger lifts; drag steps only update the screen.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        sendLight();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Add和minus按钮的禁用
     */
    private void setAddAndMinusEnabled1(int progress) {
        // Minus is disabled at 0 and plus at 100, both enabled between; the five methods below
        // apply the same rule to sliders 2 to 6.
        if(progress == 0) {
            r6_SeekBarMinusBtn1.setEnabled(false);
            r6_SeekBarAddBtn1.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn1.setEnabled(false);
            r6_SeekBarMinusBtn1.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn1.setEnabled(true);
            r6_SeekBarAddBtn1.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled2(int progress) {
        if(progress == 0) {
            r6_SeekBarMinusBtn2.setEnabled(false);
            r6_SeekBarAddBtn2.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn2.setEnabled(false);
            r6_SeekBarMinusBtn2.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn2.setEnabled(true);
            r6_SeekBarAddBtn2.setEnabled(true);
        }
    }
    private void setAddAndMinusEnabled3(int progress) {
        if(progress == 0) {
            r6_SeekBarMinusBtn3.setEnabled(false);
            r6_SeekBarAddBtn3.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn3.setEnabled(false);
            r6_SeekBarMinusBtn3.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn3.setEnabled(true);
            r6_SeekBarAddBtn3.setEnabled(true);
        }
    }
    private void setAddAndMinusEnabled4(int progress) {
        if(progress == 0) {
            r6_SeekBarMinusBtn4.setEnabled(false);
            r6_SeekBarAddBtn4.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn4.setEnabled(false);
            r6_SeekBarMinusBtn4.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn4.setEnabled(true);
            r6_SeekBarAddBtn4.setEnabled(true);
        }
    }
    private void setAddAndMinusEnabled5(int progress) {
        if(progress == 0) {
            r6_SeekBarMinusBtn5.setEnabled(false);
            r6_SeekBarAddBtn5.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn5.setEnabled(false);
            r6_SeekBarMinusBtn5.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn5.setEnabled(true);
            r6_SeekBarAddBtn5.setEnabled(true);
        }
    }
    private void setAddAndMinusEnabled6(int progress) {
        if(progress == 0) {
            r6_SeekBarMinusBtn6.setEnabled(false);
            r6_SeekBarAddBtn6.setEnabled(true);
        } else if(progress == 100) {
            r6_SeekBarAddBtn6.setEnabled(false);
            r6_SeekBarMinusBtn6.setEnabled(true);
        } else {
            r6_SeekBarMinusBtn6.setEnabled(true);
            r6_SeekBarAddBtn6.setEnabled(true);
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks closer than duration apart are dropped. Example: accepted at 1000 ms, a click at
        // 1400 ms is ignored (gap 400), one at 1600 ms is accepted.
        if(System.currentTimeMillis() - currentTime > duration) {
            currentTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.r6_SeekBarAddBtn1:
                    // The pre-increment updates the mirror before setProgress, which also fires
                    // onProgressChanged; the lines after set label, chart and buttons from the
                    // same mirror value.
                    r6_verticalSeekBar1.setProgress(++addAndMinusProgress1);
                    r6_SeekBarTaxt1.setText(addAndMinusProgress1+"%");
                    R6myView.setProgress1(addAndMinusProgress1/ 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r6_SeekBarAddBtn2:
                    r6_verticalSeekBar2.setProgress(++addAndMinusProgress2);
                    r6_SeekBarTaxt2.setText(addAndMinusProgress2+"%");
                    R6myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r6_SeekBarAddBtn3:
                    r6_verticalSeekBar3.setProgress(++addAndMinusProgress3);
                    r6_SeekBarTaxt3.setText(addAndMinusProgress3+"%");
                    R6myView.setProgress3(addAndMinusProgress3/ 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r6_SeekBarAddBtn4:
                    r6_verticalSeekBar4.setProgress(++addAndMinusProgress4);
                    r6_SeekBarTaxt4.setText(addAndMinusProgress4+"%");
                    R6myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case R.id.r6_SeekBarAddBtn5:
                    r6_verticalSeekBar5.setProgress(++addAndMinusProgress5);
                    r6_SeekBarTaxt5.setText(addAndMinusProgress5+"%");
                    R6myView.setProgress5(addAndMinusProgress5 / 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_SeekBarAddBtn6:
                    r6_verticalSeekBar6.setProgress(++addAndMinusProgress6);
                    r6_SeekBarTaxt6.setText(addAndMinusProgress6+"%");
                    R6myView.setProgress6(addAndMinusProgress6 / 100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;
                case R.id.r6_SeekBarMinusBtn1:
                    r6_verticalSeekBar1.setProgress(--addAndMinusProgress1);
                    r6_SeekBarTaxt1.setText(addAndMinusProgress1+"%");
                    R6myView.setProgress1(addAndMinusProgress1 / 100.0);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r6_SeekBarMinusBtn2:
                    r6_verticalSeekBar2.setProgress(--addAndMinusProgress2);
                    r6_SeekBarTaxt2.setText(addAndMinusProgress2+"%");
                    R6myView.setProgress2(addAndMinusProgress2 / 100.0);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r6_SeekBarMinusBtn3:
                    r6_verticalSeekBar3.setProgress(--addAndMinusProgress3);
                    r6_SeekBarTaxt3.setText(addAndMinusProgress3+"%");
                    R6myView.setProgress3(addAndMinusProgress3 / 100.0);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r6_SeekBarMinusBtn4:
                    r6_verticalSeekBar4.setProgress(--addAndMinusProgress4);
                    r6_SeekBarTaxt4.setText(addAndMinusProgress4+"%");
                    R6myView.setProgress4(addAndMinusProgress4 / 100.0);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                case R.id.r6_SeekBarMinusBtn5:
                    r6_verticalSeekBar5.setProgress(--addAndMinusProgress5);
                    r6_SeekBarTaxt5.setText(addAndMinusProgress5+"%");
                    R6myView.setProgress5(addAndMinusProgress5/ 100.0);
                    setAddAndMinusEnabled5(addAndMinusProgress5);
                    break;
                case R.id.r6_SeekBarMinusBtn6:
                    r6_verticalSeekBar6.setProgress(--addAndMinusProgress6);
                    r6_SeekBarTaxt6.setText(addAndMinusProgress6+"%");
                    R6myView.setProgress6(addAndMinusProgress6 / 100.0);
                    setAddAndMinusEnabled6(addAndMinusProgress6);
                    break;
            }

            // Runs after every accepted click, sending all six values.
            sendLight();
        }
    }

    /**
     *发送指令改变灯光
     */
    public void sendLight(){
        // Reads the slider positions rather than the mirrors, so the sent values match what the
        // sliders show.
        manualDataBean.setLight1(r6_verticalSeekBar1.getProgress());
        manualDataBean.setLight2(r6_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(r6_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(r6_verticalSeekBar4.getProgress());
        manualDataBean.setLight5(r6_verticalSeekBar5.getProgress());
        manualDataBean.setLight6(r6_verticalSeekBar6.getProgress());
        // Keeps the mood bean pointing at the bean being sent.
        moodDataBean.setManualDataBean(manualDataBean);

        Message message = new Message();
        // With a group selected, arg1 carries the group number; otherwise arg1 is 0 and the device
        // name is the part of the device id after its first hyphen, e.g. "A-17-B" gives "17". An
        // id without a hyphen throws ArrayIndexOutOfBoundsException.
        if (MyApplication.groupNum > 0) {
            message.arg1 = MyApplication.groupNum;
        } else {
            message.arg1 = 0;
            manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        }
        // Code 150 with the bean as obj is handled by the background thread's revHandler.
        message.what = 150;
        message.obj = manualDataBean;
        // The bean itself is passed, so later edits to manualDataBean are visible to the receiver
        // if it reads the bean after they happen.
        myThreadHandler.revHandler.sendMessage(message);
    }

    /**
     * 设置手动数据并刷新界面
     */
    public void setManualData(ManualDataBean manualDataBean){
        // Replaces the bean and the mood bean's copy of the reference; nothing is sent to the
        // light.
        this.manualDataBean = manualDataBean;
        moodDataBean.setManualDataBean(manualDataBean);
        // setProgress fires onProgressChanged only for sliders whose value changes; the explicit
        // label and button updates below also cover sliders left at the same value.
        r6_verticalSeekBar1.setProgress(manualDataBean.getLight1());
        r6_verticalSeekBar2.setProgress(manualDataBean.getLight2());
        r6_verticalSeekBar3.setProgress(manualDataBean.getLight3());

        r6_verticalSeekBar4.setProgress(manualDataBean.getLight4());
        r6_verticalSeekBar5.setProgress(manualDataBean.getLight5());
        r6_verticalSeekBar6.setProgress(manualDataBean.getLight6());

        r6_SeekBarTaxt1.setText(manualDataBean.getLight1()+"%");
        r6_SeekBarTaxt2.setText(manualDataBean.getLight2()+"%");
        r6_SeekBarTaxt3.setText(manualDataBean.getLight3()+"%");
        r6_SeekBarTaxt4.setText(manualDataBean.getLight4()+"%");
        r6_SeekBarTaxt5.setText(manualDataBean.getLight5()+"%");
        r6_SeekBarTaxt6.setText(manualDataBean.getLight6()+"%");

        setAddAndMinusEnabled1(manualDataBean.getLight1());
        setAddAndMinusEnabled2(manualDataBean.getLight2());
        setAddAndMinusEnabled3(manualDataBean.getLight3());
        setAddAndMinusEnabled4(manualDataBean.getLight4());
        setAddAndMinusEnabled5(manualDataBean.getLight5());
        setAddAndMinusEnabled6(manualDataBean.getLight6());
        // Updates all six chart values in one call.
        R6myView.setProgressR6(
                manualDataBean.getLight1()/ 100.0,
                manualDataBean.getLight2()/ 100.0,
                manualDataBean.getLight3()/ 100.0,
                manualDataBean.getLight4()/ 100.0,
                manualDataBean.getLight5()/ 100.0,
                manualDataBean.getLight6()/ 100.0);
    }

    /**
     * Copies only lights 1 and 2 into the existing bean, keeping lights 3 to 6, and refreshes
     * sliders 1 and 2; nothing is sent.
     */
    public void setkingLightManualData(ManualDataBean manualDataBean) {
        this.manualDataBean.setLight1(manualDataBean.getLight1());
        this.manualDataBean.setLight2(manualDataBean.getLight2());
        moodDataBean.setManualDataBean(this.manualDataBean);

        r6_verticalSeekBar1.setProgress(manualDataBean.getLight1());
        r6_verticalSeekBar2.setProgress(manualDataBean.getLight2());

        r6_SeekBarTaxt1.setText(manualDataBean.getLight1()+"%");
        r6_SeekBarTaxt2.setText(manualDataBean.getLight2()+"%");

        setAddAndMinusEnabled1(manualDataBean.getLight1());
        setAddAndMinusEnabled2(manualDataBean.getLight2());

        R6myView.setProgress1(manualDataBean.getLight1()/ 100.0);
        R6myView.setProgress2(manualDataBean.getLight2()/ 100.0);
    }

    /**
     * Counterpart for lights 3 to 6: copies them into the existing bean, keeping lights 1 and 2,
     * and refreshes those four sliders without sending.
     */
    public void setLightBarManualData(ManualDataBean manualDataBean) {
        this.manualDataBean.setLight3(manualDataBean.getLight3());
        this.manualDataBean.setLight4(manualDataBean.getLight4());
        this.manualDataBean.setLight5(manualDataBean.getLight5());
        this.manualDataBean.setLight6(manualDataBean.getLight6());
        moodDataBean.setManualDataBean(this.manualDataBean);

        r6_verticalSeekBar3.setProgress(manualDataBean.getLight3());
        r6_verticalSeekBar4.setProgress(manualDataBean.getLight4());
        r6_verticalSeekBar5.setProgress(manualDataBean.getLight5());
        r6_verticalSeekBar6.setProgress(manualDataBean.getLight6());

        r6_SeekBarTaxt3.setText(manualDataBean.getLight3()+"%");
        r6_SeekBarTaxt4.setText(manualDataBean.getLight4()+"%");
        r6_SeekBarTaxt5.setText(manualDataBean.getLight5()+"%");
        r6_SeekBarTaxt6.setText(manualDataBean.getLight6()+"%");

        setAddAndMinusEnabled3(manualDataBean.getLight3());
        setAddAndMinusEnabled4(manualDataBean.getLight4());
        setAddAndMinusEnabled5(manualDataBean.getLight5());
        setAddAndMinusEnabled6(manualDataBean.getLight6());


        R6myView.setProgress3(manualDataBean.getLight3()/ 100.0);
        R6myView.setProgress4(manualDataBean.getLight4()/ 100.0);
        R6myView.setProgress5(manualDataBean.getLight5()/ 100.0);
        R6myView.setProgress6(manualDataBean.getLight6()/ 100.0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the activity reports QR mode, and when there is no channel entry to read.
        if(! ((R6Activity)getActivity()).isBgaqrCode()){
            if(elbList !=null && !elbList.isEmpty()){
                LogUtil.e(TAG,"R6manualFragment-=-===--=6789");
                Message msg = new Message();
                msg.what = 101;
                // arg1 is 0 in both branches; obj is the part after the first hyphen of the unit
                // type, from the first entry when groupNum is 0 or from the entry at
                // MyApplication.LOCARION otherwise, which must be a valid index.
                if (MyApplication.groupNum == 0) {
                    msg.arg1 = 0;
                    msg.obj = elbList.get(0).getUnitType().split("-")[1];
                } else {
                    msg.arg1 = 0;
                    msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                }
                // Receiving is started before the request is sent.
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 销毁视图时关闭弹窗并清理handler
     */
    @Override
    public void onDestroyView() {
        // Dismissed here so the popup does not outlive the view it is anchored to.
        if (mManualExampleCardPopup != null && mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);//移除所有回调和消息，防止内存泄露
            // Nulled so a stale holder is not reused; initView creates a new one when the view is
            // built again.
            mHandler = null;
        }
        super.onDestroyView();
    }
}
