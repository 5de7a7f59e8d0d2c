/*
 * Dialog for choosing a flow pattern for one of two pumps, A (main) or B (sub), from ten pattern
 * numbers: 0–5 are ordinary patterns and 6–9 are linked patterns that only B uses. The caller
 * calls judgeBMode to set the role and both current patterns, and can call setCurrentPatternA or
 * setCurrentPatternB to paint the current choice. Button clicks then update currentPatternA or
 * currentPatternB and redraw the title, image and highlighted button through those same methods. A
 * sync switch flips between the ordinary and linked button groups. Confirm hands the role and both
 * patterns to the registered listener and dismisses.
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

/** 选择三炮头A,B模式类
 */
public class SetThreeGyreTurbinPatternDialog extends BaseAlertDialog implements View.OnClickListener {
    /**
     * Receives the confirmed choice; if none is registered, confirm only dismisses the dialog.
     */
    private OnChangeGyreModelListener mListener;
    /**
     * Buttons indexed by pattern number, so mSelect[i] is the button for patternStr[i]; 0–5 are
     * the ordinary group and 6–9 the linked group.
     */
    private final ImageButton[] mSelect;

    /**
     * Title strings indexed directly by pattern number 0–9; a pattern outside that range throws
     * when the title is set.
     */
    private int[] patternStr = new int[]{
            R.string.Constant_Speed_Mode,//恒速模式
            R.string.Pulsing_Mode,//脉动模式
            R.string.Gradual_Pulsing_Mode,//渐进脉动模式
            R.string.Alternating_Gyre_Mode,//交替模式
            R.string.Random_Mode,//随机模式
            R.string.Custom_Wave_Mode,//自定义波浪模式
            R.string.Synchronized,//同步
            R.string.Anti_Synchronized,//反同步
            R.string.Timed_Delay,//定时滞后
            R.string.Reversed_Timed_Delay//反向定时滞后
    };

    // 当前父、子流模式
    private int currentPatternA, currentPatternB;
    /**
     * Images for the ordinary patterns 0–5 only, so indexing with 6 or more throws;
     * setCurrentPatternB checks for below 6 before using it, while setCurrentPatternA indexes it
     * directly.
     */
    private int[] normalImg = new int[]{
            R.mipmap.constant_speed_mode,
            R.mipmap.pulsing_mode,
            R.mipmap.gradual_pulsing_mode,
            R.mipmap.positive_negative_mode,
            R.mipmap.gyre_random_mode,
            R.mipmap.custom_wave_mode_pic,
    };

    private final TextView gyre_set_Turbin_title;
    private final ImageView gyre_set_Turbin_image;
    private final RelativeLayout linkage_layout;
    private final LinearLayout normal_layout;
    private final LinearLayout sync_layout;
    private final SwitchViewWhite gyre_sync_SwitchViewBtn;
    /**
     * 0 means pump A is being edited and any other value means B; judgeBMode sets it and confirm
     * returns it to the listener.
     */
    private int AOrB = 0;

    /**
     * Linked images used when A is pulsing (1), indexed by B minus 6 for synchronized, anti and
     * delay; there is no entry for B of 9.
     */
    private int[] pulsingImg = new int[]{
            R.mipmap.pulsing_synchronized,
            R.mipmap.pulsing_anti,
            R.mipmap.pulsing_delay,
    };

    /**
     * Linked images used when A is gradual (2); this is the only set covering all four linked
     * patterns 6–9.
     */
    private int[] gradualImg = new int[]{
        R.mipmap.gradual_synchronized,
        R.mipmap.gradual_anti,
        R.mipmap.gradual_delay,
        R.mipmap.gradual_reversed_delay,
    };

    /**
     * Linked images used when A is alternating (3), for B of 6 to 8.
     */
    private int[] alternatingImg = new int[]{
            R.mipmap.alternating_synchronized,
            R.mipmap.alternating_anti,
            R.mipmap.alternating_delay,
    };

    /**
     * Linked images used when A is random (4), for B of 6 and 7 only.
     */
    private int[] randomImg = new int[]{
            R.mipmap.random_synchronized,
            R.mipmap.random_anti,
    };

