/*
 * Offers a firmware upgrade for a single lamp that is not in a group. setElb must be called before
 * show, which parses the lamp's version and adjusts the prompt text for A1 lamps. Cancel stores a
 * per-type "later" flag through GsonUtil. Confirm picks a bundled firmware asset by lamp type,
 * reads it whole, passes it with the packet size to BeingUpdated_firmware7Dialog and closes. When
 * that dialog reports success, the version held in MyApplication.SW_Versions is written onto the
 * lamp and saved.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.DataDecodeUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 未分组设备升级提示对话框
 */

public class NotGroupingUpgradeDialog extends BaseAlertDialog implements View.OnClickListener {
    private final String TAG = NotGroupingUpgradeDialog.class.getSimpleName();
    private final TextView not_grou_upgrade_textContent;
    private final Button not_grou_upgrade_cancel;
    private final Button not_grou_upgrade_confirm;
    private final TextView not_grou_up_text;
    private final RelativeLayout not_grou_update_layout;
    /**
     * Packet size passed to the update dialog on confirm; it stays 256 unless setSendfileSize is
     * called first.
     */
    private int sendfileSize = 256;

    private BeingUpdated_firmware7Dialog mbeUpdatingDialog7;//更新对话框
    private UpdateExplainDialog updateExplainDialog;
    private GsonUtil mGsonUtil;


    private Context context;
    private ELampBean elb;//选择的灯
    private byte[] MMCbyte;//升级文件的byte
    private DBManager mDBManager;
    private float SW_Version;


    public NotGroupingUpgradeDialog(Context context) {
        super(context);
        this.context = context;

        mDBManager = MyApplication.getMyApplication().getmDBManager();


        not_grou_update_layout = (RelativeLayout) findViewById(R.id.not_grou_update_layout);
        not_grou_upgrade_confirm = (Button) findViewById(R.id.not_grou_upgrade_confirm);
        not_grou_upgrade_cancel = (Button) findViewById(R.id.not_grou_upgrade_cancel);
        not_grou_up_text = (TextView) findViewById(R.id.not_grou_up_text);
        not_grou_upgrade_textContent = (TextView) findViewById(R.id.not_grou_upgrade_textContent);
        not_grou_up_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        not_grou_up_text.setOnClickListener(this);
        not_grou_upgrade_cancel.setOnClickListener(this);
        not_grou_upgrade_confirm.setOnClickListener(this);


        mbeUpdatingDialog7 = new BeingUpdated_firmware7Dialog(context);
        updateExplainDialog = new UpdateExplainDialog(context);

        mbeUpdatingDialog7.setmListenr(new BeingUpdated_firmware7Dialog.OnUpgradeSucceedListener() {
            @Override
            public void OnUpgradeSuc() {//升级成功
                // Reads the version that confirm stored in the static MyApplication.SW_Versions,
                // so it reflects the file last sent. Insert is tried first, and update is used
                // when insert returns false.
                elb.setSW_Version(MyApplication.SW_Versions);//升级成功更新数据库版本号
                if (!mDBManager.insetELampBean(elb)) {
                    mDBManager.updataELampBean(elb);
                }
            }
        });

    }

    public void setSendfileSize(int sendfileSize) {
        this.sendfileSize = sendfileSize;
    }

    public void setElb(ELampBean elb) {
        this.elb = elb;
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.not_grouping_upgrade_dialog_layout);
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
    public void show() {

        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();
        // Throws if the lamp's version string is not a number; the parsed value is compared in the
        // cancel branch.
        SW_Version = Float.parseFloat(elb.getSW_Version());


        // The text is read back from the view each time, so after the first replacement it already
        // shows 1.3 and later calls change nothing.
        String text = not_grou_upgrade_textContent.getText().toString();
        if (elb.getType().equals(MyApplication.A1)) {
            text = text.replace("1.6", "1.3");
            not_grou_upgrade_textContent.setText(text);
        }


        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_grou_up_text:
                updateExplainDialog.setTypeShowStr(elb.getType(), elb.getUnitType());
                updateExplainDialog.show();
                break;
            case R.id.not_grou_upgrade_cancel:
                // For E5, the flag is stored only when the unit type matches and the version
                // parsed in show() is exactly 1.6; T1 and A1 store their flag whatever the
                // version.
                if (elb.getType().equals(MyApplication.E5) && elb.getUnitType().contains("E5A1A")) {//E系列
                    if (SW_Version == 1.6f) {
                        mGsonUtil.saveBoolean("IsElbLaterOn_E5A", true);
                    }
                } else if (elb.getType().equals(MyApplication.T1)) {
                    mGsonUtil.saveBoolean("IsElbLaterOn_T1", true);
                } else if (elb.getType().equals(MyApplication.A1)) {
                    mGsonUtil.saveBoolean("IsElbLaterOn_A1", true);
                }
                dismiss();
                break;
            case R.id.not_grou_upgrade_confirm:
                String assetsName;
                // The asset name is the lamp type followed by the version and .bin; A1 gets 1.3
                // and every other type 1.8. The chosen version is also stored in SW_Versions for
                // the success listener.
                if (elb.getType().equals(MyApplication.E5)) {
                    assetsName = elb.getType() + "1.8.bin";
                    MyApplication.SW_Versions = "1.8";
                } else if (elb.getType().equals(MyApplication.A1)) {
                    assetsName = elb.getType() + "1.3" + ".bin";
                    MyApplication.SW_Versions = "1.3";
                } else {
                    assetsName = elb.getType() + "1.8" + ".bin";
                    MyApplication.SW_Versions = "1.8";
                }

                LogUtil.e(TAG, "要升级的文件名称:" + assetsName);
                InputStream ins = null;//通过管理器打开文件并读取
                try {
                    ins = context.getAssets().open(assetsName);
                    // readFully throws EOFException, an IOException, if the stream ends before
                    // size bytes are read, which lands in the catch below.
                    int size = ins.available();
                    // The buffer is sized from available() and filled completely before use.
                    byte[] buffer = new byte[size];
                    new DataInputStream(ins).readFully(buffer);
                    MMCbyte = buffer;
                    new String(buffer, "utf8");

                    LogUtil.e(TAG, "读出来要升级E灯的文件长度是:" + size);
                    LogUtil.e(TAG, "读出来要升级E灯的文件是:" + DataDecodeUtil.Bytes2HexString(buffer));

                    // Keeps what follows the first '-' in the unit type, so "AB-CD" gives "CD";
                    // with no '-', indexOf returns -1 and the whole string is kept.
                    String UnitType = elb.getUnitType().substring(elb.getUnitType().indexOf("-") + 1, elb.getUnitType().length());
                    LogUtil.e(TAG, "要升级的设备类型:" + UnitType);
                    mbeUpdatingDialog7.setSendfileSize(sendfileSize);
                    mbeUpdatingDialog7.setMMCbyte(MMCbyte, Float.parseFloat(MyApplication.SW_Versions), UnitType, UnitType);
                    // The update dialog is shown before this one is dismissed; on an IOException
                    // neither happens and this dialog stays open.
                    mbeUpdatingDialog7.show();
                    dismiss();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on both paths, so the asset stream is closed even when reading fails.
                    try {
                        if (ins != null)
                            ins.close();
                    } catch (IOException ew) {
                        ew.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * @description 停止升级
     */
    public void onStopUpgrade() {
        // Forwards the stop only while the update dialog is visible; otherwise the call does
        // nothing.
        if (mbeUpdatingDialog7.isShowing()) {
            LogUtil.e("TAG", "停止没分组的更新");
            mbeUpdatingDialog7.onStopUpgrade();
        }
    }
}
