/*
 * Lets the user pick a run mode for one of two turbines, A or B, through nine image buttons whose
 * array index is the mode number: 0 to 4 are basic modes and 5 to 8 are linkage modes. The caller
 * first passes the turbine being edited and the current pair of modes to judgeBMode, which
 * arranges the layouts and enables the linkage buttons that A's mode allows. Button clicks and the
 * sync switch then change currentPatternA or currentPatternB and redraw the highlighted button,
 * title and image through setCurrentPatternA or setCurrentPatternB. Confirm reports AOrB and both
 * mode numbers to the listener and closes the dialog.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.SwitchView.SwitchViewWhite;

/**
 * 螺旋桨运行模式选择
 */
public class SetGyreTurbinPatternDialog extends BaseAlertDialog implements View.OnClickListener {

    /**
     * Receives the chosen modes on confirm; it may stay null, and confirm then only closes the
     * dialog.
     */
    private OnChangeGyreModelListener mListener;

    /**
     * Mode numbers for turbine A and turbine B, seeded by judgeBMode and changed by clicks and the
     * switch; confirm reports them exactly as they stand.
     */
    private int currentPatternA, currentPatternB;                                        // 通过判断传过来数据更改此值 / 布局中的变量
    /**
     * Titles indexed by mode number 0 to 8, so patternStr[n] names the mode of button mSelect[n].
     */
    private int[] patternStr = new int[]{                                                // 各个模式的标题名称
            R.string.Constant_Speed_Mode,            // 恒速模式
            R.string.Pulsing_Mode,                   // 脉冲模式
            R.string.Gradual_Pulsing_Mode,           // 渐脉模式
            R.string.Alternating_Gyre_Mode,          // 交变模式
            R.string.Random_Mode,                    // 随机模式
            R.string.Synchronized,             // 同心
            R.string.Anti_Synchronized,        // 反心
            R.string.Timed_Delay,              // 正时序延时
            R.string.Reversed_Timed_Delay      // 反时序延时
    };

    /**
     * Images for basic modes 0 to 4 only; linkage modes 5 to 8 take their image from the per-mode
     * arrays below, indexed by B minus 5.
     */
    private int[] normalImg = new int[]{                                                // 基础模式的图片
            R.mipmap.constant_speed_mode,            // 恒速模式
            R.mipmap.pulsing_mode,                   // 脉冲模式
            R.mipmap.gradual_pulsing_mode,           // 渐脉模式
            R.mipmap.positive_negative_mode,         // 交变模式
            R.mipmap.gyre_random_mode,               // 随机模式
    };

    /**
     * Linkage images used when A is pulsing, for B = 5, 6 and 7 in that order.
     */
    private int[] pulsingImg = new int[]{                                                // 脉冲模式图片
            R.mipmap.pulsing_synchronized,           // 脉冲正心
            R.mipmap.pulsing_anti,                   // 脉冲反心
            R.mipmap.pulsing_delay,                  // 脉冲正时延时
    };

    /**
     * Linkage images used when A is gradual pulsing; this is the only array with a fourth entry,
     * used for B = 8.
     */
    private int[] gradualImg = new int[]{                                                // 渐脉模式图片
            R.mipmap.gradual_synchronized,           // 渐脉正心
            R.mipmap.gradual_anti,                   // 渐脉反心
            R.mipmap.gradual_delay,                  // 渐脉正时延时
            R.mipmap.gradual_reversed_delay,         // 渐脉反时延时
    };

    /**
     * Linkage images used when A is alternating, for B = 5, 6 and 7 in that order.
     */
    private int[] alternatingImg = new int[]{                                            // 交变模式图片
            R.mipmap.alternating_synchronized,       // 交变正心
            R.mipmap.alternating_anti,               // 交变反心
            R.mipmap.alternating_delay,              // 交变正时延时
    };

    /**
     * Linkage images used when A is random, covering only B = 5 and B = 6.
     */
    private int[] randomImg = new int[]{                                                 // 随机模式图片
            R.mipmap.random_synchronized,            // 随机正心
            R.mipmap.random_anti,                    // 随机反心
    };

    /*
     * 0: 设置螺旋桨A的模式  其他: 设置螺旋桨B的模式
     * */
    private int AOrB = 0;

    private final TextView              gyre_set_Turbin_title;
    private final ImageView             gyre_set_Turbin_image;

    private final RelativeLayout        linkage_layout;
    private final LinearLayout          normal_layout;
    private final LinearLayout          sync_layout;
    private final SwitchViewWhite gyre_sync_SwitchViewBtn;
    /**
     * The nine mode buttons, with each index equal to its mode number, so the selection loops can
     * compare the loop index with a mode directly.
     */
    private final ImageButton[] mSelect;

