/*
 * Drives a lamp firmware upgrade from a modal progress dialog and reports the outcome in a second,
 * non-cancelable result dialog. show() installs this object's handler as the application handler,
 * sends the start command and arms a 20-second finish message; replies and no-response notices
 * then arrive through handlerMessage under codes 35, 36, 37 and 121. Each content reply advances
 * the progress bar and sends the next frame, rewinds to the frame the device asks for, or falls
 * into the retry path. Retries are counted in isTwice and listRepeat, and once they run out a
 * finish message without data shows failure. Pressing confirm releases the handler, returns the
 * application handler to the hosting activity and closes both dialogs.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.ElampUpdateFailHelpActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.SearchActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.ELampUpgradeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.TextProgressBar;

import java.util.ArrayList;

/**
 * 功能：正在升级智灯界面
 */
public class BeingUpdatedELampDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener{

    private final LinearLayout be_updating_layout;
    private final TextView upgrade_failOrSuc_textContent;
    private final Button upgrade_failOrSuc_confirm;
    /**
     * Separate result dialog built once in the constructor; its text, tip and help icon are
     * rewritten for success or failure each time it is shown.
     */
    private final AlertDialog firmwar_upgradefaliOrSuc_dialog;
    private HandlerUtils.HandlerHolder handler;
    private final ELampUpgradeUtil mELampUpgradeUtil;
    private TextProgressBar update_pro_bar;
    private byte[] ELampbyte;
    private ELampBean elb;
    private Context context;
    private TextView be_update_dialog_firmware_update_title;
    private TextView be_update_dialog_firmware_update_content;
    private static final String TAG = "BeingUpdatedELampDialog";
    /**
     * Frame numbers (index minus one) that have already had the extra resend after retries ran
     * out; a frame found here is resent at once on the next timeout, without the 2-second delay.
     */
    private ArrayList<Object> listRepeat;
    /**
     * One-shot flag: the first exhausted timeout during content sending resends once and clears
     * it, and the next one reports failure; nothing in this class sets it back to true.
     */
    private boolean isTimeout = true;
    /**
     * Retry counter, reset to 0 in show() and on start or content replies that carry data.
     */
    private int isTwice;//默认是0
    private TextView upgrade_failOrSuc_tip;
    private final ImageView dialog_update_help;

    /**
     * super() has already inflated be_updating_dialog, so the findViewById lookups here find views
     * in the progress layout, while the result layout is inflated separately.
     */
    public BeingUpdatedELampDialog(Context context) {
        super(context);
        this.context = context;
        mELampUpgradeUtil = ELampUpgradeUtil.getInstance();
        be_updating_layout = (LinearLayout) findViewById(R.id.be_updating_layout);

        View view = View.inflate(context, R.layout.upgrade_faliorsuc_dialog, null);
        TextView ui_firmware_update_title = (TextView) view.findViewById(R.id.firmware_update_title);
        ui_firmware_update_title.setText(context.getString(R.string.icv6_firmwar_upgrade));
        upgrade_failOrSuc_textContent = (TextView) view.findViewById(R.id.upgrade_failOrSuc_textContent);
        upgrade_failOrSuc_textContent.setText(context.getString(R.string.update_failed));
        upgrade_failOrSuc_tip = (TextView) view.findViewById(R.id.upgrade_failOrSuc_tip);
        upgrade_failOrSuc_confirm = (Button) view.findViewById(R.id.upgrade_failOrSuc_confirm);
        upgrade_failOrSuc_confirm.setOnClickListener(this);
        dialog_update_help = (ImageView) view.findViewById(R.id.dialog_update_help);
        dialog_update_help.setOnClickListener(this);
        // The result dialog ignores back presses and outside taps; within this class only the
        // confirm button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);
        firmwar_upgradefaliOrSuc_dialog = builder.create();

        update_pro_bar = (TextProgressBar) findViewById(R.id.update_pro_bar);
        update_pro_bar.setIndeterminate(false);
        update_pro_bar.setProgress(update_pro_bar.getProgress());
        be_update_dialog_firmware_update_title = (TextView) findViewById(R.id.be_update_dialog_firmware_update_title);
        be_update_dialog_firmware_update_title.setText(context.getString(R.string.search_update_tip));
        be_update_dialog_firmware_update_content = (TextView) findViewById(R.id.be_update_dialog_firmware_update_content);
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
        return getDialogViewById(R.layout.be_updating_dialog);
    }

