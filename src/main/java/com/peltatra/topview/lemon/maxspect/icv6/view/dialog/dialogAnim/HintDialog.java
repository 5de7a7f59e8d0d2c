/*
 * Shows a one-button notice that slides up from the bottom; the caller fills the message through
 * the exposed TextView, and the confirm button is the only click handled.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog.dialogAnim;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.BaseAlertDialog;

/**
 * 从底部滑入的提示框：调用者通过getHint_dialog_Message()设置提示内容，确认按钮关闭。
 */
public class HintDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView hint_dialog_Message;

    public HintDialog(Context context) {
        super(context);
        hint_dialog_Message = (TextView) findViewById(R.id.hint_dialog_Message);
        findViewById(R.id.hint_dialog_confirm).setOnClickListener(this);
    }

    /**
     * Returns the view itself, so the text can be set before or after show.
     */
    public TextView getHint_dialog_Message() {
        return hint_dialog_Message;
    }

    @Override
    protected Animator initShowAnimator() {
        // The show animation is the bottom slide-in.
        return getDefaultSlideFromBottomAnimationSet();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.hint_dialog_layout);
    }

    @Override
    public boolean getCancelable() {
        // Cancelable, unlike the other dialogs in this package.
        return true;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hint_dialog_confirm:
                dismiss();
                break;
        }
    }
}