    public SetGyreTurbinPatternDialog(Context context) {
        super(context);

        gyre_set_Turbin_title           = (TextView) findViewById(R.id.gyre_set_Turbin_title);      // 标题
        gyre_set_Turbin_image           = (ImageView) findViewById(R.id.gyre_set_Turbin_image);     // 图片
        linkage_layout                  = (RelativeLayout) findViewById(R.id.linkage_layout);       // 联动布局
        normal_layout                   = (LinearLayout) findViewById(R.id.normal_layout);          // 基础布局
        sync_layout                     = (LinearLayout) findViewById(R.id.sync_layout);            // 同心布局
        gyre_sync_SwitchViewBtn         = (SwitchViewWhite) findViewById(R.id.gyre_sync_SwitchViewBtn);  // 同心开关

        findViewById(R.id.gyre_set_turbin_patern_confirm).setOnClickListener(this);

        mSelect = new ImageButton[9];

        mSelect[0] = (ImageButton) findViewById(R.id.gyre_Constant_Speed_Mode_btn);
        mSelect[0].setOnClickListener(this);        // 恒速

        mSelect[1] = (ImageButton) findViewById(R.id.gyre_Pulsing_Mode_btn);
        mSelect[1].setOnClickListener(this);        // 脉冲

        mSelect[2] = (ImageButton) findViewById(R.id.gyre_gradual_Mode_btn);
        mSelect[2].setOnClickListener(this);        // 渐脉

        mSelect[3] = (ImageButton) findViewById(R.id.gyre_alternating_Mode_btn);
        mSelect[3].setOnClickListener(this);        // 交变

        mSelect[4] = (ImageButton) findViewById(R.id.gyre_random_btn);
        mSelect[4].setOnClickListener(this);        // 随机

        mSelect[5] = (ImageButton) findViewById(R.id.gyre_sync_Mode_btn);
        mSelect[5].setOnClickListener(this);        // 同心

        mSelect[6] = (ImageButton) findViewById(R.id.gyre_anti_Mode_btn);
        mSelect[6].setOnClickListener(this);        // 反心

        mSelect[7] = (ImageButton) findViewById(R.id.gyre_delay_Mode_btn);
        mSelect[7].setOnClickListener(this);        // 正时延时

        mSelect[8] = (ImageButton) findViewById(R.id.gyre_reversed_delay_Mode_btn);
        mSelect[8].setOnClickListener(this);        // 反时延时

        // The switch moves between the basic and linkage button groups and resets B to the first
        // mode of the group it shows.
        gyre_sync_SwitchViewBtn.setOnStateChangedListener(new SwitchViewWhite.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // 开 —— 同心
                gyre_sync_SwitchViewBtn.setOpened(true);
                normal_layout.setVisibility(View.GONE);
                sync_layout.setVisibility(View.VISIBLE);

                // Turning the switch on picks mode 5 as the default, and the image follows A: for
                // example, A = 3 gives alternatingImg[0]. When A is 0, the image is left as it
                // was.
                setPattern(5);
                currentPatternB = 5;
                gyre_set_Turbin_title.setText(patternStr[5]);           // 设置标题
                if (currentPatternA == 1){
                    gyre_set_Turbin_image.setBackgroundResource(pulsingImg[0]);
                }else if (currentPatternA == 2) {
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[0]);
                }else if (currentPatternA == 3) {
                    gyre_set_Turbin_image.setBackgroundResource(alternatingImg[0]);
                }else if (currentPatternA == 4) {
                    gyre_set_Turbin_image.setBackgroundResource(randomImg[0]);
                }
            }

