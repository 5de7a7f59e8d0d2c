/*
 * The constructor inflates the given layout and finds the five views by fixed ids. It fills them
 * through the same setters a caller can use later, then wires all three buttons to onClick, which
 * routes each tap by id to the listener. Whichever layout is passed must contain alert_title,
 * alert_message, alert_left, alert_middle and alert_right; a missing one leaves a null field that
 * the setters then use.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

/**
 * Alert dialog with a title, a message and up to three buttons, built from ui_alert_view or
 * hint_alert_view. An empty title or button text hides that view. The left button is shown only
 * when isShowLeft is true, so a false dialog offers the right button alone. The buttons only report
 * to the ClickListenerInterface; closing is up to the caller.
 */
public class UIAlertView extends Dialog implements View.OnClickListener {
    private TextView mTitleText;   //标题
    private TextView mMessageText; //内容
    private Button mLeftBtn, mMiddleBtn, mRightBtn;
    /**
     * Fixed at construction; when false, later setButtonLeftText calls still cannot show the left
     * button.
     */
    private boolean isShowLeft;    //是否显示左边按钮
    private ClickListenerInterface mClickListener;

    public UIAlertView(Context context, String title, String message, int layoutRes,
                       String leftText, String middleText, String rightText, boolean isShowLeft) {
        super(context);
        this.isShowLeft = isShowLeft;
        // Must come before setContentView, because a Dialog window accepts features only before
        // its content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent, so the root's layout width and height attributes are not
        // applied.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(view);
        initView(view);
        setTitleText(title);
        setMessage(message);
        setButtonLeftText(leftText);
        setButtonMiddleText(middleText);
        setButtonRightText(rightText);
        initEvent();
    }

    private void initView(View view) {
        mTitleText = (TextView) view.findViewById(R.id.alert_title);
        mMessageText = (TextView) view.findViewById(R.id.alert_message);
        mLeftBtn = (Button) view.findViewById(R.id.alert_left);
        mMiddleBtn = (Button) view.findViewById(R.id.alert_middle);
        mRightBtn = (Button) view.findViewById(R.id.alert_right);
    }

    private void initEvent() {
        mLeftBtn.setOnClickListener(this);
        mMiddleBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.mClickListener = clickListenerInterface;
    }

    private void setTitleText(String title) {
        mTitleText.setText(title);
        mTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessageText.setText(message);
    }

    public void setButtonLeftText(String text) {
        setButtonText(mLeftBtn, text, isShowLeft);
    }

    public void setButtonMiddleText(String text) {
        setButtonText(mMiddleBtn, text, true);
    }

    public void setButtonRightText(String text) {
        setButtonText(mRightBtn, text, true);
    }

    private void setButtonText(Button button, String text, boolean show) {
        button.setText(text);
        // E.g. text "OK" with show true makes the button visible; null or "" hides it whatever
        // show says.
        button.setVisibility(show && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, button taps do nothing and the dialog stays open.
        if (mClickListener == null)
            return;
        int id = v.getId();
        if (id == R.id.alert_left) {
            mClickListener.doLeft();
        } else if (id == R.id.alert_middle) {
            mClickListener.doMiddle();
        } else if (id == R.id.alert_right) {
            mClickListener.doRight();
        }
    }

    public interface ClickListenerInterface {
        void doLeft();

        void doMiddle();

        void doRight();
    }
}