    /**
     * Views are looked up right after super(context), so the base class must already have inflated
     * the layout from getPopupView for these final fields to be filled.
     */
    public SetThreeGyreTurbinPatternDialog(Context context) {
        super(context);
        gyre_set_Turbin_title = (TextView) findViewById(R.id.gyre_set_Turbin_title);
        gyre_set_Turbin_image = (ImageView) findViewById(R.id.gyre_set_Turbin_image);
        linkage_layout = (RelativeLayout) findViewById(R.id.linkage_layout);
        normal_layout = (LinearLayout) findViewById(R.id.normal_layout);
        sync_layout = (LinearLayout) findViewById(R.id.sync_layout);
        gyre_sync_SwitchViewBtn = (SwitchViewWhite) findViewById(R.id.gyre_sync_SwitchViewBtn);

        findViewById(R.id.gyre_set_turbin_patern_confirm).setOnClickListener(this);

        // The assignment order must match patternStr, because setPattern and the click handlers
        // treat the array index as the pattern number.
        mSelect = new ImageButton[10];
        mSelect[0] = (ImageButton) findViewById(R.id.gyre_Constant_Speed_Mode_btn);
        mSelect[1] = (ImageButton) findViewById(R.id.gyre_Pulsing_Mode_btn);
        mSelect[2] = (ImageButton) findViewById(R.id.gyre_gradual_Mode_btn);
        mSelect[3] = (ImageButton) findViewById(R.id.gyre_alternating_Mode_btn);
        mSelect[4] = (ImageButton) findViewById(R.id.gyre_random_btn);
        mSelect[5] = (ImageButton) findViewById(R.id.gyre_custom_btn);

        mSelect[6] = (ImageButton) findViewById(R.id.gyre_sync_Mode_btn);
        mSelect[7] = (ImageButton) findViewById(R.id.gyre_anti_Mode_btn);
        mSelect[8] = (ImageButton) findViewById(R.id.gyre_delay_Mode_btn);
        mSelect[9] = (ImageButton) findViewById(R.id.gyre_reversed_delay_Mode_btn);

        for (int i = 0; i < mSelect.length; i++) {
            mSelect[i].setOnClickListener(this);
        }

        // Switching on moves B to synchronized (6) and shows the linked group; switching off
        // resets B to constant speed (0) and shows the ordinary group.
        gyre_sync_SwitchViewBtn.setOnStateChangedListener(new SwitchViewWhite.OnStateChangedListener() {
            @Override
            public void toggleToOn(View v) {
                if(!gyre_sync_SwitchViewBtn.isOpened()) {
                    gyre_sync_SwitchViewBtn.setOpened(true);
                }
                normal_layout.setVisibility(View.GONE);
                sync_layout.setVisibility(View.VISIBLE);
                setPattern(6);
                currentPatternB = 6;
                gyre_set_Turbin_title.setText(patternStr[6]);
                // Picks the synchronized image for A's pattern; when A is 0 or 5 no branch matches
                // and the previous image stays.
                if(currentPatternA == 1) {// 脉动
                    gyre_set_Turbin_image.setBackgroundResource(pulsingImg[0]);
                } else if(currentPatternA == 2){// 渐进
                    gyre_set_Turbin_image.setBackgroundResource(gradualImg[0]);
                } else if(currentPatternA == 3){// 交替
                    gyre_set_Turbin_image.setBackgroundResource(alternatingImg[0]);
                } else if(currentPatternA == 4){// 随机
                    gyre_set_Turbin_image.setBackgroundResource(randomImg[0]);
                }
            }
            @Override
            public void toggleToOff(View v) {
                gyre_sync_SwitchViewBtn.setOpened(false);
                normal_layout.setVisibility(View.VISIBLE);
                sync_layout.setVisibility(View.GONE);
                setPattern(0);
                currentPatternB = 0;
                gyre_set_Turbin_title.setText(patternStr[0]);
                gyre_set_Turbin_image.setBackgroundResource(normalImg[0]);
            }
        });
    }


    public void setmListener(OnChangeGyreModelListener mListener) {
        this.mListener = mListener;
    }

