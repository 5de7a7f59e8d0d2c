/*
 * A non-cancelable dialog for choosing one of four turbine flow modes. Each of four image buttons
 * selects an index from 0 to 3, highlights itself, and swaps in the matching title and picture.
 * The index lives in currentPattern: setCurrentPattern and the mode buttons write it, and the
 * confirm button passes it to OnChangeModelListener and then dismisses.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class SetTurbinPatternDialog extends BaseAlertDialog implements View.OnClickListener {

    private final TextView set_Turbin_title;//设置模式标题
    private final ImageView set_Turbin_image;//设置模式图片
    private OnChangeModelListener mListener;
    /**
     * patternStr, flowModeImg and mSelect share one index order: 0 constant, 1 pulsing, 2 random,
     * 3 advanced pulsing.
     */
    private int[] patternStr = new int[]{R.string.Constant_Speed_Mode, R.string.Pulsing_Mode,
            R.string.Random_Mode, R.string.Advanced_Pulsing_Mode};//模式名称数组
    private int[] flowModeImg = new int[]{R.mipmap.turbine_constant_pic,
            R.mipmap.turbine_pulsing_pic, R.mipmap.turbine_random_pic,
            R.mipmap.turbine_advanced_pulsing_pic};//模式图片数组
    private ImageButton[] mSelect;
    private int currentPattern;

    public SetTurbinPatternDialog(Context context) {
        super(context);
        set_Turbin_title = (TextView) findViewById(R.id.set_Turbin_title);
        set_Turbin_image = (ImageView) findViewById(R.id.set_Turbin_image);
        findViewById(R.id.set_turbin_patern_confirm).setOnClickListener(this);
        mSelect = new ImageButton[4];
        mSelect[0] = (ImageButton) findViewById(R.id.Constant_Speed_Mode_btn);
        mSelect[0].setOnClickListener(this);
        mSelect[1] = (ImageButton) findViewById(R.id.Pulsing_Mode_btn);
        mSelect[1].setOnClickListener(this);
        mSelect[2] = (ImageButton) findViewById(R.id.Random_Mode_btn);
        mSelect[2].setOnClickListener(this);
        mSelect[3] = (ImageButton) findViewById(R.id.Advanced_Pulsing_Mode_btn);
        mSelect[3].setOnClickListener(this);

    }

    public void setmListener(OnChangeModelListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Marks only the button at currentPattern as selected, then shows its title and image. A value
     * outside 0 to 3 throws ArrayIndexOutOfBoundsException after every button's selection has
     * already been cleared.
     */
    public void setCurrentPattern(int currentPattern) {
        this.currentPattern = currentPattern;
        for (int i = 0; i < mSelect.length; i++) {
            if (i == currentPattern) {
                mSelect[i].setSelected(true);
            } else {
                mSelect[i].setSelected(false);
            }
        }
        set_Turbin_title.setText(patternStr[currentPattern]);
        set_Turbin_image.setImageResource(flowModeImg[currentPattern]);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.dialog_turbin_choic_mode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_turbin_patern_confirm:
                // The listener is called directly, so setmListener must run before the dialog can
                // be confirmed.
                mListener.OnChangeModel(currentPattern);
                dismiss();
                break;
            case R.id.Constant_Speed_Mode_btn:
                // Mode buttons only record the index; the listener hears nothing until confirm is
                // clicked.
                currentPattern = 0;
                setCurrentPattern(0);
                break;
            case R.id.Pulsing_Mode_btn:
                currentPattern = 1;
                setCurrentPattern(1);
                break;
            case R.id.Random_Mode_btn:
                currentPattern = 2;
                setCurrentPattern(2);
                break;
            case R.id.Advanced_Pulsing_Mode_btn:
                currentPattern = 3;
                setCurrentPattern(3);
                break;
        }
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    /**
     * 用于监听模式切换的接口
     */
    public interface OnChangeModelListener {
        void OnChangeModel(int position);
    }
}
