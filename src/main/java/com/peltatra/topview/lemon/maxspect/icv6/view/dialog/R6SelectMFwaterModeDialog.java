/*
 * Lets the user choose between the seawater and the aquatic-plant (freshwater) version for one
 * lamp or for a whole group. Callers call the setters before show(). A grouNum of zero or less
 * means the single lamp in elb is edited; a larger grouNum means gdbType and its lamp list are
 * edited. show() checks the radio button that matches the stored flags. onCheckedChanged writes
 * each pick into the beans at once. Confirm marks the choice as made and saves it through
 * DBManager, but only when a pick happened during the current showing.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.db.DBManager;
import com.peltatra.topview.lemon.maxspect.icv6.global.MyApplication;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ELampBean;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.GrouDeviceBean;
import com.peltatra.topview.lemon.maxspect.icv6.persenter.GroupingPersenter;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.GsonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;

import java.util.List;

public class R6SelectMFwaterModeDialog extends BaseAlertDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private static final String TAG = R6SelectMFwaterModeDialog.class.getSimpleName();

    /**
     * Single lamp that is edited when grouNum is zero or less; it must be set before show() in
     * that case.
     */
    private ELampBean elb;

    /**
     * Chooses the path: a value of zero or less edits elb, a positive value edits gdbType.
     */
    private int grouNum;

    /**
     * Group that is edited when grouNum is positive; its lamp list is updated together with the
     * group flags.
     */
    private GrouDeviceBean gdbType;

    private ReadELampDataDialog readELampDataDialog;

    private DBManager mDBManager;

    private List<ELampBean> elbList;

    /**
     * Set to true by any radio pick and reset by show(); confirm saves only while it is true.
     */
    private boolean isSelect = false;

    private boolean isColOrSet = true;

    private TextView r5_setMFwater_title;

    private TextView r5_setMFwater_hint;

    private RadioGroup setMfwater_radioGroup;

    private RadioButton setFwater_radioButton;

    private RadioButton setMwater_radioButton;

    private Button setMfwater_mode_cancel;

    private Button setMfwater_mode_confirm;

    private GsonUtil mGsonUtil;

    private GroupingPersenter gp;

    public R6SelectMFwaterModeDialog(Context context)
    {
        super(context);
        // initView must run first because initEvent attaches listeners to the views it finds.
        initView();
        initEvent();
    }


    private void initView()
    {
        setMfwater_radioGroup = findViewById(R.id.setMfwater_radioGroup);
        setMwater_radioButton = findViewById(R.id.setMwater_radioButton);
        setFwater_radioButton = findViewById(R.id.setFwater_radioButton);
        setMfwater_mode_cancel = findViewById(R.id.setMfwater_mode_cancel);
        setMfwater_mode_confirm = findViewById(R.id.setMfwater_mode_confirm);

        r5_setMFwater_title = findViewById(R.id.r5_setMFwater_title);
        r5_setMFwater_hint = findViewById(R.id.r5_setMFwater_hint);

        r5_setMFwater_title.setText(CommonUtil.getString(R.string.Device_version_setting));
        r5_setMFwater_hint.setText(CommonUtil.getString(R.string.Please_select_device_version));

        setMwater_radioButton.setText(CommonUtil.getString(R.string.R6_seawater_lamp));
        setFwater_radioButton.setText(CommonUtil.getString(R.string.aquatic_plant_lamp));
    }

    private void initEvent()
    {
        // Every checked change in the group arrives here, including changes made by setChecked
        // calls in show().
        setMfwater_radioGroup.setOnCheckedChangeListener(this);

        setMfwater_mode_cancel.setOnClickListener(this);
        setMfwater_mode_confirm.setOnClickListener(this);
    }

    /**
     * 参数设置
     */
    public void setElb(ELampBean elb)
    {
        this.elb = elb;
    }

    public void setColOrSet(boolean colOrSet)
    {
        isColOrSet = colOrSet;
    }

    public void setGrouNum(int grouNum)
    {
        this.grouNum = grouNum;
    }

    public void setGdbType(GrouDeviceBean gdbType)
    {
        this.gdbType = gdbType;
    }

    public void setReadELampDataDialog(ReadELampDataDialog readELampDataDialog)
    {
        this.readELampDataDialog = readELampDataDialog;
    }

    public void setGp(GroupingPersenter gp)
    {
        this.gp = gp;
    }

    public void setElbList(List<ELampBean> elbList)
    {
        this.elbList = elbList;
    }

    @Override
    public void show()
    {
        // mGsonUtil is fetched before the setChecked calls below, because a checked change runs
        // onCheckedChanged, which writes through it.
        mGsonUtil = MyApplication.getMyApplication()
                .getmGsonUtil();

        // Cleared on each showing so that a pick from an earlier showing does not cause confirm to
        // save.
        isSelect = false;

        mDBManager = MyApplication.getMyApplication()
                .getmDBManager();

        if (grouNum <= 0)
        {
            if (elb.getIsSelectMFwater())
            {
                // A false flag maps to the seawater button and a true flag to the freshwater
                // button, the same mapping onCheckedChanged writes.
                if (!elb.getIsSelectM_Or_F())
                {
                    setMwater_radioButton.setChecked(true);
                }
                else
                {
                    setFwater_radioButton.setChecked(true);
                }
            }
            else
            {
                // No saved choice yet, so both buttons are cleared and the user must pick one.
                setMwater_radioButton.setChecked(false);
                setFwater_radioButton.setChecked(false);
            }
        }
        else
        {
            if (gdbType.getIsGrouSelectMFwater())
            {
                if (!gdbType.getIsGrouSelectM_Or_F())
                {
                    setMwater_radioButton.setChecked(true);
                }
                else
                {
                    setFwater_radioButton.setChecked(true);
                }
            }
            else
            {
                setMwater_radioButton.setChecked(false);
                setFwater_radioButton.setChecked(false);
            }
        }
        super.show();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.setMfwater_mode_cancel: // 取消
            {
                dismiss();
            }
            break;
            case R.id.setMfwater_mode_confirm:
            {
                // If no pick was made, confirm only closes the dialog and writes nothing.
                if (isSelect)
                {
                    if (grouNum <= 0)
                    {
                        elb.setIsSelectMFwater(true);
                        // Insert first; when insetELampBean returns false, the bean is written
                        // with updataELampBean instead.
                        if (!mDBManager.insetELampBean(elb))
                            mDBManager.updataELampBean(elb);
                    }
                    else
                    {
                        gdbType.setIsGrouSelectMFwater(true);

                        List<ELampBean> elbList = gdbType.getElbList();

                        // Each lamp in the group gets the flag too, so the lamp-level and
                        // group-level flags agree.
                        for (int i = 0; i < elbList.size(); i++)
                        {
                            elbList.get(i)
                                    .setIsSelectMFwater(true);
                        }

                        // The group is updated only when queryByGrouDeviceBeanId finds a stored
                        // row; no insert is done for groups.
                        if (mDBManager.queryByGrouDeviceBeanId(gdbType) != null)
                            mDBManager.updataGrouDeviceBean(gdbType);
                    }
                }
                dismiss();
            }
            break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.setFwater_radioButton: //淡水
            {
                LogUtil.e(TAG, "淡水------");
                isSelect = true;

                // Stored as true for either button; it records that a choice exists, not which
                // one.
                mGsonUtil.saveBoolean("isSelectMFwater", true);

                if (grouNum <= 0)
                {
                    // Freshwater is stored as true in the bean's flag. The bean changes right
                    // away, and only the confirm path saves it.
                    elb.setIsSelectM_Or_F(true);
                }
                else
                {
                    gdbType.setIsGrouSelectM_Or_F(true);
                    List<ELampBean> elbList = gdbType.getElbList();

                    // Each lamp in the group takes the same value as the group.
                    for (int i = 0; i < elbList.size(); i++)
                    {
                        elbList.get(i)
                                .setIsSelectM_Or_F(true);
                    }
                }
            }
            break;
            case R.id.setMwater_radioButton: // 海水
            {
                LogUtil.e(TAG, "海水------");

                isSelect = true;

                mGsonUtil.saveBoolean("isSelectMFwater", true);

                if (grouNum <= 0)
                {
                    // Seawater is stored as false, the reverse of the branch above.
                    elb.setIsSelectM_Or_F(false);
                }
                else
                {
                    gdbType.setIsGrouSelectM_Or_F(false);
                    List<ELampBean> elbList = gdbType.getElbList();

                    for (int i = 0; i < elbList.size(); i++)
                    {
                        elbList.get(i)
                                .setIsSelectM_Or_F(false);
                    }
                }
            }
            break;
        }
    }

    @Override
    public View getPopupView()
    {
        return getDialogViewById(R.layout.r5_select_mfwater_mode_dialoglayout);
    }

    @Override
    public boolean chooseStyle()
    {
        return false;
    }

    @Override
    public boolean getCancelable()
    {
        return false;
    }
}
