/*
 * Shows one manual flow setting in one of four patterns, lets the user edit its values through
 * dialogs, and turns the on-screen labels back into a ManualDataBean. The labels are the working
 * copy of the setting. setPattern fills them from manualDataBean, setDefaultMode fills them with
 * fixed defaults, and the flow dialog overwrites them. setData then parses them back before the
 * bean is sent to the device thread handler, returned to the host, or encoded and uploaded for a
 * QR code. currentPattern (0 to 3) decides which labels are used and indexes the three resource
 * arrays. setInitManualData must run before onResume or any send, and the host must be a
 * TurbinConsoleActivity, since many steps cast to it.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.turbinManualFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.turbin.TurbinConsoleActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MyThreadHandler;
import com.peltatra.topview.lemon.maxspect.icv6.util.ProduceDataUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ContextMenuItem;
import com.peltatra.topview.lemon.maxspect.icv6.view.titlePopup.ExampleCardPopup;
import com.peltatra.topview.lemon.maxspect.icv6.zxing.activity.GenerateQrCodesActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TurbinManualFragment extends BaseFragment implements View.OnClickListener,HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "TurbinManualFragment";
    /**
     * Device entries. Element 0, or the element at MyApplication.LOCARION in onResume when a group
     * is active, supplies the device name: the second hyphen-separated part of its unit type.
     */
    private List<ELampBean> elbList;
    /**
     * Receives the bean in setData, so it must be set whenever setData runs with a non-null
     * manualDataBean.
     */
    private MoodDataBean moodDataBean;
    /**
     * Set true by either dialog when the user edits something and cleared by setManualData; the
     * host reads it through isManualChange.
     */
    private boolean manualChange;
    private ImageButton manual_select_mode_btn;
    private TextView tv_mode_text;
    private ImageView img_mode;
    private ImageButton fragment_turbin_manual_btn_to_up;
    private TextView fragment_turbin_manual_tv_to_up;
    private ImageButton fragment_turbin_manual_btn_to_right_up;
    private TextView fragment_turbin_manual_tv_to_right_up;
    private ImageButton fragment_turbin_manual_btn_to_right;
    private TextView fragment_turbin_manual_tv_to_right;
    private ImageButton fragment_turbin_manual_btn_to_down;
    private TextView fragment_turbin_manual_tv_to_down;
    private ImageButton fragment_turbin_manual_btn_to_right_down;
    private TextView fragment_turbin_manual_tv_to_right_down;
    private ImageButton fragment_turbin_manual_btn_to_right_speech;
    private TextView fragment_turbin_manual_tv_to_right_speech;
    /**
     * Selected pattern, 0 to 3. It picks which labels setData parses and indexes the three arrays
     * below, which therefore keep the same order: constant, pulsing, random, advanced pulsing.
     */
    private int currentPattern;
    /**
     * Icon shown on the mode button for each pattern, indexed by currentPattern.
     */
    private int[] patternImage={R.mipmap.turbine_constant1,R.mipmap.turbine_pulsing1,R.mipmap.turbine_random1,R.mipmap.turbine_advanced_pulsing1};
    private int[] patternStr={R.string.Constant_Speed_Mode,R.string.Pulsing_Mode,R.string.Random_Mode,R.string.Advanced_Pulsing_Mode};
    /**
     * Picture shown in the large image for each pattern, indexed by currentPattern.
     */
    private int[] flowModeImg={R.mipmap.turbine_constant_pic,R.mipmap.turbine_pulsing_pic,R.mipmap.turbine_random_pic,R.mipmap.turbine_advanced_pulsing_pic};
    /**
     * Built once in initView and reused; setUpView attaches its listeners.
     */
    private SetTurbinPatternDialog setTurbinPatternDialog;
    private SetTurbinFlowDialog setTurbinFlowDialog;
    /**
     * Taken from the application in setInitManualData; sendManualSetting and onResume post to its
     * revHandler, so it is null until that call.
     */
    private MyThreadHandler myThreadHandler;
    /**
     * Bean behind the screen. initData creates one at pattern 0 when setManualData was given null,
     * and only setData copies the labels into it.
     */
    private ManualDataBean manualDataBean;
    /**
     * Time of the last accepted click, shared by every case in onClick, so one debounce window
     * covers all buttons together.
     */
    private long currentTime;
    /**
     * Debounce window for onClick, in milliseconds.
     */
    private int duration=1000;
    private ExampleCardPopup mManualExampleCardPopup;
    /**
     * Passed to OkHttpTool with the share upload so its reply reaches handlerMessage; emptied and
     * cleared in onDestroyView.
     */
    private HandlerUtils.HandlerHolder mHandler;
    private ImageView turbin_manual_execute;
    private ImageView turbin_manual_more;

    /*****
     * 设置manual初始数据
     ****/
    public void setInitManualData(MoodDataBean moodDataBean, List<ELampBean> elb) {
        // Stores references only; nothing on screen changes until setManualData or a dialog runs.
        this.elbList = elb;
        this.moodDataBean = moodDataBean;
        // The handler comes from the application object, so every fragment using it posts to the
        // same instance.
        myThreadHandler = MyApplication.getMyApplication().getMyThreadHandler();

    }

    /**
     * True once the user has changed a value or pattern since the last setManualData.
     */
    public boolean isManualChange() {
        return manualChange;
    }

    public void setManualChange(boolean manualChange) {
        this.manualChange = manualChange;
    }

    public List<ELampBean> getElbList() {
        return elbList;
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    public MoodDataBean getMoodDataBean() {
        return moodDataBean;
    }

    public void setMoodDataBean(MoodDataBean moodDataBean) {
        this.moodDataBean = moodDataBean;
    }

    /***
     * 获取当前模式的manual数据
     **/
    public ManualDataBean getMannalData() {
        // Syncs the bean from the labels first, so the caller gets what is on screen. While
        // manualDataBean is still null, nothing is parsed and null is returned.
        setData();
        return manualDataBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_turbin_manual, container, false);
    }

    @Override
    protected void initView() {
        // The handler must exist before the share item can start an upload, because that call
        // passes mHandler.
        initHandler();
        // Popup items by position: 0 save and load, 1 import, 2 share. onItemSelect in setUpView
        // relies on this order.
        mManualExampleCardPopup = new ExampleCardPopup(getActivity());
        List<ContextMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new ContextMenuItem(R.mipmap.manual_normal, CommonUtil.getString(R.string.manual_mode_save_and_load)));
        menuItems.add(new ContextMenuItem(R.mipmap.scan_qr_code, CommonUtil.getString(R.string.Import)));
        menuItems.add(new ContextMenuItem(R.mipmap.share_qr_code, CommonUtil.getString(R.string.Share)));
        mManualExampleCardPopup.setItemList(menuItems);
        // All lookups go through getView(), so this runs only after onCreateView has returned the
        // inflated layout.
        manual_select_mode_btn = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_speech_mode);
        tv_mode_text = (TextView) getView().findViewById(R.id.activity_easy_manual_setup_tv_mode);
        img_mode = (ImageView) getView().findViewById(R.id.activity_easy_manual_setup_control_img);
        fragment_turbin_manual_btn_to_up = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_up);
        // Every value button starts disabled; setPattern or setDefaultMode enables the ones the
        // current pattern uses.
        fragment_turbin_manual_btn_to_up.setEnabled(false);
        fragment_turbin_manual_tv_to_up = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_up);
        fragment_turbin_manual_btn_to_right_up = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_right_up);
        fragment_turbin_manual_btn_to_right_up.setEnabled(false);
        fragment_turbin_manual_tv_to_right_up = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_right_up);
        fragment_turbin_manual_btn_to_right = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_right);
        fragment_turbin_manual_btn_to_right.setEnabled(false);
        fragment_turbin_manual_tv_to_right = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_right);
        fragment_turbin_manual_btn_to_down = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_down);
        fragment_turbin_manual_btn_to_down.setEnabled(false);
        fragment_turbin_manual_tv_to_down = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_down);
        fragment_turbin_manual_btn_to_right_down = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_right_down);
        fragment_turbin_manual_btn_to_right_down.setEnabled(false);
        fragment_turbin_manual_tv_to_right_down = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_right_down);
        fragment_turbin_manual_btn_to_right_speech = (ImageButton) getView().findViewById(R.id.fragment_turbin_manual_btn_to_right_speech);
        fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
        fragment_turbin_manual_tv_to_right_speech = (TextView) getView().findViewById(R.id.fragment_turbin_manual_tv_to_right_speech);
        this.turbin_manual_execute = (ImageView) getView().findViewById(R.id.turbin_manual_execute);
        turbin_manual_more = (ImageView) getView().findViewById(R.id.turbin_manual_more);
        // Both dialogs are created here so that setUpView can attach their listeners; initView
        // must therefore run before setUpView.
        setTurbinPatternDialog = new SetTurbinPatternDialog(getActivity());
        setTurbinFlowDialog = new SetTurbinFlowDialog(getActivity());
    }

    private void initHandler() {
        // The holder calls back into handlerMessage on this fragment.
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message message) {
        // what 1 is treated as a successful upload whose obj is JSON text; -1 and -2 are treated
        // as failures whose obj is an int code.
        switch (message.what) {
            case 1:
                try {
                    ((TurbinConsoleActivity) getActivity()).dismissGifLoadingView();
                    LogUtil.e(TAG, "保存二维码数据成功");
                    // The loading view is hidden before parsing, so it is gone whether the QR
                    // screen opens or the catch shows the network message.
                    String json = (String) message.obj;
                    JSONObject object = new JSONObject(json);
                    // Expects the reply to carry a numeric enquire_id. A missing key throws
                    // JSONException, which shows the network message instead of the QR screen.
                    Integer enquire_id = (Integer) object.get("enquire_id");
                    // Opens the QR screen in schema 1 with the returned id and type T1, the same
                    // type used for the upload.
                    Intent intent = new Intent(getActivity(), GenerateQrCodesActivity.class);
                    intent.putExtra("schema", 1);
                    intent.putExtra("enquire_id", enquire_id);
                    intent.putExtra("type", MyApplication.T1);
                    getActivity().startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ((TurbinConsoleActivity) getActivity()).showNetwork_unavailable();
                }
                break;
            case -1:
            case -2:
                // The cast assumes an Integer in obj for both failure kinds.
                int code = (int) message.obj;
                // Only code 1 hides the loading view and shows the network message; other codes
                // leave the loading view on screen.
                if (code == 1) {
                    ((TurbinConsoleActivity) getActivity()).dismissGifLoadingView();
                    ((TurbinConsoleActivity) getActivity()).showNetwork_unavailable();
                    LogUtil.e(TAG, "保存二维码数据失败");
                }
                break;
        }
    }

    /**
     * Takes the pattern from the bean given to setManualData, or starts a fresh bean at pattern 0
     * when it was null, then redraws the screen.
     */
    private void initData() {
        if (manualDataBean != null) {
            currentPattern = manualDataBean.getPumpPattern();

        } else {
            manualDataBean = new ManualDataBean();
            currentPattern = 0;//初始化模式
        }
        // Redrawing here enables the buttons for the loaded pattern, which initView left disabled.
        setPattern(currentPattern);
    }

    /**
     * Draws from currentPattern, which callers set first. Labels a pattern does not use show "--"
     * and their buttons are disabled, so onClick never tries to parse "--".
     */
    public void setPattern(int pattern) {
        // The same index drives icon, name and picture, so all three stay in step with the
        // pattern.
        manual_select_mode_btn.setImageResource(patternImage[currentPattern]);
        tv_mode_text.setText(patternStr[currentPattern]);
        img_mode.setImageResource(flowModeImg[currentPattern]);

        // Pattern 0 uses only the top value (maximum); every other label is blanked.
        if (currentPattern == 0) {//恒速模式只有恒速值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(manualDataBean.getMaxVelocity() + "");
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_down.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
        } else if (currentPattern == 1) {//脉冲模式三个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(manualDataBean.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            // Unit codes 1, 2 and 3 become the suffixes s, m and h, the reverse of getTimeUnitNum.
            // For example, a rise of 8 with unit 1 shows "8s", which setData parses back to 8 and
            // unit 1. Any other code leaves the label's previous text.
            if (manualDataBean.getUptimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "s");

            } else if (manualDataBean.getUptimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "m");

            } else if (manualDataBean.getUptimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "h");

            }
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            // The bottom label holds the minimum; setData and the max and min edit cases in
            // onClick parse it as a plain integer.
            fragment_turbin_manual_tv_to_down.setText(manualDataBean.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 2) {//随机模式两个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(manualDataBean.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            // Pattern 2 shows maximum and minimum only, with no time values.
            fragment_turbin_manual_tv_to_down.setText(manualDataBean.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
        } else if (currentPattern == 3) {//高级脉冲模式六个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText(manualDataBean.getMaxVelocity() + "");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            // The rise unit is compared by absolute value here, so a code of -2 shows "m" just as
            // 2 does.
            if (Math.abs(manualDataBean.getUptimeUnit()) == 1) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "s");
            } else if (Math.abs(manualDataBean.getUptimeUnit()) == 2) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "m");
            } else if (Math.abs(manualDataBean.getUptimeUnit()) == 3) {
                fragment_turbin_manual_tv_to_right_up.setText(manualDataBean.getRiseTimeDigit() + "h");
            }
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_btn_to_right.setEnabled(true);

            // The high time goes in the right label, the down time in right-down and the low time
            // in right-speech; setData reads each back from the same label.
            if (manualDataBean.getHighTimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right.setText(manualDataBean.getHighTimeNumber() + "s");

            } else if (manualDataBean.getHighTimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right.setText(manualDataBean.getHighTimeNumber() + "m");

            } else if (manualDataBean.getHighTimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right.setText(manualDataBean.getHighTimeNumber() + "h");

            }
            fragment_turbin_manual_btn_to_right.setEnabled(true);
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText(manualDataBean.getMinVelocity() + "");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_down.setEnabled(true);

            if (manualDataBean.getDowntimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_down.setText(manualDataBean.getDownTimeFigure() + "s");

            } else if (manualDataBean.getDowntimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_down.setText(manualDataBean.getDownTimeFigure() + "m");

            } else if (manualDataBean.getDowntimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_down.setText(manualDataBean.getDownTimeFigure() + "h");

            }

            fragment_turbin_manual_btn_to_right_down.setEnabled(true);
            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);

            if (manualDataBean.getLowTimeUnit() == 1) {
                fragment_turbin_manual_tv_to_right_speech.setText(manualDataBean.getLowTimeNumber() + "s");

            } else if (manualDataBean.getLowTimeUnit() == 2) {
                fragment_turbin_manual_tv_to_right_speech.setText(manualDataBean.getLowTimeNumber() + "m");

            } else if (manualDataBean.getLowTimeUnit() == 3) {
                fragment_turbin_manual_tv_to_right_speech.setText(manualDataBean.getLowTimeNumber() + "h");

            }

            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);
        }
    }

    /**
     * Fills the labels with fixed defaults for currentPattern rather than bean values: maximum 8,
     * minimum 2, every time 8s. manualDataBean is left untouched until setData parses these
     * labels.
     */
    public void setDefaultMode() {
        manual_select_mode_btn.setImageResource(patternImage[currentPattern]);
        tv_mode_text.setText(patternStr[currentPattern]);
        img_mode.setImageResource(flowModeImg[currentPattern]);

        if (currentPattern == 0) {//恒速模式只有恒速值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            // The defaults use the same formats setPattern writes (a bare integer for speeds,
            // number plus unit for times), so setData can parse them unchanged.
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(false);
            fragment_turbin_manual_tv_to_down.setText("--");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 1) {//脉冲模式三个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_tv_to_right_up.setText("8s");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 2) {//随机模式两个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(false);
            fragment_turbin_manual_tv_to_right_up.setText("--");
            fragment_turbin_manual_btn_to_right.setEnabled(false);
            fragment_turbin_manual_tv_to_right.setText("--");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(false);
            fragment_turbin_manual_tv_to_right_down.setText("--");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(false);
            fragment_turbin_manual_tv_to_right_speech.setText("--");
        } else if (currentPattern == 3) {//高级脉冲模式六个值
            fragment_turbin_manual_btn_to_up.setEnabled(true);
            fragment_turbin_manual_tv_to_up.setText("8");
            fragment_turbin_manual_btn_to_right_up.setEnabled(true);
            fragment_turbin_manual_tv_to_right_up.setText("8s");
            fragment_turbin_manual_btn_to_right.setEnabled(true);
            // Only pattern 3 gets defaults for the high, down and low labels; the other patterns
            // leave them as "--".
            fragment_turbin_manual_tv_to_right.setText("8s");
            fragment_turbin_manual_btn_to_down.setEnabled(true);
            fragment_turbin_manual_tv_to_down.setText("2");
            fragment_turbin_manual_btn_to_right_down.setEnabled(true);
            fragment_turbin_manual_tv_to_right_down.setText("8s");
            fragment_turbin_manual_btn_to_right_speech.setEnabled(true);
            fragment_turbin_manual_tv_to_right_speech.setText("8s");
        }
    }

    @Override
    protected void setUpView() {
        // The mode button, the value buttons and execute all go to onClick; the more icon gets its
        // own listener below.
        manual_select_mode_btn.setOnClickListener(this);
        fragment_turbin_manual_btn_to_up.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_up.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right.setOnClickListener(this);
        fragment_turbin_manual_btn_to_down.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_down.setOnClickListener(this);
        fragment_turbin_manual_btn_to_right_speech.setOnClickListener(this);
        turbin_manual_execute.setOnClickListener(this);
        // Choosing a pattern resets the screen to that pattern's defaults and marks the setting
        // changed. Fields the new pattern does not show keep their old values in manualDataBean,
        // because setData only overwrites the shown ones.
        setTurbinPatternDialog.setmListener(new SetTurbinPatternDialog.OnChangeModelListener() {
            @Override
            public void OnChangeModel(int model) {
                currentPattern = model;
                manualChange = true;
                setDefaultMode();
            }
        });

        // Only the confirm callback changes anything; the per-change callback leaves the labels as
        // they are.
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int clickFlag, String data) {

            }

            @Override
            public void OnFlowConfirmChangeData(int clickFlag, String data) {
                // Marked as changed even when data is empty and no label moves.
                manualChange = true;
                // clickFlag is the index onClick passed to setTurbinFlowDialog.setData: 0 maximum,
                // 1 rise, 2 high, 3 minimum, 4 down, 5 low. data replaces the label text as given,
                // so for flags 1, 2, 4 and 5 it has to keep the number-plus-unit form that setData
                // and onClick parse.
                switch (clickFlag) {
                    case 0:
                        // Empty text keeps the old label, so an empty confirm never leaves a label
                        // that Integer.parseInt would reject.
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_up.setText(data);
                        }
                        break;

                    case 1:
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_right_up.setText(data);

                        }
                        break;
                    case 2:
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_right.setText(data);

                        }
                        break;

                    case 3:
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_down.setText(data);

                        }
                        break;

                    case 4:
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_right_down.setText(data);

                        }
                        break;

                    case 5:
                        if (!"".equals(data)) {
                            fragment_turbin_manual_tv_to_right_speech.setText(data);

                        }
                        break;

                }

            }
        });

        // The popup is anchored to the tapped icon.
        getView().findViewById(R.id.turbin_manual_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManualExampleCardPopup.showOnAnchor(v, 1, 1, true);
            }
        });
        mManualExampleCardPopup.setOnItemSelectListener(new ExampleCardPopup.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                // Positions follow the order the items were added in initView.
                switch (position) {
                    case 0:
                        ((TurbinConsoleActivity)getActivity()).OpenManualPreinstall();
                        break;

                    // Scanning is left to the activity; this fragment only opens the mode chooser.
                    case 1:

                        ((TurbinConsoleActivity)getActivity()).showSelectScanningModeDialog();
                        break;

                    // Shows the loading view, then encodes the synced bean as T1 manual data and
                    // uploads it. handlerMessage later hides the view and either opens the QR
                    // screen or reports the failure.
                    case 2:
                        ((TurbinConsoleActivity)getActivity()).showGifLoadingView();
                        // Writes the labels into manualDataBean first, so the shared data matches
                        // what is on screen.
                        setData();
                        String data = ProduceDataUtil.getT1ManualData(manualDataBean);
                        LogUtil.e(TAG, "解析出来的数据是==" + data);
                        // The reply is routed through mHandler into handlerMessage.
                        OkHttpTool.getInstantiation().sendOkHttp(getActivity(), Communal.SAVE_DATA, 1,
                                new OkHttpEntity(MyApplication.T1, 1, data,
                                        "YOUR_API_KEY"), 1,
                                mHandler);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Every case first checks the shared debounce. If the last accepted click was at t = 5000
        // ms, a tap at 5800 is ignored (800 is not above 1000), while one at 6001 passes and
        // becomes the new currentTime.
        switch (v.getId()) {
            case R.id.fragment_turbin_manual_btn_speech_mode:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // The dialog is told the current pattern before it opens, so it starts on the
                    // selection shown on screen.
                    setTurbinPatternDialog.setCurrentPattern(currentPattern);
                    setTurbinPatternDialog.show();
                }
                break;

            case R.id.fragment_turbin_manual_btn_to_up:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // The top label always holds a number while this button is enabled. The bottom
                    // label is "--" in pattern 0, and in that case the minimum passed to the
                    // dialog stays 0.
                    int value1 = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                    int value2 = 0;
                    if (!fragment_turbin_manual_tv_to_down.getText().toString().equals("--")) {
                        value2 = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                    }

                    // Argument order as these calls use it: pattern, field index, maximum,
                    // minimum, rise, down, high, low. Only the edited field carries a value, plus
                    // both speeds for indexes 0 and 3.
                    setTurbinFlowDialog.setData(currentPattern, 0, value1, value2, 0, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;

            case R.id.fragment_turbin_manual_btn_to_right_up:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Drops the one-character unit suffix before parsing, so "8s" gives 8; the
                    // unit itself is not passed to the dialog.
                    int value3 = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 1, 0, 0, value3, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_manual_btn_to_right:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    int value4 = Integer.parseInt(fragment_turbin_manual_tv_to_right.getText().toString().substring(0, fragment_turbin_manual_tv_to_right.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 2, 0, 0, 0, 0, value4, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_manual_btn_to_down:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Passes the maximum along with the minimum, just as the maximum edit passes
                    // the minimum.
                    int value8 = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                    int value5 = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                    setTurbinFlowDialog.setData(currentPattern, 3, value8, value5, 0, 0, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_manual_btn_to_right_down:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Same suffix stripping as the rise case, for the down time label.
                    int value6 = Integer.parseInt(fragment_turbin_manual_tv_to_right_down.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 4, 0, 0, 0, value6, 0, 0);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.fragment_turbin_manual_btn_to_right_speech:
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    // Same suffix stripping, for the low time label.
                    int value7 = Integer.parseInt(fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1));
                    setTurbinFlowDialog.setData(currentPattern, 5, 0, 0, 0, 0, 0, value7);
                    setTurbinFlowDialog.show();
                }
                break;
            case R.id.turbin_manual_execute:
                // sendManualSetting syncs and queues the bean before the activity's execute dialog
                // opens.
                if (System.currentTimeMillis() - currentTime > duration) {
                    currentTime = System.currentTimeMillis();
                    sendManualSetting();
                    ((TurbinConsoleActivity) getActivity()).showExecuteDialog();
                }
                break;


        }
    }

    /***
     * 设置manual数据并刷新界面
     *
     **/

    public void setManualData(ManualDataBean manualData) {
        // Replaces the bean and clears manualChange, since the screen is about to match the given
        // data. This needs initView to have run, because initData draws into the views.
        this.manualDataBean = manualData;
        manualChange = false;
        initData();


    }

    /***
     * 设置manual数据
     ***/
    private void setData() {
        // Does nothing while manualDataBean is null; moodDataBean is not updated in that case
        // either.
        if (manualDataBean != null) {
            // Only the fields the current pattern shows are written, and the rest keep their
            // previous bean values. Pattern 0 writes just the pattern and the maximum.
            if (currentPattern == 0) {
                int value = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                manualDataBean.setPumpPattern(currentPattern);
                manualDataBean.setMaxVelocity(value);//恒速值
            } else if (currentPattern == 1) {
                int value = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                int value1 = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                manualDataBean.setPumpPattern(currentPattern);
                manualDataBean.setMaxVelocity(value);//恒速值
                manualDataBean.setMinVelocity(value1);//最小值
                // The last character is the unit and the rest is the number, so "15m" gives unit 2
                // and a rise of 15.
                String timeUnitStr = fragment_turbin_manual_tv_to_right_up.getText().toString().substring(fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_up.getText().toString().length());
                int timeDigit = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
                manualDataBean.setUptimeUnit(getTimeUnitNum(timeUnitStr));//上升时间单位
                manualDataBean.setRiseTimeDigit(timeDigit);//上升数字

            } else if (currentPattern == 2) {
                int value = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                int value1 = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                manualDataBean.setPumpPattern(currentPattern);
                manualDataBean.setMaxVelocity(value);//恒速值
                manualDataBean.setMinVelocity(value1);//最小值
            } else if (currentPattern == 3) {
                int value = Integer.parseInt(fragment_turbin_manual_tv_to_up.getText().toString());
                int value1 = Integer.parseInt(fragment_turbin_manual_tv_to_down.getText().toString());
                manualDataBean.setPumpPattern(currentPattern);
                manualDataBean.setMaxVelocity(value);
                manualDataBean.setMinVelocity(value1);

                String timeUnitStr = fragment_turbin_manual_tv_to_right_up.getText().toString().substring(fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_up.getText().toString().length());
                int timeDigit = Integer.parseInt(fragment_turbin_manual_tv_to_right_up.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_up.getText().toString().length() - 1));
                manualDataBean.setUptimeUnit(getTimeUnitNum(timeUnitStr));//上升时间单位
                manualDataBean.setRiseTimeDigit(timeDigit);//上升数字

                // Down time comes from the right-down label, matching where setPattern wrote it.
                String timeUnitStr1 = fragment_turbin_manual_tv_to_right_down.getText().toString().substring(fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_down.getText().toString().length());
                int timeDigit1 = Integer.parseInt(fragment_turbin_manual_tv_to_right_down.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_down.getText().toString().length() - 1));
                manualDataBean.setDowntimeUnit(getTimeUnitNum(timeUnitStr1));//下降时间单位
                manualDataBean.setDownTimeFigure(timeDigit1);//下降时间数字

                // High time comes from the right label.
                String timeUnitStr2 = fragment_turbin_manual_tv_to_right.getText().toString().substring(fragment_turbin_manual_tv_to_right.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right.getText().toString().length());
                int timeDigit2 = Integer.parseInt(fragment_turbin_manual_tv_to_right.getText().toString().substring(0, fragment_turbin_manual_tv_to_right.getText().toString().length() - 1));
                manualDataBean.setHighTimeUnit(getTimeUnitNum(timeUnitStr2));//高位时间单位
                manualDataBean.setHighTimeNumber(timeDigit2);//高位时间数字

                // Low time comes from the right-speech label.
                String timeUnitStr3 = fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1, fragment_turbin_manual_tv_to_right_speech.getText().toString().length());
                int timeDigit3 = Integer.parseInt(fragment_turbin_manual_tv_to_right_speech.getText().toString().substring(0, fragment_turbin_manual_tv_to_right_speech.getText().toString().length() - 1));
                manualDataBean.setLowTimeUnit(getTimeUnitNum(timeUnitStr3));//低位时间单位
                manualDataBean.setLowTimeNumber(timeDigit3);//低位时间数
            }
            // Stores this same bean in moodDataBean, so the mood data holds this object;
            // moodDataBean must not be null here.
            moodDataBean.setManualDataBean(manualDataBean);
        }
    }

    public void sendManualSetting() {
        // Labels are synced first so the device receives what is on screen. The bean is used right
        // after, so manualDataBean must already be set.
        setData();
        Message msg = new Message();
        msg.arg1 = 0;
        // The device name is the second hyphen-separated part of the first entry's unit type, so
        // "AB-CD" gives "CD". A unit type without a hyphen, or an empty elbList, throws here.
        String name = elbList.get(0).getUnitType().split("-")[1];

        manualDataBean.setDeviceName(name);
        // The bean itself travels as obj, with what 240 and arg1 0.
        msg.what = 240;
        msg.obj = manualDataBean;
        // statrReceiveMessage is called before posting, in the same order onResume uses.
        myThreadHandler.statrReceiveMessage();
        myThreadHandler.revHandler.sendMessage(msg);
    }

    /**
     * Maps the last character of unit to a code: "s" gives 1, "m" 2, "h" 3, and anything else 0.
     * An empty string throws from substring.
     */
    private int getTimeUnitNum(String unit) {
        int a = 0;
        String str = unit.substring(unit.length() - 1, unit.length());

        if (str.equals("s")) {
            a = 0x01;
        } else if (str.equals("m")) {
            a = 0x02;
        } else if (str.equals("h")) {
            a = 0x03;
        } else {
            a = 0x00;
        }
        return a;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the activity reports isBgaqrCode. Otherwise every resume posts a what 243
        // message whose obj is the device name.
        if (!((TurbinConsoleActivity) getActivity()).isBgaqrCode()) {
            Message msg = new Message();
            LogUtil.e(TAG, "TurbinManualFragment-=-===--=6789");
            // With groupNum 0 the first entry names the device; otherwise the entry at
            // MyApplication.LOCARION does, and that index must lie inside elbList.
            if (MyApplication.groupNum == 0) {

                msg.arg1 = 0;
                msg.obj = elbList.get(0).getUnitType().split("-")[1];
                msg.what = 243;
            } else {

                msg.arg1 = 0;
                // The name is taken the same way as in sendManualSetting: the second
                // hyphen-separated part of the unit type.
                msg.obj = elbList.get(MyApplication.LOCARION).getUnitType().split("-")[1];
                msg.what = 243;
            }
            myThreadHandler.statrReceiveMessage();
            myThreadHandler.revHandler.sendMessage(msg);

        }

    }

    @Override
    public void onDestroyView() {
        // Open popups and dialogs are dismissed along with the view so their windows do not
        // outlive it.
        if (mManualExampleCardPopup.isShowing()) {
            mManualExampleCardPopup.dismiss();
        }
        if (setTurbinPatternDialog.isShowing()) {
            setTurbinPatternDialog.dismiss();
        }
        if (setTurbinFlowDialog.isShowing()) {
            setTurbinFlowDialog.dismiss();
        }
        // Messages already queued are dropped and the field is cleared, so nothing pending reaches
        // handlerMessage after the views are gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }


        // The superclass call comes last, after this fragment's own cleanup.
        super.onDestroyView();
    }
}
