/*
 * Runs the manual-mode screen for a four-channel lamp: four vertical seek bars set channel levels
 * from 0 to 100, a MyR5View chart shows them as fractions, and the values are posted to a
 * worker-thread handler. The host must call setInitManualData before the view is built, because
 * initView reads isM_Or_F and sendLight needs moodDataBean and myThreadHandler. Releasing a bar or
 * an accepted plus/minus click leads to sendLight, which copies the four bar positions into
 * manualDataBean, attaches it to moodDataBean and posts it with what 245. A popup menu opens
 * presets, quick settings, import or share. Share uploads the encoded values through OkHttpTool,
 * and the reply comes back through mHandler to handlerMessage, which opens a QR code screen.
 * setManualData and setkingLightManualData push outside values back into the bars, labels, buttons
 * and chart without sending them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.r5manualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.SelectRunModeActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.r5Lamp.R5Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumAbs;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR5;
import com.peltatra.topview.lemon.maxspect.icv6.util.SpectrumR5_F;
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

public class R5manualFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "R5manualFragment";
    private TextView r5_SeekBarTaxt1, r5_SeekBarTaxt2, r5_SeekBarTaxt3, r5_SeekBarTaxt4;
    private SeekBar r5_verticalSeekBar1, r5_verticalSeekBar2, r5_verticalSeekBar3, r5_verticalSeekBar4;
    private ImageView r5_SeekBarAddBtn1, r5_SeekBarAddBtn2, r5_SeekBarAddBtn3, r5_SeekBarAddBtn4;
    private ImageView r5_SeekBarMinusBtn1, r5_SeekBarMinusBtn2, r5_SeekBarMinusBtn3, r5_SeekBarMinusBtn4;
    /**
     * Time in milliseconds of the last plus or minus click that was accepted. onClick compares it
     * with duration, so taps that come too soon after it are dropped.
     */
    private long currentTime;
    /**
     * Chart that mirrors the four bars. Every progress value reaches it divided by 100, so 40 on a
     * bar becomes 0.4 here.
     */
    private MyR5View R5myView;
    /**
     * Menu built in initView with four items. Their order of adding fixes the positions that
     * onItemSelect switches on.
     */
    private ExampleCardPopup mManualExampleCardPopup;
    /**
     * 各路光的竖排说明文字
     */
    private VerticalTextView r5_VerticalTextView1, r5_VerticalTextView2, r5_VerticalTextView3, r5_VerticalTextView4;
    /***
     * 亮度加减的进度值
     */
    private int addAndMinusProgress1, addAndMinusProgress2, addAndMinusProgress3, addAndMinusProgress4;
    /**
     * 两次点击加号或减号的最短间隔
     */
    private int duration = 500;
    /**
     * 子线程的Handler
     */
    private MyThreadHandler myThreadHandler;
    /**
     * UI线程的Handler
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * Panel data that manualDataBean is attached to on every send and every set. Its device id
     * gives the device name when groupNum is not above 0, so it must be set before sendLight runs.
     */
    private MoodDataBean moodDataBean;
    //R5手动模式
    private ManualDataBean manualDataBean;
    /**
     * 这里是用来判断是M版还是F版的
     */
    private boolean isM_Or_F;

    /**
     * Lamp list. onResume reads its first element or the element at MyApplication.LOCARION. Quick
     * settings casts it to Serializable for the intent extra, so the list passed in must implement
     * Serializable or that cast throws ClassCastException.
     */
    private List<ELampBean> elbList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. initView finds its widgets through getView(), which is
        // non-null only once this view has been returned.
        return inflater.inflate(R.layout.fragment_r5manual, container, false);
    }

    /**
     * 传入相关参数
     *
     * @param moodDataBean 总面板的按键数据
     * @param elbList      灯具列表
     * @param isM_Or_F     是否是M版
     */
    public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> elbList, boolean isM_Or_F) {//初始化数据
        // Stores the inputs and replaces any earlier manualDataBean with an empty one. It must run
        // before initView, because isM_Or_F chooses the bar styles, labels, spectrum and popup
        // item there.
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        this.isM_Or_F = isM_Or_F;
        manualDataBean = new ManualDataBean();//得到一个新的数据Bean对象
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();//得到子线程的Handler
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        // Swaps the panel bean that sendLight, setManualData and setkingLightManualData write
        // into. manualDataBean and the bars are left unchanged.
        this.moodDataBean = moodDataBean;
    }

    public ManualDataBean getManualDataBean() {
        return manualDataBean;
    }

    public void setManualDataBean(ManualDataBean manualDataBean) {
        // Only replaces the reference. Unlike setManualData, it neither attaches the bean to
        // moodDataBean nor updates the bars, labels or chart.
        this.manualDataBean = manualDataBean;
    }

    @Override
    protected void initView() {
        // Creates mHandler first, so it exists before the share action hands it to OkHttpTool as
        // the reply target.
        initHandler();
        //实例化Popup对象
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        //创建一个ContextMenuItem的List集合
        List<ContextMenuItem> list = new ArrayList<>();
        //添加菜单项
        list.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.Manual_mode_presets_and_saves)));
        // The order here sets the popup positions: 0 is presets and saves, 1 is quick settings, 2
        // is import and 3 is share. Reordering these lines changes what each case in onItemSelect
        // responds to.
        list.add(new ContextMenuItem(R.mipmap.quick_settings_image, CommonUtil.getString(R.string.Quick_Settings)));
        list.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        list.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        //将数据放进去
        mManualExampleCardPopup.setItemList(list);

        // Lookups go through getView(), so they depend on onCreateView having already returned the
        // inflated layout.
        r5_SeekBarTaxt1 = (TextView) getView().findViewById(R.id.r5_SeekBarTaxt1);
        r5_SeekBarTaxt2 = (TextView) getView().findViewById(R.id.r5_SeekBarTaxt2);
        r5_SeekBarTaxt3 = (TextView) getView().findViewById(R.id.r5_SeekBarTaxt3);
        r5_SeekBarTaxt4 = (TextView) getView().findViewById(R.id.r5_SeekBarTaxt4);
        r5_verticalSeekBar1 = (SeekBar) getView().findViewById(R.id.r5_verticalSeekBar1);
        r5_verticalSeekBar2 = (SeekBar) getView().findViewById(R.id.r5_verticalSeekBar2);
        r5_verticalSeekBar3 = (SeekBar) getView().findViewById(R.id.r5_verticalSeekBar3);
        r5_verticalSeekBar4 = (SeekBar) getView().findViewById(R.id.r5_verticalSeekBar4);

        r5_SeekBarAddBtn1 = (ImageView) getView().findViewById(R.id.r5_SeekBarAddBtn1);
        r5_SeekBarAddBtn2 = (ImageView) getView().findViewById(R.id.r5_SeekBarAddBtn2);
        r5_SeekBarAddBtn3 = (ImageView) getView().findViewById(R.id.r5_SeekBarAddBtn3);
        r5_SeekBarAddBtn4 = (ImageView) getView().findViewById(R.id.r5_SeekBarAddBtn4);
        r5_SeekBarMinusBtn1 = (ImageView) getView().findViewById(R.id.r5_SeekBarMinusBtn1);
        r5_SeekBarMinusBtn2 = (ImageView) getView().findViewById(R.id.r5_SeekBarMinusBtn2);
        r5_SeekBarMinusBtn3 = (ImageView) getView().findViewById(R.id.r5_SeekBarMinusBtn3);
        r5_SeekBarMinusBtn4 = (ImageView) getView().findViewById(R.id.r5_SeekBarMinusBtn4);
        //根据当前的进度处理一下显示
        setAddAndMinusEnabled1(r5_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r5_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r5_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r5_verticalSeekBar4.getProgress());

        r5_VerticalTextView1 = (VerticalTextView) getView().findViewById(R.id.r5_VerticalTextView1);
        r5_VerticalTextView2 = (VerticalTextView) getView().findViewById(R.id.r5_VerticalTextView2);
        r5_VerticalTextView3 = (VerticalTextView) getView().findViewById(R.id.r5_VerticalTextView3);
        r5_VerticalTextView4 = (VerticalTextView) getView().findViewById(R.id.r5_VerticalTextView4);
        // The spectrum helper depends on the version flag: SpectrumR5 when isM_Or_F is true,
        // SpectrumR5_F otherwise. The choice is handed to R5myView at the end of this method.
        SpectrumAbs r6_spectrum;
        if (isM_Or_F) {
            // Passes true for popup position 1 (quick settings) in this branch. The F branch
            // passes false for the same position.
            mManualExampleCardPopup.setPosHideOrShow(1, true);
            r6_spectrum = new SpectrumR5();
            //M系列背景

            r5_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2));
            r5_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb2));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar1.setThumbOffset(0);//设置滑块的位置不消失

            r5_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style));
            r5_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb1));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar2.setThumbOffset(0);//设置滑块的位置不消失

            r5_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6));
            r5_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb6));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar3.setThumbOffset(0);//设置滑块的位置不消失
            r5_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3));
            r5_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r6_thumb3));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar4.setThumbOffset(0);//设置滑块的位置不消失

            // Channel captions are fixed English strings for each version rather than string
            // resources, so they are not localized.
            r5_VerticalTextView1.setText("(6500K Cool White+455nm Deep Blue )");
            r5_VerticalTextView2.setText("(460nm Deep Blue+480nm Blue)");
            r5_VerticalTextView3.setText("(400-420nm violet+445nm Deep Blue)");
            r5_VerticalTextView4.setText("(3000K Warm White+665nm Deep Red)");
        } else {
            // Same popup position as in the M branch, but with false.
            mManualExampleCardPopup.setPosHideOrShow(1, false);
            r6_spectrum = new SpectrumR5_F();
            //F系列背景
            r5_verticalSeekBar1.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style2_f));
            r5_verticalSeekBar1.setThumb(CommonUtil.getDrawable(R.mipmap.r5facircle));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar1.setThumbOffset(0);//设置滑块的位置不消失
            r5_verticalSeekBar2.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style_f));
            r5_verticalSeekBar2.setThumb(CommonUtil.getDrawable(R.mipmap.r5fbcircle));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar2.setThumbOffset(0);//设置滑块的位置不消失
            r5_verticalSeekBar3.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style6_f));
            r5_verticalSeekBar3.setThumb(CommonUtil.getDrawable(R.mipmap.r5fccircle));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar3.setThumbOffset(0);//设置滑块的位置不消失
            r5_verticalSeekBar4.setProgressDrawable(CommonUtil.getDrawable(R.drawable.r6_seekbar_style3_f));
            r5_verticalSeekBar4.setThumb(CommonUtil.getDrawable(R.mipmap.r5fdcircle));  //将自定义的图片传到thumb值里面
            r5_verticalSeekBar4.setThumbOffset(0);//设置滑块的位置不消失

            r5_VerticalTextView1.setText("(Cool White 6000k +Warm White 3000k) ");
            r5_VerticalTextView2.setText("(Green 520nm) ");
            r5_VerticalTextView3.setText("(Blue 450nm) ");
            r5_VerticalTextView4.setText("(Red 620nm) ");
        }
        // Configured after the branch, so the chart gets the same version flag and spectrum object
        // as the bars.
        R5myView = (MyR5View) getView().findViewById(R.id.R5myView);
        R5myView.setM_Or_F(isM_Or_F);
        //每个光谱的坐标的值
        R5myView.setSpectrumData(MyApplication.R5, r6_spectrum);
    }

    /**
     * 初始化UI的Handler
     */
    private void initHandler() {
        // HandlerHolder takes this fragment as its listener, so messages sent to mHandler arrive
        // in handlerMessage on the UI thread.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Codes from the share request: 1 carries the reply body as a String, while -1 and -2
        // carry an Integer code for failures.
        switch (msg.what) {
            case 1:
                try {//接收反馈回来的二维码
                    ((R5Activity) getActivity()).dismissGifLoadingView();
                    // The loading view shown by the share action is dismissed before parsing, so
                    // it closes whether the JSON succeeds or fails.
                    LogUtil.e(TAG, "保存二维码数据成功");
                    String result = (String) msg.obj;
                    // The reply must be a JSON object with an enquire_id. A malformed body or a
                    // missing key throws JSONException from org.json, which shows the
                    // network-unavailable view instead of opening the QR screen.
                    JSONObject jsonObject = new JSONObject(result);
                    Integer enquire_id = (Integer)jsonObject.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema",1);
                    intent.putExtra("enquire_id",enquire_id);
                    intent.putExtra("type",MyApplication.R5);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((R5Activity) getActivity()).showNetwork_unavailable();
                }
                break;
            case -1:
            case -2:
                // Reacts only when the failure code is 1, the value the share request passes to
                // sendOkHttp. Other codes are ignored and leave the loading view up.
                if ((int) msg.obj == 1) {
                    ((R5Activity) getActivity()).dismissGifLoadingView();
                    ((R5Activity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
        }
    }

    @Override
    protected void setUpView() {
        // All four bars and all eight buttons share this fragment as their listener, and the
        // callbacks tell them apart by view id.
        r5_verticalSeekBar1.setOnSeekBarChangeListener(this);//该类实现OnSeekBarChangeListener接口，所以滑块的拖动变化会监听这个接口
        r5_verticalSeekBar2.setOnSeekBarChangeListener(this);//该类实现OnSeekBarChangeListener接口，所以滑块的拖动变化会监听这个接口
        r5_verticalSeekBar3.setOnSeekBarChangeListener(this);//该类实现OnSeekBarChangeListener接口，所以滑块的拖动变化会监听这个接口
        r5_verticalSeekBar4.setOnSeekBarChangeListener(this);//该类实现OnSeekBarChangeListener接口，所以滑块的拖动变化会监听这个接口

        r5_SeekBarAddBtn1.setOnClickListener(this);
        r5_SeekBarAddBtn2.setOnClickListener(this);
        r5_SeekBarAddBtn3.setOnClickListener(this);
        r5_SeekBarAddBtn4.setOnClickListener(this);
        r5_SeekBarMinusBtn1.setOnClickListener(this);
        r5_SeekBarMinusBtn2.setOnClickListener(this);
        r5_SeekBarMinusBtn3.setOnClickListener(this);
        r5_SeekBarMinusBtn4.setOnClickListener(this);

        //选择模式的点击事件   点击选择模式的弹窗
        getView().findViewById(R.id.r5_manual_choice_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mManualExampleCardPopup.showOnAnchor(view, 1, 1, true);
                    }
                }
        );
        //设置popup的选择监听
        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0://Manual mode presets and saves   手动模式预设和保存
                        ((R5Activity) getActivity()).OpenManualPreinstall(true);
                        break;

                    case 3://share qr code   分享二维码
                        ((R5Activity) getActivity()).showGifLoadingView();
                        // Encodes manualDataBean as last filled by sendLight, setManualData or
                        // setkingLightManualData. These are the values last sent or set, not
                        // values read from the bars now.
                        String manualData = ProduceDataUtil.getR5ManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + manualData);
                        // The request runs asynchronously. Its result reaches handlerMessage
                        // through mHandler as case 1 on success or -1/-2 on failure, and those
                        // cases dismiss the loading view shown just above.
                        OkHttpTool.getInstantiation().sendOkHttp(
                                getActivity(),
                                Communal.SAVE_DATA,
                                1,
                                new OkHttpEntity(MyApplication.R5, 1, manualData, "YOUR_API_KEY"),
                                1,
                                mHandler);
                        break;

                    case 2://import   导入
                        ((R5Activity) getActivity()).showSelectScanningModeDialog();
                        break;

                    case 1://quick settings image   快速设置的图片
                        // Opens the run-mode screen with the lamp list and the R5 type, then
                        // finishes the host activity, which also tears down this fragment.
                        Intent intent = new Intent(getActivity(), SelectRunModeActivity.class);
                        intent.putExtra("elbList", (Serializable) elbList);
                        intent.putExtra("type", MyApplication.R5);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    public void setViewBackgroundWhite() {
        // Guarded because it can be called before initView has found the chart. The value -1 is
        // the ARGB int 0xFFFFFFFF, which is opaque white.
        if(R5myView!=null) {
            R5myView.setBackgroundColor(-1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and also for programmatic setProgress calls that change the value,
        // because fromUser is not checked. That is how onClick and setManualData also refresh the
        // chart, label, button state and addAndMinusProgress. For example, progress 37 gives the
        // chart 0.37 and the label "37%". Nothing is sent to the lamp here.
        switch (seekBar.getId()) {
            case R.id.r5_verticalSeekBar1:
                R5myView.setProgress1((double) progress / 100);
                r5_SeekBarTaxt1.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled1(progress);
                //将当前的值赋值给成员变量用于加减号
                addAndMinusProgress1 = progress;
                break;

            case R.id.r5_verticalSeekBar2:
                R5myView.setProgress2((double) progress / 100);
                r5_SeekBarTaxt2.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled2(progress);
                addAndMinusProgress2 = progress;
                break;

            case R.id.r5_verticalSeekBar3:
                R5myView.setProgress3((double) progress / 100);
                r5_SeekBarTaxt3.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled3(progress);
                addAndMinusProgress3 = progress;
                break;

            case R.id.r5_verticalSeekBar4:
                R5myView.setProgress4((double) progress / 100);
                r5_SeekBarTaxt4.setText(Integer.toString(progress) + "%");
                setAddAndMinusEnabled4(progress);
                addAndMinusProgress4 = progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //发送数据
        sendLight();
    }

    /***
     * 根据进度值判断是否需要加号或者减号
     *
     * @param progress
     */
    private void setAddAndMinusEnabled1(int progress) {
        // At 0 only minus is disabled, at 100 only plus is disabled, and between them both are
        // enabled. A disabled view gets no clicks, which keeps onClick from stepping the value
        // past 0 or 100. 100 is treated as the top, matching the /100 scaling used for the chart.
        if (progress == 0) {
            r5_SeekBarMinusBtn1.setEnabled(false);
            r5_SeekBarAddBtn1.setEnabled(true);
        } else if (progress == 100) {
            r5_SeekBarAddBtn1.setEnabled(false);
            r5_SeekBarMinusBtn1.setEnabled(true);
        } else {
            r5_SeekBarMinusBtn1.setEnabled(true);
            r5_SeekBarAddBtn1.setEnabled(true);
        }
    }

    /**
     * Same bound rule as setAddAndMinusEnabled1, applied to channel 2's buttons.
     */
    private void setAddAndMinusEnabled2(int progress) {
        if (progress == 0) {
            r5_SeekBarMinusBtn2.setEnabled(false);
            r5_SeekBarAddBtn2.setEnabled(true);
        } else if (progress == 100) {
            r5_SeekBarAddBtn2.setEnabled(false);
            r5_SeekBarMinusBtn2.setEnabled(true);
        } else {
            r5_SeekBarMinusBtn2.setEnabled(true);
            r5_SeekBarAddBtn2.setEnabled(true);
        }
    }

    /**
     * Same bound rule, applied to channel 3's buttons.
     */
    private void setAddAndMinusEnabled3(int progress) {
        if (progress == 0) {
            r5_SeekBarMinusBtn3.setEnabled(false);
            r5_SeekBarAddBtn3.setEnabled(true);
        } else if (progress == 100) {
            r5_SeekBarAddBtn3.setEnabled(false);
            r5_SeekBarMinusBtn3.setEnabled(true);
        } else {
            r5_SeekBarMinusBtn3.setEnabled(true);
            r5_SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * Same bound rule, applied to channel 4's buttons.
     */
    private void setAddAndMinusEnabled4(int progress) {
        if (progress == 0) {
            r5_SeekBarMinusBtn4.setEnabled(false);
            r5_SeekBarAddBtn4.setEnabled(true);
        } else if (progress == 100) {
            r5_SeekBarAddBtn4.setEnabled(false);
            r5_SeekBarMinusBtn4.setEnabled(true);
        } else {
            r5_SeekBarMinusBtn4.setEnabled(true);
            r5_SeekBarAddBtn4.setEnabled(true);
        }
    }

    /**
     * 加号或者减号的点击处理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        //控制点击时间短了无效
        if ((System.currentTimeMillis() - currentTime) > duration) {
            // Updated only when a click is accepted. If a click is accepted at 1000 ms, a tap at
            // 1400 ms is dropped (400 is not above 500) and a tap at 1501 ms is accepted.
            currentTime = System.currentTimeMillis();
            switch (view.getId()) {
                case R.id.r5_SeekBarAddBtn1://+
                    // The cached value is stepped first and then pushed to the bar. setProgress
                    // then calls onProgressChanged, which repeats the label, chart and button
                    // updates done in the following lines.
                    r5_verticalSeekBar1.setProgress(++addAndMinusProgress1);
                    r5_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    R5myView.setProgress1((double) addAndMinusProgress1 / 100);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r5_SeekBarAddBtn2://+
                    r5_verticalSeekBar2.setProgress(++addAndMinusProgress2);
                    r5_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    R5myView.setProgress2((double) addAndMinusProgress2 / 100);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r5_SeekBarAddBtn3://+
                    r5_verticalSeekBar3.setProgress(++addAndMinusProgress3);
                    r5_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    R5myView.setProgress3((double) addAndMinusProgress3 / 100);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r5_SeekBarAddBtn4://+
                    r5_verticalSeekBar4.setProgress(++addAndMinusProgress4);
                    r5_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    R5myView.setProgress4((double) addAndMinusProgress4 / 100);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
                // Minus steps the cached value down. At 0 this button is already disabled by
                // setAddAndMinusEnabled1, so the value cannot go below 0.
                case R.id.r5_SeekBarMinusBtn1://-
                    r5_verticalSeekBar1.setProgress(--addAndMinusProgress1);
                    r5_SeekBarTaxt1.setText(addAndMinusProgress1 + "%");
                    R5myView.setProgress1((double) addAndMinusProgress1 / 100);
                    setAddAndMinusEnabled1(addAndMinusProgress1);
                    break;
                case R.id.r5_SeekBarMinusBtn2://-
                    r5_verticalSeekBar2.setProgress(--addAndMinusProgress2);
                    r5_SeekBarTaxt2.setText(addAndMinusProgress2 + "%");
                    R5myView.setProgress2((double) addAndMinusProgress2 / 100);
                    setAddAndMinusEnabled2(addAndMinusProgress2);
                    break;
                case R.id.r5_SeekBarMinusBtn3://-
                    r5_verticalSeekBar3.setProgress(--addAndMinusProgress3);
                    r5_SeekBarTaxt3.setText(addAndMinusProgress3 + "%");
                    R5myView.setProgress3((double) addAndMinusProgress3 / 100);
                    setAddAndMinusEnabled3(addAndMinusProgress3);
                    break;
                case R.id.r5_SeekBarMinusBtn4://-
                    r5_verticalSeekBar4.setProgress(--addAndMinusProgress4);
                    r5_SeekBarTaxt4.setText(addAndMinusProgress4 + "%");
                    R5myView.setProgress4((double) addAndMinusProgress4 / 100);
                    setAddAndMinusEnabled4(addAndMinusProgress4);
                    break;
            }
            //发送光的数据
            sendLight();
        }
    }

    /**
     * 发送系数到灯
     */
    public void sendLight() {
        //数据封装
        manualDataBean.setLight1(r5_verticalSeekBar1.getProgress());
        // Values are read from the bars themselves rather than from the addAndMinusProgress
        // fields, so a drag and a click both send what the user sees.
        manualDataBean.setLight2(r5_verticalSeekBar2.getProgress());
        manualDataBean.setLight3(r5_verticalSeekBar3.getProgress());
        manualDataBean.setLight4(r5_verticalSeekBar4.getProgress());
        // Keeps the panel data pointing at the bean being sent. If moodDataBean was never set,
        // this throws NullPointerException.
        moodDataBean.setManualDataBean(manualDataBean);
        Message msg = new Message();
        // In group mode, arg1 carries the group number. Otherwise arg1 is 0 and the device name is
        // the second dash-separated part of the device id, so "X-Y" gives "Y". An id with no dash
        // throws ArrayIndexOutOfBoundsException here.
        if (MyApplication.groupNum > 0) {
            msg.arg1 = MyApplication.groupNum;
        } else {
            msg.arg1 = 0;
            manualDataBean.setDeviceName(moodDataBean.getDeviceId().split("-")[1]);
        }
        msg.what = 245;
        // The bean itself is posted, not a copy, and the next send refills the same object.
        msg.obj = manualDataBean;
        // Queued on the worker thread's handler, so the lamp communication happens off the UI
        // thread.
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /***
     * 数据传递过来。布局设置
     *
     * @param manualDataBean
     */
    public void setManualData(ManualDataBean manualDataBean) {
        // Adopts the caller's bean as its own, so later sends write into that object. setProgress
        // fires onProgressChanged only when a value changes, so labels and button states are also
        // set explicitly below. Nothing is sent to the lamp.
        this.manualDataBean = manualDataBean;
        moodDataBean.setManualDataBean(manualDataBean);
        r5_verticalSeekBar1.setProgress(manualDataBean.getLight1());
        r5_verticalSeekBar2.setProgress(manualDataBean.getLight2());
        r5_verticalSeekBar3.setProgress(manualDataBean.getLight3());
        r5_verticalSeekBar4.setProgress(manualDataBean.getLight4());
        r5_SeekBarTaxt1.setText(manualDataBean.getLight1() + "%");
        r5_SeekBarTaxt2.setText(manualDataBean.getLight2() + "%");
        r5_SeekBarTaxt3.setText(manualDataBean.getLight3() + "%");
        r5_SeekBarTaxt4.setText(manualDataBean.getLight4() + "%");
        setAddAndMinusEnabled1(manualDataBean.getLight1());
        setAddAndMinusEnabled2(manualDataBean.getLight2());
        setAddAndMinusEnabled3(manualDataBean.getLight3());
        setAddAndMinusEnabled4(manualDataBean.getLight4());
        // Updates all four chart channels in one call, using the same /100 scaling as the bars.
        R5myView.setProgressR5hs((double) manualDataBean.getLight1() / 100,
                (double) manualDataBean.getLight2() / 100,
                (double) manualDataBean.getLight3() / 100,
                (double) manualDataBean.getLight4() / 100);
    }

    public void setkingLightManualData(ManualDataBean kingLightManualData) {
        // Copies the four values into the existing bean instead of adopting the caller's object,
        // so later sends do not change the argument. Otherwise it updates the screen the same way
        // setManualData does, and it also sends nothing.
        manualDataBean.setLight1(kingLightManualData.getLight1());
        manualDataBean.setLight2(kingLightManualData.getLight2());
        manualDataBean.setLight3(kingLightManualData.getLight3());
        manualDataBean.setLight4(kingLightManualData.getLight4());
        moodDataBean.setManualDataBean(manualDataBean);
        r5_verticalSeekBar1.setProgress(kingLightManualData.getLight1());
        r5_verticalSeekBar2.setProgress(kingLightManualData.getLight2());
        r5_verticalSeekBar3.setProgress(kingLightManualData.getLight3());
        r5_verticalSeekBar4.setProgress(kingLightManualData.getLight4());
        r5_SeekBarTaxt1.setText(kingLightManualData.getLight1() + "%");
        r5_SeekBarTaxt2.setText(kingLightManualData.getLight2() + "%");
        r5_SeekBarTaxt3.setText(kingLightManualData.getLight3() + "%");
        r5_SeekBarTaxt4.setText(kingLightManualData.getLight4() + "%");
        setAddAndMinusEnabled1(kingLightManualData.getLight1());
        setAddAndMinusEnabled2(kingLightManualData.getLight2());
        setAddAndMinusEnabled3(kingLightManualData.getLight3());
        setAddAndMinusEnabled4(kingLightManualData.getLight4());
        R5myView.setProgressR5hs((double) kingLightManualData.getLight1() / 100,
                (double) kingLightManualData.getLight2() / 100,
                (double) kingLightManualData.getLight3() / 100,
                (double) kingLightManualData.getLight4() / 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the host reports isBgaqrCode as true. Otherwise, for a non-empty lamp
        // list, it starts the worker's receiving and then posts what 104. arg1 is 0 in both
        // branches, and obj is the second dash-separated part of a lamp's unit type: lamp 0 when
        // groupNum is 0, the lamp at LOCARION otherwise.
        if (!((R5Activity) getActivity()).isBgaqrCode()) {
            if (elbList != null && !elbList.isEmpty()) {
                LogUtil.e(TAG, "R6manualFragment-=-===--=6789");
                Message msg = new Message();
                msg.what = 104;
                if (MyApplication.groupNum == 0) {
                    msg.arg1 = 0;
                    msg.obj = elbList.get(0).getUnitType().split("-")[1];
                } else {
                    msg.arg1 = 0;
                    msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                }
                // Called before the message is posted, so the worker is receiving before request
                // 104 goes out.
                myThreadHandler.statrReceiveMessage();
                myThreadHandler.revHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // An open popup is dismissed so it does not stay on screen after the view it was anchored
        // to is gone.
        if (mManualExampleCardPopup != null && mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }

        if (mHandler != null) {
            // Drops share replies already queued on the handler and clears the reference, so
            // handlerMessage does not touch the host activity after the view is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }
}
