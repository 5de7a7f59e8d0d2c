/*
 * Shows the progress of a firmware upgrade while `MMCUpgradeUtil` sends the image, then shows the
 * outcome in a second, non-cancelable `AlertDialog`. Call `setMMCbyte` before `show`. `show`
 * registers this dialog's `HandlerHolder` as the application handler, so replies from the upgrade
 * reach `handlerMessage`. Message 32 answers the start request, 33 asks for the next content
 * chunk, 121 triggers a retry chosen by `MyApplication.CURRENT_ORDER`, and 34 ends the upgrade.
 * Every step re-arms a 15 second message-34 timeout. `dismiss` gives the application handler back
 * to the hosting activity and clears all pending messages.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Myicv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.UpgradeFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MMCUpgradeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.TextProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在升级的Dialog
 */
public class BeingUpdatedicv6Dialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = BeingUpdatedicv6Dialog.class.getSimpleName();
    private ProgressBar update_pro_bar;
    private final Button upgrade_failOrSuc_confirm;
    private final TextView upgrade_failOrSuc_textContent;
    /**
     * Seconds counted by `runTime`; the same number is the progress value, so the bar moves one
     * step per second up to 99. It is forced to 100 at the end so the ticker stops.
     */
    private int countTime = 0;
    private Runnable runTime;
    private HandlerUtils.HandlerHolder handler;
    private Context context;
    /**
     * Image handed to `startUpdate` and `sendUpdateContent`. It is cleared in `dismiss`, and the
     * content-sending branches skip sending when it is null.
     */
    private byte[] MMCbyte;
    private final ImageView dialog_update_help;
    private final LinearLayout be_updating_layout;
    /**
     * Values of `index - 1` already resent after a 121 in the content stage. Seeing the same value
     * a second time ends the upgrade through message 34.
     */
    private List<Integer> listRepeat;
    /**
     * Separate result dialog built once here and reused for success and failure. Only its text and
     * the help icon's visibility change.
     */
    private final AlertDialog firmwar_upgradefaliOrSuc_dialog;
    private final MMCUpgradeUtil mMMCUpgradeUtile;
    /**
     * Retry counter for the 121 handling. It is reset by `show` and by every content message 33.
     */
    private int isTwice;

    public BeingUpdatedicv6Dialog(Context context) {
        super(context);
        this.context = context;
        mMMCUpgradeUtile = MMCUpgradeUtil.getInstance();
        be_updating_layout = (LinearLayout) BeingUpdatedicv6Dialog.this.findViewById(R.id.be_updating_layout);
        // The progress bar comes from the dialog's own content. The result text, confirm button
        // and help icon come from the separately inflated result layout below.
        update_pro_bar = (TextProgressBar) be_updating_layout.findViewById(R.id.update_pro_bar);
        update_pro_bar.setIndeterminate(false);
        update_pro_bar.setProgress(update_pro_bar.getProgress());
        View view = View.inflate(context, R.layout.upgrade_faliorsuc_dialog, null);
        upgrade_failOrSuc_textContent = (TextView) view.findViewById(R.id.upgrade_failOrSuc_textContent);
        upgrade_failOrSuc_confirm = (Button) view.findViewById(R.id.upgrade_failOrSuc_confirm);
        upgrade_failOrSuc_confirm.setOnClickListener(this);
        dialog_update_help = (ImageView) view.findViewById(R.id.dialog_update_help);
        dialog_update_help.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        firmwar_upgradefaliOrSuc_dialog = builder.create();
    }

    public void release() {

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
    public View getPopupView() {
        return getDialogViewById(R.layout.be_updating_dialog);
    }

    /**
     * Restores the activity's handler first so later replies stop reaching this dialog. It then
     * drops pending timeouts and ticks, so nothing fires after dismissal.
     */
    @Override
    public void dismiss() {
        if (context instanceof Myicv6Activity) {
            MyApplication.getMyApplication().setmHandler(((Myicv6Activity) context).handler);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // A null handler marks the dialog as dismissed. `onStopUpgrade` and the guarded
            // branches in `handlerMessage` check for this.
            handler = null;
        }
        if (runTime != null) {
            runTime = null;
        }
        MMCbyte = null;
        super.dismiss();
    }

    @Override
    public void show() {
        // Counters and the bar are reset because the same instance can be shown again after
        // `dismiss`.
        countTime = 0;
        isTwice = 0;
        update_pro_bar.setProgress(0);
        initHandler();
        initRunTime();
        // The handler must be registered before `startUpdate`, otherwise the reply to the start
        // request would not reach this dialog.
        MyApplication.getMyApplication().setmHandler(handler);
        listRepeat = new ArrayList<>();
        // If nothing cancels it within 15 s, this empty message 34 (null `obj`) takes the failure
        // branch.
        handler.sendEmptyMessageDelayed(34, 15000);
        mMMCUpgradeUtile.startUpdate(MMCbyte);
        super.show();
    }

    private void initRunTime() {
        runTime = new Runnable() {
            @Override
            public void run() {
                // The ticker reposts itself before counting. On the tick that reaches 100,
                // `removeCallbacks` cancels that just-posted run, so ticking stops after 100
                // seconds.
                handler.postDelayed(runTime, 1000);
                countTime++;
                if (countTime < 100) {
                    update_pro_bar.setProgress(countTime);
                } else {
                    handler.removeCallbacks(runTime);
                }
            }
        };
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            // Reply to the start request. It cancels the start timeout and starts the progress
            // ticker. A null `obj` means the start failed, and the failure result is shown with
            // the help icon.
            case 32:
                if (handler != null) {
                    handler.removeMessages(34);
                    handler.postDelayed(runTime, 1000);
                }
                if (msg.obj == null) {
                    MyApplication.isUpdating = false;
                    mMMCUpgradeUtile.setUpdateFinish();
                    be_updating_layout.setVisibility(View.GONE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                    firmwar_upgradefaliOrSuc_dialog.show();
                } else {
                    //升级头  启动升级成功 开始发内容
                    if (MMCbyte != null) {
                        // Re-arms the timeout before sending the first chunk, so a silent device
                        // still ends in failure.
                        handler.sendEmptyMessageDelayed(34, 15000);
                        mMMCUpgradeUtile.sendUpdateContent(MMCbyte);
                    }

                }
                break;
            // Each content reply cancels the running timeout, sends the next chunk and arms a new
            // 15 s timeout. Resetting `isTwice` gives each chunk its own retry budget.
            case 33://内容
                if (handler != null) {
                    handler.removeMessages(34);
                }
                isTwice = 0;
                if (MMCbyte != null) {
                    mMMCUpgradeUtile.sendUpdateContent(MMCbyte);
                    handler.sendEmptyMessageDelayed(34, 15000);
                }
                break;
            // Ends the upgrade in every case. Only a message carrying an `obj` is treated as
            // success. Empty messages from timeouts, failed retries and `onStopUpgrade` always
            // take the failure branch.
            case 34:
                MyApplication.isUpdating = false;
                if (handler != null) {
                    handler.removeMessages(34);
                }
                mMMCUpgradeUtile.setUpdateFinish();
                if (msg.obj != null) {
                    if (runTime != null) {
                        handler.removeCallbacks(runTime);
                    }
                    // Setting 100 makes any tick still queued stop itself.
                    countTime = 100;
                    update_pro_bar.setProgress(countTime);
                    be_updating_layout.setVisibility(View.GONE);
                    dialog_update_help.setVisibility(View.GONE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_successful));
                    //升级成功
                    firmwar_upgradefaliOrSuc_dialog.show();
                } else {
                    //升级失败
                    countTime = 100;
                    // On failure the bar is reset to 0 rather than filled.
                    update_pro_bar.setProgress(0);
                    be_updating_layout.setVisibility(View.GONE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed) + "\n" + CommonUtil.getString(R.string.Touch_for_more));
                    firmwar_upgradefaliOrSuc_dialog.show();
                }
                break;
            // Retry trigger. The action depends on which stage `MyApplication.CURRENT_ORDER`
            // reports.
            case 121:
                int orderState = MyApplication.CURRENT_ORDER;
                switch (orderState) {
                    case 32://启动升级回应
                        // Resends the start request while `isTwice` is 0 or 1. For example, 0→1
                        // and then 1→2 give two resends, and the next 121 posts 34 and fails.
                        if (isTwice < 2) {
                            LogUtil.e(TAG, "启动升级超时1");
                            isTwice++;
                            mMMCUpgradeUtile.startUpdate(MMCbyte);
                        } else {
                            LogUtil.e(TAG, "启动升级超时2");
                            handler.sendEmptyMessage(34);
                        }
                        break;
                    case 33://内容回应
                        if (handler != null) {
                            handler.removeMessages(34);
                        }
                        // One-element arrays let the delayed `Runnable` modify the captured index
                        // and position.
                        final int[] index = {mMMCUpgradeUtile.getIndex()};
                        final int sendfileSize = mMMCUpgradeUtile.getSendfileSize();
                        final int[] startPosition = {mMMCUpgradeUtile.getStartPosition()};
                        // Example: with `index` 5 the key is 4. If 4 was already resent once, the
                        // upgrade ends instead of retrying again.
                        if (listRepeat.contains(index[0] - 1)) {
                            //发过这个检验丢包的index
                            handler.sendEmptyMessage(34);
                        } else {
                            // Two seconds later it normally rewinds the util's `index` by 1 and
                            // `startPosition` by one `sendfileSize`, so the previous chunk is sent
                            // again. Once `isTwice` exceeds 2, it only records the key, resets the
                            // counter and sends without rewinding.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isTwice > 2) {
                                        isTwice = 0;
                                        //发两次超过两次就升级失败
                                        LogUtil.e(TAG, "超时发两次超过两次就升级失败");
                                        listRepeat.add(index[0] - 1);
                                        mMMCUpgradeUtile.sendUpdateContent(MMCbyte);
                                    } else {
                                        LogUtil.e(TAG, "重新发送内容");
                                        isTwice++;
                                        listRepeat.add(index[0] - 1);
                                        index[0]--;
                                        startPosition[0] -= sendfileSize;
                                        mMMCUpgradeUtile.setIndex(index[0]);
                                        mMMCUpgradeUtile.setStartPosition(startPosition[0]);
                                        mMMCUpgradeUtile.sendUpdateContent(MMCbyte);
                                    }
                                }
                            }, 2000);
                            // Armed alongside the delayed resend, so a retry that gets no answer
                            // still fails after 15 s.
                            handler.sendEmptyMessageDelayed(34, 15000);
                        }
                        break;
                    default:

                }

                break;
        }
    }


    /**
     * Must be called before `show`, because `show` immediately passes this array to `startUpdate`.
     */
    public void setMMCbyte(byte[] MMCbyte) {
        this.MMCbyte = MMCbyte;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Makes the progress layout visible again for a later `show`, then closes both the
            // result dialog and this dialog, which restores the activity handler.
            case R.id.upgrade_failOrSuc_confirm:
                release();
                be_updating_layout.setVisibility(View.VISIBLE);
                firmwar_upgradefaliOrSuc_dialog.dismiss();
                dismiss();
                break;
            case R.id.dialog_update_help:
                // The help icon is visible only after a failure, so this screen is reachable only
                // from a failed upgrade.
                Intent intent = new Intent(context, UpgradeFailHelpActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * handle等待升级超时
     */
    public void onStopUpgrade() {
        if (handler != null) {
            LogUtil.e(TAG, "发送了暂停升级");
            // Posts an empty 34, so the upgrade ends through the failure branch. After `dismiss`
            // the handler is null and nothing is sent.
            handler.sendEmptyMessage(34);
        }
    }
}
