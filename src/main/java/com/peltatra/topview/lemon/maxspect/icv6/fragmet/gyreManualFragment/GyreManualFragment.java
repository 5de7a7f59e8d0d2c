/*
 * Shows and edits the manual settings of two pumps, A and B, kept in one ManualDataBean, and sends
 * them to the device. setPattern turns the two pattern indexes into icons, chart images, enabled
 * parameter buttons and labels. Those labels come from fixed defaults when the pattern dialog has
 * just changed that side, and otherwise from the bean through the dispose* formatters. The flow
 * dialog's confirm callback parses edited text back into the bean, and both dialog callbacks set
 * manualChange. setInitManualData must come first, because setPattern, sendManualSetting and
 * onResume use what it assigns. Execute hands the bean to the thread handler, and the popup's
 * share item posts it and opens a QR screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.gyreManualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.gyreTurbin.GyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.SetCoordinateUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetGyreTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetGyreTurbinPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 设置G2的手动模式参数
 */
public class GyreManualFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = GyreManualFragment.class.getSimpleName();
    /**
     * The A and B panels. Tapping one while both are visible hides the other, and tapping it
     * again, or tapping the close image of the visible panel, shows the other again (see onClick).
     */
    private LinearLayout manual_ALayout, manual_BLayout;
    // 当前模式所对应的图片
    private ImageView shut_btn_A, shut_btn_B, AImageBc, BImageBc;
    // 按键上方小字体
    private TextView little_textA1, little_textA2, little_textA3, little_textA4, little_textB1, little_textB2,
            little_textB3, little_textB4;
    // 代表运行位置的几个小字体
    private TextView left_textA1, left_textA2, left_textB2, left_textB3, left_textBA1, left_textBA4;
    /**
     * Pattern buttons. Each opens the pattern dialog for its side, and unlike the parameter
     * buttons they have no one-second tap guard.
     */
    private ImageButton gyre_manual_btn_select_mode_B, gyre_manual_btn_select_mode_A;
    /**
     * Arrow images above the pattern buttons. A draws from patternLogA and B from patternLogB,
     * both indexed by that side's pattern number 0–8.
     */
    private ImageView show_arrows_B, show_arrows_A,
            // 执行按钮
            gyre_turbin_manual_execute;
    /**
     * Value labels under the parameter buttons. Going by the flow dialog's item numbers, the
     * rise_time label holds max speed (item 0), the_rise_time the rise time (1), high_dimensional
     * the high time (2), down_time the min speed (3), the_down_time the down time (4) and
     * Minimum_duration the low time (5).
     */
    private TextView show_text_B, show_text_A, gyre_manual_rise_time_text_A, gyre_manual_the_rise_time_text_A,
            gyre_manual_high_dimensional_time_text_A, gyre_manual_down_time_text_A, gyre_manual_the_down_time_text_A,
            gyre_manual_Minimum_duration_text_A, gyre_manual_rise_time_text_B, gyre_manual_the_rise_time_text_B,
            gyre_manual_high_dimensional_time_text_B, gyre_manual_down_time_text_B, gyre_manual_the_down_time_text_B,
            gyre_manual_Minimum_duration_text_B;
    /**
     * Parameter buttons, one per label above. A disabled button pairs with a "--" label at half
     * alpha, set by setPattern and the B helpers. A click sends its side, its item number and the
     * label's current text to the flow dialog.
     */
    private ImageButton gyre_manual_rise_time_A, gyre_manual_the_rise_time_A, gyre_manual_high_dimensional_time_A,
            gyre_manual_down_time_A, gyre_manual_the_down_time_A, gyre_manual_Minimum_duration_A,

    gyre_manual_rise_time_B, gyre_manual_the_rise_time_B, gyre_manual_high_dimensional_time_B, gyre_manual_down_time_B,
            gyre_manual_the_down_time_B, gyre_manual_Minimum_duration_B;
    /**
     * Places the chart labels against the chart height. It is assigned only in setInitManualData,
     * so every setPattern call depends on that method having run.
     */
    private SetCoordinateUtil mSetCoordinateUtil;
    /**
     * Measured height of BImageBc, used as the vertical scale whenever chart labels are placed. It
     * stays 0 until the posted runnable in initView reads it after the first layout.
     */
    private float height;
    /**
     * Height used for the last redraw. onGlobalLayout re-runs setPattern only when the new height
     * differs from it, so ordinary layout passes do not rebuild every label.
     */
    private float oldHeight;

    /**
     * Popup behind the "more" view with three items in a fixed order: presets (0), scan import (1)
     * and share as QR code (2).
     */
    private ExampleCardPopup mManualExampleCardPopup;

    /**
     * Becomes true once either dialog changes the manual data, and false again after setManualData
     * loads new data. Outside code reads it through isManualChange.
     */
    private boolean manualChange;

    public boolean isManualChange() {
        return manualChange;
    }

    /**
     * Owner of the manual data. getMannalData passes the bean into it, so it must be set before
     * that call.
     */
    private MoodDataBean moodDataBean;
    /**
     * Application-wide worker handler. It receives the bean from sendManualSetting and the request
     * sent from onResume.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * The single bean that every label, default and dialog result reads from or writes to. Its
     * PumpPatternA and PumpPatternB are kept equal to currentPatternA and currentPatternB by the
     * pattern-dialog callback and setBDefault.
     */
    private ManualDataBean manualDataBean;

    /**
     * Stores the data and lamp list and fetches the shared thread handler and coordinate helper.
     * It must run before the first layout and before setManualData, because setPattern,
     * sendManualSetting and onResume dereference these fields.
     */
    public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> eLampBeenList) {
        this.elbList = eLampBeenList;
        this.moodDataBean = moodDataBean;

        this.myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mSetCoordinateUtil = SetCoordinateUtil.getInstance();
    }

    /**
     * Replaces only the owner; the bean and the views are left as they are.
     */
    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public void setManualChange(boolean manualChange) {
        this.manualChange = manualChange;
    }

    /**
     * Loads a bean and redraws both sides from it without dialog defaults. The view must already
     * exist, because initData goes straight into setPattern, which writes to the views.
     * manualChange is cleared, so freshly loaded data counts as unchanged.
     */
    public void setManualData(ManualDataBean manualDataBean) {
        this.manualDataBean = manualDataBean;
        manualChange = false;
        initData();
    }


    /**
     * Returns the edited bean after handing it to moodDataBean.setManualDataBean, so the owner
     * receives the values this fragment has been editing. moodDataBean must not be null here.
     */
    public ManualDataBean getMannalData() {
        moodDataBean.setManualDataBean(manualDataBean);
        return manualDataBean;
    }


    /**
     * Inflates without attaching, because the fragment framework adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gyre_manual, container, false);
    }

    /**
     * Binds every view and starts with all twelve parameter buttons disabled, so only setPattern
     * decides which ones the current patterns use. It also builds the dialogs and the popup that
     * setUpView wires up, so setUpView must run after this method.
     */
    @Override
    protected void initView() {
        // Created first, so the handler exists before the share item can pass it to a request.
        initHandler();
        // Both panels are looked up from the fragment's root view, so this must run after
        // onCreateView has returned it.
        manual_ALayout = (LinearLayout) getView().findViewById(R.id.manual_ALayout);
        manual_BLayout = (LinearLayout) getView().findViewById(R.id.manual_BLayout);
        // 当前模式所对应的图片
        shut_btn_A = (ImageView) getView().findViewById(R.id.shut_btn_A);
        shut_btn_B = (ImageView) getView().findViewById(R.id.shut_btn_B);
        AImageBc = (ImageView) getView().findViewById(R.id.AImageBc);
        BImageBc = (ImageView) getView().findViewById(R.id.BImageBc);
        // 按键上方小字体
        little_textA1 = (TextView) getView().findViewById(R.id.little_textA1);
        little_textA2 = (TextView) getView().findViewById(R.id.little_textA2);
        little_textA3 = (TextView) getView().findViewById(R.id.little_textA3);
        little_textA4 = (TextView) getView().findViewById(R.id.little_textA4);
        little_textB1 = (TextView) getView().findViewById(R.id.little_textB1);
        little_textB2 = (TextView) getView().findViewById(R.id.little_textB2);
        little_textB3 = (TextView) getView().findViewById(R.id.little_textB3);
        little_textB4 = (TextView) getView().findViewById(R.id.little_textB4);
        // 代表运行位置的几个小字体
        left_textA1 = (TextView) getView().findViewById(R.id.left_textA1);
        left_textA2 = (TextView) getView().findViewById(R.id.left_textA2);
        left_textBA1 = (TextView) getView().findViewById(R.id.left_textBA1);

        left_textB2 = (TextView) getView().findViewById(R.id.left_textB2);
        left_textB3 = (TextView) getView().findViewById(R.id.left_textB3);
        left_textBA4 = (TextView) getView().findViewById(R.id.left_textBA4);

        // B模式按钮
        gyre_manual_btn_select_mode_B = (ImageButton) getView().findViewById(R.id.gyre_manual_btn_select_mode_B);
        show_arrows_B = (ImageView) getView().findViewById(R.id.show_arrows_B);
        show_text_B = (TextView) getView().findViewById(R.id.show_text_B);
        // A模式按钮
        gyre_manual_btn_select_mode_A = (ImageButton) getView().findViewById(R.id.gyre_manual_btn_select_mode_A);
        show_arrows_A = (ImageView) getView().findViewById(R.id.show_arrows_A);
        show_text_A = (TextView) getView().findViewById(R.id.show_text_A);

        // 上升时间A
        gyre_manual_rise_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_rise_time_A);
        // Every parameter button starts disabled here, and setPattern, setNormalMode or the
        // linked-B helpers re-enable the ones the current pattern uses.
        gyre_manual_rise_time_A.setEnabled(false);
        gyre_manual_rise_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_rise_time_text_A);
        // 上升保持时间A
        gyre_manual_the_rise_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_the_rise_time_A);
        gyre_manual_the_rise_time_A.setEnabled(false);
        gyre_manual_the_rise_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_the_rise_time_text_A);
        // 高维时间A
        gyre_manual_high_dimensional_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_high_dimensional_time_A);
        gyre_manual_high_dimensional_time_A.setEnabled(false);
        gyre_manual_high_dimensional_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_high_dimensional_time_text_A);
        // 下降时间A
        gyre_manual_down_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_down_time_A);
        gyre_manual_down_time_A.setEnabled(false);
        gyre_manual_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_down_time_text_A);
        // 下降保持时间A
        gyre_manual_the_down_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_the_down_time_A);
        gyre_manual_the_down_time_A.setEnabled(false);
        gyre_manual_the_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_the_down_time_text_A);
        // 最小持续时间A
        gyre_manual_Minimum_duration_A = (ImageButton) getView().findViewById(R.id.gyre_manual_Minimum_duration_A);
        gyre_manual_Minimum_duration_A.setEnabled(false);
        gyre_manual_Minimum_duration_text_A = (TextView) getView().findViewById(R.id.gyre_manual_Minimum_duration_text_A);
        // 以下是给B设置的
        // 上升时间B
        gyre_manual_rise_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_rise_time_B);
        gyre_manual_rise_time_B.setEnabled(false);
        gyre_manual_rise_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_rise_time_text_B);
        // 上升保持时间B
        gyre_manual_the_rise_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_the_rise_time_B);
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_the_rise_time_text_B);
        // 高维时间B
        gyre_manual_high_dimensional_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_high_dimensional_time_B);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_high_dimensional_time_text_B);
        // 下降时间B
        gyre_manual_down_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_down_time_B);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_down_time_text_B);
        // 下降保持时间B
        gyre_manual_the_down_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_the_down_time_B);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_the_down_time_text_B);
        // 最小持续时间B
        gyre_manual_Minimum_duration_B = (ImageButton) getView().findViewById(R.id.gyre_manual_Minimum_duration_B);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B = (TextView) getView().findViewById(R.id.gyre_manual_Minimum_duration_text_B);
        // 执行按钮
        gyre_turbin_manual_execute = (ImageView) getView().findViewById(R.id.gyre_turbin_manual_execute);

        // Posting defers the read until after layout, when getHeight returns the measured size; a
        // direct read here would give 0. Setting oldHeight at the same time means a later layout
        // pass at this height does not trigger a redraw.
        BImageBc.post(new Runnable() {
            @Override
            public void run() {
                height = BImageBc.getHeight();
                oldHeight = height;
                LogUtil.e("^_^ Runnable", "height = " + height);
            }
        });
        // Each dialog is built once per view and reused. onClick loads it with fresh data before
        // every show, and onDestroyView dismisses it if it is open.
        setGyreTurbinPatternDialog = new SetGyreTurbinPatternDialog(getActivity());
        setGyreTurbinFlowDialog = new SetGyreTurbinFlowDialog(getActivity());
        // 更多菜单：预设、导入、分享二维码
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());

        // The order of these three items fixes the positions that onItemSelect switches on, so a
        // reorder here must be mirrored there.
        List<ContextMenuItem> cardExamples = new ArrayList<>();
        cardExamples.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.manual_mode_save_and_load)));
        cardExamples.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        cardExamples.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));

        mManualExampleCardPopup.setItemList(cardExamples);

        // Keeps a bean that is already set and otherwise starts an empty one, so the dialog
        // callbacks and the share item have a bean to write to and encode.
        if (null == manualDataBean) {
            manualDataBean = new ManualDataBean();
        }
    }

    /**
     * Delivers the share request's results to handlerMessage. onDestroyView clears and nulls it,
     * so results still queued are dropped.
     */
    private HandlerUtils.HandlerHolder mHandler;

    /**
     * HandlerHolder takes this fragment as the listener whose handlerMessage receives its
     * messages.
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message message) {
        // Handles the share request's outcome. A what of -1 or -2 carries an Integer code, and
        // only code 1 closes the loading view and shows the network-unavailable view. A what of 1
        // carries the JSON reply text.
        switch (message.what) {
            case -1:
            case -2: {
                Integer code = (Integer) message.obj;
                // Any other code leaves the loading view on screen; only code 1 is acted on.
                if (code == 1) {
                    ((GyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((GyreConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
            }
            // Success path: the loading view is closed before parsing, so it also closes when the
            // JSON turns out to be malformed.
            case 1: {
                try {
                    ((GyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    String result = (String) message.obj;
                    JSONObject object = new JSONObject(result);
                    // The reply must hold an "enquire_id" whose value is an Integer. It is passed
                    // to GenerateQrCodesActivity together with schema 1 and type MyApplication.G2.
                    Integer transferID = (Integer) object.get("enquire_id");
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 1);
                    intent.putExtra("enquire_id", transferID);
                    intent.putExtra("type", MyApplication.G2);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((GyreConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
            }
        }
    }

    /**
     * Current pattern per side. B ranges over 0–8, but A must stay within 0–4, because setPattern
     * indexes the five-entry normalImg with it. The pattern dialog and setBDefault update these
     * together with the bean.
     */
    private int currentPatternA;
    private int currentPatternB;

    /**
     * 准备初始页面数据，A，B模式默认置灰状态
     */
    private void initData() {
        // Takes both patterns from the bean and draws with isDialogChangePa false, so every label
        // shows the bean's stored values rather than defaults.
        currentPatternA = manualDataBean.getPumpPatternA();
        currentPatternB = manualDataBean.getPumpPatternB();
        setPattern(currentPatternA, currentPatternB, false);

    }

    /**
     * 模式名称
     */
    private int[] patternStr = {R.string.Constant_Speed_Mode, R.string.Pulsing_Mode,
            R.string.Gradual_Pulsing_Mode,
            R.string.Alternating_Gyre_Mode, R.string.Random_Mode, R.string.Synchronized, R.string.Anti_Synchronized,
            R.string.Timed_Delay, R.string.Reversed_Timed_Delay};
    /**
     * 模式logo
     */
    private int[] patternLog = {R.mipmap.speech1, R.mipmap.speech2, R.mipmap.gyre_gradual1, R.mipmap.gyre_alternating1,
            R.mipmap.gyre_turbine_random1, R.mipmap.gyre_sync_image1, R.mipmap.gyre_anti1, R.mipmap.gyre_delay1,
            R.mipmap.gyre_reversed_delay1};
    /**
     * 模式按钮上方箭头图标
     */
    private int[] patternLogA = {R.mipmap.constant_mode_blue_arrows, R.mipmap.pulsing_mode_blue_arrows, R.mipmap.gradual_mode_blue_arrows, R.mipmap.alternating_mode_blue_arrows,
            R.mipmap.random_mode_blue_arrows, R.mipmap.sync_mode_blue_arrows, R.mipmap.anti_mode_blue_arrows, R.mipmap.delay_mode_blue_arrows,
            R.mipmap.reversed_delay_mode_blue_arrows,};

    /**
     * B's arrow set, listing the same nine patterns in the same order as patternLogA. patternStr,
     * patternLog, patternLogA and this array share one index, so a new pattern needs an entry in
     * all four.
     */
    private int[] patternLogB = {R.mipmap.constant_mode_cambridge_blue_arrows, R.mipmap.pulsing_mode_cambridge_blue_arrows, R.mipmap.gradual_mode_cambridge_blue_arrows,
            R.mipmap.alternating_mode_cambridge_blue_arrows, R.mipmap.random_mode_cambridge_blue_arrows, R.mipmap.sync_mode_cambridge_blue_arrows,
            R.mipmap.anti_mode_cambridge_blue_arrows, R.mipmap.delay_mode_cambridge_blue_arrows, R.mipmap.reversed_delay_mode_cambridge_blue_arrows,};
    /**
     * 基本模式的正常状态显示图片
     */
    private int[] normalImg = {R.mipmap.constant_speed_mode, R.mipmap.pulsing_mode, R.mipmap.gradual_pulsing_mode,
            R.mipmap.positive_negative_mode, R.mipmap.gyre_random_mode,};

    /**
     * 脉冲A模式RB联动状态显示图片
     */
    private int[] pulsingImg = {R.mipmap.pulsing_synchronized, R.mipmap.pulsing_anti, R.mipmap.pulsing_delay,};
    /**
     * 渐升渐降A模式RB联动状态显示图片
     */
    private int[] gradualImg = {R.mipmap.gradual_synchronized, R.mipmap.gradual_anti, R.mipmap.gradual_delay,
            R.mipmap.gradual_reversed_delay,};
    /**
     * 正负循环A模式RB联动状态显示图片
     */
    private int[] alternatingImg = {R.mipmap.alternating_synchronized, R.mipmap.alternating_anti,
            R.mipmap.alternating_delay,};
    /**
     * 随机A模式RB联动状态显示图片
     */
    private int[] randomImg = {R.mipmap.random_synchronized, R.mipmap.random_anti,};

    /**
     * Chart labels for A in constant (0) or random (4) mode: a single max-speed label and no time
     * labels. The "+50%" default matches the bean values setPattern writes for a dialog change of
     * A (steering 1, velocity 5).
     */
    private void setConstantAndRandomTextShowA(boolean isDialog) {
        // 将A的保持最大后的稳定情况
        left_textA1.setVisibility(View.VISIBLE);
        // left_textA2 carries A's min speed, which only the alternating layout shows.
        left_textA2.setVisibility(View.INVISIBLE);
        if (isDialog && AOrB == 0) {
            left_textA1.setText("+50%");
        } else {
            String strA = disposeMaxA(manualDataBean);
            left_textA1.setText(strA);
        }
        // Placement uses the current height, so it has to be repeated when the chart resizes;
        // onGlobalLayout does that by calling setPattern again.
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.INVISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
    }

    /**
     * A为脉冲或渐升渐降模式时的文字显示
     */
    private void setPulsingTextShowA(int currentPattern, boolean isDialog) {
        // Pulsing (1) or gradual (2) A shows max speed plus one time label for the high time. The
        // "0.4s" default is what disposeHighA renders for the unit 0, number 4 that setPattern
        // stores on a dialog change.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);

        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
        // 如果是在弹框中切换的A模式 使用默认值
        if (isDialog && AOrB == 0) {
            left_textA1.setText("+50%");
            little_textA1.setText("0.4s");
        } else {
            String strC = disposeHighA(manualDataBean);
            little_textA1.setText(strC);
            String strA = disposeMaxA(manualDataBean);
            left_textA1.setText(strA);
        }


        // Only the horizontal placement of the high-time label differs between pulsing and
        // gradual. Any other pattern number leaves it where it was.
        if (currentPattern == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textA1);

        } else if (currentPattern == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textA1);
        }

    }

    /**
     * Alternating A shows both speed labels and all four time labels. The roles are little_textA1
     * high, A2 down, A3 low and A4 rise time, the same labels the flow callback updates for items
     * 2, 4, 5 and 1.
     */
    private void setAlternatingTextShowA(boolean isDialog) {
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.VISIBLE);
        // The max and min labels are placed as a pair against height, so both are visible before
        // the call.
        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textA1, left_textA2);
        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.VISIBLE);
        little_textA3.setVisibility(View.VISIBLE);
        little_textA4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textA1, little_textA2, little_textA3, little_textA4);

        // 如果是在弹框中切换的A模式 使用默认值
        if (isDialog && AOrB == 0) {
            // These texts equal what the dispose* formatters give for the bean values setPattern
            // writes for alternating A: +50% max, +20% min, 4 s high and low, 10 s rise and down.
            left_textA1.setText("+50%");
            left_textA2.setText("+20%");
            little_textA1.setText("4s");
            little_textA2.setText("10s");
            little_textA3.setText("4s");
            little_textA4.setText("10s");
        } else {
            String strA = disposeMaxA(manualDataBean);
            left_textA1.setText(strA);
            String strB = disposeMinA(manualDataBean);
            left_textA2.setText(strB);
            String strC = disposeHighA(manualDataBean);
            little_textA1.setText(strC);
            String strD = disposeDownA(manualDataBean);
            little_textA2.setText(strD);
            String strE = disposeLowA(manualDataBean);
            little_textA3.setText(strE);
            String strF = disposeRiseA(manualDataBean);
            little_textA4.setText(strF);
        }


    }

    /**
     * B's own max speed goes in left_textB2. left_textBA1 and left_textBA4, which repeat A's
     * speeds in linked layouts, are hidden here so no stale copy stays visible.
     */
    private void setConstantAndRandomTextShowB(boolean isDialog) {
        // 将B的保持最大后的稳定情况
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        // B's default applies only when the dialog has just changed B (AOrB 1). Reached from an A
        // change via setBDefault, it reads the bean, which setBDefault has already set to "+50%".
        if (isDialog && AOrB == 1) {
            left_textB2.setText("+50%");
        } else {
            String strA = disposeMaxB(manualDataBean);
            left_textB2.setText(strA);
        }

        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
    }

    /**
     * B为脉冲或渐升渐降模式时的文字显示
     */
    private void setPulsingTextShowB(int currentPattern, boolean idDialog) {

        // Same layout as setPulsingTextShowA, mirrored for B: left_textB2 carries max speed and
        // little_textB1 the high time, and A's copies are hidden.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);

        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);

        if (idDialog && AOrB == 1) {
            left_textB2.setText("+50%");
            little_textB1.setText("0.4s");

        } else {

            String strA = disposeMaxB(manualDataBean);
            left_textB2.setText(strA);

            String strC = disposeHighB(manualDataBean);
            little_textB1.setText(strC);
        }


        // Horizontal placement of B's high-time label, chosen the same way as for A.
        if (currentPattern == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textB1);
        } else if (currentPattern == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textB1);
        }

    }

    /**
     * Alternating B uses the same label roles as A: left_textB2 max, left_textB3 min,
     * little_textB1 high, B2 down, B3 low, B4 rise.
     */
    private void setAlternatingTextShowB(boolean isDialog) {
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textB2, left_textB3);
        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.VISIBLE);
        little_textB3.setVisibility(View.VISIBLE);
        little_textB4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textB1, little_textB2, little_textB3, little_textB4);


        // 如果是在弹框中切换的B模式 使用默认值
        if (isDialog && AOrB == 1) {
            // B's min default is "-50%", unlike A's "+20%", matching the min steering 0 and
            // velocity 5 that setNormalMode stores for alternating B.
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
            little_textB1.setText("4s");
            little_textB2.setText("10s");
            little_textB3.setText("4s");
            little_textB4.setText("10s");
        } else {
            String strA = disposeMaxB(manualDataBean);
            left_textB2.setText(strA);
            String strB = disposeMinB(manualDataBean);
            left_textB3.setText(strB);
            String strC = disposeHighB(manualDataBean);
            little_textB1.setText(strC);
            String strD = disposeDownB(manualDataBean);
            little_textB2.setText(strD);
            String strE = disposeLowB(manualDataBean);
            little_textB3.setText(strE);
            String strF = disposeRiseB(manualDataBean);
            little_textB4.setText(strF);
        }

    }

    /**
     * 根据当前展示发生改变 重新换模式 重新换图标 重新开关按钮 重新换图片 重新换小字体
     *
     * @param currentPatternA  当前的A模式
     * @param currentPatternB  当前的B模式
     * @param isDialogChangePa true 代表是在dialog中发生改变的 使用默认值 false 代表按当前数据显示
     */
    private void setPattern(int currentPatternA, int currentPatternB, boolean isDialogChangePa) {
        // Does nothing without a bean. Each A branch sets the six A buttons and labels and then
        // A's chart labels, and after that handles B. If the dialog has just changed A while B is
        // linked (5 and above), B resets to constant. Otherwise B is drawn normally, and a linked
        // B gets an image chosen by A's pattern and labels copied from A.
        if (null != manualDataBean) {

            // 设置模式logo
            gyre_manual_btn_select_mode_A.setImageResource(patternLog[currentPatternA]);
            show_arrows_A.setImageResource(patternLogA[currentPatternA]);
            show_text_A.setText(patternStr[currentPatternA]);
            // normalImg has five entries, so A must be 0–4 at this point; the linked patterns 5–8
            // exist only for B.
            AImageBc.setBackgroundResource(normalImg[currentPatternA]);

            // B's icons come from its current pattern first; setBDefault overwrites them with
            // pattern 0 if B gets reset below.
            gyre_manual_btn_select_mode_B.setImageResource(patternLog[currentPatternB]);
            show_arrows_B.setImageResource(patternLogB[currentPatternB]);
            show_text_B.setText(patternStr[currentPatternB]);
            // 如果A模式所对应的条件
            if (currentPatternA == 0 || currentPatternA == 4) {
                // 这个模式下上升时间，保持第一个没用，高位时间，下降时间，最小持续划掉 其他的显示
                gyre_manual_rise_time_A.setEnabled(true);
                // Constant or random A uses only max speed, so only that label is at full alpha.
                gyre_manual_rise_time_text_A.setAlpha(1);
                // Dialog defaults for A write steering 1 and velocity 5, which disposeMaxA renders
                // as "+50%", so the label and the bean agree.
                if (isDialogChangePa && AOrB == 0) {
                    manualDataBean.setMaxSteeringA(1);
                    manualDataBean.setMaxVelocityA(5);
                    gyre_manual_rise_time_text_A.setText("+50%");
                } else {
                    String maxstr = disposeMaxA(manualDataBean);
                    gyre_manual_rise_time_text_A.setText(maxstr);
                }

                gyre_manual_the_rise_time_A.setEnabled(false);
                gyre_manual_the_rise_time_text_A.setText("--");
                gyre_manual_the_rise_time_text_A.setAlpha(0.5F);
                gyre_manual_high_dimensional_time_A.setEnabled(false);
                gyre_manual_high_dimensional_time_text_A.setText("--");
                gyre_manual_high_dimensional_time_text_A.setAlpha(0.5F);

                gyre_manual_down_time_A.setEnabled(false);
                gyre_manual_down_time_text_A.setText("--");
                gyre_manual_down_time_text_A.setAlpha(0.5F);
                gyre_manual_the_down_time_A.setEnabled(false);
                gyre_manual_the_down_time_text_A.setText("--");
                gyre_manual_the_down_time_text_A.setAlpha(0.5F);
                gyre_manual_Minimum_duration_A.setEnabled(false);
                gyre_manual_Minimum_duration_text_A.setText("--");
                gyre_manual_Minimum_duration_text_A.setAlpha(0.5F);
                // 设置正负速恒速 随机模式下 A的文本信息形式
                setConstantAndRandomTextShowA(isDialogChangePa);
                // 在弹框中切换A且B为联动模式时 B恢复为默认模式
                if (currentPatternB >= 5 && AOrB == 0 && isDialogChangePa) {
                    // A linked B follows A's pattern, so a new A pattern leaves it stale. B falls
                    // back to constant with its own defaults.
                    setBDefault(isDialogChangePa);
                } else {
                    // 设置B模式所对应的正常情况
                    setNormalMode(currentPatternB, isDialogChangePa);
                    // 设置联动模式下B所对应的外观显示
                    if (currentPatternB == 5) {
                        // Constant or random A has linked images only for B patterns 5 and 6,
                        // taken from randomImg[0] and [1].
                        BImageBc.setBackgroundResource(randomImg[0]);
                        SetLinkageTextShow(isDialogChangePa);
                    } else if (currentPatternB == 6) {
                        BImageBc.setBackgroundResource(randomImg[1]);
                        SetLinkageTextShow(isDialogChangePa);
                    }
                }

            } else if (currentPatternA == 1 || currentPatternA == 2) {
                // Pulsing and gradual use max speed and high time, so only those two buttons are
                // enabled.
                gyre_manual_rise_time_A.setEnabled(true);
                gyre_manual_high_dimensional_time_A.setEnabled(true);
                gyre_manual_rise_time_text_A.setAlpha(1);
                gyre_manual_high_dimensional_time_text_A.setAlpha(1);
                // Defaults here are +50% max speed and a high time of unit 0, number 4, which
                // disposeHighA shows as "0.4s".
                if (isDialogChangePa && AOrB == 0) {
                    manualDataBean.setMaxSteeringA(1);
                    manualDataBean.setMaxVelocityA(5);
                    manualDataBean.setHighTimeUnitA(0);
                    manualDataBean.setHighTimeNumberA(4);
                    gyre_manual_rise_time_text_A.setText("+50%");
                    gyre_manual_high_dimensional_time_text_A.setText("0.4s");
                } else {
                    String strB = disposeMaxA(manualDataBean);
                    gyre_manual_rise_time_text_A.setText(strB);
                    String strC = disposeHighA(manualDataBean);
                    gyre_manual_high_dimensional_time_text_A.setText(strC);
                }


                // The four time and speed values these patterns do not use are greyed out with
                // "--", so a tap on them does nothing.
                gyre_manual_the_rise_time_A.setEnabled(false);
                gyre_manual_the_rise_time_text_A.setText("--");
                gyre_manual_the_rise_time_text_A.setAlpha(0.5F);
                gyre_manual_down_time_A.setEnabled(false);
                gyre_manual_down_time_text_A.setText("--");
                gyre_manual_down_time_text_A.setAlpha(0.5F);
                gyre_manual_the_down_time_A.setEnabled(false);
                gyre_manual_the_down_time_text_A.setText("--");
                gyre_manual_the_down_time_text_A.setAlpha(0.5F);
                gyre_manual_Minimum_duration_A.setEnabled(false);
                gyre_manual_Minimum_duration_text_A.setText("--");
                gyre_manual_Minimum_duration_text_A.setAlpha(0.5F);
                // 设置模式所对应的A情况下不同切换方式的分发逻辑
                setPulsingTextShowA(currentPatternA, isDialogChangePa);

                // 在弹框中切换A且B为联动模式时 B恢复为默认模式
                if (currentPatternB >= 5 && AOrB == 0 && isDialogChangePa) {
                    setBDefault(isDialogChangePa);
                } else {
                    // 设置B模式所对应的正常情况
                    setNormalMode(currentPatternB, isDialogChangePa);
                    // 设置联动模式下B所对应的外观显示
                    if (currentPatternB == 5) {
                        // B patterns 5–7 take pulsingImg with A pulsing and gradualImg with A
                        // gradual. B pattern 8 takes gradualImg[3].
                        BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[0]);
                        SetLinkageTextShow(isDialogChangePa);
                    } else if (currentPatternB == 6) {
                        BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[1]);
                        SetLinkageTextShow(isDialogChangePa);
                    } else if (currentPatternB == 7) {
                        BImageBc.setBackgroundResource((currentPatternA == 2 ? gradualImg : pulsingImg)[2]);
                        SetLinkageTextShow(isDialogChangePa);
                    } else if (currentPatternB == 8) {
                        BImageBc.setBackgroundResource(gradualImg[3]);
                        SetLinkageTextShow(isDialogChangePa);
                    }
                }

            } else if (currentPatternA == 3) {
                // 这个模式下上升时间，保持、下降时间、最小持续时间、最大持续时间都进行使用
                gyre_manual_rise_time_A.setEnabled(true);
                // Alternating uses all six values, so every A button is enabled and every label is
                // at full alpha.
                gyre_manual_the_rise_time_A.setEnabled(true);
                gyre_manual_the_down_time_A.setEnabled(true);
                gyre_manual_down_time_A.setEnabled(true);
                gyre_manual_high_dimensional_time_A.setEnabled(true);
                gyre_manual_Minimum_duration_A.setEnabled(true);
                gyre_manual_rise_time_text_A.setAlpha(1);
                gyre_manual_the_rise_time_text_A.setAlpha(1);
                gyre_manual_the_down_time_text_A.setAlpha(1);
                gyre_manual_down_time_text_A.setAlpha(1);
                gyre_manual_high_dimensional_time_text_A.setAlpha(1);
                gyre_manual_Minimum_duration_text_A.setAlpha(1);

                // Alternating defaults for A: max steering 1 and velocity 5 ("+50%"), min steering
                // 1 and velocity 2 ("+20%"), rise and down unit 1 with number 10 ("10s"), and high
                // and low unit 1 with number 4 ("4s").
                if (isDialogChangePa && AOrB == 0) {
                    manualDataBean.setMaxSteeringA(1);
                    manualDataBean.setMaxVelocityA(5);
                    manualDataBean.setUptimeUnitA(1);
                    manualDataBean.setRiseTimeDigitA(10);
                    manualDataBean.setHighTimeUnitA(1);
                    manualDataBean.setHighTimeNumberA(4);

                    manualDataBean.setMinSteeringA(1);
                    manualDataBean.setMinVelocityA(2);
                    manualDataBean.setDowntimeUnitA(1);
                    manualDataBean.setDownTimeFigureA(10);
                    manualDataBean.setLowTimeUnitA(1);
                    manualDataBean.setLowTimeNumberA(4);

                    gyre_manual_rise_time_text_A.setText("+50%");
                    gyre_manual_the_rise_time_text_A.setText("10s");
                    gyre_manual_the_down_time_text_A.setText("10s");
                    gyre_manual_down_time_text_A.setText("+20%");
                    gyre_manual_high_dimensional_time_text_A.setText("4s");
                    gyre_manual_Minimum_duration_text_A.setText("4s");

                } else {
                    // Without a dialog change all six labels are rebuilt from the bean, with each
                    // formatter matching the item the flow dialog would edit.
                    String str_rise_A = disposeMaxA(manualDataBean);
                    gyre_manual_rise_time_text_A.setText(str_rise_A);

                    String rise_curve = disposeRiseA(manualDataBean);
                    gyre_manual_the_rise_time_text_A.setText(rise_curve);

                    String down_curve = disposeDownA(manualDataBean);
                    gyre_manual_the_down_time_text_A.setText(down_curve);

                    String str_down_A = disposeMinA(manualDataBean);
                    gyre_manual_down_time_text_A.setText(str_down_A);

                    String str_high = disposeHighA(manualDataBean);
                    gyre_manual_high_dimensional_time_text_A.setText(str_high);

                    String str_low_A = disposeLowA(manualDataBean);
                    gyre_manual_Minimum_duration_text_A.setText(str_low_A);
                }

                //设置A正负循环模式显示
                setAlternatingTextShowA(isDialogChangePa);

                // 在弹框中切换A且B为联动模式时 B恢复为默认模式
                if (currentPatternB >= 5 && AOrB == 0 && isDialogChangePa) {
                    // Same reset rule as in the other A branches: a dialog change of A discards a
                    // linked B.
                    setBDefault(isDialogChangePa);
                } else {
                    // 设置B模式所对应的正常情况
                    setNormalMode(currentPatternB, isDialogChangePa);
                    //设置B联动显示
                    if (currentPatternB == 5) {
                        // Alternating A pairs with B patterns 5–7 through alternatingImg, and uses
                        // the four-label linked layout that also shows A's min speed.
                        BImageBc.setBackgroundResource(alternatingImg[0]);
                        SetAlternatingModeTextShow(isDialogChangePa);
                    } else if (currentPatternB == 6) {
                        BImageBc.setBackgroundResource(alternatingImg[1]);
                        SetAlternatingModeTextShow(isDialogChangePa);
                    } else if (currentPatternB == 7) {
                        BImageBc.setBackgroundResource(alternatingImg[2]);
                        SetAlternatingModeTextShow(isDialogChangePa);
                    }
                }

            }
        }
    }

    /**
     * B模式恢复到正常情况
     */
    private void setBDefault(boolean idDialog) {

        // Resets B to pattern 0 in both the field and the bean, with steering 1 and velocity 5
        // ("+50%"), and greys out every B button except max speed. Traced from an A change: AOrB
        // is 0, so the chart label reads disposeMaxB of the bean just set, which is also "+50%".
        BImageBc.setBackgroundResource(normalImg[0]);
        gyre_manual_btn_select_mode_B.setImageResource(patternLog[0]);
        show_arrows_B.setImageResource(patternLogB[0]);
        show_text_B.setText(patternStr[0]);
        currentPatternB = 0;
        // The bean must change together with currentPatternB, because execute and share send the
        // bean and not the field.
        manualDataBean.setPumpPatternB(0);
        manualDataBean.setMaxSteeringB(1);
        manualDataBean.setMaxVelocityB(5);
        // 这个模式下上升时间，保持第一个没用，高位时间，下降时间，最小持续划掉 其他的显示
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setText("+50%");
        gyre_manual_rise_time_text_B.setAlpha(1);
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5F);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5F);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5F);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5F);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5F);
        // 设置正负速恒速 随机模式下 B的文本信息形式
        setConstantAndRandomTextShowB(idDialog);
    }

    /**
     * B为非联动模式时恢复正常情况
     */
    private void setNormalMode(int currentPattern, boolean isDialog) {
        // Linked B patterns (5–8) have no normalImg entry and are drawn by the caller, so the
        // method returns before indexing.
        if (currentPattern >= 5) return;
        // The normal chart image for B is chosen by B's own pattern, the same table A uses.
        BImageBc.setBackgroundResource(normalImg[currentPattern]);
        if (currentPattern == 0 || currentPattern == 4) {
            // 这个模式下上升时间，保持第一个没用，高位时间，下降时间，最小持续划掉 其他的显示
            gyre_manual_rise_time_B.setEnabled(true);
            gyre_manual_rise_time_text_B.setAlpha(1);

            // B defaults apply only when the dialog has just changed B, and they write the same
            // steering 1, velocity 5 as A's.
            if (isDialog && AOrB == 1) {
                manualDataBean.setMaxSteeringB(1);
                manualDataBean.setMaxVelocityB(5);
                gyre_manual_rise_time_text_B.setText("+50%");
            } else {
                String maxstrB = disposeMaxB(manualDataBean);
                gyre_manual_rise_time_text_B.setText(maxstrB);
            }


            gyre_manual_the_rise_time_B.setEnabled(false);
            gyre_manual_the_rise_time_text_B.setText("--");
            gyre_manual_the_rise_time_text_B.setAlpha(0.5F);
            gyre_manual_high_dimensional_time_B.setEnabled(false);
            gyre_manual_high_dimensional_time_text_B.setText("--");
            gyre_manual_high_dimensional_time_text_B.setAlpha(0.5F);
            gyre_manual_down_time_B.setEnabled(false);
            gyre_manual_down_time_text_B.setText("--");
            gyre_manual_down_time_text_B.setAlpha(0.5F);
            gyre_manual_the_down_time_B.setEnabled(false);
            gyre_manual_the_down_time_text_B.setText("--");
            gyre_manual_the_down_time_text_B.setAlpha(0.5F);
            gyre_manual_Minimum_duration_B.setEnabled(false);
            gyre_manual_Minimum_duration_text_B.setText("--");
            gyre_manual_Minimum_duration_text_B.setAlpha(0.5F);

            // 设置正负速恒速 随机模式下 B的文本信息形式
            setConstantAndRandomTextShowB(isDialog);
        } else if (currentPattern == 1 || currentPattern == 2) {

            // Pulsing or gradual B: only max speed and high time are editable.
            gyre_manual_rise_time_B.setEnabled(true);
            gyre_manual_high_dimensional_time_B.setEnabled(true);
            gyre_manual_rise_time_text_B.setAlpha(1);
            gyre_manual_high_dimensional_time_text_B.setAlpha(1);
            // Defaults store high time as unit 0, number 4, matching the "0.4s" text.
            if (isDialog && AOrB == 1) {
                manualDataBean.setMaxSteeringB(1);
                manualDataBean.setMaxVelocityB(5);
                manualDataBean.setHighTimeUnitB(0);
                manualDataBean.setHighTimeNumberB(4);
                gyre_manual_rise_time_text_B.setText("+50%");
                gyre_manual_high_dimensional_time_text_B.setText("0.4s");

            } else {
                String strB = disposeMaxB(manualDataBean);
                gyre_manual_rise_time_text_B.setText(strB);
                String strC = disposeHighB(manualDataBean);
                gyre_manual_high_dimensional_time_text_B.setText(strC);

            }

            // Unused values are greyed out with "--", as on the A side.
            gyre_manual_the_rise_time_B.setEnabled(false);
            gyre_manual_the_rise_time_text_B.setText("--");
            gyre_manual_the_rise_time_text_B.setAlpha(0.5F);
            gyre_manual_down_time_B.setEnabled(false);
            gyre_manual_down_time_text_B.setText("--");
            gyre_manual_down_time_text_B.setAlpha(0.5F);
            gyre_manual_the_down_time_B.setEnabled(false);
            gyre_manual_the_down_time_text_B.setText("--");
            gyre_manual_the_down_time_text_B.setAlpha(0.5F);
            gyre_manual_Minimum_duration_B.setEnabled(false);
            gyre_manual_Minimum_duration_text_B.setText("--");
            gyre_manual_Minimum_duration_text_B.setAlpha(0.5F);

            // Chart labels for B's pulsing layout, placed according to the pattern number.
            setPulsingTextShowB(currentPattern, isDialog);

        } else if (currentPattern == 3) {

            // Alternating B enables all six buttons, as alternating A does.
            gyre_manual_rise_time_B.setEnabled(true);
            gyre_manual_the_rise_time_B.setEnabled(true);
            gyre_manual_the_down_time_B.setEnabled(true);
            gyre_manual_down_time_B.setEnabled(true);
            gyre_manual_high_dimensional_time_B.setEnabled(true);
            gyre_manual_Minimum_duration_B.setEnabled(true);
            gyre_manual_rise_time_text_B.setAlpha(1);
            gyre_manual_the_rise_time_text_B.setAlpha(1);
            gyre_manual_the_down_time_text_B.setAlpha(1);
            gyre_manual_down_time_text_B.setAlpha(1);
            gyre_manual_high_dimensional_time_text_B.setAlpha(1);
            gyre_manual_Minimum_duration_text_B.setAlpha(1);
            // B's alternating defaults differ from A's only in min speed: steering 0 and velocity
            // 5 ("-50%") in place of "+20%".
            if (isDialog && AOrB == 1) {
                manualDataBean.setMaxSteeringB(1);
                manualDataBean.setMaxVelocityB(5);
                manualDataBean.setUptimeUnitB(1);
                manualDataBean.setRiseTimeDigitB(10);
                manualDataBean.setHighTimeUnitB(1);
                manualDataBean.setHighTimeNumberB(4);

                manualDataBean.setMinSteeringB(0);
                manualDataBean.setMinVelocityB(5);
                manualDataBean.setDowntimeUnitB(1);
                manualDataBean.setDownTimeFigureB(10);
                manualDataBean.setLowTimeUnitB(1);
                manualDataBean.setLowTimeNumberB(4);

                gyre_manual_rise_time_text_B.setText("+50%");
                gyre_manual_the_rise_time_text_B.setText("10s");
                gyre_manual_the_down_time_text_B.setText("10s");
                gyre_manual_down_time_text_B.setText("-50%");
                gyre_manual_high_dimensional_time_text_B.setText("4s");
                gyre_manual_Minimum_duration_text_B.setText("4s");

            } else {
                // The labels are filled from the bean in the same roles as for A: max, rise, down,
                // min, high and low.
                String str_minA = disposeMaxB(manualDataBean);
                gyre_manual_rise_time_text_B.setText(str_minA);
                String str_down_A = disposeRiseB(manualDataBean);
                gyre_manual_the_rise_time_text_B.setText(str_down_A);
                String str_rise_A = disposeDownB(manualDataBean);
                gyre_manual_the_down_time_text_B.setText(str_rise_A);
                String str_rise_B = disposeMinB(manualDataBean);
                gyre_manual_down_time_text_B.setText(str_rise_B);
                String str_down_B = disposeHighB(manualDataBean);
                gyre_manual_high_dimensional_time_text_B.setText(str_down_B);
                String str_minB = disposeLowB(manualDataBean);
                gyre_manual_Minimum_duration_text_B.setText(str_minB);

            }

            // Draws B's full alternating chart after the buttons are set.
            setAlternatingTextShowB(isDialog);
        }
    }

    @Override
    protected void setUpView() {
        // Sends every clickable view to onClick. The dialogs and popup used below were built in
        // initView, so they must already exist here.
        manual_ALayout.setOnClickListener(this);
        manual_BLayout.setOnClickListener(this);
        shut_btn_A.setOnClickListener(this);
        shut_btn_B.setOnClickListener(this);
        gyre_manual_btn_select_mode_A.setOnClickListener(this);
        gyre_manual_btn_select_mode_B.setOnClickListener(this);

        // Parameter buttons get listeners even while disabled; setEnabled decides whether a click
        // is delivered.
        gyre_manual_rise_time_A.setOnClickListener(this);
        gyre_manual_the_rise_time_A.setOnClickListener(this);
        gyre_manual_high_dimensional_time_A.setOnClickListener(this);

        gyre_manual_down_time_A.setOnClickListener(this);
        gyre_manual_the_down_time_A.setOnClickListener(this);

        gyre_manual_Minimum_duration_A.setOnClickListener(this);

        gyre_manual_rise_time_B.setOnClickListener(this);
        gyre_manual_the_rise_time_B.setOnClickListener(this);
        gyre_manual_high_dimensional_time_B.setOnClickListener(this);

        gyre_manual_down_time_B.setOnClickListener(this);
        gyre_manual_the_down_time_B.setOnClickListener(this);

        gyre_manual_Minimum_duration_B.setOnClickListener(this);
        gyre_turbin_manual_execute.setOnClickListener(this);

        //设置弹框监听事件
        setGyreTurbinPatternDialog.setmListener(new SetGyreTurbinPatternDialog.OnChangeGyreModelListener() {
            @Override
            public void OnChangeModel(int currentPattern, int paAmode, int paBmode) {
                /***
                 * 记录下此时点击的是A或者B  并且设置为手动数据已近改变
                 */
                AOrB = currentPattern;
                manualChange = true;

                // The patterns go into both the fields and the bean before setPattern, so the
                // redraw and a later execute or share see the same pattern. setPattern then writes
                // the dialog defaults for the changed side.
                currentPatternA = paAmode;
                currentPatternB = paBmode;
                manualDataBean.setPumpPatternA(currentPatternA);
                manualDataBean.setPumpPatternB(currentPatternB);
                setPattern(paAmode, paBmode, true);
            }
        });
        // Only the confirm callback acts; live changes reported through OnFlowChangeData are
        // ignored. A currentPattern of 0 edits A and any other value edits B, and
        // currentDirectionItem selects the value, numbered as in onClick.
        setGyreTurbinFlowDialog.setmListener(new SetGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int currentPattern, int currentDirectionItem,
                                         String currentDirectionItemDemand) {

            }

            /***
             * 流程图的对话框数据 保存
             */
            @Override
            public void OnFlowConfirmChangeData(int currentPattern,
                                                int currentDirectionItem,
                                                String currentDirectionItemDemand) {
                // 当手动数据发生改变
                manualChange = true;
                // Each case writes the text to the button label and its chart label or labels,
                // then parses it into the bean; the parsing reverses the dispose* formatters.
                if (currentPattern == 0) {
                    switch (currentDirectionItem) {
                        case 0:
                            // 最大速度
                            gyre_manual_rise_time_text_A.setText(currentDirectionItemDemand);
                            // A's max speed is also copied to left_textBA1, the copy of A shown
                            // beside B in linked layouts.
                            left_textA1.setText(currentDirectionItemDemand);
                            left_textBA1.setText(currentDirectionItemDemand);
                            // Speed text: "+50%" gives steering 1 and velocity substring(1,
                            // lastIndexOf("0")), which is "5". "-100%" gives steering 0 and "10".
                            // Text with neither sign, such as "0%", gives steering 0 and the
                            // digits before "%".
                            if (currentDirectionItemDemand.contains("+")) {
                                manualDataBean.setMaxSteeringA(1);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("+") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else if (currentDirectionItemDemand.contains("-")) {
                                manualDataBean.setMaxSteeringA(0);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("-") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMaxSteeringA(0);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.lastIndexOf("%"))));
                            }

                            break;
                        case 1:
                            // 上升时间
                            gyre_manual_the_rise_time_text_A.setText(currentDirectionItemDemand);
                            little_textA4.setText(currentDirectionItemDemand);
                            // Rise time: text containing "s" becomes unit 1 with the digits before
                            // it ("10s" gives 10). Anything else is read as minutes, unit 2, with
                            // the digits before "m".
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setUptimeUnitA(1);
                                manualDataBean.setRiseTimeDigitA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else {
                                manualDataBean.setUptimeUnitA(2);
                                manualDataBean.setRiseTimeDigitA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            }
                            break;
                        case 2:
                            // 高位时间
                            gyre_manual_high_dimensional_time_text_A.setText(currentDirectionItemDemand);
                            little_textA1.setText(currentDirectionItemDemand);
                            // Pulsing and gradual A accept sub-second high times. "0.4s" contains
                            // a dot and parses as 0.4 < 1, so it stores unit 0 with the digit
                            // after the dot, 4. "1.5s" stores unit 0 with number 15, and whole
                            // seconds such as "3s" store unit 1 with 3.
                            if (currentPatternA == 1 || currentPatternA == 2) {
                                if (currentDirectionItemDemand.contains(".")) {
                                    float text = Float.parseFloat(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s")));
                                    // The exact float comparison works because 1.5 is exactly
                                    // representable in binary floating point.
                                    if (text == 1.5) {
                                        manualDataBean.setHighTimeUnitA(0);
                                        manualDataBean.setHighTimeNumberA(15);
                                    } else if (text < 1) {
                                        manualDataBean.setHighTimeUnitA(0);
                                        manualDataBean.setHighTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                                (currentDirectionItemDemand.indexOf(".") + 1,
                                                        currentDirectionItemDemand.indexOf("s"))));
                                    }
                                } else {
                                    manualDataBean.setHighTimeUnitA(1);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s"))));
                                }
                            } else {
                                // Other A patterns take "s", "m" and "h" as units 1, 2 and 3, read
                                // back by disposeHighA.
                                if (currentDirectionItemDemand.contains("s")) {
                                    manualDataBean.setHighTimeUnitA(1);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s"))));
                                } else if (currentDirectionItemDemand.contains("m")) {
                                    manualDataBean.setHighTimeUnitA(2);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("m"))));

                                } else if (currentDirectionItemDemand.contains("h")) {
                                    manualDataBean.setHighTimeUnitA(3);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("h"))));
                                }
                            }

                            break;
                        case 3:
                            // 最小速度
                            gyre_manual_down_time_text_A.setText(currentDirectionItemDemand);
                            // A's min speed is also copied to left_textBA4, shown beside B in the
                            // linked alternating layout.
                            left_textA2.setText(currentDirectionItemDemand);
                            left_textBA4.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("+")) {
                                manualDataBean.setMinSteeringA(1);
                                manualDataBean.setMinVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("+") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else if (currentDirectionItemDemand.contains("-")) {
                                manualDataBean.setMinSteeringA(0);
                                manualDataBean.setMinVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("-") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMinSteeringA(0);
                                manualDataBean.setMinVelocityA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.lastIndexOf("%"))));
                            }
                            break;
                        case 4:
                            //下降时间
                            gyre_manual_the_down_time_text_A.setText(currentDirectionItemDemand);
                            little_textA2.setText(currentDirectionItemDemand);
                            // Down time follows the rise-time rule: "s" gives unit 1, and anything
                            // else is minutes, unit 2.
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setDowntimeUnitA(1);
                                manualDataBean.setDownTimeFigureA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else {
                                manualDataBean.setDowntimeUnitA(2);
                                manualDataBean.setDownTimeFigureA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            }
                            break;
                        case 5:
                            //低位时间
                            gyre_manual_Minimum_duration_text_A.setText(currentDirectionItemDemand);
                            little_textA3.setText(currentDirectionItemDemand);
                            // Low time maps "s", "m" and "h" to units 1, 2 and 3, which
                            // disposeLowA turns back into text.
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setLowTimeUnitA(1);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else if (currentDirectionItemDemand.contains("m")) {
                                manualDataBean.setLowTimeUnitA(2);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            } else if (currentDirectionItemDemand.contains("h")) {
                                manualDataBean.setLowTimeUnitA(3);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("h"))));
                            }
                            break;
                    }
                } else {
                    // B's cases mirror A's. Max and min speed update only B's own labels, and the
                    // decimal high-time rule depends on currentPatternB.
                    switch (currentDirectionItem) {
                        case 0:
                            // 最大速度
                            gyre_manual_rise_time_text_B.setText(currentDirectionItemDemand);
                            left_textB2.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("+")) {
                                manualDataBean.setMaxSteeringB(1);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("+") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else if (currentDirectionItemDemand.contains("-")) {
                                manualDataBean.setMaxSteeringB(0);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("-") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMaxSteeringB(0);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.lastIndexOf("%"))));
                            }
                            break;
                        case 1:
                            // 上升时间
                            gyre_manual_the_rise_time_text_B.setText(currentDirectionItemDemand);
                            little_textB4.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setUptimeUnitB(1);
                                manualDataBean.setRiseTimeDigitB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else {
                                manualDataBean.setUptimeUnitB(2);
                                manualDataBean.setRiseTimeDigitB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            }
                            break;
                        case 2:
                            gyre_manual_high_dimensional_time_text_B.setText(currentDirectionItemDemand);
                            little_textB1.setText(currentDirectionItemDemand);
                            // Same sub-second rule as A, chosen by B's pattern: "0.4s" stores unit
                            // 0 with 4, and "1.5s" stores unit 0 with 15.
                            if (currentPatternB == 1 || currentPatternB == 2) {
                                if (currentDirectionItemDemand.contains(".")) {
                                    float text = Float.parseFloat(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s")));
                                    if (text == 1.5) {
                                        manualDataBean.setHighTimeUnitB(0);
                                        manualDataBean.setHighTimeNumberB(15);
                                    } else if (text < 1) {
                                        manualDataBean.setHighTimeUnitB(0);
                                        manualDataBean.setHighTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                                (currentDirectionItemDemand.indexOf(".") + 1,
                                                        currentDirectionItemDemand.indexOf("s"))));
                                    }
                                } else {
                                    manualDataBean.setHighTimeUnitB(1);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s"))));
                                }
                            } else {
                                if (currentDirectionItemDemand.contains("s")) {
                                    manualDataBean.setHighTimeUnitB(1);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("s"))));
                                } else if (currentDirectionItemDemand.contains("m")) {
                                    manualDataBean.setHighTimeUnitB(2);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("m"))));

                                } else if (currentDirectionItemDemand.contains("h")) {
                                    manualDataBean.setHighTimeUnitB(3);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                            (0, currentDirectionItemDemand.indexOf("h"))));
                                }
                            }
                            break;
                        case 3:
                            // 最小速度
                            gyre_manual_down_time_text_B.setText(currentDirectionItemDemand);
                            // B's min label, shown only in alternating B layouts.
                            left_textB3.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("+")) {
                                manualDataBean.setMinSteeringB(1);
                                manualDataBean.setMinVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("+") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else if (currentDirectionItemDemand.contains("-")) {
                                manualDataBean.setMinSteeringB(0);
                                manualDataBean.setMinVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (currentDirectionItemDemand.indexOf("-") + 1,
                                                currentDirectionItemDemand.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMinSteeringB(0);
                                manualDataBean.setMinVelocityB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.lastIndexOf("%"))));
                            }
                            break;
                        case 4:
                            // B's down time, stored by the same "s"/minutes rule as A's.
                            gyre_manual_the_down_time_text_B.setText(currentDirectionItemDemand);
                            little_textB2.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setDowntimeUnitB(1);
                                manualDataBean.setDownTimeFigureB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else {
                                manualDataBean.setDowntimeUnitB(2);
                                manualDataBean.setDownTimeFigureB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            }

                            break;
                        case 5:
                            // B's low time, stored by the same "s"/"m"/"h" rule as A's.
                            gyre_manual_Minimum_duration_text_B.setText(currentDirectionItemDemand);
                            little_textB3.setText(currentDirectionItemDemand);
                            if (currentDirectionItemDemand.contains("s")) {
                                manualDataBean.setLowTimeUnitB(1);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("s"))));
                            } else if (currentDirectionItemDemand.contains("m")) {
                                manualDataBean.setLowTimeUnitB(2);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("m"))));
                            } else if (currentDirectionItemDemand.contains("h")) {
                                manualDataBean.setLowTimeUnitB(3);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(currentDirectionItemDemand.substring
                                        (0, currentDirectionItemDemand.indexOf("h"))));
                            }
                            break;
                    }
                }

            }
        });
        // The "more" view opens the popup anchored on the tapped view.
        getView().findViewById(R.id.gyre_turbin_manual_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManualExampleCardPopup.showOnAnchor(v, 2, 1, true);
            }
        });
        // Positions follow the item order built in initView: 0 opens presets, 1 the scan dialog
        // and 2 the share.
        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                switch (position) {
                    case 0:
                        // 模版切换
                        ((GyreConsoleActivity) getActivity()).OpenManualPreinstall();
                        break;
                    case 1:
                        // 扫描手动二维码
                        ((GyreConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
                        ((GyreConsoleActivity) getActivity()).showGifLoadingView();
                        String data = ProduceDataUtil.getG2ManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + data);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1,
                                new OkHttpEntity(MyApplication.G2, Integer.valueOf(1), data, "YOUR_API_KEY")
                                , 1, mHandler);
                        break;
                }
            }
        });
        // Re-measures the chart on each layout pass and redraws from the bean only when its height
        // has changed, so the label positions follow the new size. The comparison with oldHeight
        // stops a redraw on every pass.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = BImageBc.getHeight();
                if (height != oldHeight) {
                    oldHeight = height;
                    // Redraws with isDialogChangePa false, so a resize never writes defaults into
                    // the bean.
                    setPattern(currentPatternA, currentPatternB, false);
                }
            }
        };
        // The same listener object is removed in onDestroyView.
        BImageBc.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /**
     * Time of the last accepted parameter tap. All twelve parameter buttons share it, so one guard
     * covers them together.
     */
    private long currentTime;
    /**
     * Tap-guard window in milliseconds.
     */
    private int duration = 1000;
    /**
     * Side last changed in the pattern dialog: -1 before any change, then 0 for A or 1 for B, as
     * the default checks read it. It keeps its value until the next pattern change, and defaults
     * apply only to the matching side during a dialog-driven redraw.
     */
    private int AOrB = -1;

    /**
     * 点击事件 参数按钮在间隔时间内只弹出一次设置弹框
     */
    @Override
    public void onClick(View v) {
        // A parameter tap opens the flow dialog at most once per guard window. After an accepted
        // tap at 5000 ms, a tap at 5800 ms is dropped (800 ≤ 1000) and one at 6001 ms opens it.
        // setGyreData receives the side (0 A, 1 B), both patterns, the item number and the label's
        // current text.
        switch (v.getId()) {
            // 最小持续时间
            case R.id.gyre_manual_Minimum_duration_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 5,
                            gyre_manual_Minimum_duration_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }

                break;
            case R.id.gyre_manual_Minimum_duration_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 5,
                            gyre_manual_Minimum_duration_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_btn_select_mode_A:
                // Passes side 0 and both patterns to the dialog before showing it; the choice
                // comes back through OnChangeModel.
                setGyreTurbinPatternDialog.judgeBMode(0, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternA(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_btn_select_mode_B:
                // Same as the A button with side 1, so OnChangeModel reports B as the changed
                // side.
                setGyreTurbinPatternDialog.judgeBMode(1, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternB(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_down_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 3,
                            gyre_manual_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 3,
                            gyre_manual_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_high_dimensional_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 2,
                            gyre_manual_high_dimensional_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_high_dimensional_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 2,
                            gyre_manual_high_dimensional_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_rise_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Item 0 is max speed, even though the button's name says rise time; the flow
                    // callback parses it as a signed percentage.
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 0,
                            gyre_manual_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_rise_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 0,
                            gyre_manual_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_down_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 4,
                            gyre_manual_the_down_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 4,
                            gyre_manual_the_down_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_rise_time_A:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 1,
                            gyre_manual_the_rise_time_text_A.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_rise_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 1,
                            gyre_manual_the_rise_time_text_B.getText().toString());
                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_turbin_manual_execute:
                //显示执行进度dialog
                ((GyreConsoleActivity) getActivity()).showExecuteDialog();
                //发送手动设置
                sendManualSetting();

                break;
            case R.id.manual_ALayout:
                // If both panels are visible, B is hidden; if B is already hidden, it is shown
                // again.
                if (manual_BLayout.isShown() && manual_ALayout.isShown()) {
                    manual_BLayout.setVisibility(View.INVISIBLE);

                } else {
                    manual_BLayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.shut_btn_A:
                // The close image on A brings B back; shut_btn_B does the same for A.
                manual_BLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shut_btn_B:
                manual_ALayout.setVisibility(View.VISIBLE);
                break;
            case R.id.manual_BLayout:
                // Mirror of the A panel: it hides A when both are visible and otherwise shows A.
                if (manual_ALayout.isShown() && manual_BLayout.isShown()) {
                    manual_ALayout.setVisibility(View.INVISIBLE);

                } else {
                    manual_ALayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 手动流程图点击执行 发送手动设置指令
     */
    public void sendManualSetting() {

        // The device name is the second dash-separated part of the first lamp's unit type. elbList
        // must be non-empty and that type must contain a dash. The bean itself is the payload,
        // with what 250 and arg1 0.
        Message msg = new Message();
        msg.arg1 = 0;
        manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
        msg.what = 250;
        msg.obj = manualDataBean;

        // statrReceiveMessage is called on the worker before the message is posted to its
        // revHandler, the same order onResume uses.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * B跟着A联动效果 比如随机、恒速等等
     */
    private void SetLinkageTextShow(boolean isDialog) {
        // Linked B under constant, random, pulsing or gradual A: only max speed stays editable.
        // The chart shows A's max in left_textBA1 beside B's in left_textB2, placed together by
        // SetSyncViewBY.
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1);
        // The bean is written whenever isDialog is true. setPattern sends an A change with a
        // linked B to setBDefault instead, so when this runs with isDialog true the dialog has
        // changed B.
        if (isDialog) {
            manualDataBean.setMaxSteeringB(1);
            manualDataBean.setMaxVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
        } else {
            String max_B = disposeMaxB(manualDataBean);
            gyre_manual_rise_time_text_B.setText(max_B);
        }

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5F);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5F);

        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5F);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5F);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5F);

        // Only the two max labels are shown; min labels and all time labels are hidden, since
        // these linked patterns carry no min or time values.
        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        // left_textBA1 shows A's max speed beside B's. It takes the fixed "+50%" only when the
        // dialog just changed A, and otherwise the bean's A value.
        if (isDialog && AOrB == 0) {
            left_textBA1.setText("+50%");
        } else {
            String A_max = disposeMaxA(manualDataBean);
            left_textBA1.setText(A_max);
        }

        if (isDialog) {
            left_textB2.setText("+50%");
        } else {
            String max = disposeMaxB(manualDataBean);
            left_textB2.setText(max);
        }

        // Placement runs after both texts are set and uses the current chart height.
        mSetCoordinateUtil.SetSyncViewBY(height, left_textBA1, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
    }

    /**
     * A为正负循环模式时 B跟着A联动的按钮状态与文字显示
     */

    private void SetAlternatingModeTextShow(boolean isDialog) {
        // Linked B under alternating A: B's max and min speed stay editable, defaulting to "+50%"
        // and "-50%" (min steering 0, velocity 5).
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_down_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1);
        gyre_manual_down_time_text_B.setAlpha(1);

        if (isDialog) {
            manualDataBean.setMaxSteeringB(1);
            manualDataBean.setMaxVelocityB(5);
            manualDataBean.setMinSteeringB(0);
            manualDataBean.setMinVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
            gyre_manual_down_time_text_B.setText("-50%");
        } else {
            String max_B = disposeMaxB(manualDataBean);
            String min_B = disposeMinB(manualDataBean);
            gyre_manual_rise_time_text_B.setText(max_B);
            gyre_manual_down_time_text_B.setText(min_B);
        }

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5F);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5F);

        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5F);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5F);


        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.VISIBLE);
        // All four speed labels, B's and A's copies, are placed as one group against the current
        // height.
        mSetCoordinateUtil.SetAllViewBY(height, left_textBA1, left_textB2, left_textB3, left_textBA4);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);

        // A's copies take the dialog defaults +50% and +20% only when the dialog just changed A,
        // and otherwise the bean's A values.
        if (isDialog && AOrB == 0) {
            left_textBA1.setText("+50%");
            left_textBA4.setText("+20%");
        } else {
            String A_maxC = disposeMaxA(manualDataBean);
            String A_maxD = disposeMinA(manualDataBean);
            left_textBA1.setText(A_maxC);
            left_textBA4.setText(A_maxD);
        }


        // B's own labels take their defaults whenever isDialog is true, by the same routing as in
        // SetLinkageTextShow.
        if (isDialog) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
        } else {
            String max = disposeMaxB(manualDataBean);
            String min = disposeMinB(manualDataBean);
            left_textB2.setText(max);
            left_textB3.setText(min);
        }

    }


    /***
     * 速度与时间的显示文本
     */

    private String disposeMaxA(ManualDataBean manualDataBean) {
        // Builds speed text from the stored tens value: steering 1 gives "+" and any other
        // steering gives "-", followed by the velocity and a literal "0%". Velocity 5 gives "+50%"
        // and 10 gives "+100%". Velocity 0 gives "0%" with no sign whatever the steering.
        String msOfA;
        if (manualDataBean.getMaxSteeringA() == 1) {
            if (manualDataBean.getMaxVelocityA() == 0) {
                msOfA = manualDataBean.getMaxVelocityA() + "%";
            } else {
                msOfA = "+" + manualDataBean.getMaxVelocityA() + "0%";
            }

        } else {
            if (manualDataBean.getMaxVelocityA() == 0) {
                msOfA = manualDataBean.getMaxVelocityA() + "%";
            } else {
                msOfA = "-" + manualDataBean.getMaxVelocityA() + "0%";
            }

        }
        return msOfA;
    }

    /**
     * Same rule as disposeMaxA, applied to B's max speed.
     */
    private String disposeMaxB(ManualDataBean manualDataBean) {
        String msOfB;
        if (manualDataBean.getMaxSteeringB() == 1) {
            if (manualDataBean.getMaxVelocityB() == 0) {
                msOfB = manualDataBean.getMaxVelocityB() + "%";
            } else {
                msOfB = "+" + manualDataBean.getMaxVelocityB() + "0%";
            }
        } else {
            if (manualDataBean.getMaxVelocityB() == 0) {
                msOfB = manualDataBean.getMaxVelocityB() + "%";
            } else {
                msOfB = "-" + manualDataBean.getMaxVelocityB() + "0%";
            }
        }
        return msOfB;
    }

    /**
     * Same rule for A's min speed: steering 1 with velocity 2 gives "+20%".
     */
    private String disposeMinA(ManualDataBean manualDataBean) {
        String msOfA;
        if (manualDataBean.getMinSteeringA() == 1) {
            if (manualDataBean.getMinVelocityA() == 0) {
                msOfA = manualDataBean.getMinVelocityA() + "%";
            } else {
                msOfA = "+" + manualDataBean.getMinVelocityA() + "0%";
            }
        } else {
            if (manualDataBean.getMinVelocityA() == 0) {
                msOfA = manualDataBean.getMinVelocityA() + "%";
            } else {
                msOfA = "-" + manualDataBean.getMinVelocityA() + "0%";
            }
        }
        return msOfA;
    }

    /**
     * Same rule for B's min speed: steering 0 with velocity 5 gives "-50%".
     */
    private String disposeMinB(ManualDataBean manualDataBean) {
        String msOfB;
        if (manualDataBean.getMinSteeringB() == 1) {
            if (manualDataBean.getMinVelocityB() == 0) {
                msOfB = manualDataBean.getMinVelocityB() + "%";
            } else {
                msOfB = "+" + manualDataBean.getMinVelocityB() + "0%";
            }
        } else {
            if (manualDataBean.getMinVelocityB() == 0) {
                msOfB = manualDataBean.getMinVelocityB() + "%";
            } else {
                msOfB = "-" + manualDataBean.getMinVelocityB() + "0%";
            }
        }
        return msOfB;
    }

    /**
     * Unit 0 means tenths of a second, shown as "0." plus the number (4 gives "0.4s"), except that
     * a number whose Bytes2HexString form equals "0F" is shown as "1.5s". The flow callback stores
     * 1.5 s as unit 0 with number 15. Units 1 and 2 give seconds and minutes, and any other unit
     * gives hours.
     */
    private String disposeHighA(ManualDataBean manualDataBean) {
        String heiOfA;
        if (manualDataBean.getHighTimeUnitA() == 0) {
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberA()).equals("0F")) {
                heiOfA = "1.5s";
            } else {
                heiOfA = "0." + manualDataBean.getHighTimeNumberA() + "s";
            }
        } else if (manualDataBean.getHighTimeUnitA() == 1) {
            heiOfA = manualDataBean.getHighTimeNumberA() + "s";
        } else if (manualDataBean.getHighTimeUnitA() == 2) {
            heiOfA = manualDataBean.getHighTimeNumberA() + "m";
        } else {
            heiOfA = manualDataBean.getHighTimeNumberA() + "h";
        }
        return heiOfA;
    }

    /**
     * Same rule as disposeHighA for B's high time.
     */
    private String disposeHighB(ManualDataBean manualDataBean) {
        String heiOfB;
        if (manualDataBean.getHighTimeUnitB() == 0) {
            if (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F")) {
                heiOfB = "1.5s";
            } else {
                heiOfB = "0." + manualDataBean.getHighTimeNumberB() + "s";
            }
        } else if (manualDataBean.getHighTimeUnitB() == 1) {
            heiOfB = manualDataBean.getHighTimeNumberB() + "s";
        } else if (manualDataBean.getHighTimeUnitB() == 2) {
            heiOfB = manualDataBean.getHighTimeNumberB() + "m";
        } else {
            heiOfB = manualDataBean.getHighTimeNumberB() + "h";
        }
        return heiOfB;
    }

    /**
     * Unit 1 gives seconds, 2 minutes and any other value hours. The flow callback writes only
     * 1–3, so number 4 in unit 1 reads "4s".
     */
    private String disposeLowA(ManualDataBean manualDataBean) {
        String lowOfA;
        if (manualDataBean.getLowTimeUnitA() == 1) {
            lowOfA = manualDataBean.getLowTimeNumberA() + "s";
        } else if (manualDataBean.getLowTimeUnitA() == 2) {
            lowOfA = manualDataBean.getLowTimeNumberA() + "m";
        } else {
            lowOfA = manualDataBean.getLowTimeNumberA() + "h";
        }
        return lowOfA;
    }

    /**
     * Same rule as disposeLowA for B's low time.
     */
    private String disposeLowB(ManualDataBean manualDataBean) {
        String lowOfB;
        if (manualDataBean.getLowTimeUnitB() == 1) {
            lowOfB = manualDataBean.getLowTimeNumberB() + "s";
        } else if (manualDataBean.getLowTimeUnitB() == 2) {
            lowOfB = manualDataBean.getLowTimeNumberB() + "m";
        } else {
            lowOfB = manualDataBean.getLowTimeNumberB() + "h";
        }
        return lowOfB;
    }

    /**
     * Unit 1 gives seconds and any other unit minutes, the reverse of the callback's rule ("s"
     * gives 1, anything else 2).
     */
    private String disposeRiseA(ManualDataBean manualDataBean) {
        String riseOfA;
        if (manualDataBean.getUptimeUnitA() == 1) {
            riseOfA = manualDataBean.getRiseTimeDigitA() + "s";
        } else {
            riseOfA = manualDataBean.getRiseTimeDigitA() + "m";
        }
        return riseOfA;
    }

    /**
     * Same rule as disposeRiseA for B's rise time.
     */
    private String disposeRiseB(ManualDataBean manualDataBean) {
        String riseOfB;
        if (manualDataBean.getUptimeUnitB() == 1) {
            riseOfB = manualDataBean.getRiseTimeDigitB() + "s";
        } else {
            riseOfB = manualDataBean.getRiseTimeDigitB() + "m";
        }
        return riseOfB;
    }

    /**
     * Same two-unit rule as the rise time: unit 1 gives seconds and anything else minutes.
     */
    private String disposeDownA(ManualDataBean manualDataBean) {
        String downOfA;
        if (manualDataBean.getDowntimeUnitA() == 1) {
            downOfA = manualDataBean.getDownTimeFigureA() + "s";
        } else {
            downOfA = manualDataBean.getDownTimeFigureA() + "m";
        }
        return downOfA;
    }

    /**
     * Same rule as disposeDownA for B's down time.
     */
    private String disposeDownB(ManualDataBean manualDataBean) {
        String downOfB;
        if (manualDataBean.getDowntimeUnitB() == 1) {
            downOfB = manualDataBean.getDownTimeFigureB() + "s";
        } else {
            downOfB = manualDataBean.getDownTimeFigureB() + "m";
        }
        return downOfB;
    }

    /**
     * Lamp list from setInitManualData. sendManualSetting reads index 0, and onResume reads index
     * 0 or MyApplication.LOCARION, so those indexes must exist.
     */
    private List<ELampBean> elbList;

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the activity's isBgaqrCode() is true. Otherwise it sends what 246 with a
        // device name taken, by the same split as sendManualSetting, from lamp 0 when
        // MyApplication.groupNum is 0 and from lamp MyApplication.LOCARION otherwise.
        if (!((GyreConsoleActivity) getActivity()).isBgaqrCode()) {
            Message msg = new Message();
            LogUtil.e(TAG, "GyreManualFragment-=-===--=6789");
            if (MyApplication.groupNum == 0) {
                msg.arg1 = 0;
                msg.obj = elbList.get(0).getUnitType().split("-")[1];
                msg.what = 246;
            } else {

                msg.arg1 = 0;
                msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                msg.what = 246;
            }
            // The same start-then-send order as sendManualSetting, on the same shared worker.
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg);

        }
    }

    /***
     * 模式选择弹框
     */
    private SetGyreTurbinPatternDialog setGyreTurbinPatternDialog;
    /***
     * 流程图 设置
     */
    private SetGyreTurbinFlowDialog setGyreTurbinFlowDialog;

    /**
     * Kept in a field so onDestroyView can remove the exact instance that setUpView added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    public void onDestroyView() {
        // Closes the popup and both dialogs if they are showing, so none stays up after the view
        // is gone. Pending handler messages are then dropped and the layout listener removed
        // before the base teardown.
        if (mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
        if (setGyreTurbinPatternDialog.isShowing()) {
            setGyreTurbinPatternDialog.dismiss();
        }
        if (setGyreTurbinFlowDialog.isShowing()) {
            setGyreTurbinFlowDialog.dismiss();
        }
        // Null-checked because this runs once per view; after the first teardown the handler is
        // gone until initView creates a new one.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        BImageBc.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }
}