    /**
     * elb and ELampbyte must be set through the setters first, since a null elb throws here. The
     * content line uses the text after the last dash of the unit type, so "X-Y-Z" shows "Z", and a
     * type with no dash is used whole.
     */
    @Override
    public void show() {
        String[] split = elb.getUnitType().split("-");
        be_update_dialog_firmware_update_content.setText(split[split.length-1]+" "+context.getString(R.string.beUpdating_content));
        isTwice = 0;
        initHandler();
        // Pointing the application handler at this dialog's handler makes upgrade replies reach
        // handlerMessage; onClick hands it back afterwards.
        MyApplication.getMyApplication().setmHandler(handler);
        listRepeat = new ArrayList<>();
        mELampUpgradeUtil.startUpdate(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
        update_pro_bar.setProgress(0);
        // Watchdog: if no reply cancels it within 20 seconds, code 37 arrives with no data and the
        // failure branch runs.
        handler.sendEmptyMessageDelayed(37,20000);
        super.show();
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    // 121：无响应，35：启动升级，36：发送升级内容，37：升级结束
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what){
            case 121:
                // A no-response notice is handled according to the command last sent, as recorded
                // in MyApplication.CURRENT_ORDER.
                switch (MyApplication.CURRENT_ORDER){
                    case 35:
                        LogUtil.e(TAG,"isTwice="+isTwice);
                        // The start command is resent while isTwice is 0 or 1, so at most twice;
                        // the third timeout posts code 37 with no data, which shows failure.
                        if (isTwice < 2 ){
                            LogUtil.e(TAG,"启动升级超时1");
                            isTwice++;
                            mELampUpgradeUtil.startUpdate(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                        }else{
                            LogUtil.e(TAG,"启动升级超时2");
                            handler.sendEmptyMessage(37);
                        }
                    break;
                    case 36:
                        // The watchdog is cancelled while a resend is pending and armed again at
                        // the end of this case.
                        handler.removeMessages(37);
                        // One-element arrays let the delayed Runnable read and change these
                        // snapshots, since captured locals must be effectively final.
                        int[] index = {mELampUpgradeUtil.getIndex()};
                        int sendfileSize = mELampUpgradeUtil.getSendfileSize();
                        int[] startPosition = {mELampUpgradeUtil.getStartPosition()};
                        // If the previous frame already had its extra resend, the frame is sent
                        // again at once from the current position.
                        if (listRepeat.contains(index[0]-1)){
                            LogUtil.e(TAG,"超时发送了重复发送了00--909-09-09-09-09-");
                            mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                        }else{
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // After three rewinds (isTwice above 2), the first pass
                                    // resends once and records the frame; a later pass reports
                                    // failure and clears MyApplication.isUpdating.
                                    if (isTwice > 2){
                                        if (isTimeout){
                                            isTimeout = false;
                                            LogUtil.e(TAG,"第二次超时了在超时就失败了");
                                            listRepeat.add(index[0]-1);
                                            mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                                        }else{
                                            LogUtil.e(TAG,"失败了");
                                            MyApplication.isUpdating = false;
                                            be_updating_layout.setVisibility(View.INVISIBLE);
                                            dialog_update_help.setVisibility(View.VISIBLE);
                                            upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                                            upgrade_failOrSuc_tip.setVisibility(View.VISIBLE);
                                            firmwar_upgradefaliOrSuc_dialog.show();
                                        }
                                    }else{
                                        LogUtil.e(TAG,"重新发送内容");
                                        isTwice++;
                                        // Steps back one frame so the last frame is sent again:
                                        // index 5 with sendfileSize 128 and startPosition 640
                                        // becomes index 4 and startPosition 512.
                                        --index[0];
                                        startPosition[0] = startPosition[0] -sendfileSize;
                                        mELampUpgradeUtil.setIndex(index[0]);
                                        mELampUpgradeUtil.setStartPosition(startPosition[0]);
                                        mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                                    }
                                }
                            },2000);
                        }
                        handler.sendEmptyMessageDelayed(37,20000);
                        break;
                }
                break;
            case 35:
                handler.removeMessages(37);
                // A start reply with no data ends the upgrade state in the util and shows failure,
                // leaving the tip's visibility as it was.
                if (msg.obj == null) {
                    mELampUpgradeUtil.setUpdateFinish();
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                    firmwar_upgradefaliOrSuc_dialog.show();
                    return;
                }

                // With firmware present, the first content frame is sent and a fresh 20-second
                // watchdog is armed; without firmware nothing is sent and no watchdog remains.
                if (ELampbyte != null){
                    isTwice = 0;
                    handler.sendEmptyMessageDelayed(37,20000);
                    mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                }
                break;
            case 36:

