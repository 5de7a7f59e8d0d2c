/*
 * Shows and edits one ManualDataBean that holds two sides, A and B, each with a pump pattern from
 * 0 to 9 plus travel and timing values, and sends it to the app's worker handler or shares it for
 * a QR code. setInitManualData must supply the lamps, mood bean and helpers first; after initView
 * has built the views and adapters, setManualData loads a bean and initData renders it through
 * setPattern. setPattern is the central renderer: it picks images from pattern-indexed arrays,
 * enables or greys each side's six value buttons, and writes labels. Labels come from the bean, or
 * after a pattern change (isOriginal) from defaults it also writes into the bean. The pattern and
 * flow dialogs, the custom-wave editor and a layout listener all feed back into the bean or
 * setPattern.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.threeGyreManualFragment;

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
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.BaseFragment;
import com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter.ThreeGyreCustomAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.global.Communal;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.MoodDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ThreeGyreCustomBean;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpEntity;
import com.peltatra.topview.lemon.maxspect.icv6.okHttpUtil.OkHttpTool;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ThreeGyreCustomExplainActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.threeGyreTurbin.ThreeGyreSetCoustomDataActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.SetCoordinateUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreTurbinPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三涡轮的手动模式界面
 */

public class ThreeGyreManualFragment extends BaseFragment implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = "ThreeGyreManualFragment";
    /**
     * Request code for the custom-wave editor started from OnClickEdit; onActivityResult acts only
     * on results that carry this code together with ThreeGyreSetCoustomDataActivity.ALTER_RESULT.
     * It is public, static and not final, so reassigning it changes both the sending and the
     * receiving side at once.
     */
    public static int MODIFY_COUSTOM_DATA = 109;
    /**
     * App-wide worker obtained in setInitManualData; sendManualSetting and onResume call
     * statrReceiveMessage on it and then post to its revHandler, so both need setInitManualData to
     * have run first.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Receives the replies to the share request sent from the popup menu and routes them to
     * handlerMessage; it is created in initView and cleared and nulled in onDestroyView, which
     * drops replies still queued.
     */
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Set true by every confirmed value edit, pattern change and custom-wave change, and reset to
     * false only by setManualData when a fresh bean is loaded; read from outside through
     * isManualChange.
     */
    private boolean manualChange;
    private SetThreeGyreTurbinPatternDialog setGyreTurbinPatternDialog;//泵模式对话框
    private SetThreeGyreTurbinFlowDialog setGyreTurbinFlowDialog;     //各种数据对话框
    private List<ELampBean> elbList;
    /**
     * Mode names indexed by pump pattern 0 to 9, where indices 6 to 9 are the linked modes that
     * tie side B to side A. patternLog, patternLogA and patternLogB follow the same order, so all
     * four arrays must keep ten entries in the same sequence.
     */
    private int[] patternStr = new int[]{R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Gradual_Pulsing_Mode, R.string.Alternating_Gyre_Mode, R.string.Random_Mode, R.string.Custom_Wave_Mode, R.string.Synchronized, R.string.Anti_Synchronized, R.string.Timed_Delay, R.string.Reversed_Timed_Delay};
    private int[] patternLog = new int[]{R.mipmap.speech1, R.mipmap.speech2, R.mipmap.gyre_gradual1, R.mipmap.gyre_alternating1, R.mipmap.gyre_turbine_random1
            , R.mipmap.custom_wave_mode_arrows, R.mipmap.gyre_sync_image1, R.mipmap.gyre_anti1, R.mipmap.gyre_delay1, R.mipmap.gyre_reversed_delay1};

    /**
     * Arrow images for side A here and for side B in patternLogB; setPattern indexes them with the
     * current patterns, and setBDefault uses entry 0 of the B array for constant speed.
     */
    private int[] patternLogA = new int[]{R.mipmap.constant_mode_blue_arrows, R.mipmap.pulsing_mode_blue_arrows, R.mipmap.gradual_mode_blue_arrows, R.mipmap.alternating_mode_blue_arrows, R.mipmap.random_mode_blue_arrows
            , R.mipmap.custom_wave_mode_blue_arrows, R.mipmap.sync_mode_blue_arrows, R.mipmap.anti_mode_blue_arrows, R.mipmap.delay_mode_blue_arrows, R.mipmap.reversed_delay_mode_blue_arrows};
    private int[] patternLogB = new int[]{R.mipmap.constant_mode_cambridge_blue_arrows, R.mipmap.pulsing_mode_cambridge_blue_arrows, R.mipmap.gradual_mode_cambridge_blue_arrows, R.mipmap.alternating_mode_cambridge_blue_arrows, R.mipmap.random_mode_cambridge_blue_arrows
            , R.mipmap.custom_wave_mode_cambridge_blue_arrows, R.mipmap.sync_mode_cambridge_blue_arrows, R.mipmap.anti_mode_cambridge_blue_arrows, R.mipmap.delay_mode_cambridge_blue_arrows, R.mipmap.reversed_delay_mode_cambridge_blue_arrows};
    /**
     * Background images for the single-side patterns 0 to 5; setPattern indexes it with patternA
     * and setNormalMode with patternB, so those indices must stay below 6, which setNormalMode
     * guarantees for B by returning early on 6 and up.
     */
    private int[] normalImg = new int[]{R.mipmap.constant_speed_mode, R.mipmap.pulsing_mode, R.mipmap.gradual_pulsing_mode, R.mipmap.positive_negative_mode, R.mipmap.gyre_random_mode, R.mipmap.custom_wave_mode_pic};
    /**
     * Background images for side B in linked modes, indexed by patternB minus 6; which of the four
     * arrays is used depends on A's pattern, with randomImg serving both constant speed and random
     * A.
     */
    private int[] pulsingImg = new int[]{R.mipmap.pulsing_synchronized, R.mipmap.pulsing_anti, R.mipmap.pulsing_delay};
    private int[] gradualImg = new int[]{R.mipmap.gradual_synchronized, R.mipmap.gradual_anti, R.mipmap.gradual_delay, R.mipmap.gradual_reversed_delay};
    private int[] alternatingImg = new int[]{R.mipmap.alternating_synchronized, R.mipmap.alternating_anti, R.mipmap.alternating_delay};
    private int[] randomImg = new int[]{R.mipmap.random_synchronized, R.mipmap.random_anti};
    private ThreeGyreCustomAdapter threeGyreCustomAdapterA;
    private ThreeGyreCustomAdapter threeGyreCustomAdapterB;
    /**
     * The two side panels; onClick hides one and restores it so that a single side can be shown on
     * its own.
     */
    private LinearLayout manual_BLayout, manual_ALayout;
    /**
     * AImageBc and BImageBc carry the pattern background images; BImageBc's measured height also
     * drives where the level labels are placed.
     */
    private ImageView shut_btn_A, shut_btn_B, AImageBc, BImageBc;
    /**
     * Measured height of BImageBc in pixels, first read in a post from initView and refreshed by
     * the global layout listener; every SetCoordinateUtil call that places the left labels
     * receives it, and until the first read it is 0.
     */
    private float height;
    /**
     * Last height seen by the layout listener, so a re-render happens only when the height
     * actually changes, for example from 0 before layout to the measured value, and not on every
     * layout pass.
     */
    private float oldHeight;
    /**
     * Current patterns of both sides, copied from the bean in initData and overwritten by the
     * pattern dialog; B's is also reset to 0 by setBDefault. They go to both dialogs and decide
     * how a high-time text is parsed.
     */
    private int currentPatternA;
    private int AOrB = -1;//这个是用来判断哪一边弹出来的混合模式对话框,默认值是安全的，随意给个-1即可
    private int currentPatternB;
    private MoodDataBean moodDataBean;
    /**
     * Time of the last accepted click on a value button; together with duration, 1000 ms, it forms
     * one debounce shared by all twelve value buttons of both sides.
     */
    private long currentTime;
    private int duration = 1000;
    /**
     * Three blank custom-wave entries built in initView; the same list object is handed to both
     * adapters at construction and, when a side switches to custom wave from its own dialog, to
     * that side's bean setter and adapter.
     */
    private List<ThreeGyreCustomBean> customBeans;
    /**
     * The settings being edited; setPattern writes default values straight into it,
     * sendManualSetting and the share request send it, and getMannalData hands it out. initView
     * creates an empty one only when the field is still null.
     */
    private ManualDataBean manualDataBean;
    /**
     * Overflow menu whose three items are added in initView; the order of list1 fixes the
     * positions 0, 1 and 2 handled in onItemSelect.
     */
    private ExampleCardPopup mManualExampleCardPopup;
    /**
     * Labels drawn over the pattern images. For A, left_textA1 and left_textA2 show maximum and
     * minimum travel and little_textA1 to A4 show high, down, low and rise time. For B,
     * left_textB2 and left_textB3 show B's own maximum and minimum, while left_textBA1 and
     * left_textBA4 repeat A's maximum and minimum in linked modes.
     */
    private TextView left_textA1, left_textA2, left_textB2, left_textB3, little_textA1, little_textA2, little_textA3, little_textA4, little_textB1, little_textB2, little_textB3, little_textB4,
            left_textBA1, left_textBA4;
    private float yf1, yf2, yf3, yf4;

    private GsonUtil mGsonUtil;
    private SetCoordinateUtil mSetCoordinateUtil;

    /**
     * Six value buttons per side, opening the flow dialog with field types 0 to 5. Judged by what
     * their texts display, *_rise_time_* holds maximum travel, *_the_rise_time_* rise time,
     * *_high_dimensional_time_* high time, *_down_time_* minimum travel, *_the_down_time_* down
     * time and *_Minimum_duration_* low time.
     */
    private ImageButton gyre_manual_btn_select_mode_B, gyre_manual_btn_select_mode_A, gyre_manual_rise_time_A, gyre_manual_the_rise_time_A, gyre_manual_high_dimensional_time_A, gyre_manual_down_time_A, gyre_manual_the_down_time_A, gyre_manual_Minimum_duration_A, gyre_manual_rise_time_B,
            gyre_manual_the_rise_time_B, gyre_manual_high_dimensional_time_B, gyre_manual_down_time_B, gyre_manual_the_down_time_B, gyre_manual_Minimum_duration_B;
    private ImageView gyre_turbin_manual_execute, show_arrows_A, show_arrows_B;
    /**
     * Value texts under the buttons in the same order; besides display they are read back in
     * onClick and passed to the flow dialog as its starting value, so their text has to stay in
     * the format the confirm handler parses.
     */
    private TextView gyre_manual_rise_time_text_A, gyre_manual_the_rise_time_text_A
            , gyre_manual_high_dimensional_time_text_A, gyre_manual_down_time_text_A, gyre_manual_the_down_time_text_A, gyre_manual_Minimum_duration_text_A, gyre_manual_rise_time_text_B, gyre_manual_the_rise_time_text_B,
            gyre_manual_high_dimensional_time_text_B, gyre_manual_down_time_text_B, gyre_manual_the_down_time_text_B, gyre_manual_Minimum_duration_text_B, show_text_A, show_text_B;

    /**
     * Per side, gyre_auto_layout* holds the value buttons and custom_ListView* the custom-wave
     * list; setPattern shows one of the two and hides the other.
     */
    private LinearLayout gyre_auto_layoutB, gyre_auto_layoutA;
    private ListView custom_ListViewA, custom_ListViewB;
    /**
     * Kept as a field so that onDestroyView removes the same listener instance setUpView added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;



    public ThreeGyreManualFragment() {

    }

    /**
     * True when anything was edited since the last setManualData.
     */
    public boolean isManualChange() {
        return manualChange;
    }

    /**
     * Must run before any rendering or sending: it supplies the lamp list read by
     * sendManualSetting, onResume and the custom editor, the mood bean that getMannalData writes
     * into, the worker handler, and the coordinate helper every label method dereferences.
     */
    public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> elbList) {
        this.elbList = elbList;
        this.moodDataBean = moodDataBean;
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();
        mSetCoordinateUtil = SetCoordinateUtil.getInstance();
    }
    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    public void setManualChange(boolean manualChange) {
        this.manualChange = manualChange;
    }

    /**
     * Replaces the bean being edited, clears the change flag and re-renders. It goes through
     * initData, which uses the adapters and views built in initView, so it has to be called after
     * initView.
     */
    public void setManualData(ManualDataBean manualData) {
        this.manualDataBean = manualData;
        this.manualChange = false;
        initData();
    }

    /**
     * Stores the current bean into moodDataBean before returning it, so moodDataBean must have
     * been set through setInitManualData or setMoodDataBean.
     */
    public ManualDataBean getMannalData() {
        moodDataBean.setManualDataBean(manualDataBean);
        return this.manualDataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_three_gyre_manual, container, false);
    }

    @Override
    protected void initView() {
        // The handler is created before anything else so it exists when setUpView wires the share
        // request to it.
        initHandler();
        manual_ALayout = (LinearLayout) getView().findViewById(R.id.manual_ALayout);
        manual_BLayout = (LinearLayout) getView().findViewById(R.id.manual_BLayout);
        shut_btn_A = (ImageView) getView().findViewById(R.id.shut_btn_A);
        shut_btn_B = (ImageView) getView().findViewById(R.id.shut_btn_B);
        AImageBc = (ImageView) getView().findViewById(R.id.AImageBc);
        BImageBc = (ImageView) getView().findViewById(R.id.BImageBc);

        little_textA1 = (TextView) getView().findViewById(R.id.little_textA1);
        little_textA2 = (TextView) getView().findViewById(R.id.little_textA2);
        little_textA3 = (TextView) getView().findViewById(R.id.little_textA3);
        little_textA4 = (TextView) getView().findViewById(R.id.little_textA4);
        little_textB1 = (TextView) getView().findViewById(R.id.little_textB1);
        little_textB2 = (TextView) getView().findViewById(R.id.little_textB2);
        little_textB3 = (TextView) getView().findViewById(R.id.little_textB3);
        little_textB4 = (TextView) getView().findViewById(R.id.little_textB4);

        left_textA1 = (TextView) getView().findViewById(R.id.left_textA1);
        left_textA2 = (TextView) getView().findViewById(R.id.left_textA2);
        left_textBA1 = (TextView) getView().findViewById(R.id.left_textBA1);

        left_textB2 = (TextView) getView().findViewById(R.id.left_textB2);
        left_textB3 = (TextView) getView().findViewById(R.id.left_textB3);
        left_textBA4 = (TextView) getView().findViewById(R.id.left_textBA4);

        gyre_manual_btn_select_mode_B = (ImageButton) getView().findViewById(R.id.gyre_manual_btn_select_mode_B);
        show_arrows_B = (ImageView) getView().findViewById(R.id.show_arrows_B);
        show_text_B = (TextView) getView().findViewById(R.id.show_text_B);
        gyre_manual_btn_select_mode_A = (ImageButton) getView().findViewById(R.id.gyre_manual_btn_select_mode_A);
        show_arrows_A = (ImageView) getView().findViewById(R.id.show_arrows_A);
        show_text_A = (TextView) getView().findViewById(R.id.show_text_A);
        gyre_manual_rise_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_rise_time_A);
        // All twelve value buttons start disabled; setPattern enables the ones that the current
        // patterns use.
        gyre_manual_rise_time_A.setEnabled(false);
        gyre_manual_rise_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_rise_time_text_A);
        gyre_manual_the_rise_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_the_rise_time_A);
        gyre_manual_the_rise_time_A.setEnabled(false);
        gyre_manual_the_rise_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_the_rise_time_text_A);
        gyre_manual_high_dimensional_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_high_dimensional_time_A);
        gyre_manual_high_dimensional_time_A.setEnabled(false);
        gyre_manual_high_dimensional_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_high_dimensional_time_text_A);
        gyre_manual_down_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_down_time_A);
        gyre_manual_down_time_A.setEnabled(false);
        gyre_manual_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_down_time_text_A);
        gyre_manual_the_down_time_A = (ImageButton) getView().findViewById(R.id.gyre_manual_the_down_time_A);
        gyre_manual_the_down_time_A.setEnabled(false);
        gyre_manual_the_down_time_text_A = (TextView) getView().findViewById(R.id.gyre_manual_the_down_time_text_A);
        gyre_manual_Minimum_duration_A = (ImageButton) getView().findViewById(R.id.gyre_manual_Minimum_duration_A);
        gyre_manual_Minimum_duration_A.setEnabled(false);
        gyre_manual_Minimum_duration_text_A = (TextView) getView().findViewById(R.id.gyre_manual_Minimum_duration_text_A);
        gyre_manual_rise_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_rise_time_B);
        gyre_manual_rise_time_B.setEnabled(false);
        gyre_manual_rise_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_rise_time_text_B);
        gyre_manual_the_rise_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_the_rise_time_B);
        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_the_rise_time_text_B);
        gyre_manual_high_dimensional_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_high_dimensional_time_B);
        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_high_dimensional_time_text_B);
        gyre_manual_down_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_down_time_B);
        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_down_time_text_B);
        gyre_manual_the_down_time_B = (ImageButton) getView().findViewById(R.id.gyre_manual_the_down_time_B);
        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B = (TextView) getView().findViewById(R.id.gyre_manual_the_down_time_text_B);
        gyre_manual_Minimum_duration_B = (ImageButton) getView().findViewById(R.id.gyre_manual_Minimum_duration_B);
        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B = (TextView) getView().findViewById(R.id.gyre_manual_Minimum_duration_text_B);
        gyre_turbin_manual_execute = (ImageView) getView().findViewById(R.id.gyre_turbin_manual_execute);
        custom_ListViewA = (ListView) getView().findViewById(R.id.custom_ListViewA);
        custom_ListViewA.addFooterView(new View(getActivity()));
        gyre_auto_layoutA = (LinearLayout) getView().findViewById(R.id.gyre_auto_layoutA);
        custom_ListViewB = (ListView) getView().findViewById(R.id.custom_ListViewB);
        custom_ListViewB.addFooterView(new View(getActivity()));
        gyre_auto_layoutB = (LinearLayout) getView().findViewById(R.id.gyre_auto_layoutB);

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Starts with the flag cleared; the explain buttons set it before leaving, and onResume
        // reads it to skip its device message once and then clears it.
        mGsonUtil.saveBoolean("isChange", false);
        // The height is read in a post because a view reports 0 before its first layout pass; any
        // label placement done before this runnable runs uses the field's initial 0.
        BImageBc.post(new Runnable() {
            @Override
            public void run() {
                // 在这里获取到控件的高度
                height = BImageBc.getHeight();
                oldHeight = height;
                LogUtil.e("^_^ Runnable", "height = " + height);
            }
        });
        setGyreTurbinPatternDialog = new SetThreeGyreTurbinPatternDialog(getActivity());
        setGyreTurbinFlowDialog = new SetThreeGyreTurbinFlowDialog(getActivity());
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        // The order of these three items defines the positions handled in onItemSelect: 0 save and
        // load, 1 import, 2 share.
        List<ContextMenuItem> list1 = new ArrayList<>();
        list1.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.manual_mode_save_and_load)));
        list1.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        list1.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mManualExampleCardPopup.setItemList(list1);

        if (manualDataBean == null) {
            manualDataBean = new ManualDataBean();
        }
        customBeans = new ArrayList<>();

        // Exactly three blank entries form the starting wave for a side switched to custom mode.
        for (int i = 0; i < 3; i++) {
            customBeans.add(new ThreeGyreCustomBean());
        }
        // Both adapters start on the same three-entry list; initData later swaps in the bean's own
        // lists for A and B.
        threeGyreCustomAdapterA = new ThreeGyreCustomAdapter(getActivity(), customBeans, 0, 1);
        threeGyreCustomAdapterB = new ThreeGyreCustomAdapter(getActivity(), customBeans, 1, 1);
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);

    }

    @Override
    public void handlerMessage(Message msg) {
        // Handles the replies to the share request sent from onItemSelect. Code 1 carries a JSON
        // string whose enquire_id opens GenerateQrCodesActivity with schema 1 and type G3, and
        // malformed JSON shows the network-unavailable view. The two negative codes carry an int
        // in obj, and only a value of 1 closes the loader and shows that view.
        String data = null;
        switch (msg.what) {
            case 1:
                try {
                    ((ThreeGyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    data = (String) msg.obj;
                    JSONObject object = new JSONObject(data);
                    // object.get returns the raw JSON value, so the cast needs enquire_id to be a
                    // JSON integer.
                    Integer enquire_id = (Integer) object.get("enquire_id");

                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 1);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", MyApplication.G3);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((ThreeGyreConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
            case -1:
            case -2:
                // obj is unboxed straight to int, so messages with these codes must carry an
                // Integer.
                int result = (int) msg.obj;
                if (result == 1) {
                    ((ThreeGyreConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((ThreeGyreConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
        }
    }

    /**
     * Copies both patterns and both custom lists from the bean, installs one listener shared by
     * the two adapters, then renders with isOriginal false so that every label comes from the bean
     * and no defaults are written into it.
     */
    private void initData() {
//      判断当前的A,B的pattern进而去赋值
        currentPatternA = manualDataBean.getPumpPatternA();
        currentPatternB = manualDataBean.getPumpPatternB();

        //        给A,B的自定义视图要赋值
        threeGyreCustomAdapterA.setCustomBeans(manualDataBean.getCustomBeansA());
        threeGyreCustomAdapterB.setCustomBeans(manualDataBean.getCustomBeansB());
        // A single listener serves both adapters; the adapter passes the side back so OnClickEdit
        // can tell them apart.
        ThreeGyreCustomAdapter.OnManualCustomChangeListener threeGyreCustomAdapterAListener = new ThreeGyreCustomAdapter.OnManualCustomChangeListener() {
            @Override
            public void OnCustomChange() {
                manualChange = true;
            }

            @Override
            public void OnClickEdit(int position, int AOrB) {
                // Opens the editor with that side's custom list, the lamp list, the tapped row and
                // the side; the edited list returns through onActivityResult under
                // MODIFY_COUSTOM_DATA.
                Intent intent = new Intent(getActivity(), ThreeGyreSetCoustomDataActivity.class);
                if (AOrB == 0) {
                    intent.putExtra("Customlist", (Serializable) manualDataBean.getCustomBeansA());
                } else {
                    intent.putExtra("Customlist", (Serializable) manualDataBean.getCustomBeansB());

                }
                intent.putExtra("elbList", (Serializable) elbList);
                intent.putExtra("position", position);
                intent.putExtra("AOrB", AOrB);
                startActivityForResult(intent, MODIFY_COUSTOM_DATA);
            }
        };

        threeGyreCustomAdapterA.setmListener(threeGyreCustomAdapterAListener);
        threeGyreCustomAdapterB.setmListener(threeGyreCustomAdapterAListener);
        setPattern(currentPatternA, currentPatternB, false);

    }

    /**
     * A边常速和随机
     */
    private void setConstantAndRandomTextShowA(boolean isOriginal) {
        // Constant speed and random show one level line: only the maximum label, placed by height,
        // with all four time labels hidden. The "+50%" default appears only when A's own dialog
        // just changed the pattern; otherwise the text comes from the bean, e.g. steering 0 and
        // velocity 3 give "-30%".
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        if (isOriginal) {
            if (AOrB == 0) {
                left_textA1.setText("+50%");
            } else {
                left_textA1.setText(disposeMaxA(manualDataBean));
            }
        } else {
            left_textA1.setText(disposeMaxA(manualDataBean));
        }


        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);
        little_textA1.setVisibility(View.INVISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);

    }

    /**
     * A边脉冲和渐变
     */
    private void setPulsingTextShowA(int pattern, boolean isOriginal) {
        // Pulsing and gradual show the maximum label plus one time label, the high time, which
        // defaults to "0.4s" to match unit 0 and number 4 written in setPattern. Its horizontal
        // position depends on pattern: 1 uses the pulsing position, 2 the gradual one, and other
        // values leave it where it was.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textA1);

        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.INVISIBLE);
        little_textA3.setVisibility(View.INVISIBLE);
        little_textA4.setVisibility(View.INVISIBLE);
        if (isOriginal) {
            if (AOrB == 0) {
                left_textA1.setText("+50%");
                little_textA1.setText("0.4" + "s");
            } else {
                little_textA1.setText(disposeHighA(manualDataBean));
                left_textA1.setText(disposeMaxA(manualDataBean));
            }
        } else {
            little_textA1.setText(disposeHighA(manualDataBean));
            left_textA1.setText(disposeMaxA(manualDataBean));
        }


        if (pattern == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textA1);
        } else if (pattern == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textA1);
        }
    }

    /**
     * A边交替
     */
    private void setAlternatingTextShowA(boolean isOriginal) {
        // Alternating shows both level lines and all four time labels. The default texts mirror
        // what setPattern case 3 writes into A's bean values: steering 1 with velocity 5 and 2 for
        // "+50%" and "+20%", high and low 4 and rise and down 10, all in unit 1, seconds.
        left_textA1.setVisibility(View.VISIBLE);
        left_textA2.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetMaxAndMinViewAY(height, left_textA1, left_textA2);

        little_textA1.setVisibility(View.VISIBLE);
        little_textA2.setVisibility(View.VISIBLE);
        little_textA3.setVisibility(View.VISIBLE);
        little_textA4.setVisibility(View.VISIBLE);
        mSetCoordinateUtil.SetAllViewX(little_textA1, little_textA2, little_textA3, little_textA4);

        if (isOriginal) {
            if (AOrB == 0) {
                left_textA1.setText("+50%");
                left_textA2.setText("+20%");
                little_textA1.setText("4" + "s");
                little_textA2.setText("10" + "s");
                little_textA3.setText("4" + "s");
                little_textA4.setText("10" + "s");
            } else {
                left_textA1.setText(disposeMaxA(manualDataBean));
                left_textA2.setText(disposeMinA(manualDataBean));
                little_textA1.setText(disposeHighA(manualDataBean));
                little_textA2.setText(disposeDownA(manualDataBean));
                little_textA3.setText(disposeLowA(manualDataBean));
                little_textA4.setText(disposeRiseA(manualDataBean));
            }
        } else {
            left_textA1.setText(disposeMaxA(manualDataBean));
            left_textA2.setText(disposeMinA(manualDataBean));
            little_textA1.setText(disposeHighA(manualDataBean));
            little_textA2.setText(disposeDownA(manualDataBean));
            little_textA3.setText(disposeLowA(manualDataBean));
            little_textA4.setText(disposeRiseA(manualDataBean));
        }
    }

    /**
     * B边常速和随机
     */
    private void setConstantAndRandomTextShowB(boolean isOriginal) {
        // B's maximum is shown in left_textB2; the two labels that repeat A's values in linked
        // modes are hidden. Here the default applies only when AOrB is 1, that is, when B's own
        // dialog caused the render.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        if (isOriginal) {
            if (AOrB == 1) {
                left_textB2.setText("+50%");
            } else {
                left_textB2.setText(disposeMaxB(manualDataBean));
            }
        } else {
            left_textB2.setText(disposeMaxB(manualDataBean));
        }
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);
        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);


    }

    /**
     * B边脉冲和渐变
     */
    private void setPulsingTextShowB(int pattern, boolean isOriginal) {
        // Same layout as A's pulsing view but on B's labels, with the high time in little_textB1
        // and the default used only when AOrB is 1.
        left_textBA1.setVisibility(View.INVISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        mSetCoordinateUtil.SetSingleLeftViewY(height, left_textB2);

        little_textB1.setVisibility(View.VISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        if (isOriginal) {
            if (AOrB == 1) {
                left_textB2.setText("+50%");
                little_textB1.setText("0.4" + "s");
            } else {
                left_textB2.setText(disposeMaxB(manualDataBean));
                little_textB1.setText(disposeHighB(manualDataBean));
            }
        } else {
            left_textB2.setText(disposeMaxB(manualDataBean));
            little_textB1.setText(disposeHighB(manualDataBean));
        }

        if (pattern == 1) {
            mSetCoordinateUtil.SetPulsingModeViewX(little_textB1);
        } else if (pattern == 2) {
            mSetCoordinateUtil.SetGradualPulsingModeViewX(little_textB1);
        }
    }

    /**
     * B边交替
     */
    private void setAlternatingTextShowB(boolean isOriginal) {
        // B's alternating defaults are "+50%" and "-50%", matching steering 0 with velocity 5 for
        // the minimum as written in setNormalMode case 3.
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

        if (isOriginal) {
            if (AOrB == 1) {
                left_textB2.setText("+50%");
                left_textB3.setText("-50%");
                little_textB1.setText("4" + "s");
                little_textB2.setText("10" + "s");
                little_textB3.setText("4" + "s");
                little_textB4.setText("10" + "s");
            } else {
                left_textB2.setText(disposeMaxB(manualDataBean));
                left_textB3.setText(disposeMinB(manualDataBean));
                little_textB1.setText(disposeHighB(manualDataBean));
                little_textB2.setText(disposeDownB(manualDataBean));
                little_textB3.setText(disposeLowB(manualDataBean));
                little_textB4.setText(disposeRiseB(manualDataBean));
            }
        } else {
            left_textB2.setText(disposeMaxB(manualDataBean));
            left_textB3.setText(disposeMinB(manualDataBean));
            little_textB1.setText(disposeHighB(manualDataBean));
            little_textB2.setText(disposeDownB(manualDataBean));
            little_textB3.setText(disposeLowB(manualDataBean));
            little_textB4.setText(disposeRiseB(manualDataBean));
        }

    }

    /**
     * Central renderer for both sides. A's pattern picks the branch; each branch enables A's
     * buttons and writes A's texts, then handles B. If A's dialog just made a change while B is
     * linked (6 and up), B falls back to constant speed through setBDefault; otherwise
     * setNormalMode draws a single-side B and the branch draws B's linked image and labels itself.
     */
    private void setPattern(int patternA, int patternB, boolean isOriginal) {

        if (manualDataBean != null) {

            // Both patterns index the ten-entry arrays, so they must lie in 0 to 9; patternA also
            // indexes normalImg, which has six entries.
            gyre_manual_btn_select_mode_A.setImageResource(patternLog[patternA]);
            show_arrows_A.setImageResource(patternLogA[patternA]);
            show_text_A.setText(patternStr[patternA]);

            AImageBc.setBackgroundResource(normalImg[patternA]);

            gyre_manual_btn_select_mode_B.setImageResource(patternLog[patternB]);
            show_arrows_B.setImageResource(patternLogB[patternB]);
            show_text_B.setText(patternStr[patternB]);

            // Both sides start from the button layout; only the custom-wave branches below swap in
            // the list.
            gyre_auto_layoutB.setVisibility(View.VISIBLE);
            custom_ListViewB.setVisibility(View.GONE);

            gyre_auto_layoutA.setVisibility(View.VISIBLE);
            custom_ListViewA.setVisibility(View.GONE);

//          这里先刷选patternA
            switch (patternA) {
                case 0:
                case 4:
//                 常速和随机A边
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                    gyre_manual_rise_time_A.setEnabled(true);
                    gyre_manual_rise_time_text_A.setAlpha(1.0f);

                    // Defaults are written only when A's own dialog triggered this render. A
                    // render caused by B's dialog keeps A's stored values even though isOriginal
                    // is true, because AOrB is then 1.
                    if (isOriginal) {
                        if (AOrB == 0) {
                            manualDataBean.setMaxSteeringA(1);
                            manualDataBean.setMaxVelocityA(5);
                            gyre_manual_rise_time_text_A.setText("+50%");
                        } else {
                            gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                        }
                    } else {
                        gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                    }

                    gyre_manual_the_rise_time_A.setEnabled(false);
                    gyre_manual_the_rise_time_text_A.setText("--");
                    gyre_manual_the_rise_time_text_A.setAlpha(0.5f);

                    gyre_manual_high_dimensional_time_A.setEnabled(false);
                    gyre_manual_high_dimensional_time_text_A.setText("--");
                    gyre_manual_high_dimensional_time_text_A.setAlpha(0.5f);

                    gyre_manual_down_time_A.setEnabled(false);
                    gyre_manual_down_time_text_A.setText("--");
                    gyre_manual_down_time_text_A.setAlpha(0.5f);

                    gyre_manual_the_down_time_A.setEnabled(false);
                    gyre_manual_the_down_time_text_A.setText("--");
                    gyre_manual_the_down_time_text_A.setAlpha(0.5f);

                    gyre_manual_Minimum_duration_A.setEnabled(false);
                    gyre_manual_Minimum_duration_text_A.setText("--");
                    gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);
                    setConstantAndRandomTextShowA(isOriginal);

//                    判断是否需要同步B边，
                    if (patternB >= 6 && AOrB == 0 && isOriginal) {
                        // Reached when A's dialog changed a pattern while B is in a linked mode: B
                        // is forced back to constant speed, pattern 0, with "+50%".
                        setBDefault(isOriginal);
                    } else {
//                        在这里判断需不需要给B边赋值
                        setNormalMode(patternB, isOriginal);
//                        B边的联动模式
                        if (patternB == 6) {
                            // randomImg has images for modes 6 and 7 only, so under constant speed
                            // or random A only those two modes draw a linked B image and labels
                            // here.
                            BImageBc.setBackgroundResource(randomImg[0]);
                            SetLinkageTextShow(isOriginal);
                        } else if (patternB == 7) {
                            BImageBc.setBackgroundResource(randomImg[1]);
                            SetLinkageTextShow(isOriginal);
                        }
                    }
                    break;
                case 1:
                case 2:
//                 脉冲和渐变
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                    gyre_manual_rise_time_A.setEnabled(true);
                    gyre_manual_rise_time_text_A.setAlpha(1.0f);
                    gyre_manual_high_dimensional_time_A.setEnabled(true);
                    gyre_manual_high_dimensional_time_text_A.setAlpha(1.0f);
                    // For pulsing and gradual, the defaults add a high time of unit 0 and number
                    // 4, which disposeHighA renders as "0.4s".
                    if (isOriginal) {
                        if (AOrB == 0) {
                            manualDataBean.setMaxSteeringA(1);
                            manualDataBean.setMaxVelocityA(5);
                            manualDataBean.setHighTimeUnitA(0);
                            manualDataBean.setHighTimeNumberA(4);
                            gyre_manual_rise_time_text_A.setText("+50%");
                            gyre_manual_high_dimensional_time_text_A.setText("0.4s");
                        } else {
                            gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                            gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(manualDataBean));
                        }
                    } else {
                        gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                        gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(manualDataBean));
                    }

                    gyre_manual_the_rise_time_A.setEnabled(false);
                    gyre_manual_the_rise_time_text_A.setText("--");
                    gyre_manual_the_rise_time_text_A.setAlpha(0.5f);

                    gyre_manual_down_time_A.setEnabled(false);
                    gyre_manual_down_time_text_A.setText("--");
                    gyre_manual_down_time_text_A.setAlpha(0.5f);

                    gyre_manual_the_down_time_A.setEnabled(false);
                    gyre_manual_the_down_time_text_A.setText("--");
                    gyre_manual_the_down_time_text_A.setAlpha(0.5f);

                    gyre_manual_Minimum_duration_A.setEnabled(false);
                    gyre_manual_Minimum_duration_text_A.setText("--");
                    gyre_manual_Minimum_duration_text_A.setAlpha(0.5f);

                    // patternA is passed on so the label method can choose between pulsing and
                    // gradual placement of the high-time label.
                    setPulsingTextShowA(patternA, isOriginal);
//                    判断是否需要同步B边，
                    if (patternB >= 6 && AOrB == 0 && isOriginal) {
                        setBDefault(isOriginal);
                    } else {
//                        在这里判断需不需要给B边赋值
                        setNormalMode(patternB, isOriginal);
//                        B边的联动模式
                        if (patternB == 6) {
                            // pulsingImg covers B modes 6 to 8 for pulsing A, and gradualImg for
                            // gradual A. Mode 9 takes gradualImg[3], the only reversed-delay image
                            // among these arrays.
                            BImageBc.setBackgroundResource(patternA == 2 ? gradualImg[0] : pulsingImg[0]);
                            SetLinkageTextShow(isOriginal);
                        } else if (patternB == 7) {
                            BImageBc.setBackgroundResource(patternA == 2 ? gradualImg[1] : pulsingImg[1]);
                            SetLinkageTextShow(isOriginal);
                        } else if (patternB == 8) {
                            BImageBc.setBackgroundResource(patternA == 2 ? gradualImg[2] : pulsingImg[2]);
                            SetLinkageTextShow(isOriginal);
                        } else if (patternB == 9) {
                            BImageBc.setBackgroundResource(gradualImg[3]);
                            SetLinkageTextShow(isOriginal);
                        }
                    }
                    break;
                case 3:
//                 交替
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                    gyre_manual_rise_time_A.setEnabled(true);
                    gyre_manual_rise_time_text_A.setAlpha(1.0f);
                    gyre_manual_the_rise_time_A.setEnabled(true);
                    gyre_manual_the_rise_time_text_A.setAlpha(1.0f);
                    gyre_manual_the_down_time_A.setEnabled(true);
                    gyre_manual_the_down_time_text_A.setAlpha(1.0f);
                    gyre_manual_down_time_A.setEnabled(true);
                    gyre_manual_down_time_text_A.setAlpha(1.0f);

                    gyre_manual_high_dimensional_time_A.setEnabled(true);
                    gyre_manual_high_dimensional_time_text_A.setAlpha(1.0f);
                    gyre_manual_Minimum_duration_A.setEnabled(true);
                    gyre_manual_Minimum_duration_text_A.setAlpha(1.0f);

                    // On A's own change, writes the alternating defaults into the bean: travel
                    // from +50% down to +20%, 10 s rise and down time, and 4 s high and low time,
                    // each time with unit 1 for seconds.
                    if (isOriginal) {
                        if (AOrB == 0) {
//                          正的行程大小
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
                            gyre_manual_rise_time_text_A.setText("+50%");
                            gyre_manual_the_rise_time_text_A.setText("10s");
                            gyre_manual_the_down_time_text_A.setText("10s");
                            gyre_manual_down_time_text_A.setText("+20%");
                            gyre_manual_high_dimensional_time_text_A.setText("4s");
                            gyre_manual_Minimum_duration_text_A.setText("4s");
                            manualDataBean.setLowTimeUnitA(1);
                            manualDataBean.setLowTimeNumberA(4);
                        } else {
                            gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                            gyre_manual_the_rise_time_text_A.setText(disposeRiseA(manualDataBean));
                            gyre_manual_the_down_time_text_A.setText(disposeDownA(manualDataBean));
                            gyre_manual_down_time_text_A.setText(disposeMinA(manualDataBean));
                            gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(manualDataBean));
                            gyre_manual_Minimum_duration_text_A.setText(disposeLowA(manualDataBean));
                        }
                    } else {
                            gyre_manual_rise_time_text_A.setText(disposeMaxA(manualDataBean));
                            gyre_manual_the_rise_time_text_A.setText(disposeRiseA(manualDataBean));
                            gyre_manual_the_down_time_text_A.setText(disposeDownA(manualDataBean));
                            gyre_manual_down_time_text_A.setText(disposeMinA(manualDataBean));
                            gyre_manual_high_dimensional_time_text_A.setText(disposeHighA(manualDataBean));
                            gyre_manual_Minimum_duration_text_A.setText(disposeLowA(manualDataBean));
                    }
                    setAlternatingTextShowA(isOriginal);
//                    判断是否需要同步B边，
                    if (patternB >= 6 && AOrB == 0 && isOriginal) {
                        setBDefault(isOriginal);
                    } else {

//                        在这里判断需不需要给B边赋值
                        setNormalMode(patternB, isOriginal);
//                        B边的联动模式
                        if (patternB == 6) {
                            // Alternating A pairs with linked modes 6 to 8 through alternatingImg,
                            // and SetAlternatingModeTextShow makes both of B's travel values
                            // editable.
                            BImageBc.setBackgroundResource(alternatingImg[0]);
                            SetAlternatingModeTextShow(isOriginal);
                        } else if (patternB == 7) {
                            BImageBc.setBackgroundResource(alternatingImg[1]);
                            SetAlternatingModeTextShow(isOriginal);
                        } else if (patternB == 8) {
                            BImageBc.setBackgroundResource(alternatingImg[2]);
                            SetAlternatingModeTextShow(isOriginal);
                        }
                    }
                    break;
                case 5:
//                 自定义波
                    gyre_auto_layoutA.setVisibility(View.GONE);
                    // Custom wave replaces A's buttons with the list. On A's own change the
                    // three-entry customBeans list becomes A's wave; otherwise the adapter keeps
                    // whatever list initData or onActivityResult gave it.
                    custom_ListViewA.setVisibility(View.VISIBLE);
                    if (isOriginal) {
                        if (AOrB == 0) {
                            manualDataBean.setCustomBeansA(customBeans);
                            threeGyreCustomAdapterA.setCustomBeans(customBeans);
                            custom_ListViewA.setAdapter(threeGyreCustomAdapterA);
                        } else {
                            custom_ListViewA.setAdapter(threeGyreCustomAdapterA);
                        }
                    } else {
                        custom_ListViewA.setAdapter(threeGyreCustomAdapterA);
                    }
                    // A's level label is still laid out as in constant speed mode, placed by
                    // height.
                    setConstantAndRandomTextShowA(isOriginal);

                    //                    判断是否需要同步B边，
                    if (patternB >= 6 && AOrB == 0 && isOriginal) {
                        setBDefault(isOriginal);
                    } else {
                        //                        在这里判断需不需要给B边赋值
                        setNormalMode(patternB, isOriginal);
                        // The size is logged, so getCustomBeansB must return a list whenever A is
                        // in custom mode.
                        LogUtil.e(TAG, "manualDataBean.getCustomBeansB()：=====" + manualDataBean.getCustomBeansB().size());


                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draws B when it runs on its own pattern 0 to 5; linked modes return at once because the
     * caller draws them. The branches mirror A's in setPattern, with defaults written only when
     * AOrB is 1, meaning B's own dialog caused the render.
     */
    private void setNormalMode(int patternB, boolean isOriginal) {
        if (patternB >= 6) {
            return;
        }
        BImageBc.setBackgroundResource(normalImg[patternB]);
        switch (patternB) {
            case 0:
            case 4:
//                 常速和随机
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_rise_time_text_B.setAlpha(1.0f);

                if (isOriginal) {
                    if (AOrB == 1) {
                        manualDataBean.setMaxSteeringB(1);
                        manualDataBean.setMaxVelocityB(5);
                        gyre_manual_rise_time_text_B.setText("+50%");
                    } else {
                        gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                    }
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                }


                gyre_manual_the_rise_time_B.setEnabled(false);
                gyre_manual_the_rise_time_text_B.setText("--");
                gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

                gyre_manual_high_dimensional_time_B.setEnabled(false);
                gyre_manual_high_dimensional_time_text_B.setText("--");
                gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

                gyre_manual_down_time_B.setEnabled(false);
                gyre_manual_down_time_text_B.setText("--");
                gyre_manual_down_time_text_B.setAlpha(0.5f);

                gyre_manual_the_down_time_B.setEnabled(false);
                gyre_manual_the_down_time_text_B.setText("--");
                gyre_manual_the_down_time_text_B.setAlpha(0.5f);

                gyre_manual_Minimum_duration_B.setEnabled(false);
                gyre_manual_Minimum_duration_text_B.setText("--");
                gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
                setConstantAndRandomTextShowB(isOriginal);
                break;
            case 1:
            case 2:
//                 脉冲和渐变
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_rise_time_text_B.setAlpha(1.0f);
                gyre_manual_high_dimensional_time_B.setEnabled(true);
                gyre_manual_high_dimensional_time_text_B.setAlpha(1.0f);
                if (isOriginal) {
                    if (AOrB == 1) {
                        manualDataBean.setMaxSteeringB(1);
                        manualDataBean.setMaxVelocityB(5);
                        manualDataBean.setHighTimeUnitB(0);
                        manualDataBean.setHighTimeNumberB(4);
                        gyre_manual_rise_time_text_B.setText("+50%");
                        gyre_manual_high_dimensional_time_text_B.setText("0.4s");
                    } else {
                        gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                        gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(manualDataBean));
                    }
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                    gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(manualDataBean));
                }

                gyre_manual_the_rise_time_B.setEnabled(false);
                gyre_manual_the_rise_time_text_B.setText("--");
                gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

                gyre_manual_down_time_B.setEnabled(false);
                gyre_manual_down_time_text_B.setText("--");
                gyre_manual_down_time_text_B.setAlpha(0.5f);

                gyre_manual_the_down_time_B.setEnabled(false);
                gyre_manual_the_down_time_text_B.setText("--");
                gyre_manual_the_down_time_text_B.setAlpha(0.5f);

                gyre_manual_Minimum_duration_B.setEnabled(false);
                gyre_manual_Minimum_duration_text_B.setText("--");
                gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
                setPulsingTextShowB(patternB, isOriginal);
                break;
            case 3:
//                 交替
//                  可编辑，alpha=1.0f，不可编辑，alpha=0.5f
                gyre_manual_rise_time_B.setEnabled(true);
                gyre_manual_rise_time_text_B.setAlpha(1.0f);
                gyre_manual_the_rise_time_B.setEnabled(true);
                gyre_manual_the_rise_time_text_B.setAlpha(1.0f);
                gyre_manual_the_down_time_B.setEnabled(true);
                gyre_manual_the_down_time_text_B.setAlpha(1.0f);
                gyre_manual_down_time_B.setEnabled(true);
                gyre_manual_down_time_text_B.setAlpha(1.0f);
                gyre_manual_high_dimensional_time_B.setEnabled(true);
                gyre_manual_high_dimensional_time_text_B.setAlpha(1.0f);
                gyre_manual_Minimum_duration_B.setEnabled(true);
                gyre_manual_Minimum_duration_text_B.setAlpha(1.0f);

                // B's alternating defaults differ from A's in the minimum travel: steering 0 with
                // velocity 5, shown as "-50%", instead of A's "+20%".
                if (isOriginal) {
                    if (AOrB == 1) {
//                          正的行程大小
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
                        gyre_manual_rise_time_text_B.setText("+50%");
                        gyre_manual_the_rise_time_text_B.setText("10s");
                        gyre_manual_the_down_time_text_B.setText("10s");
                        gyre_manual_down_time_text_B.setText("-50%");
                        gyre_manual_high_dimensional_time_text_B.setText("4s");
                        gyre_manual_Minimum_duration_text_B.setText("4s");
                        manualDataBean.setLowTimeUnitB(1);
                        manualDataBean.setLowTimeNumberB(4);
                    } else {
                        gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                        gyre_manual_the_rise_time_text_B.setText(disposeRiseB(manualDataBean));
                        gyre_manual_the_down_time_text_B.setText(disposeDownB(manualDataBean));
                        gyre_manual_down_time_text_B.setText(disposeMinB(manualDataBean));
                        gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(manualDataBean));
                        gyre_manual_Minimum_duration_text_B.setText(disposeLowB(manualDataBean));
                    }
                } else {
                    gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
                    gyre_manual_the_rise_time_text_B.setText(disposeRiseB(manualDataBean));
                    gyre_manual_the_down_time_text_B.setText(disposeDownB(manualDataBean));
                    gyre_manual_down_time_text_B.setText(disposeMinB(manualDataBean));
                    gyre_manual_high_dimensional_time_text_B.setText(disposeHighB(manualDataBean));
                    gyre_manual_Minimum_duration_text_B.setText(disposeLowB(manualDataBean));
                }
                setAlternatingTextShowB(isOriginal);
                break;
            case 5:
//                 自定义波
                gyre_auto_layoutB.setVisibility(View.GONE);
                custom_ListViewB.setVisibility(View.VISIBLE);
                // As for A: on B's own change the three blank entries become B's wave, and
                // otherwise the adapter keeps its current list.
                if (isOriginal) {
                    if (AOrB == 1) {
                        manualDataBean.setCustomBeansB(customBeans);
                        threeGyreCustomAdapterB.setCustomBeans(customBeans);
                        custom_ListViewB.setAdapter(threeGyreCustomAdapterB);
                    } else {
                        custom_ListViewB.setAdapter(threeGyreCustomAdapterB);
                    }
                } else {
                    custom_ListViewB.setAdapter(threeGyreCustomAdapterB);
                }
                setConstantAndRandomTextShowB(isOriginal);
                break;
            default:
                break;
        }
    }

    /**
     * Forces B to constant speed and writes pattern 0 both into currentPatternB and into the bean,
     * so a later send or getMannalData sees it. The travel defaults go into the bean
     * unconditionally; since this runs only when AOrB is 0, the label built below comes from the
     * bean just set to steering 1 and velocity 5, giving "+50%".
     */
    private void setBDefault(boolean isOriginal) {
        gyre_auto_layoutB.setVisibility(View.VISIBLE);
        custom_ListViewB.setVisibility(View.GONE);
        BImageBc.setBackgroundResource(normalImg[0]);
        gyre_manual_btn_select_mode_B.setImageResource(patternLog[0]);
        show_arrows_B.setImageResource(patternLogB[0]);
        show_text_B.setText(patternStr[0]);
        currentPatternB = 0;
        manualDataBean.setPumpPatternB(currentPatternB);
//      给B边安一个默认值吧
        manualDataBean.setMaxSteeringB(1);
        manualDataBean.setMaxVelocityB(5);
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setText("+50%");
        gyre_manual_rise_time_text_B.setAlpha(1.0f);

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);
        setConstantAndRandomTextShowB(isOriginal);
    }

    @Override
    protected void setUpView() {

        // Registers clicks for both panels, both close buttons, both mode buttons, the twelve
        // value buttons and execute, and installs the dialog listeners; this needs initView to
        // have created the views and dialogs.
        manual_ALayout.setOnClickListener(this);
        manual_BLayout.setOnClickListener(this);
        shut_btn_A.setOnClickListener(this);
        shut_btn_B.setOnClickListener(this);

        gyre_manual_btn_select_mode_A.setOnClickListener(this);
        gyre_manual_btn_select_mode_B.setOnClickListener(this);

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

        // The side is stored in the AOrB field before rendering because setPattern and the label
        // methods read it to decide whose defaults apply. The bean's patterns are set first, and
        // setPattern may still reset B to 0 through setBDefault.
        setGyreTurbinPatternDialog.setmListener(new SetThreeGyreTurbinPatternDialog.OnChangeGyreModelListener() {
            @Override
            public void OnChangeModel(int AOrB, int patternA, int patternB) {
                ThreeGyreManualFragment.this.AOrB = AOrB;
                manualChange = true;
                currentPatternA = patternA;
                currentPatternB = patternB;
                manualDataBean.setPumpPatternA(currentPatternA);
                manualDataBean.setPumpPatternB(currentPatternB);
                setPattern(patternA, patternB, true);
            }
        });

        // Only the confirm callback changes state. It receives the side, the field type 0 to 5 in
        // the same numbering onClick passes to setGyreData, and the formatted value; it updates
        // the labels and parses the text back into the bean.
        setGyreTurbinFlowDialog.setmListener(new SetThreeGyreTurbinFlowDialog.OnGyreFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int AOrB, int type, String s) {

            }

            @Override
            public void OnFlowConfirmChangeData(int AOrB, int type, String s) {
                manualChange = true;
                if (AOrB == 0) {
                    switch (type) {
                        case 0:
//                            行程大小
                            gyre_manual_rise_time_text_A.setText(s);
                            // The A maximum is also copied to left_textBA1, the label that repeats
                            // it on B's image in linked modes.
                            left_textA1.setText(s);
                            left_textBA1.setText(s);
                            // Travel text is parsed by sign, taking the digits between the sign
                            // and the last "0": "+50%" gives steering 1 and velocity 5, "-100%"
                            // gives steering 0 and velocity 10, and an unsigned "0%" gives
                            // steering 0 and velocity 0. disposeMaxA builds the same text back
                            // from these numbers.
                            if (s.contains("+")) {
                                manualDataBean.setMaxSteeringA(1);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(s.substring(s.indexOf("+") + 1, s.lastIndexOf("0"))));
                            } else if (s.contains("-")) {
                                manualDataBean.setMaxSteeringA(0);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(s.substring(s.indexOf("-") + 1, s.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMaxSteeringA(0);
                                manualDataBean.setMaxVelocityA(Integer.parseInt(s.substring(0, s.lastIndexOf("%"))));
                            }

                            break;
                        case 1:
//                            上升时间
                            gyre_manual_the_rise_time_text_A.setText(s);
                            little_textA4.setText(s);
                            // Rise time: a value containing "s" is seconds, unit 1, e.g. "10s"
                            // gives 10; anything else is read as minutes, unit 2, up to the "m".
                            if (s.contains("s")) {
                                manualDataBean.setUptimeUnitA(1);
                                manualDataBean.setRiseTimeDigitA(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else {
                                manualDataBean.setUptimeUnitA(2);
                                manualDataBean.setRiseTimeDigitA(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            }

                            break;
                        case 2:
//                            高位时间
                            gyre_manual_high_dimensional_time_text_A.setText(s);
                            little_textA1.setText(s);
                            //                                    脉冲和渐变模式下时间带小数，需要单独解析
                            if (currentPatternA == 1 || currentPatternA == 2) {
                                if (s.contains(".")) {
                                    float h = Float.parseFloat(s.substring(0, s.indexOf("s")));
                                    if (h == 1.5) {
//                                                    1.5s
                                        manualDataBean.setHighTimeUnitA(0);
                                        manualDataBean.setHighTimeNumberA(15);
                                    } else if (h < 1.0f) {
                                        manualDataBean.setHighTimeUnitA(0);
                                        manualDataBean.setHighTimeNumberA(Integer.parseInt(s.substring(s.indexOf(".") + 1, s.indexOf("s"))));
                                    }
                                } else {
                                    manualDataBean.setHighTimeUnitA(1);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                                }
                            } else {
                                // In other modes the suffix picks the unit, s for 1, m for 2 and h
                                // for 3; a string with none of these leaves the bean unchanged.
                                if (s.contains("s")) {
                                    manualDataBean.setHighTimeUnitA(1);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                                } else if (s.contains("m")) {
                                    manualDataBean.setHighTimeUnitA(2);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                                } else if (s.contains("h")) {
                                    manualDataBean.setHighTimeUnitA(3);
                                    manualDataBean.setHighTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("h"))));
                                }
                            }

                            break;
                        case 3:
//                            最小行程大小
                            gyre_manual_down_time_text_A.setText(s);
                            left_textA2.setText(s);
                            left_textBA4.setText(s);

                            // Minimum travel uses the same sign parsing as the maximum, e.g.
                            // "+20%" gives steering 1 and velocity 2.
                            if (s.contains("+")) {
                                manualDataBean.setMinSteeringA(1);
                                manualDataBean.setMinVelocityA(Integer.parseInt(s.substring(s.indexOf("+") + 1, s.lastIndexOf("0"))));
                            } else if (s.contains("-")) {
                                manualDataBean.setMinSteeringA(0);
                                manualDataBean.setMinVelocityA(Integer.parseInt(s.substring(s.indexOf("-") + 1, s.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMinSteeringA(0);
                                manualDataBean.setMinVelocityA(Integer.parseInt(s.substring(0, s.lastIndexOf("%"))));
                            }

                            break;
                        case 4:
//                            回降时间
                            gyre_manual_the_down_time_text_A.setText(s);
                            little_textA2.setText(s);
                            if (s.contains("s")) {
                                manualDataBean.setDowntimeUnitA(1);
                                manualDataBean.setDownTimeFigureA(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else {
                                manualDataBean.setDowntimeUnitA(2);
                                manualDataBean.setDownTimeFigureA(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            }
                            break;
                        case 5:
//                            最小时间
                            gyre_manual_Minimum_duration_text_A.setText(s);
                            little_textA3.setText(s);
                            // Low time uses the same suffix-to-unit mapping as the high time
                            // outside pulsing modes: s 1, m 2, h 3.
                            if (s.contains("s")) {
                                manualDataBean.setLowTimeUnitA(1);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else if (s.contains("m")) {
                                manualDataBean.setLowTimeUnitA(2);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            } else if (s.contains("h")) {
                                manualDataBean.setLowTimeUnitA(3);
                                manualDataBean.setLowTimeNumberA(Integer.parseInt(s.substring(0, s.indexOf("h"))));
                            }
                            break;
                    }
                } else {
                    // Side B mirrors A's parsing, but its travel values update only B's own
                    // labels, with no copy on another image.
                    switch (type) {
                        case 0:
                            //                            行程大小
                            gyre_manual_rise_time_text_B.setText(s);
                            left_textB2.setText(s);
                            if (s.contains("+")) {
                                manualDataBean.setMaxSteeringB(1);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(s.substring(s.indexOf("+") + 1, s.lastIndexOf("0"))));
                            } else if (s.contains("-")) {
                                manualDataBean.setMaxSteeringB(0);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(s.substring(s.indexOf("-") + 1, s.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMaxSteeringB(0);
                                manualDataBean.setMaxVelocityB(Integer.parseInt(s.substring(0, s.lastIndexOf("%"))));
                            }
                            break;
                        case 1:
//                            上升时间
                            gyre_manual_the_rise_time_text_B.setText(s);
                            little_textB4.setText(s);
                            if (s.contains("s")) {
                                manualDataBean.setUptimeUnitB(1);
                                manualDataBean.setRiseTimeDigitB(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else {
                                manualDataBean.setUptimeUnitB(2);
                                manualDataBean.setRiseTimeDigitB(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            }

                            break;
                        case 2:
//                            高位时间
                            gyre_manual_high_dimensional_time_text_B.setText(s);
                            little_textB1.setText(s);
                            //                                    脉冲和渐变模式下时间带小数，需要单独解析
                            if (currentPatternB == 1 || currentPatternB == 2) {
                                if (s.contains(".")) {
                                    float h = Float.parseFloat(s.substring(0, s.indexOf("s")));
                                    if (h == 1.5) {
                                        //                                                    1.5s
                                        manualDataBean.setHighTimeUnitB(0);
                                        manualDataBean.setHighTimeNumberB(15);
                                    } else if (h < 1.0f) {
                                        manualDataBean.setHighTimeUnitB(0);
                                        manualDataBean.setHighTimeNumberB(Integer.parseInt(s.substring(s.indexOf(".") + 1, s.indexOf("s"))));
                                    }
                                } else {
                                    manualDataBean.setHighTimeUnitB(1);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                                }
                            } else {
                                if (s.contains("s")) {
                                    manualDataBean.setHighTimeUnitB(1);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                                } else if (s.contains("m")) {
                                    manualDataBean.setHighTimeUnitB(2);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                                } else if (s.contains("h")) {
                                    manualDataBean.setHighTimeUnitB(3);
                                    manualDataBean.setHighTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("h"))));
                                }
                            }

                            break;
                        case 3:
//                            最小行程大小
                            gyre_manual_down_time_text_B.setText(s);
                            left_textB3.setText(s);
                            if (s.contains("+")) {
                                manualDataBean.setMinSteeringB(1);
                                manualDataBean.setMinVelocityB(Integer.parseInt(s.substring(s.indexOf("+") + 1, s.lastIndexOf("0"))));
                            } else if (s.contains("-")) {
                                manualDataBean.setMinSteeringB(0);
                                manualDataBean.setMinVelocityB(Integer.parseInt(s.substring(s.indexOf("-") + 1, s.lastIndexOf("0"))));
                            } else {
                                manualDataBean.setMinSteeringB(0);
                                manualDataBean.setMinVelocityB(Integer.parseInt(s.substring(0, s.lastIndexOf("%"))));
                            }
                            break;
                        case 4:
//                            回降时间
                            gyre_manual_the_down_time_text_B.setText(s);
                            little_textB2.setText(s);
                            if (s.contains("s")) {
                                manualDataBean.setDowntimeUnitB(1);
                                manualDataBean.setDownTimeFigureB(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else {
                                manualDataBean.setDowntimeUnitB(2);
                                manualDataBean.setDownTimeFigureB(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            }

                            break;
                        case 5:
//                            最小时间
                            gyre_manual_Minimum_duration_text_B.setText(s);
                            little_textB3.setText(s);
                            if (s.contains("s")) {
                                manualDataBean.setLowTimeUnitB(1);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("s"))));
                            } else if (s.contains("m")) {
                                manualDataBean.setLowTimeUnitB(2);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("m"))));
                            } else if (s.contains("h")) {
                                manualDataBean.setLowTimeUnitB(3);
                                manualDataBean.setLowTimeNumberB(Integer.parseInt(s.substring(0, s.indexOf("h"))));
                            }

                            break;
                    }
                }
            }
        });


        getView().findViewById(R.id.gyre_turbin_manual_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the three-item menu anchored on the tapped view.
                mManualExampleCardPopup.showOnAnchor(v, 2, 1, true);
            }
        });
        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int pos) {
                switch (pos) {
                    case 0:
                        //手动模式保存和载入
                        ((ThreeGyreConsoleActivity) getActivity()).OpenManualPreinstall();
                        break;
                    case 1:
                        //扫描二维码
                        ((ThreeGyreConsoleActivity) getActivity()).showSelectScanningModeDialog();
                        break;
                    case 2:
//                        分享二维码
                        ((ThreeGyreConsoleActivity) getActivity()).showGifLoadingView();
                        String g3ManualData = ProduceDataUtil.getG3ManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + g3ManualData);
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1, new OkHttpEntity(MyApplication.G3, 1, g3ManualData, "YOUR_APP_KEY"), 1, mHandler);

                        break;

                }
            }
        });

        // Runs after every layout pass and re-renders with isOriginal false only when BImageBc's
        // height changed, since the label positions are computed from that height. A first pass at
        // height 0 followed by a measured height redraws once; later passes with an unchanged
        // height do nothing.
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                height = BImageBc.getHeight();
                if (height != oldHeight) {
                    oldHeight = height;
                    setPattern(currentPatternA, currentPatternB, false);
                }
            }
        };
        BImageBc.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.manual_ALayout:
                // Tapping a panel while both are shown hides the other one, leaving it alone on
                // screen; tapping while the other is hidden shows it again.
                if (manual_BLayout.isShown() && manual_ALayout.isShown()) {
                    manual_BLayout.setVisibility(View.INVISIBLE);
                } else {
                    manual_BLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.manual_BLayout:
                if (manual_ALayout.isShown() && manual_BLayout.isShown()) {
                    manual_ALayout.setVisibility(View.INVISIBLE);
                } else {
                    manual_ALayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shut_btn_A:
                manual_BLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.shut_btn_B:
                manual_ALayout.setVisibility(View.VISIBLE);
                break;

            case R.id.gyre_manual_btn_select_mode_B://选择模式
                // The dialog is told which side opened it, 1 for B and 0 for A, and both current
                // patterns before it is shown, so it starts from the present state.
                setGyreTurbinPatternDialog.judgeBMode(1, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternB(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_btn_select_mode_A://选择模式
                setGyreTurbinPatternDialog.judgeBMode(0, currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.setCurrentPatternA(currentPatternA, currentPatternB);
                setGyreTurbinPatternDialog.show();
                break;
            case R.id.gyre_manual_rise_time_A:
            case R.id.gyre_manual_rise_time_B:
                // Debounce shared by all value buttons: with a click accepted at 5000 ms, another
                // at 5600 ms is ignored because 600 is not above 1000, while one at 6100 ms opens
                // the dialog.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_rise_time_A) {
                        // The displayed text is passed as the dialog's starting value, with field
                        // type 0 for maximum travel.
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 0, gyre_manual_rise_time_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_rise_time_A:
            case R.id.gyre_manual_the_rise_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_the_rise_time_A) {
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 1, gyre_manual_the_rise_time_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_high_dimensional_time_A:
            case R.id.gyre_manual_high_dimensional_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_high_dimensional_time_A) {
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 2, gyre_manual_high_dimensional_time_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_down_time_A:
            case R.id.gyre_manual_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_down_time_A) {
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 3, gyre_manual_down_time_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_the_down_time_A:
            case R.id.gyre_manual_the_down_time_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_the_down_time_A) {
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 4, gyre_manual_the_down_time_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            case R.id.gyre_manual_Minimum_duration_A:
            case R.id.gyre_manual_Minimum_duration_B:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    if (v.getId() == R.id.gyre_manual_Minimum_duration_A) {
                        setGyreTurbinFlowDialog.setGyreData(0, currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_A.getText().toString());
                    } else {
                        setGyreTurbinFlowDialog.setGyreData(1, currentPatternA, currentPatternB, 5, gyre_manual_Minimum_duration_text_B.getText().toString());
                    }

                    setGyreTurbinFlowDialog.show();
                }
                break;
            // Shows the execute dialog in the activity, then sends the current bean to the worker.
            case R.id.gyre_turbin_manual_execute:
                ((ThreeGyreConsoleActivity) getActivity()).showExecuteDialog();

                sendManualSetting();
                break;
            case R.id.manual_explain_btn_A:
            case R.id.manual_explain_btn_B:
                // Sets the flag so that returning from the explain page does not trigger
                // onResume's device message.
                mGsonUtil.saveBoolean("isChange",true);
                startActivity(new Intent(getActivity(), ThreeGyreCustomExplainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current bean to the worker as message what 251 with arg1 0; the bean object itself
     * is the payload, so later edits reach the same object.
     */
    public void sendManualSetting() {
        Message message1 = new Message();
        message1.arg1 = 0;
        // The device name is the part after the first hyphen of the first lamp's unit type, e.g.
        // "ab-cd" gives "cd"; an empty lamp list or a type without a hyphen throws.
        manualDataBean.setDeviceName(elbList.get(0).getUnitType().split("-")[1]);
        message1.what = 251;
        message1.obj = manualDataBean;
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(message1);
    }

    /**
     * 有些特殊的需要这个A,B同步
     */
    private void SetLinkageTextShow(boolean isOriginal) {
        // Linked modes leave only B's maximum editable. B's own "+50%" default is written whenever
        // isOriginal is true, whichever side's dialog caused the render, and SetSyncViewBY places
        // A's and B's maximum labels together by height.
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1.0f);
        if (isOriginal) {
            manualDataBean.setMaxSteeringB(1);
            manualDataBean.setMaxVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
        } else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
        }

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_down_time_B.setEnabled(false);
        gyre_manual_down_time_text_B.setText("--");
        gyre_manual_down_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.INVISIBLE);
        left_textBA4.setVisibility(View.INVISIBLE);
        // left_textBA1 shows A's maximum next to B's. It is "+50%" only when A's dialog has just
        // changed the pattern, and A's stored value otherwise.
        if (isOriginal && AOrB == 0) {
            left_textBA1.setText("+50%");
        } else {
            left_textBA1.setText(disposeMaxA(manualDataBean));
        }

        if (isOriginal) {
            left_textB2.setText("+50%");
        } else {
            left_textB2.setText(disposeMaxB(manualDataBean));
        }
        mSetCoordinateUtil.SetSyncViewBY(height, left_textBA1, left_textB2);

        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);

    }

    private void SetAlternatingModeTextShow(boolean isOriginal) {
        // Alternating A with a linked B: B can edit both maximum and minimum, all four level
        // labels are visible and placed by SetAllViewBY, and B's defaults of steering 1 and 0 with
        // velocity 5 are written whenever isOriginal is true.
        gyre_manual_rise_time_B.setEnabled(true);
        gyre_manual_down_time_B.setEnabled(true);
        gyre_manual_rise_time_text_B.setAlpha(1.0f);
        gyre_manual_down_time_text_B.setAlpha(1.0f);
        if (isOriginal) {
            manualDataBean.setMaxSteeringB(1);
            manualDataBean.setMaxVelocityB(5);
            manualDataBean.setMinSteeringB(0);
            manualDataBean.setMinVelocityB(5);
            gyre_manual_rise_time_text_B.setText("+50%");
            gyre_manual_down_time_text_B.setText("-50%");
        } else {
            gyre_manual_rise_time_text_B.setText(disposeMaxB(manualDataBean));
            gyre_manual_down_time_text_B.setText(disposeMinB(manualDataBean));
        }

        gyre_manual_the_rise_time_B.setEnabled(false);
        gyre_manual_the_rise_time_text_B.setText("--");
        gyre_manual_the_rise_time_text_B.setAlpha(0.5f);

        gyre_manual_high_dimensional_time_B.setEnabled(false);
        gyre_manual_high_dimensional_time_text_B.setText("--");
        gyre_manual_high_dimensional_time_text_B.setAlpha(0.5f);

        gyre_manual_the_down_time_B.setEnabled(false);
        gyre_manual_the_down_time_text_B.setText("--");
        gyre_manual_the_down_time_text_B.setAlpha(0.5f);

        gyre_manual_Minimum_duration_B.setEnabled(false);
        gyre_manual_Minimum_duration_text_B.setText("--");
        gyre_manual_Minimum_duration_text_B.setAlpha(0.5f);

        left_textBA1.setVisibility(View.VISIBLE);
        left_textB2.setVisibility(View.VISIBLE);
        left_textB3.setVisibility(View.VISIBLE);
        left_textBA4.setVisibility(View.VISIBLE);

        mSetCoordinateUtil.SetAllViewBY(height, left_textBA1, left_textB2, left_textB3, left_textBA4);

        little_textB1.setVisibility(View.INVISIBLE);
        little_textB2.setVisibility(View.INVISIBLE);
        little_textB3.setVisibility(View.INVISIBLE);
        little_textB4.setVisibility(View.INVISIBLE);
        if (isOriginal && AOrB == 0) {
            left_textBA1.setText("+50%");
            left_textBA4.setText("+20%");
        } else {
            left_textBA1.setText(disposeMaxA(manualDataBean));
            left_textBA4.setText(disposeMinA(manualDataBean));
        }

        if (isOriginal) {
            left_textB2.setText("+50%");
            left_textB3.setText("-50%");
        } else {
            left_textB2.setText(disposeMaxB(manualDataBean));
            left_textB3.setText(disposeMinB(manualDataBean));
        }

    }

    /**
     * Builds travel text from steering and velocity: velocity 0 gives "0%" for any steering;
     * otherwise steering 1 prefixes "+", any other steering "-", and a "0" is appended, e.g.
     * steering 0 and velocity 7 give "-70%". The confirm handler parses exactly this format back.
     */
    private String disposeMaxA(ManualDataBean manualDataBean) {
        return manualDataBean.getMaxSteeringA() == 1 ? (manualDataBean.getMaxVelocityA() == 0 ? manualDataBean.getMaxVelocityA() + "%" : "+" + manualDataBean.getMaxVelocityA() + "0" + "%") : (manualDataBean.getMaxVelocityA() == 0 ? manualDataBean.getMaxVelocityA() + "%" : "-" + manualDataBean.getMaxVelocityA() + "0" + "%");
    }

    /**
     * Same format for B's maximum; the two min variants below apply it to the minimum travel of
     * each side.
     */
    private String disposeMaxB(ManualDataBean manualDataBean) {
        return manualDataBean.getMaxSteeringB() == 1 ? (manualDataBean.getMaxVelocityB() == 0 ? manualDataBean.getMaxVelocityB() + "%" : "+" + manualDataBean.getMaxVelocityB() + "0" + "%") : (manualDataBean.getMaxVelocityB() == 0 ? manualDataBean.getMaxVelocityB() + "%" : "-" + manualDataBean.getMaxVelocityB() + "0" + "%");
    }

    private String disposeMinA(ManualDataBean manualDataBean) {
        return manualDataBean.getMinSteeringA() == 1 ? (manualDataBean.getMinVelocityA() == 0 ? manualDataBean.getMinVelocityA() + "%" : "+" + manualDataBean.getMinVelocityA() + "0" + "%") : (manualDataBean.getMinVelocityA() == 0 ? manualDataBean.getMinVelocityA() + "%" : "-" + manualDataBean.getMinVelocityA() + "0" + "%");
    }

    private String disposeMinB(ManualDataBean manualDataBean) {
        return manualDataBean.getMinSteeringB() == 1 ? (manualDataBean.getMinVelocityB() == 0 ? manualDataBean.getMinVelocityB() + "%" : "+" + manualDataBean.getMinVelocityB() + "0" + "%") : (manualDataBean.getMinVelocityB() == 0 ? manualDataBean.getMinVelocityB() + "%" : "-" + manualDataBean.getMinVelocityB() + "0" + "%");
    }

    /**
     * Unit 0 means tenths printed after "0.", e.g. 4 gives "0.4s", except the number 15 that the
     * confirm handler stores for 1.5 s, recognised by its hex text "0F" and shown as "1.5s". Unit
     * 1 prints seconds, 2 minutes, and any other unit hours.
     */
    private String disposeHighA(ManualDataBean manualDataBean) {
        return manualDataBean.getHighTimeUnitA() == 0 ? (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberA()).equals("0F") ? "1.5s" : "0." + manualDataBean.getHighTimeNumberA() + "s") : (manualDataBean.getHighTimeUnitA() == 1 ? manualDataBean.getHighTimeNumberA() + "s" : manualDataBean.getHighTimeUnitA() == 2 ? manualDataBean.getHighTimeNumberA() + "m" : manualDataBean.getHighTimeNumberA() + "h");
    }

    private String disposeHighB(ManualDataBean manualDataBean) {
        return manualDataBean.getHighTimeUnitB() == 0 ? (DataDecodeUtil.Bytes2HexString((byte) manualDataBean.getHighTimeNumberB()).equals("0F") ? "1.5s" : "0." + manualDataBean.getHighTimeNumberB() + "s") : (manualDataBean.getHighTimeUnitB() == 1 ? manualDataBean.getHighTimeNumberB() + "s" : manualDataBean.getHighTimeUnitB() == 2 ? manualDataBean.getHighTimeNumberB() + "m" : manualDataBean.getHighTimeNumberB() + "h");
    }

    /**
     * Unit 1 prints seconds and 2 minutes; any other unit, 0 included, prints hours.
     */
    private String disposeLowA(ManualDataBean manualDataBean) {
        return manualDataBean.getLowTimeUnitA() == 1 ? manualDataBean.getLowTimeNumberA() + "s" : (manualDataBean.getLowTimeUnitA() == 2 ? manualDataBean.getLowTimeNumberA() + "m" : manualDataBean.getLowTimeNumberA() + "h");
    }

    private String disposeLowB(ManualDataBean manualDataBean) {
        return manualDataBean.getLowTimeUnitB() == 1 ? manualDataBean.getLowTimeNumberB() + "s" : (manualDataBean.getLowTimeUnitB() == 2 ? manualDataBean.getLowTimeNumberB() + "m" : manualDataBean.getLowTimeNumberB() + "h");
    }

    /**
     * Only unit 1 prints seconds; every other unit prints minutes, matching the two-way parse of
     * the confirm handler.
     */
    private String disposeRiseA(ManualDataBean manualDataBean) {
        return manualDataBean.getUptimeUnitA() == 1 ? manualDataBean.getRiseTimeDigitA() + "s" : manualDataBean.getRiseTimeDigitA() + "m";

    }

    private String disposeRiseB(ManualDataBean manualDataBean) {
        return manualDataBean.getUptimeUnitB() == 1 ? manualDataBean.getRiseTimeDigitB() + "s" : manualDataBean.getRiseTimeDigitB() + "m";
    }

    private String disposeDownA(ManualDataBean manualDataBean) {
        return manualDataBean.getDowntimeUnitA() == 1 ? manualDataBean.getDownTimeFigureA() + "s" : manualDataBean.getDownTimeFigureA() + "m";
    }

    private String disposeDownB(ManualDataBean manualDataBean) {
        return manualDataBean.getDowntimeUnitB() == 1 ? manualDataBean.getDownTimeFigureB() + "s" : manualDataBean.getDownTimeFigureB() + "m";
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!mGsonUtil.getBoolean("isChange") && !((ThreeGyreConsoleActivity) getActivity()).isBgaqrCode()) {
            Message message1 = new Message();
            LogUtil.e(TAG, "ThreeGyreManualFragment-=-===--=6789");
            if (MyApplication.groupNum == 0) {
                message1.arg1 = 0;
                message1.obj = elbList.get(0).getUnitType().split("-")[1];
                message1.what = 80;
            } else {
                message1.arg1 = 0;
                message1.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                message1.what = 80;
            }

            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(message1);
        }
        mGsonUtil.saveBoolean("isChange",false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching result must carry an Intent with the edited list under "list"; a missing AOrB
        // extra counts as side A. The side's bean list and adapter are replaced, the view is
        // re-rendered from the bean and the change flag is set.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ThreeGyreSetCoustomDataActivity.ALTER_RESULT && requestCode == MODIFY_COUSTOM_DATA) {
            List<ThreeGyreCustomBean> list = (List<ThreeGyreCustomBean>) data.getSerializableExtra("list");
            int AOrB = data.getIntExtra("AOrB", 0);
            if (AOrB == 0) {
                manualDataBean.setCustomBeansA(list);
                threeGyreCustomAdapterA.setCustomBeans(list);
            } else {
                manualDataBean.setCustomBeansB(list);
                threeGyreCustomAdapterB.setCustomBeans(list);
            }
            setPattern(manualDataBean.getPumpPatternA(), manualDataBean.getPumpPatternB(), false);
            manualChange = true;

        }
    }

    @Override
    public void onDestroyView() {
        // Closes the popup and both dialogs if open, drops queued share replies and removes the
        // layout listener added in setUpView, all before the view is torn down.
        if (mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
        if (setGyreTurbinPatternDialog.isShowing()) {
            setGyreTurbinPatternDialog.dismiss();
        }
        if (setGyreTurbinFlowDialog.isShowing()) {
            setGyreTurbinFlowDialog.dismiss();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        BImageBc.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        super.onDestroyView();
    }


}
