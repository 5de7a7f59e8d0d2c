/*
 * Runs a firmware upgrade over a list of lamps, one lamp at a time, from a dialog. show() picks
 * the firmware asset and target version from the first lamp's type and resets every lamp's status
 * flags; the upgrade button then reads the asset into memory and starts the first lamp through
 * MMCUpgradeUtil7. Device replies reach handlerMessage through the handler registered on the
 * application: 38 answers the start, 39 answers each content chunk, 121 is a timeout, and 40 ends
 * the current lamp. Message 40 comes from a reply, an error, or the 20 s watchdog that each send
 * re-arms. Ending a lamp records its result, and goOnUpgrade either starts the next lamp after 4.5
 * s with the same firmware bytes or, past the last lamp, switches the button to confirm.
 * setElbList must be called before show(), and dismiss() hands the application handler back to the
 * grouping screen.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.adapter.GrouUpgradeAdapter;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GrouDefeatedHintActivity;
import com.peltatra.topview.lemon.maxspect.icv6.ui.GroupingActivity;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.HandlerUtils;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.MMCUpgradeUtil7;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 分组升级的对话框
 */
public class GroupingUpgradeDialog extends BaseAlertDialog implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private final String TAG = GroupingUpgradeDialog.class.getSimpleName();
    //暂不升级
    private Button grou_upgrade_later_on_btn;
    //立即升级
    private Button grou_upgrade_The_key_to_upgrade_btn;
    //检查固件更多
    private TextView check_the_firmware_more_text;
    /**
     * Shows one row per lamp in elbList through guAdapter, which is rebuilt on every show().
     */
    private ListView grou_upgrade_dialog_listview;
    private GrouUpgradeAdapter guAdapter;
    //是否取消升级
    private boolean isCancel;
    //当前升级的设备
    private ELampBean elb;
    //版本号
    private float SW_Version;
    //是否全部升级完成
    private boolean isUpdateFinished;
    //升级失败时，显示的帮助按钮
    private ImageView grou_update_help_btn;
    //显示升级更新内容
    private UpdateExplainDialog updateExplainDialog;
    //手机上下文
    private Context context;
    //读出来的升级文件内容
    private byte[] MMCbyte;
    //产品类型
    private String unitType;
    //要升级的设备列表
    private List<ELampBean> elbList;
    //当前升级设备在列表中的位置
    private int listIndex;
    //是否是强制升级
    private boolean isCoerce;
    //升级文件在assets中的文件名
    private String binFlie;
    /**
     * Created in show() and registered on the application, so device replies and the delayed
     * watchdog message 40 are delivered here; dismiss() clears it and sets it to null.
     */
    private HandlerUtils.HandlerHolder handler;
    //数据库管理
    private DBManager mDBManager;
    //记录升级文件读到了哪里，哪里就是下次读取的起始位置
    private int len;
    private MMCUpgradeUtil7 mMMCUpgradeUtile7;
    private GsonUtil mGsonUtil;
    //升级失败时显示的提示文字
    private String[] upgradeFinishedStr = {CommonUtil.getString(R.string.Why_upgrade_failure), CommonUtil.getString(R.string.cause4), CommonUtil.getString(R.string.cause3)};
    //超时重发的次数
    private int isTwice;
    //每次发送的文件大小
    private int sendfileSize = 1024;
    /**
     * The views are looked up, listeners wired and shared helpers fetched here once; per-run state
     * is reset later in show().
     */
    public GroupingUpgradeDialog(Context context) {
        super(context);
        this.context = context;
        initView();
        initEvent();
        initData();
    }

    /**
     * Read only in startUpgrade, so it must be set before the upgrade button is pressed to take
     * effect; it defaults to 1024.
     */
    public void setSendfileSize(int sendfileSize) {
        this.sendfileSize = sendfileSize;
    }

    /**
     * When true, the upgrade button is disabled while the run is in progress, so the run cannot be
     * cancelled from the dialog.
     */
    public void setCoerce(boolean coerce) {
        isCoerce = coerce;
    }

    /**
     * Also takes the first lamp as the current one, which show() needs for the version and file
     * name; an empty list makes get(0) throw.
     */
    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
        elb = elbList.get(0);

    }

    private void initView() {
        check_the_firmware_more_text = findViewById(R.id.check_the_firmware_more_text);
        check_the_firmware_more_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        grou_upgrade_later_on_btn = findViewById(R.id.grou_upgrade_later_on_btn);
        grou_upgrade_The_key_to_upgrade_btn = findViewById(R.id.grou_upgrade_The_key_to_upgrade_btn);
        grou_update_help_btn = findViewById(R.id.grou_update_help_btn);
        TwinklingRefreshLayout grou_upgrade_dialog_refreshlayout = findViewById(R.id.grou_upgrade_dialog_refreshlayout);
        grou_upgrade_dialog_refreshlayout.setPureScrollModeOn();//设置纯滚动模式，禁止上拉下拉
        grou_upgrade_dialog_listview = findViewById(R.id.grou_upgrade_dialog_listview);
        // A single explain dialog is kept and reused each time the firmware-details link is
        // tapped.
        updateExplainDialog = new UpdateExplainDialog(context);
    }

    private void initEvent() {
        check_the_firmware_more_text.setOnClickListener(this);
        grou_upgrade_later_on_btn.setOnClickListener(this);
        grou_upgrade_The_key_to_upgrade_btn.setOnClickListener(this);
        grou_update_help_btn.setOnClickListener(this);
    }

    /**
     * Both helpers come from shared singletons, so database writes and upgrade progress are shared
     * with the rest of the app.
     */
    private void initData() {
        mDBManager = MyApplication.getMyApplication().getmDBManager();
        mMMCUpgradeUtile7 = MMCUpgradeUtil7.getInstance();
    }

    @Override
    public void show() {
        LogUtil.e(TAG, "show()");
        // Clears the retry counter left over from any earlier run.
        isTwice = 0;
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();

        //设备当前的版本号
        SW_Version = Float.parseFloat(elb.getSW_Version());
        // The asset name is the lamp type followed by the target version, so a type T gives
        // "T1.8.bin" or, for A1, "T1.3.bin". The target is also stored globally in
        // MyApplication.SW_Versions and used for every send and database update in this run.
        if (elb.getType().equals(MyApplication.E5)) {
            binFlie = elb.getType() + "1.8" + ".bin";
            MyApplication.SW_Versions = "1.8";
        } else if (elb.getType().equals(MyApplication.A1)) {
            binFlie = elb.getType() + "1.3" + ".bin";
            MyApplication.SW_Versions = "1.3";
        } else {
            //其他型号按E5处理
            binFlie = elb.getType() + "1.8" + ".bin";
            MyApplication.SW_Versions = "1.8";
        }

        // Reset so the 20 s watchdog can be re-armed on each reply of the new run.
        isUpdateFinished = false;
        //升级失败时显示的帮助按钮
        grou_update_help_btn.setVisibility(View.GONE);
        //暂不升级可见
        grou_upgrade_later_on_btn.setVisibility(View.VISIBLE);
        grou_upgrade_The_key_to_upgrade_btn.setEnabled(true);
        grou_upgrade_The_key_to_upgrade_btn.setText(CommonUtil.getString(R.string.Update));
        // Clears the start, finished and success flags so the list rows show no result from a
        // previous run.
        for (int i = 0; i < elbList.size(); i++) {
            elbList.get(i).setIsStartUpdate(false);
            elbList.get(i).setIsUpdateFulfill(false);
            elbList.get(i).setIsUpdateWin(false);
        }
        guAdapter = new GrouUpgradeAdapter(context, elbList);
        grou_upgrade_dialog_listview.setAdapter(guAdapter);
        initHandler();
        // Routes the app's incoming device messages to this dialog's handler instead of the
        // previous owner's.
        MyApplication.getMyApplication().setmHandler(handler);
        super.show();
    }

    @Override
    public void dismiss() {
        // The app handler is restored only when the dialog was opened from GroupingActivity; from
        // any other context it stays pointing at this dialog's handler, which is nulled just
        // below.
        if (context instanceof GroupingActivity) {
            MyApplication.getMyApplication().setmHandler(((GroupingActivity) context).handler);
        }
        if (handler != null) {
            // Removing every pending message and runnable also stops a queued watchdog or a 4.5 s
            // next-lamp start from running after the dialog closes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    private void initHandler() {
        handler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 121:
                // MyApplication.CURRENT_ORDER records which command timed out: 38 means the start
                // command. isTwice values 0 and 1 resend the start, so at most two retries happen
                // before failure.
                if (MyApplication.CURRENT_ORDER == 38) {
                    //启动升级超时后重新启动，最多两次
                    if (isTwice < 2) {
                        LogUtil.e(TAG, "启动升级超时1");
                        isTwice++;
                        mMMCUpgradeUtile7.startUpdate(MMCbyte, Float.parseFloat(MyApplication.SW_Versions), unitType, unitType);
                    } else {
                        //超时次数用完，升级失败
                        LogUtil.e(TAG, "启动升级超时2");
                        // Sent without a payload, so case 40 treats it as a failure.
                        handler.sendEmptyMessage(40);
                    }
                } else if (MyApplication.CURRENT_ORDER == 39) {
                    // Cancels the pending watchdog because the retry below re-arms its own.
                    if (null != handler) {
                        handler.removeMessages(40);
                    }

                    /**
                     * 超时后延时重发，重发次数用完则升级失败
                     */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e(TAG, "isTwice=" + isTwice);
                            // Checked after the increment below, so a chunk is resent three times
                            // (isTwice 0, 1, 2) before the fourth timeout ends the lamp as failed.
                            // Any chunk reply in case 39 resets the count to 0.
                            if (isTwice > 2) {
                                isTwice = 0;
                                LogUtil.e(TAG, "超时发两次超过两次就升级失败");
                                mMMCUpgradeUtile7.setUpdateFinish();
                                if (handler != null) {
                                    handler.sendEmptyMessage(40);
                                }
                            } else {
                                LogUtil.e(TAG, "超时重新发送内容");
                                isTwice++;
                                // The first argument true marks this as a resend, and len is the
                                // offset from the last chunk reply.
                                mMMCUpgradeUtile7.sendUpdateContent(true, MMCbyte, Float.parseFloat(MyApplication.SW_Versions), len, unitType, unitType);
                                if (!isUpdateFinished) {
                                    handler.sendEmptyMessageDelayed(40, 20000);
                                }
                            }
                        }
                    }, 2000);
                }
                break;
            //设备对启动升级的应答
            case 38:
                // Every reply first cancels the pending watchdog, and each branch either re-arms
                // it or ends the lamp.
                if (handler != null) {
                    handler.removeMessages(40);
                }
                byte[] data = (byte[]) msg.obj;
                // Byte 20 of the reply is the status; 0x02 accepts the start, and any other value
                // ends the lamp as failed.
                if (data[20] == 0x02) {
                    isTwice = 0;
                    //是否有升级的数据，如果没有为null说明没有升级文件
                    if (null != MMCbyte) {
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 20000);
                        }
                        // Sends the first chunk from offset 0.
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, Float.parseFloat(MyApplication.SW_Versions), 0, unitType, unitType);
                    }
                } else {
                    //应答出错
                    mMMCUpgradeUtile7.setUpdateFinish();
                    if (handler != null) {
                        handler.sendEmptyMessage(40);
                    }
                }
                break;
            //设备对升级内容的应答
            case 39:
                LogUtil.e(TAG, "当前发送升级的设备===" + unitType);
                if (handler != null) {
                    handler.removeMessages(40);
                }
                byte[] data1 = (byte[]) msg.obj;
                isTwice = 0;
                // Bytes 21 to 24 hold the device's next expected offset, big-endian. For example,
                // 00 00 04 00 gives 1024, which becomes both the resend offset for timeouts and
                // the start of the next chunk.
                len = (data1[21]) & 0xff;
                len = len << 8 | ((data1[22]) & 0xff);
                len = len << 8 | ((data1[23]) & 0xff);
                len = len << 8 | ((data1[24]) & 0xff);
                // Status 0x05 means the chunk was received and the transfer continues from len.
                if (data1[20] == 0x05) {
                    LogUtil.e(TAG, "接受正常");
                    if (null != MMCbyte) {
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, Float.parseFloat(MyApplication.SW_Versions), len, unitType, unitType);
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 20000);
                        }
                    }
                } else if (data1[20] == 0x03) {
                    LogUtil.e(TAG, "发送的起始位置不正确");
                    if (null != MMCbyte) {
                        mMMCUpgradeUtile7.setStartPosition(len);
                        mMMCUpgradeUtile7.sendUpdateContent(false, MMCbyte, Float.parseFloat(MyApplication.SW_Versions), len, unitType, unitType);
                        if (!isUpdateFinished) {
                            handler.sendEmptyMessageDelayed(40, 20000);
                        }
                    }
                } else {
                    LogUtil.e(TAG, "应答不正常");
                    mMMCUpgradeUtile7.setUpdateFinish();
                    if (handler != null) {
                        handler.sendEmptyMessage(40);
                    }
                }
                break;

            case 40:
                // Clears the global upgrading flag, which onStopUpgrade checks.
                MyApplication.isUpdating = false;
                if (handler != null) {
                    handler.removeMessages(40);
                }
                mMMCUpgradeUtile7.setUpdateFinish();
                byte[] data2 = (byte[]) msg.obj;
                //升级成功
                if (data2 != null && data2[20] == 0x05) {
                    LogUtil.e(TAG, "升级成功");
                    mMMCUpgradeUtile7.InitData();
                    // The restart command is sent twice, once with 0 and once with 2 * 1000 as the
                    // first argument.
                    mMMCUpgradeUtile7.sendRestart(0, unitType, unitType);
                    mMMCUpgradeUtile7.sendRestart(2 * 1000, unitType, unitType);
                    UpgradeSuccessOrFailure(true);
                } else {
                    LogUtil.e(TAG, "升级失败");
                    UpgradeSuccessOrFailure(false);
                }
                // Whatever the result, the run moves on to the next lamp or finishes.
                goOnUpgrade();
                break;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.grou_upgrade_dialog_layout);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_the_firmware_more_text:
                // Details are always shown for the first lamp's type and unit type, since one
                // firmware file serves the whole list.
                updateExplainDialog.setTypeShowStr(elbList.get(0).getType(), elbList.get(0).getUnitType());
                updateExplainDialog.show();
                break;
            case R.id.grou_update_help_btn:
                // The help activity gets the three failure-reason strings as its text array.
                Intent intent = new Intent(context, GrouDefeatedHintActivity.class);
                intent.putExtra("TextArray", upgradeFinishedStr);
                context.startActivity(intent);
                break;

            case R.id.grou_upgrade_The_key_to_upgrade_btn:
                // isCancel is true from the moment a run starts, so later presses take the else
                // branch. That branch handles both Cancel during the run and Confirm after the
                // last lamp.
                if (!isCancel) {
                    //开始升级后隐藏暂不升级按钮
                    grou_upgrade_later_on_btn.setVisibility(View.GONE);
                    if (isCoerce) {
                        grou_upgrade_The_key_to_upgrade_btn.setEnabled(false);
                        grou_upgrade_The_key_to_upgrade_btn.setText(CommonUtil.getString(R.string.Updating));
                    } else {
                        grou_upgrade_The_key_to_upgrade_btn.setEnabled(true);
                        grou_upgrade_The_key_to_upgrade_btn.setText(CommonUtil.getString(R.string.Cancel));
                    }
                    listIndex = 0;
                    // Upgrades always start from the first lamp, whatever listIndex held before.
                    elb = elbList.get(listIndex);
                    elb.setIsStartUpdate(true);
                    LogUtil.e(TAG, "版本号=" + elb.getSW_Version());
                    // unitType is the part after the first "-": "AB-C12" gives "C12", and a value
                    // without "-" is kept whole because indexOf returns -1.
                    unitType = elb.getUnitType().substring(elb.getUnitType().indexOf("-") + 1, elb.getUnitType().length());
                    startUpgrade(elb.getUnitType());
                    // Arms the 20 s watchdog; if no reply cancels it, case 40 ends this lamp as
                    // failed.
                    handler.sendEmptyMessageDelayed(40, 20000);
                    guAdapter.setElbList(elbList);
                    guAdapter.notifyDataSetChanged();
                    isCancel = true;
                } else {
                    // Stops the transfer, marks every unfinished lamp as failed through onStopUp,
                    // then closes the dialog.
                    MyApplication.isUpdating = false;
                    isCancel = false;
                    if (handler != null) {
                        handler.removeMessages(40);
                    }
                    mMMCUpgradeUtile7.setUpdateFinish();
                    onStopUp();
                    dismiss();
                }
            break;
            case R.id.grou_upgrade_later_on_btn:

                //选择暂不升级时保存标记
                if (elb.getType().equals(MyApplication.E5) && elb.getUnitType().contains("E5A1A")) {
                    if (SW_Version == 1.6f) {
                        mGsonUtil.saveBoolean("IsElbLaterOn_E5A", true);
                    }
                } else if (elb.getType().equals(MyApplication.A1)) {
                    mGsonUtil.saveBoolean("IsElbLaterOn_A1", true);
                }
                dismiss();
                break;
        }
    }

    /**
     * 继续升级
     */
    private void goOnUpgrade() {
        isTwice = 0;
        // Resets the per-lamp counter shown by the adapter before the next lamp starts.
        guAdapter.setCountTime(0);
        ELampBean elb = elbList.get(listIndex);
        // Only a successful lamp gets the target version and is written to the database, inserted
        // if possible and updated otherwise.
        if (elb.getIsUpdateWin()) {
            elb.setSW_Version(MyApplication.SW_Versions);
            if (!mDBManager.insetELampBean(elb)) {
                mDBManager.updataELampBean(elb);
            }
        }
        // Moving past the last lamp ends the run; onStopUp and onStopUpgrade also force this by
        // setting listIndex to the list size.
        listIndex++;
        if (listIndex >= elbList.size()) {
            isUpdateFinished = true;
            //已经全部升级完成
            grou_upgrade_The_key_to_upgrade_btn.setEnabled(true);
            grou_upgrade_The_key_to_upgrade_btn.setText(CommonUtil.getString(R.string.Confirm));
            mMMCUpgradeUtile7.setUpdateFinish();
            for (int i = 0; i < elbList.size(); i++) {
                // The help button and hint screen appear at most once, on the first failed lamp
                // found.
                if (!elbList.get(i).getIsUpdateWin()) {
                    grou_update_help_btn.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(context, GrouDefeatedHintActivity.class);
                    intent.putExtra("TextArray", upgradeFinishedStr);
                    context.startActivity(intent);
                    break;
                }
            }
        } else {
            //延时后进行下一个升级
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GroupingUpgradeDialog.this.elb = elbList.get(listIndex);
                    unitType = GroupingUpgradeDialog.this.elb.getUnitType().substring(GroupingUpgradeDialog.this.elb.getUnitType().indexOf("-") + 1, GroupingUpgradeDialog.this.elb.getUnitType().length());
                    GroupingUpgradeDialog.this.elb.setIsStartUpdate(true);
                    mMMCUpgradeUtile7.InitData();
                    mMMCUpgradeUtile7.startUpdate(MMCbyte, Float.parseFloat(MyApplication.SW_Versions), unitType, unitType);
                    handler.sendEmptyMessageDelayed(40, 20000);
                    guAdapter.setElbList(elbList);
                    guAdapter.notifyDataSetChanged();
                }
            }, 4500);

        }
        guAdapter.setElbList(elbList);
        guAdapter.notifyDataSetChanged();
    }

    /**
     * 设置升级的成功与失败
     *
     * @param isUpdateWin
     */
    private void UpgradeSuccessOrFailure(boolean isUpdateWin) {
        // A stop request sets listIndex to the list size, so a message 40 arriving afterwards
        // would index past the end. With 3 lamps, index 3 is clamped to 2, the last lamp is
        // marked, and goOnUpgrade increments back to 3 and finishes the run.
        if (listIndex >= elbList.size()) {
            listIndex = elbList.size() - 1;
        }
        if (isUpdateWin) {
            ELampBean elb = elbList.get(listIndex);
            elb.setIsUpdateFulfill(true);
            elb.setIsStartUpdate(false);
            elb.setIsUpdateWin(true);
        } else {
            ELampBean elb = elbList.get(listIndex);
            elb.setIsUpdateFulfill(true);
            elb.setIsStartUpdate(false);
            elb.setIsUpdateWin(false);
        }
    }


    /**
     * 读取需要升级的assets文件
     *
     * @param fullUnitType
     */
    private void startUpgrade(String fullUnitType) {
        // Cleared first, so if opening or reading the asset fails MMCbyte stays null and the reply
        // handlers send no content.
        MMCbyte = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(binFlie);
            // The buffer is sized from available() and filled completely before use.
            int length = is.available();
            // The buffer is sized from available() and filled completely by readFully, which
            // throws if the stream ends early; that is caught below.
            byte[] buffer = new byte[length];
            new DataInputStream(is).readFully(buffer);
            MMCbyte = buffer;  //得到升级文件实例
            new String(buffer, "utf8");
            //测试提示读出来的是什么
            LogUtil.e(TAG, "要升级的文件名称:" + binFlie);
            LogUtil.e(TAG, "读出来要升级E灯的文件长度是:" + length);
            LogUtil.e(TAG, "读出来要升级E灯的文件是:" + DataDecodeUtil.Bytes2HexString(buffer));
            LogUtil.e(TAG, "要升级的设备类型:" + this.unitType);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //设置每次发送的文件大小
        mMMCUpgradeUtile7.setSendfileSize(sendfileSize);
        // Sends the start command; its reply arrives as message 38.
        mMMCUpgradeUtile7.startUpdate(MMCbyte, Float.parseFloat(MyApplication.SW_Versions), unitType, unitType);
    }

    /**
     * 停止E产品升级
     */
    public void onStopUpgrade() {
        // Acts only while MyApplication.isUpdating is set, which case 40 and the cancel path
        // clear.
        if (MyApplication.isUpdating) {
            if (elbList != null && !elbList.isEmpty()) {
                //未完成升级的全部标记为升级失败
                for (int i = 0; i < elbList.size(); i++) {
                    ELampBean elb = elbList.get(i);
                    if (!elb.getIsUpdateFulfill()) {
                        elb.setIsUpdateFulfill(true);
                        elb.setIsStartUpdate(false);
                        elb.setIsUpdateWin(false);
                    }
                }
                // Pushes the index past the end so the finish message below ends the run instead
                // of starting another lamp.
                listIndex = elbList.size();
            }
            if (handler != null && !isUpdateFinished) {
                LogUtil.e("TAG", "停止分组的更新");
                // Not sent once the run has finished, so results already shown are not processed a
                // second time.
                handler.sendEmptyMessage(40);
            }
        }
    }

    /**
     * Marks lamps the same way as onStopUpgrade, but sends no finish message, because the caller
     * dismisses the dialog right after.
     */
    private void onStopUp() {
        if (elbList != null && !elbList.isEmpty()) {
            //未完成升级的全部标记为升级失败
            for (int i = 0; i < elbList.size(); i++) {
                ELampBean elb = elbList.get(i);
                if (!elb.getIsUpdateFulfill()) {
                    elb.setIsUpdateFulfill(true);
                    elb.setIsStartUpdate(false);
                    elb.setIsUpdateWin(false);
                }
            }
            listIndex = elbList.size();
        }
    }
}
