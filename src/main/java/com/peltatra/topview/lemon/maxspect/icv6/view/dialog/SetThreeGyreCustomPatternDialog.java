/*
 * Presents five gyre pattern buttons in a dialog and reports the chosen pattern together with a
 * caller-supplied position. The caller sets selectPos and an initial pattern through
 * setCurrentPattern before showing. Each pattern button click re-runs setCurrentPattern, which
 * highlights one button and swaps the title and picture. The confirm button hands selectPos and
 * currentPattern to the listener and dismisses. Both values stay in fields across clicks, so
 * confirm reports the last pattern tapped or set.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class SetThreeGyreCustomPatternDialog extends BaseAlertDialog implements View.OnClickListener {
    private int currentPattern ;
    /**
     * Index i holds the button for pattern i, so this order must match patternStr, normalImg and
     * the case values in onClick.
     */
    private final ImageButton[] mSelect;
    private int[] patternStr = {R.string.Constant_Speed_Mode, R.string.Pulsing_Mode, R.string.Gradual_Pulsing_Mode
            , R.string.Alternating_Gyre_Mode, R.string.Random_Mode};
    private int[] normalImg = {R.mipmap.constant_speed_mode, R.mipmap.pulsing_mode, R.mipmap.gradual_pulsing_mode,
            R.mipmap.positive_negative_mode, R.mipmap.gyre_random_mode, R.mipmap.custom_wave_mode_pic};
    /**
     * The dialog never reads this value; it is stored by setSelectPos and returned unchanged on
     * confirm, so the listener knows which entry was edited.
     */
    private int selectPos;
    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * these lookups see the view set up by the base constructor.
     */
    private final TextView gyre_set_Turbin_title = (TextView) findViewById(R.id.gyre_set_Turbin_title);
    private final ImageView gyre_set_Turbin_image = (ImageView)  findViewById(R.id.gyre_set_Turbin_image);

    private OnChangeGyreCustomModelListener mListener;

    public void setmListener(OnChangeGyreCustomModelListener mListener) {
        this.mListener = mListener;
    }

    public SetThreeGyreCustomPatternDialog(Context context) {
        super(context);
        findViewById(R.id.gyre_set_turbin_patern_confirm).setOnClickListener(this);
        mSelect = new ImageButton[5];
        mSelect[0] = (ImageButton) findViewById(R.id.gyre_Constant_Speed_Mode_btn);
        mSelect[1] = (ImageButton) findViewById(R.id.gyre_Pulsing_Mode_btn);
        mSelect[2] = (ImageButton) findViewById(R.id.gyre_gradual_Mode_btn);
        mSelect[3] = (ImageButton) findViewById(R.id.gyre_alternating_Mode_btn);
        mSelect[4] = (ImageButton) findViewById(R.id.gyre_random_btn);
        for (int i = 0; i < mSelect.length; i++) {
            mSelect[i].setOnClickListener(this);
        }
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Accepts 0 to 4. For example, 2 selects only mSelect[2] and shows the gradual pulsing title
     * and picture. Any other value clears every selection in the loop and then makes the
     * patternStr lookup throw.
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
        gyre_set_Turbin_title.setText(patternStr[currentPattern]);
        gyre_set_Turbin_image.setBackgroundResource(normalImg[currentPattern]);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.dialog_three_gyre_turbin_custom_choic_mode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gyre_Constant_Speed_Mode_btn:
                this.currentPattern = 0;
                setCurrentPattern(0);
                break;
            case R.id.gyre_Pulsing_Mode_btn:
                this.currentPattern = 1;
                setCurrentPattern(1);
                break;
            case R.id.gyre_gradual_Mode_btn:
                this.currentPattern = 2;
                setCurrentPattern(2);
                break;
            case R.id.gyre_alternating_Mode_btn:
                this.currentPattern = 3;
                setCurrentPattern(3);
                break;
            case R.id.gyre_random_btn:
                this.currentPattern = 4;
                setCurrentPattern(4);
                break;
            // Without a listener the choice is dropped, but the dialog still closes.
            case R.id.gyre_set_turbin_patern_confirm:
                if (mListener != null) {
                    mListener.OnChangeCustomModel(selectPos, currentPattern);
                }
                dismiss();
                break;
        }
    }

    /**
     * position is the untouched selectPos and pattern is the 0 to 4 index.
     */
    public interface OnChangeGyreCustomModelListener {
        void OnChangeCustomModel(int position, int pattern);
    }
}