    /** 判断 -> 选择A,B类型
     */
    public void judgeBMode(int AOrB, int currentPatternA, int currentPatternB) {
        // Must be called before showing. For A it hides the linkage row. For B it shows the row
        // only when A is 1–4, enables the linked buttons that A supports, and opens the switch
        // with the linked group if B is already 6 or more. Example: A=4 and B=7 shows the row,
        // enables buttons 6 and 7, disables 8 and 9, and setCurrentPatternB paints randomImg[1].
        this.AOrB = AOrB;
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;
        // Both groups are reset to the ordinary layout first, so a reused dialog does not keep the
        // linked group from an earlier call.
        normal_layout.setVisibility(View.VISIBLE);
        sync_layout.setVisibility(View.GONE);
        if(AOrB == 0) {
            linkage_layout.setVisibility(View.GONE);
        } else { // 判断当前A的模式是否是自定义波浪,有无双联模式
            LogUtil.e("TAG", "currentPatternA=" + currentPatternA);
            // A of 0 (constant speed) or 5 (custom wave), or any negative value, has no linked
            // patterns, so the row stays hidden.
            if(currentPatternA < 1 || currentPatternA == 5) {
                linkage_layout.setVisibility(View.GONE);
            } else {
                linkage_layout.setVisibility(View.VISIBLE);
                if(currentPatternA == 1) {// 脉动
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(true);
                    mSelect[9].setEnabled(false);
                } else if(currentPatternA == 2) {// 渐进
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(true);
                    mSelect[9].setEnabled(true);
                } else if(currentPatternA == 3) {// 交替
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(true);
                    mSelect[9].setEnabled(false);
                } else if(currentPatternA == 4) {// 随机
                    mSelect[6].setEnabled(true);
                    mSelect[7].setEnabled(true);
                    mSelect[8].setEnabled(false);
                    mSelect[9].setEnabled(false);
                }
                // B below 6 is an ordinary pattern, so the switch is closed and the ordinary group
                // is shown.
                if(currentPatternB < 6) {
                    sync_layout.setVisibility(View.GONE);
                    if(gyre_sync_SwitchViewBtn.isOpened()) {
                        gyre_sync_SwitchViewBtn.setOpened(false);
                    }
                    normal_layout.setVisibility(View.VISIBLE);
                } else {
                    normal_layout.setVisibility(View.GONE);
                    sync_layout.setVisibility(View.VISIBLE);
                    if(!gyre_sync_SwitchViewBtn.isOpened()) {
                        gyre_sync_SwitchViewBtn.setOpened(true);
                    }
                    setCurrentPatternB(currentPatternA, currentPatternB);
                }
            }
        }
    }