                byte[] bytes = (byte[]) msg.obj;
                if (bytes != null){
                    // Progress is the sent byte offset as a percent of the firmware length,
                    // truncated: startPosition 512 of a 2048-byte image gives 25.
                    int cla = (int)((float)mELampUpgradeUtil.getStartPosition()/ELampbyte.length * 100);
                    update_pro_bar.setProgress(cla);
                    handler.removeMessages(37);
                    isTwice = 0;
                    // bytes[8] is the reply status: 1 sends the next frame, 2 rewinds to the frame
                    // number the device returns, and 3 is handled as no response; every status
                    // re-arms the watchdog.
                    if (bytes[8] == 1){
                        if (ELampbyte != null){
                            mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                        }
                    }else if (bytes[8] == 2){
                        LogUtil.e(TAG,"帧号错误重新发送-=-=-=-=-=-=-=-=");
                        // The frame number is little-endian in bytes[9] and bytes[10]: 0x34 and
                        // 0x12 give 0x1234, which is 4660.
                        int index = bytes[9] & 0xff;
                        index |= ((bytes[10] << 8 & 0xff00));
                        LogUtil.e(TAG,"回应的帧号是090909000909："+index);
                        LogUtil.e(TAG,"当前的帧号是-=1-21=-2=1-1=2-=1-2=1-2=："+mELampUpgradeUtil.getIndex());
                        if (ELampbyte != null){
                            mELampUpgradeUtil.setIndex(index);
                            // The byte offset is recomputed from the frame number, so frame 4 with
                            // sendfileSize 128 resumes at offset 512.
                            mELampUpgradeUtil.setStartPosition(mELampUpgradeUtil.getSendfileSize() * mELampUpgradeUtil.getIndex());
                            mELampUpgradeUtil.sendUpdateContent(elb.getDeviceHighId(),elb.getDeviceLowId(),ELampbyte);
                        }
                    }else if (bytes[8] == 3){
                        LogUtil.e(TAG,"长度错误重新发送");
                        handler.sendEmptyMessage(121);
                    }
                    handler.sendEmptyMessageDelayed(37,20000);
                }else {
                    // A content reply without data goes through the same no-response path as code
                    // 121.
                    handler.sendEmptyMessage(121);
                }
                break;
            case 37:
                // A finish message may carry the device reply or be empty; an empty one comes from
                // the watchdog, exhausted start retries or onStopUpgrade.
                byte[] finishBytes = (byte[]) msg.obj;
                MyApplication.isUpdating = false;
                handler.removeMessages(37);
                if (finishBytes != null){
                    // Status 2 or 3 in the finish reply means failure; any other status is shown
                    // as success with a full progress bar and no help icon.
                    if (finishBytes[8] == 2 || finishBytes[8] == 3){
                        be_updating_layout.setVisibility(View.INVISIBLE);
                        dialog_update_help.setVisibility(View.VISIBLE);
                        upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                        firmwar_upgradefaliOrSuc_dialog.show();
                        return;
                    }
                    update_pro_bar.setProgress(100);
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.INVISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_successful));
                    upgrade_failOrSuc_tip.setVisibility(View.GONE);
                    firmwar_upgradefaliOrSuc_dialog.show();
                }else{
                    // With no data, progress resets to 0 and the failure text is shown together
                    // with its tip.
                    update_pro_bar.setProgress(0);
                    be_updating_layout.setVisibility(View.INVISIBLE);
                    dialog_update_help.setVisibility(View.VISIBLE);
                    upgrade_failOrSuc_textContent.setText(CommonUtil.getString(R.string.update_failed));
                    upgrade_failOrSuc_tip.setVisibility(View.VISIBLE);
                    firmwar_upgradefaliOrSuc_dialog.show();
                }
                break;
        }
    }

    public ELampBean getElb() {
        return elb;
    }

    public void setElb(ELampBean elb) {
        this.elb = elb;
    }

    public byte[] getELampbyte() {
        return ELampbyte;
    }

    public void setELampbyte(byte[] ELampbyte) {
        this.ELampbyte = ELampbyte;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.upgrade_failOrSuc_confirm:
                MyApplication.isUpdating = false;
                release();
                // Returns the application handler to the hosting activity so later device messages
                // reach it; other context types leave the application handler unchanged.
                if (context instanceof GroupingActivity){
                    MyApplication.getMyApplication().setmHandler(((GroupingActivity) context).handler);
                }else if (context instanceof SearchActivity){
                    MyApplication.getMyApplication().setmHandler(((SearchActivity) context).handler);
                }
                // Success is detected by comparing the shown text with the success string, and
                // only then is code 37 sent to the activity's handler.
                if (upgrade_failOrSuc_textContent.getText().toString().equals(CommonUtil.getString(R.string.update_successful))){
                    MyApplication.getMyApplication().getmHandler().sendEmptyMessage(37);
                }
                // Restores the progress layout so the next show() displays progress rather than
                // the hidden state left by the result.
                be_updating_layout.setVisibility(View.VISIBLE);
                firmwar_upgradefaliOrSuc_dialog.dismiss();
                dismiss();
                break;
            case R.id.dialog_update_help:
                Intent intent = new Intent(context, ElampUpdateFailHelpActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Drops all pending messages and Runnables, including a pending 2-second resend, and clears
     * the firmware bytes, so setELampbyte must be called again before the next show().
     */
    public void release() {
        if (handler != null){
            handler.removeCallbacksAndMessages(null);;
            handler = null;
        }
        if (ELampbyte != null){
            ELampbyte = null;
        }
        ELampbyte = null;
    }

    /**
     * Posts a finish message with no data, which takes the failure branch; it does nothing before
     * show() or after release().
     */
    public void onStopUpgrade() {
        if (handler!=null)
            handler.sendEmptyMessage(37);
    }

}
