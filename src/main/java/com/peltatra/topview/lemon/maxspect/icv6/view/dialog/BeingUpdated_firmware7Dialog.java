/*
 * Runs a firmware upgrade behind a modal progress dialog. The caller hands over the image, version
 * and target names, then show() installs this dialog's handler as the application's message
 * handler, arms a 15-second watchdog (message 40) and asks the shared upgrade utility to start.
 * Device replies arrive as messages: 38 answers the start request, 39 acknowledges each chunk and
 * carries the next offset, and 121 reports a timeout for the command held in
 * MyApplication.CURRENT_ORDER. Message 40 ends the run, and a separate non-cancelable dialog
 * reports the outcome; confirming it closes both dialogs and hands the application handler back to
 * the hosting activity.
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
import com.peltatra.topview.lemon.maxspect.icv6.ui.GrouDefeatedHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.Myicv6Activity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MMCUpgradeUtil7;
import com.peltatra.topview.lemon.maxspect.icv6.view.TextProgressBar;

public class BeingUpdated_firmware7Dialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = BeingUpdated_firmware7Dialog.class.getSimpleName();
    /**
     * Shared singleton that sends the start, chunk and restart packets and keeps the current start
     * position used for progress.
     */
    private final MMCUpgradeUtil7 mMMCUpgradeUtile7;
    private final LinearLayout be_updating_layout;
    private final TextView content_title;
    private final TextView content_text;
    private final TextView firmware_update_title;
    private final TextView upgrade_failOrSuc_textContent;
    private final Button upgrade_failOrSuc_confirm;
    private final ImageView dialog_update_help;
    /**
     * Result dialog built once in the constructor and shown on top of this one for both success
     * and failure.
     */
    private final AlertDialog firmwar_upgradefaliOrSuc_dialog;
    private ProgressBar update_pro_bar;
    /**
     * Firmware image; dismiss() clears it, so setMMCbyte must be called again before each show().
     */
    private byte[] MMCbyte;
    private OnUpgradeSucceedListener mListenr;
    private float SW_Version;
    /**
     * Offset decoded from the last chunk reply, reused when a chunk is resent after a timeout.
     */
    private int len;
    /**
     * Chunk size handed to the utility in show(); stays 1024 unless setSendfileSize is called
     * before show().
     */
    private int sendfileSize = 1024;
    //组成部分名称
    private String unitType;
    //组名
    private String nameType;
    /**
     * Reasons passed to the help screen when the host is not Myicv6Activity; upgradeICV6Str is
     * used otherwise.
     */
    private String[] upgradeFinishedStr = {CommonUtil.getString(R.string.Why_upgrade_failure), CommonUtil.getString(R.string.cause4), CommonUtil.getString(R.string.cause3)};
    private String[] upgradeICV6Str = {CommonUtil.getString(R.string.Why_upgrade_failure), CommonUtil.getString(R.string.cause1), CommonUtil.getString(R.string.cause2)};
    private Context context;
    /**
     * Consecutive retry counter shared by the start and chunk timeout paths; each chunk reply
     * resets it to 0.
     */
    private int isTwice;
    /**
     * Set once the run has ended so later replies do not re-arm the watchdog.
     */
    private boolean isUpdateFinished;
    /**
     * Created in show() and set to null in dismiss(), which is why most uses check for null first.
     */
    private HandlerUtils.HandlerHolder handler;

    public BeingUpdated_firmware7Dialog(Context context) {
        super(context);
        this.context = context;
        mMMCUpgradeUtile7 = MMCUpgradeUtil7.getInstance();
        be_updating_layout = (LinearLayout) findViewById(R.id.be_updating_layout);
        content_title = (TextView) findViewById(R.id.be_update_dialog_firmware_update_title);
        content_text = (TextView) findViewById(R.id.be_update_dialog_firmware_update_content);
        update_pro_bar = (TextProgressBar) be_updating_layout.findViewById(R.id.update_pro_bar);

        update_pro_bar.setIndeterminate(false);
        int progress = update_pro_bar.getProgress();
        update_pro_bar.setProgress(progress);


        // The result layout is inflated on its own rather than taken from this dialog's view,
        // because it backs a second AlertDialog.
        View view = View.inflate(context, R.layout.upgrade_faliorsuc_dialog, null);
        firmware_update_title = (TextView) view.findViewById(R.id.firmware_update_title);
        upgrade_failOrSuc_textContent = (TextView) view.findViewById(R.id.upgrade_failOrSuc_textContent);
        upgrade_failOrSuc_confirm = (Button) view.findViewById(R.id.upgrade_failOrSuc_confirm);
        upgrade_failOrSuc_confirm.setOnClickListener(this);
        dialog_update_help = (ImageView) view.findViewById(R.id.dialog_update_help);
        dialog_update_help.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // Not cancelable, so the confirm button is the only way to close the result and this
        // dialog.
        builder.setCancelable(false);
        firmwar_upgradefaliOrSuc_dialog = builder.create();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.be_updating_dialog);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }


    public void setSendfileSize(int sendfileSize) {
        this.sendfileSize = sendfileSize;
    }

    public void setContent_text(String content_text) {
        this.content_text.setText(content_text);
    }

    public interface OnUpgradeSucceedListener {
        void OnUpgradeSuc();
    }

    public void setmListenr(OnUpgradeSucceedListener mListenr) {
        this.mListenr = mListenr;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void dismiss() {
        // Gives the device message handler back to the host activity, otherwise replies would keep
        // landing in this closed dialog.
        if (context instanceof GroupingActivity) {
            MyApplication.getMyApplication().setmHandler(((GroupingActivity) context).handler);
        } else if (context instanceof Myicv6Activity) {
            MyApplication.getMyApplication().setmHandler(((Myicv6Activity) context).handler);
        }
        // Drops the pending watchdog and any delayed resend so none can run after the dialog is
        // gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MMCbyte = null;
        super.dismiss();
    }


    @Override
    public void show() {
        // State is reset here because the same dialog instance can be shown again for another run.
        isUpdateFinished = false;
        isTwice = 0;
        update_pro_bar.setProgress(0);
        initHandler();
        // The handler must be registered before startUpdate so the first reply reaches
        // handlerMessage.
        MyApplication.getMyApplication().setmHandler(handler);
        // Watchdog: if nothing cancels it within 15 s, message 40 arrives with a null obj and
        // takes the failure branch.
        handler.sendEmptyMessageDelayed(40, 15000);
        mMMCUpgradeUtile7.setSendfileSize(sendfileSize);
        mMMCUpgradeUtile7.startUpdate(MMCbyte, SW_Version, unitType, nameType);
        super.show();
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            //完成升级
            case 40: {
                MyApplication.isUpdating = false;
                if (handler != null) {
                    handler.removeMessages(40);
                }
                isUpdateFinished = true;
                // Tells the utility the run is over before the result is shown.
                mMMCUpgradeUtile7.setUpdateFinish();
                byte[] buf = (byte[]) msg.obj;

                // Status byte 5 at index 20 means success; a watchdog or forced message 40 has no
                // buffer and therefore counts as failure.
                if (buf != null && buf[20] == 5) {
                    LogUtil.e(TAG, "升级成功");
                    // Restart is requested twice, with 0 and then 2000 as the first argument.
                    mMMCUpgradeUtile7.sendRestart(0, unitType, nameType);
                    mMMCUpgradeUtile7.sendRestart(2000, unitType, nameType);
                    update_pro_bar.setProgress(100);
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.GONE);

                    if (context instanceof Myicv6Activity) {
                        upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_successful) + "\n" + CommonUtil.getString(R.string.icv6_upgrade_2));
                    } else {
                        upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_successful));
                    }
                    firmwar_upgradefaliOrSuc_dialog.show();
                    if (mListenr != null) {
                        // The listener is told only on success.
                        mListenr.OnUpgradeSuc();
                    }
                } else {
                    LogUtil.e(TAG, "升级失败");
                    update_pro_bar.setProgress(0);
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed) + "\n" + CommonUtil.getString(R.string.Touch_for_more));
                    firmwar_upgradefaliOrSuc_dialog.show();
                }
            }
            break;

            //应答
            case 39: {
                //更新进度
                int progress = (int) (((float) mMMCUpgradeUtile7.getStartPosition() / (float) MMCbyte.length) * 100);
                update_pro_bar.setProgress(progress);
                if (handler != null) {
                    // A reply arrived, so the pending watchdog is cancelled and re-armed only
                    // after the next chunk is sent.
                    handler.removeMessages(40);
                }
                byte[] buf = (byte[]) msg.obj;
                isTwice = 0;
                // Big-endian 32-bit offset from bytes 21 to 24; masking with 0xFF stops sign
                // extension, so bytes 00 00 04 00 give 1024.
                len = ((buf[21] & 0xFF) << 24) + ((buf[22] & 0xFF) << 16) + ((buf[23] & 0xFF) << 8) + (buf[24] & 0xFF);
                // Status 5: the chunk was accepted, so the next chunk is sent from the reported
                // offset.
                if (buf[20] == 5) {
                    LogUtil.e(TAG, "接受正常");
                    if (MMCbyte != null) {
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, SW_Version, len, unitType, nameType);
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 15000);
                        }
                    }
                } else if (buf[20] == 3) {
                    LogUtil.e(TAG, "发送的起始位置不正确");
                    if (MMCbyte != null) {
                        mMMCUpgradeUtile7.setStartPosition(len);
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, SW_Version, len, unitType, nameType);
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 15000);
                        }
                    }
                } else {
                    LogUtil.e(TAG, "应答不正常");
                    MyApplication.isUpdating = false;
                    isUpdateFinished = true;
                    mMMCUpgradeUtile7.setUpdateFinish();
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                    firmwar_upgradefaliOrSuc_dialog.show();
                }
            }
            break;

            //发送请求开启升级后应答
            case 38: {
                if (handler != null) {
                    handler.removeMessages(40);
                }
                byte[] buff = (byte[]) msg.obj;
                // Status 2 accepts the start request; the first chunk is sent from offset 0.
                if (buff[20] == 2) {
                    if (MMCbyte != null) {
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 15000);
                        }
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, SW_Version, 0, unitType, nameType);
                    }
                } else {
                    MyApplication.isUpdating = false;
                    isUpdateFinished = true;
                    mMMCUpgradeUtile7.setUpdateFinish();
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                    firmwar_upgradefaliOrSuc_dialog.show();
                }
            }
            break;

            //超时
            case 121: {
                switch (MyApplication.CURRENT_ORDER) {
                    case 38:
                        // The start request is retried while the counter is below 2; after that
                        // message 40 is sent with no buffer and the run fails.
                        if (isTwice < 2) {
                            LogUtil.e(TAG, "启动升级超时1");
                            isTwice++;
                            mMMCUpgradeUtile7.startUpdate(MMCbyte, SW_Version, unitType, nameType);
                        } else {
                            LogUtil.e(TAG, "启动升级超时2");
                            handler.sendEmptyMessage(40);
                        }
                        break;
                    case 39:
                        // The watchdog is cancelled because the retry below arms its own after the
                        // resend.
                        if (handler != null) {
                            handler.removeMessages(40);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Once the counter has passed 2 the run fails; otherwise the chunk
                                // at the last reported offset is resent with the first argument
                                // set to true.
                                if (isTwice > 2) {
                                    isTwice = 0;
                                    LogUtil.e(TAG, "超时发两次超过两次就升级失败");
                                    MyApplication.isUpdating = false;
                                    isUpdateFinished = true;
                                    mMMCUpgradeUtile7.setUpdateFinish();
                                    be_updating_layout.setVisibility(View.INVISIBLE);
                                    dialog_update_help.setVisibility(View.VISIBLE);
                                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                                    firmwar_upgradefaliOrSuc_dialog.show();
                                } else {
                                    LogUtil.e(TAG, "超时重新发送内容");
                                    isTwice++;
                                    mMMCUpgradeUtile7.sendUpdateContent(true, MMCbyte, SW_Version, len, unitType, nameType);
                                    if (!isUpdateFinished) {
                                        handler.sendEmptyMessageDelayed(40, 15000);
                                    }
                                }
                            }
                        }, 2000);
                        break;
                }
            }
            break;
        }
    }

    /**
     * Must be called before show(), which passes these values straight to startUpdate.
     */
    public void setMMCbyte(byte[] MMCbyte, float SW_Version, String unitType, String nameType) {
        this.MMCbyte = MMCbyte;
        this.SW_Version = SW_Version;
        this.unitType = unitType;
        this.nameType = nameType;
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from the result dialog's help icon and confirm button.
        switch (v.getId()) {
            //升级失败提示
            case R.id.dialog_update_help:
                // The help screen receives the list of failure reasons that matches the host
                // activity.
                Intent intent = new Intent(context, GrouDefeatedHintActivity.class);
                if (context instanceof Myicv6Activity) {
                    intent.putExtra("TextArray", upgradeICV6Str);
                } else {
                    intent.putExtra("TextArray", upgradeFinishedStr);
                }
                context.startActivity(intent);
                break;
            //确定
            case R.id.upgrade_failOrSuc_confirm:
                // The progress layout is made visible again so the next show() starts with it on
                // screen.
                be_updating_layout.setVisibility(View.VISIBLE);
                firmwar_upgradefaliOrSuc_dialog.dismiss();
                dismiss();
                break;
        }
    }

    /**
     * Stops a running upgrade by sending message 40 with no buffer, which ends the run and shows
     * the failure result; nothing happens once the run has finished or after dismiss().
     */
    public void onStopUpgrade() {
        LogUtil.e("TAG", "isUpdateFinished" + isUpdateFinished);
        if (handler != null && !isUpdateFinished) {
            LogUtil.e(TAG, "停止没分组的更新");
            handler.sendEmptyMessage(40);
        }
    }
}
