/*
 * Lets the user choose sea or fresh water for one lamp or for a group, then can open a lamp-data
 * reading dialog. Callers fill in the lamp, group number, group bean, presenter and reading dialog
 * through setters before show. A grouNum of 0 or less selects the single-lamp path; anything else
 * selects the group path. show restores the radio buttons from the stored choice, and
 * onCheckedChanged writes a new choice into the lamp or group in memory. confirm saves the
 * "selection made" flag and, when isColOrSet is true, starts the read.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GroupingPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择淡水还是海水
 */

public class R5SelectMFwaterModeDialog extends BaseAlertDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = R5SelectMFwaterModeDialog.class.getSimpleName();
    private final RadioGroup setMfwater_radioGroup;
    private final RadioButton setMwater_radioButton;
    private final RadioButton setFwater_radioButton;
    private final Button setMfwater_mode_cancel;
    private final Button setMfwater_mode_confirm;

    /**
     * Set by onCheckedChanged and reset in show; confirm writes to the database only when it is
     * true.
     */
    private boolean isSelect = false;//是否手动点击圆点
    private boolean isColOrSet = true;//true时确认后读取灯数据
    private ELampBean elb;//当前选择的灯
    private DBManager mDBManager;
    private GsonUtil mGsonUtil;
    private ReadELampDataDialog readELampDataDialog;
    private GroupingPersenter gp;
    /**
     * 0 or less means the lamp in elb is handled alone; above 0, the group bean gdbType and its
     * lamps are used.
     */
    private int grouNum;
    private GrouDeviceBean gdbType;

    private List<ELampBean> elbList;


    public R5SelectMFwaterModeDialog(Context context) {
        super(context);
        setMfwater_radioGroup = (RadioGroup) findViewById(R.id.setMfwater_radioGroup);
        setMwater_radioButton = (RadioButton) findViewById(R.id.setMwater_radioButton);
        setFwater_radioButton = (RadioButton) findViewById(R.id.setFwater_radioButton);
        setMfwater_mode_cancel = (Button) findViewById(R.id.setMfwater_mode_cancel);
        setMfwater_mode_confirm = (Button) findViewById(R.id.setMfwater_mode_confirm);

        setMfwater_radioGroup.setOnCheckedChangeListener(this);
        setMfwater_mode_cancel.setOnClickListener(this);
        setMfwater_mode_confirm.setOnClickListener(this);
    }

    public void setElb(ELampBean elb) {
        this.elb = elb;
    }

    public void setColOrSet(boolean isColOrSet) {
        this.isColOrSet = isColOrSet;
    }

    public void setGrouNum(int grouNum) {
        this.grouNum = grouNum;
    }

    public void setGdbType(GrouDeviceBean gdbType) {
        this.gdbType = gdbType;
    }

    public void setReadELampDataDialog(ReadELampDataDialog readELampDataDialog) {
        this.readELampDataDialog = readELampDataDialog;
    }

    public void setGp(GroupingPersenter gp) {
        this.gp = gp;
    }

    public void setElbList(List<ELampBean> elbList) {
        this.elbList = elbList;
    }

    @Override
    public void show() {

        // Fetched before the buttons are restored, since checking a button can run
        // onCheckedChanged, which saves through it.
        mGsonUtil = MyApplication.getMyApplication().getmGsonUtil();//获取GsonUtil的引用
        isSelect = false;

        mDBManager = MyApplication.getMyApplication().getmDBManager();

        if (grouNum <= 0) {//未分组或单个灯设备

            if (elb.getIsSelectMFwater()) {//选择了淡水或海水
                if (elb.getIsSelectM_Or_F()) {
                    setMwater_radioButton.setChecked(true);
                } else {
                    setFwater_radioButton.setChecked(true);
                }
            } else {
                // When no choice has been stored, both buttons are cleared.
                setMwater_radioButton.setChecked(false);
                setFwater_radioButton.setChecked(false);
            }
        } else {
            if (gdbType.getIsGrouSelectMFwater()) {//选择了淡水或海水
                if (gdbType.getIsGrouSelectM_Or_F()) {
                    setMwater_radioButton.setChecked(true);
                } else {
                    setFwater_radioButton.setChecked(true);
                }
            } else {
                setMwater_radioButton.setChecked(false);
                setFwater_radioButton.setChecked(false);
            }
        }

        super.show();
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.r5_select_mfwater_mode_dialoglayout);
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
            case R.id.setMfwater_mode_cancel:

                // Cancel only dismisses. Values already changed by onCheckedChanged stay on the
                // objects and the GsonUtil flag stays saved, but nothing is written to the
                // database.
                dismiss();
                break;
            case R.id.setMfwater_mode_confirm:

                if (isSelect) {//说明手动点击了
                    // Single lamp: insert is tried first, and update is used when insert returns
                    // false.
                    if (grouNum <= 0) {
                        elb.setIsSelectMFwater(true);
                        if (!mDBManager.insetELampBean(elb)) {
                            mDBManager.updataELampBean(elb);
                        }
                    } else {
                        // Group: the flag is set on the group and on each of its lamps, and the
                        // group is saved only when a row for it already exists; it is not
                        // inserted.
                        gdbType.setIsGrouSelectMFwater(true);
                        List<ELampBean> mElbList = gdbType.getElbList();
                        for (int i = 0; i < mElbList.size(); i++) {
                            ELampBean elb = mElbList.get(i);
                            elb.setIsSelectMFwater(true);
                        }
                        if (mDBManager.queryByGrouDeviceBeanId(gdbType) != null) {
                            mDBManager.updataGrouDeviceBean(gdbType);
                        }
                    }
                }


                // The read always uses the lamp in elb, even on the group path, so elb, gp and
                // readELampDataDialog must all be set before confirm. The lamp's group number
                // string is parsed as an int for the presenter.
                if (isColOrSet) {
                    List<ELampBean> elbList= new ArrayList<>();
                    elbList.add(elb);

                    gp.setGrouNum(Integer.parseInt(elb.getGroupNumber()));
                    if (grouNum <= 0) {
                        // The water choice passed on comes from the lamp or from the group,
                        // matching the path used above.
                        readELampDataDialog.setM_Or_F(elb.getIsSelectM_Or_F());
                    } else {
                        readELampDataDialog.setM_Or_F(gdbType.getIsGrouSelectM_Or_F());
                    }

                    readELampDataDialog.setElb(elbList);
                    readELampDataDialog.show();
                }
                dismiss();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.setFwater_radioButton:
                LogUtil.e(TAG, "淡水------");
                isSelect = true;
                // Saved as soon as either button is checked, before confirm or cancel.
                mGsonUtil.saveBoolean("isSelectMFwater", true);

                if (grouNum <= 0) {
                    // false stands for the fresh-water button and true for the sea-water one; on
                    // the group path, the group and each of its lamps get the same value.
                    elb.setIsSelectM_Or_F(false);
                } else {
                    gdbType.setIsGrouSelectM_Or_F(false);
                    List<ELampBean> mElbList = gdbType.getElbList();
                    for (int i = 0; i < mElbList.size(); i++) {
                        ELampBean elb = mElbList.get(i);
                        elb.setIsSelectM_Or_F(false);
                    }
                }
                break;
            case R.id.setMwater_radioButton:
                LogUtil.e(TAG, "海水------");
                isSelect = true;
                mGsonUtil.saveBoolean("isSelectMFwater", true);

                if (grouNum <= 0) {
                    elb.setIsSelectM_Or_F(true);
                } else {
                    gdbType.setIsGrouSelectM_Or_F(true);
                    List<ELampBean> mElbList = gdbType.getElbList();
                    for (int i = 0; i < mElbList.size(); i++) {
                        ELampBean elb = mElbList.get(i);
                        elb.setIsSelectM_Or_F(true);
                    }
                }
                break;

        }
    }
}
