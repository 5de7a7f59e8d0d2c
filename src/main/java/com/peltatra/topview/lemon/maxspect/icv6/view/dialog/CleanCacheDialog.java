/*
 * Asks the user to confirm or cancel clearing the cache and reports the choice through
 * `OnClickCallBack`. While shown it lowers the host window's alpha, and it restores full alpha on
 * cancel and on dismiss. The context must be an `Activity`, because the window is reached by
 * casting it. Neither button dismisses the dialog here; the callback decides.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class CleanCacheDialog extends BaseAlertDialog implements View.OnClickListener {

    private Context mContext;
    private OnClickCallBack callBack;

    public CleanCacheDialog(Context context,OnClickCallBack callBack) {
        super(context);
        mContext = context;
        this.callBack = callBack;
        findViewById(R.id.clean_cache_cancel).setOnClickListener(this);
        findViewById(R.id.clean_cache_confirm).setOnClickListener(this);
    }

    /**
     * Applies the alpha to the host activity's window and adds `FLAG_DIM_BEHIND`. A value of 0.6
     * dims the window, and 1 restores it. A non-`Activity` context makes the cast throw.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgcolor;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.clean_cache_dialog);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_cache_cancel:
                // Cancel restores brightness before notifying, even though the dialog itself stays
                // open.
                darkenBackground(1f);
                callBack.cancel();
                break;
            case R.id.clean_cache_confirm:
                // Confirm only notifies. Brightness is restored when the caller dismisses.
                callBack.comfirm();
                break;
        }
    }

    @Override
    public void show() {
        darkenBackground(0.6f);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after `super.dismiss()`, so every close path brings the host window back to full
        // alpha.
        darkenBackground(1f);
    }

    public interface OnClickCallBack{
        void cancel();
        void comfirm();
    }
}