            @Override
            public void toggleToOff(View view) {
                // 开关关闭
                gyre_sync_SwitchViewBtn.setOpened(false);
                normal_layout.setVisibility(View.VISIBLE);
                sync_layout.setVisibility(View.GONE);

                // Turning the switch off falls back to mode 0, constant speed, with its own title
                // and image.
                setPattern(0);
                currentPatternB = 0;
                gyre_set_Turbin_title.setText(patternStr[0]);           // 设置标题
                gyre_set_Turbin_image.setBackgroundResource(normalImg[0]);
            }
        });
    }

    public void setmListener(OnChangeGyreModelListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Call this before showing the dialog. It stores the turbine being edited and both modes, then
     * sets the layouts. For B, the linkage area appears only when A is 1 or above, and buttons 5
     * to 8 are enabled according to A's mode: A = 4 allows only 5 and 6, while A = 2 allows all
     * four. An A above 4 leaves the enabled states as they were.
     */
    public void judgeBMode(int  AOrB, int currentPatternA, int currentPatternB){
        this.AOrB = AOrB;
        this.currentPatternA = currentPatternA;                 // 设置当前变量值
        this.currentPatternB = currentPatternB;

        // Resets to the basic group first, so a dialog reused after a linkage session does not
        // keep the linkage group open.
        normal_layout.setVisibility(View.VISIBLE);              // 设置恒速初始显示和隐藏
        sync_layout.setVisibility(View.GONE);

        if (AOrB == 0){                                         // 螺旋桨A模式
            linkage_layout.setVisibility(View.GONE);            // 如果是基础模式则需要影藏联动布局
        }else {
            LogUtil.e("TAG", "currentPatternA=" + currentPatternA);

            if (currentPatternA >= 1){
                linkage_layout.setVisibility(View.VISIBLE);
                if (currentPatternA == 1){                                      // 脉冲(可以使用同心、反心，延时)
                    mSelect[5].setEnabled(true);        // 同心
                    mSelect[6].setEnabled(true);        // 反心
                    mSelect[7].setEnabled(true);        // 正延时
                    mSelect[8].setEnabled(false);       // 反延时
                }else if (currentPatternA == 2) {                               // 渐脉(可以使用同心、反心，延时)
                    mSelect[5].setEnabled(true);
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(true);        // 反延时属于渐脉
                }else if (currentPatternA == 3){                                // 交变(可以使用同心、反心，延时)
                    mSelect[5].setEnabled(true);
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(false);
                }else if (currentPatternA == 4){                                // 随机(可以使用同心、反心，无延时)
                    mSelect[5].setEnabled(true);
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(false);
                    mSelect[8].setEnabled(false);
                }

                // For a basic B, this branch only changes layouts and the switch; selection, title
                // and image are not redrawn here. A linkage B of 5 or more is fully redrawn
                // through setCurrentPatternB.
                if (currentPatternB < 5){                       // 基础模式
                    sync_layout.setVisibility(View.GONE);           // 隐藏同心布局
                    gyre_sync_SwitchViewBtn.setOpened(false);       // 开关关闭
                    normal_layout.setVisibility(View.VISIBLE);
                }else {                                         // 同心模式
                    normal_layout.setVisibility(View.GONE);
                    sync_layout.setVisibility(View.VISIBLE);
                    if (!gyre_sync_SwitchViewBtn.isOpened()) {
                        gyre_sync_SwitchViewBtn.setOpened(true);
                    }
                    setCurrentPatternB(currentPatternA,currentPatternB);
                }
            }else {
                // With A at 0, constant speed, no linkage is offered, so B can only take a basic
                // mode.
                linkage_layout.setVisibility(View.GONE);     // 如果是恒速模式则需要影藏联动布局 进入第一次设置
            }
        }
    }

    /**
     * 设置被选中的模式
     * @param pattern
     */
    public void setPattern(int pattern){
        // Marks only the button at index pattern as selected and clears the rest; a value outside
        // 0 to 8 clears all nine.
        for (int i = 0; i < mSelect.length;i ++){
            if (i == pattern){
                mSelect[i].setSelected(true);
            }else {
                mSelect[i].setSelected(false);
            }
        }
    }

    /**
     * 设置基础模式
     * @param currentPatternA
     * @param currentPatternB
     */
    public void setCurrentPatternA(int currentPatternA,int currentPatternB){
        // Redraws for turbine A: it highlights button currentPatternA and shows that mode's title
        // and basic image. currentPatternA must therefore be 0 to 4 to stay inside normalImg.
        // currentPatternB is stored unchanged so that confirm can report it.
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;

        // 设置被选中状态
        for (int i = 0; i < mSelect.length;i ++){
            if (i == currentPatternA){
                mSelect[i].setSelected(true);
            }else {
                mSelect[i].setSelected(false);
            }
        }

        gyre_set_Turbin_title.setText(patternStr[currentPatternA]);           // 设置标题
        gyre_set_Turbin_image.setBackgroundResource(normalImg[currentPatternA]);// 设置图片
    }

    /**
     * 设置同心反心
     * @param currentPatternA
     * @param currentPatternB
     */
    public void setCurrentPatternB(int currentPatternA,int currentPatternB){
        // Redraws for turbine B: it highlights button currentPatternB, sets its title, and takes
        // the image from normalImg when B is below 5, or otherwise from the array for A's mode at
        // B minus 5. For example, A = 2 with B = 8 gives gradualImg[3]. Pairs with no branch, such
        // as A = 4 with B = 7, keep the previous image.
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;

        // 设置被选中状态
        for (int i = 0; i < mSelect.length;i ++){
            if (i == currentPatternB){
                mSelect[i].setSelected(true);
            }else {
                mSelect[i].setSelected(false);
            }
        }

        // 设置标题和图片
        gyre_set_Turbin_title.setText(patternStr[currentPatternB]);           // 设置标题
        if (currentPatternB < 5){                               // 基础模式
            gyre_set_Turbin_image.setBackgroundResource(normalImg[currentPatternB]);
        }else {                                                 // 同心模式
            if (currentPatternA == 1){                          // 脉冲
                if (currentPatternB == 5){
                    gyre_set_Turbin_image.setBackgroundResource(pulsingImg[0]);
                }else if (currentPatternB == 6){
                    gyre_set_Turbin_image.setBackgroundResource(pulsingImg[1]);
                }else if (currentPatternB == 7){
                    gyre_set_Turbin_image.setBackgroundResource(pulsingImg[2]);
                }
            }else if (currentPatternA == 2){                    // 渐脉
                if (currentPatternB == 5){
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[0]);
                }else if (currentPatternB == 6){
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[1]);
                }else if (currentPatternB == 7){
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[2]);
                }else if (currentPatternB == 8){
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[3]);
                }
            }else if (currentPatternA == 3){                    // 交变
                if (currentPatternB == 5){
                    gyre_set_Turbin_image.setBackgroundResource(alternatingImg[0]);
                }else if (currentPatternB == 6){
                    gyre_set_Turbin_image.setBackgroundResource(alternatingImg[1]);
                }else if (currentPatternB == 7){
                    gyre_set_Turbin_image.setBackgroundResource(alternatingImg[2]);
                }
            }else if (currentPatternA == 4){                    // 随机
                if (currentPatternB == 5){                      // 正心
                    gyre_set_Turbin_image.setBackgroundResource(randomImg[0]);
                }else if (currentPatternB == 6){                // 反心
                    gyre_set_Turbin_image.setBackgroundResource(randomImg[1]);
                }
            }
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.dialog_gyre_turbin_choic_mode);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }


    /**
     * 模式确定后的回调接口
     */
    public interface OnChangeGyreModelListener {
        /**
         * Receives AOrB as passed to judgeBMode, together with both mode numbers as they are when
         * confirm is pressed.
         */
        void OnChangeModel(int AOrB,int currentPatternA, int currentPatternB);
    }

    /**
     * Basic buttons 0 to 4 write to A or B depending on AOrB. Linkage buttons 5 to 8 always write
     * to B, since judgeBMode hides their layout when A is being edited.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // This confirm button is the only control in this class that dismisses the dialog.
            case R.id.gyre_set_turbin_patern_confirm:                           // 确定
                if (mListener != null) {
                    mListener.OnChangeModel(AOrB, currentPatternA, currentPatternB);
                }
                // Dismisses even when no listener is set, and the choice is then not reported
                // anywhere.
                dismiss();
                break;

            case R.id.gyre_Constant_Speed_Mode_btn:                             // 恒速
                if (AOrB == 0){
                    currentPatternA = 0;
                    setCurrentPatternA(0,currentPatternB);
                }else {
                    currentPatternB = 0;
                    setCurrentPatternB(currentPatternA,0);
                }
                break;

            case R.id.gyre_Pulsing_Mode_btn:                                    // 脉冲
                if (AOrB == 0){
                    currentPatternA = 1;
                    setCurrentPatternA(1,currentPatternB);
                }else {
                    currentPatternB = 1;
                    setCurrentPatternB(currentPatternA,1);
                }
                break;

            case R.id.gyre_gradual_Mode_btn:                                    // 渐脉
                if (AOrB == 0){
                    currentPatternA = 2;
                    setCurrentPatternA(2,currentPatternB);
                }else {
                    currentPatternB = 2;
                    setCurrentPatternB(currentPatternA,2);
                }
                break;

            case R.id.gyre_alternating_Mode_btn:                                // 交变
                if (AOrB == 0){
                    currentPatternA = 3;
                    setCurrentPatternA(3,currentPatternB);
                }else {
                    currentPatternB = 3;
                    setCurrentPatternB(currentPatternA,3);
                }
                break;

            case R.id.gyre_random_btn:                                          // 随机
                if (AOrB == 0){
                    currentPatternA = 4;
                    setCurrentPatternA(4,currentPatternB);
                }else {
                    currentPatternB = 4;
                    setCurrentPatternB(currentPatternA,4);
                }
                break;

            case R.id.gyre_sync_Mode_btn:                                       // 同心
                currentPatternB = 5;
                setCurrentPatternB(currentPatternA,5);
                break;

            case R.id.gyre_anti_Mode_btn:                                       // 反心
                currentPatternB = 6;
                setCurrentPatternB(currentPatternA,6);
                break;

            case R.id.gyre_delay_Mode_btn:                                      // 正时延时
                currentPatternB = 7;
                setCurrentPatternB(currentPatternA,7);
                break;

            case R.id.gyre_reversed_delay_Mode_btn:                             // 反时延时
                currentPatternB = 8;
                setCurrentPatternB(currentPatternA,8);
                break;

            default:
                break;
        }
    }
}