    /**
     * Highlights only the button at the given index and clears the other nine; an index outside
     * 0–9 clears them all.
     */
    public void setPattern(int pattern) {
        for(int i = 0; i < mSelect.length; i++) {
            if(i == pattern) {
                mSelect[i].setSelected(true);
            } else {
                mSelect[i].setSelected(false);
            }
        }
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    /** 设置当前主流模式
     */
    public void setCurrentPatternA (int currentPatternA, int currentPatternB) {
        // Stores both patterns and highlights A's button; the title and image both use A, so A
        // must be 0–5 or the normalImg lookup throws.
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;
        for(int i = 0; i < mSelect.length; i++) {
            if(i == currentPatternA) {
                mSelect[i].setSelected(true);
            } else {
                mSelect[i].setSelected(false);
            }
        }
        gyre_set_Turbin_title.setText(patternStr[currentPatternA]);
        gyre_set_Turbin_image.setBackgroundResource(normalImg[currentPatternA]);
    }

    /** 设置当前子流模式
     */
    public void setCurrentPatternB (int currentPatternA, int currentPatternB) {
        // Stores both patterns and highlights B's button. For B of 0–5 the image comes from
        // normalImg. For 6–9 the image set is chosen by A and indexed by B minus 6: A=2 and B=9
        // gives gradualImg[3]. Pairs with no entry, such as A=1 and B=9, keep the previous image.
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;
        for(int i = 0; i < mSelect.length; i++) {
            if(i == currentPatternB) {
                mSelect[i].setSelected(true);
            } else {
                mSelect[i].setSelected(false);
            }
        }
        gyre_set_Turbin_title.setText(patternStr[currentPatternB]);
        if(currentPatternB < 6) {
            gyre_set_Turbin_image.setBackgroundResource(normalImg[currentPatternB]);
        } else if(currentPatternA == 1) {// 脉动
            if(currentPatternB == 6) {
                gyre_set_Turbin_image.setBackgroundResource(pulsingImg[0]);
            } else if(currentPatternB == 7) {
                gyre_set_Turbin_image.setBackgroundResource(pulsingImg[1]);
            } else if(currentPatternB == 8) {
                gyre_set_Turbin_image.setBackgroundResource(pulsingImg[2]);
            }
        } else if(currentPatternA == 2) {// 渐进
            if(currentPatternB == 6) {
                gyre_set_Turbin_image.setBackgroundResource(gradualImg[0]);
            } else if(currentPatternB == 7) {
                gyre_set_Turbin_image.setBackgroundResource(gradualImg[1]);
            } else if(currentPatternB == 8) {
                gyre_set_Turbin_image.setBackgroundResource(gradualImg[2]);
            } else if(currentPatternB == 9) {
                gyre_set_Turbin_image.setBackgroundResource(gradualImg[3]);
            }
        } else if(currentPatternA == 3) {// 交替
            if(currentPatternB == 6) {
                gyre_set_Turbin_image.setBackgroundResource(alternatingImg[0]);
            } else if(currentPatternB == 7) {
                gyre_set_Turbin_image.setBackgroundResource(alternatingImg[1]);
            } else if(currentPatternB == 8) {
                gyre_set_Turbin_image.setBackgroundResource(alternatingImg[2]);
            }
        } else if(currentPatternA == 4) {// 随机
            if(currentPatternB == 6) {
                gyre_set_Turbin_image.setBackgroundResource(randomImg[0]);
            } else if(currentPatternB == 7) {
                gyre_set_Turbin_image.setBackgroundResource(randomImg[1]);
            }
        }
    }

    @Override
    public View getPopupView() {
        // Layout that the base class inflates for this dialog; the constructor's view lookups
        // depend on it.
        return getDialogViewById(R.layout.dialog_three_gyre_turbin_choic_mode);
    }

    @Override
    public boolean getCancelable() {
        // Returns false, so the dialog is not cancelable and the user leaves through the confirm
        // button.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reports the current state even when nothing changed, then dismisses.
            case R.id.gyre_set_turbin_patern_confirm:
                if(mListener != null) {
                    mListener.OnChangeModel(AOrB, currentPatternA, currentPatternB);
                }
                this.dismiss();
                break;
            // Each ordinary button edits A or B depending on AOrB; the field is assigned here and
            // then assigned again inside the setter.
            case R.id.gyre_Constant_Speed_Mode_btn:// 恒速模式
                if(AOrB == 0) {
                    currentPatternA = 0;
                    setCurrentPatternA(0, currentPatternB);
                } else {
                    currentPatternB = 0;
                    setCurrentPatternB(currentPatternA, 0);
                }
                break;
            case R.id.gyre_Pulsing_Mode_btn:// 脉动模式
                if(AOrB == 0) {
                    currentPatternA = 1;
                    setCurrentPatternA(1, currentPatternB);
                } else {
                    currentPatternB = 1;
                    setCurrentPatternB(currentPatternA, 1);
                }
                break;
            case R.id.gyre_gradual_Mode_btn:// 渐进
                if(AOrB == 0) {
                    currentPatternA = 2;
                    setCurrentPatternA(2, currentPatternB);
                } else {
                    currentPatternB = 2;
                    setCurrentPatternB(currentPatternA, 2);
                }
                break;
            case R.id.gyre_alternating_Mode_btn:// 交替模式
                if(AOrB == 0) {
                    currentPatternA = 3;
                    setCurrentPatternA(3, currentPatternB);
                } else {
                    currentPatternB = 3;
                    setCurrentPatternB(currentPatternA, 3);
                }
                break;
            case R.id.gyre_random_btn:// 随机
                if(AOrB == 0) {
                    currentPatternA = 4;
                    setCurrentPatternA(4, currentPatternB);
                } else {
                    currentPatternB = 4;
                    setCurrentPatternB(currentPatternA, 4);
                }
                break;
            case R.id.gyre_custom_btn:// 自定义波浪
                if(AOrB == 0) {
                    currentPatternA = 5;
                    setCurrentPatternA(5, currentPatternB);
                } else {
                    currentPatternB = 5;
                    setCurrentPatternB(currentPatternA, 5);
                }
                break;
            // The linked buttons always edit B, whatever AOrB holds.
            case R.id.gyre_sync_Mode_btn:// 同步模式(子流)
                currentPatternB = 6;
                setCurrentPatternB(currentPatternA, 6);
                break;
            case R.id.gyre_anti_Mode_btn:// 反同步(子流)
                currentPatternB = 7;
                setCurrentPatternB(currentPatternA, 7);
                break;
            case R.id.gyre_delay_Mode_btn:// 定时滞后(子流)
                currentPatternB = 8;
                setCurrentPatternB(currentPatternA, 8);
                break;
            case R.id.gyre_reversed_delay_Mode_btn:// 反定时滞后(子流)
                currentPatternB = 9;
                setCurrentPatternB(currentPatternA, 9);
                break;
        }
    }

    /**
     * Receives the role flag together with both patterns, so the caller gets A's pattern back even
     * while B is being edited.
     */
    public interface OnChangeGyreModelListener {
        void OnChangeModel(int AOrB, int currentPatternA, int currentPatternB);
    }
}
