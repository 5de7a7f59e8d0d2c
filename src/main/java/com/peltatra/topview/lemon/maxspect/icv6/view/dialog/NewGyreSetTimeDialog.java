/*
 * Shows a two-wheel time picker (hours 00 to 23, minutes in 5-minute steps) for adding a time
 * point or editing one in a shared list. The caller supplies the list with setTimes, presets the
 * wheels and the mode with setTimeDotBean, and registers an OnTimeChangeListener. The wheel
 * listeners keep hour and minute in step with what is selected. On confirm, the chosen time is
 * turned into minutes since midnight and checked against every entry in the list. A clash swaps in
 * a warning panel; otherwise the edited entry is updated in place, or the new time goes to the
 * listener, and the dialog closes.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class NewGyreSetTimeDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = NewGyreSetTimeDialog.class.getSimpleName();
    private final WheelPicker hour_pocker;
    private final WheelPicker minute_pocker;
    private final TextView setTime_tvBtnRight;

    /**
     * hour and minute hold the values used on confirm. hour equals the hour-wheel index, and
     * minute is the parsed minute label, so minute position 3 gives 15.
     */
    private int hour;
    private int minute;
    private int hourPos;
    private int minutePos;
    /**
     * Keep the values passed to setTimeDotBean before rounding; show() looks up wheel positions
     * from these, not from the rounded ones.
     */
    private int beforeHour;
    private int beforeMinute;
    /**
     * True means confirm rewrites the entry at selectPos; false means confirm reports a new time
     * through onTimeAdd.
     */
    private boolean isModifyOrAdd = false;//修改下，还是增加陀螺点时间
    private int selectPos;
    private Context context;
    private boolean Cancelable;//是否可以关闭

    private List<String> hourArray;
    private List<String> minutArray;
    /**
     * Must be set through setTimes before confirm is pressed, since the duplicate check walks it;
     * in edit mode the entry at selectPos is changed in place.
     */
    private List<TimeDotBean> times;//全部时间列表

    private OnTimeChangeListener mListener;



    public NewGyreSetTimeDialog(Context context, boolean Cancelable) {
        super(context);
        this.context = context;
        this.Cancelable = Cancelable;

        hour_pocker = (WheelPicker) findViewById(R.id.hour_pocker);
        minute_pocker = (WheelPicker) findViewById(R.id.minute_pocker);


        findViewById(R.id.setTime_tvBtnLeft).setOnClickListener(this);
        setTime_tvBtnRight = (TextView) findViewById(R.id.setTime_tvBtnRight);
        setTime_tvBtnRight.setOnClickListener(this);



        // The warning panel and the picker panel swap visibility: onClick shows the warning when a
        // duplicate time is confirmed, and identical_confirm brings the picker back.
        set_time_lyaout = (LinearLayout) findViewById(R.id.set_time_lyaout);
        identical_layout = (LinearLayout) findViewById(R.id.identical_layout);
        identical_confirm = (Button) findViewById(R.id.identical_confirm);
        identical_confirm.setOnClickListener(this);


        // initData runs before bindEvent and before any setTimeDotBean call, because the minute
        // listener and the preset both read minutArray.
        initData();
        bindEvent();
    }

    public List<TimeDotBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimeDotBean> times) {
        this.times = times;
    }

    private void bindEvent() {

        hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Hour labels are 00 to 23 in order, so the index is the hour itself.
                hourPos = position;
                hour = position;
                Log.e(TAG, "小时选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // Confirm is disabled while a wheel is moving (any state other than 0), so it
                // cannot act on hour or minute before onWheelSelected has updated them.
                if (state == 0) {
                    setTime_tvBtnRight.setEnabled(true);
                } else {
                    setTime_tvBtnRight.setEnabled(false);
                }
            }
        });

        minute_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                minutePos = position;
                // Minute labels step by 5, so the value is read from the label rather than the
                // index; index 11 gives 55.
                minute = Integer.parseInt(minutArray.get(position));
                Log.e(TAG, "分钟选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (state == 0) {
                    setTime_tvBtnRight.setEnabled(true);
                } else {
                    setTime_tvBtnRight.setEnabled(false);
                }
            }
        });

    }


    /***
     * 初始化数据
     */
    private void initData() {
        hourArray = new ArrayList<>();
        minutArray = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hourArray.add(format2LenStr(i));
        }

        // Twelve entries: 00, 05, up to 55.
        for (int i = 0; i < 60; i+=5) {
            minutArray.add(format2LenStr(i));
        }

        hour_pocker.setData(hourArray);
        minute_pocker.setData(minutArray);
    }

    /**
     * 对时间控件赋值默认值方法
     *
     * @param beforeHour    时间的小时
     * @param beforeMinute  时间的分钟
     * @param isModifyOrAdd 修改还是增加的标识
     * @param selectPos     修改的位置标识
     */
    public void setTimeDotBean(int beforeHour, int beforeMinute, boolean isModifyOrAdd, int selectPos) {

        this.isModifyOrAdd = isModifyOrAdd;
        this.selectPos = selectPos;
        this.beforeHour = beforeHour;
        this.beforeMinute = beforeMinute;

        // 分钟取最接近的5的倍数，余数>=3向上取，否则向下取；取到60时进到下一小时的00分
        int mod = beforeMinute % 5;
        // Worked examples: 37 has remainder 2 and becomes 35, 38 has remainder 3 and becomes 40,
        // and 10:58 becomes 11:00 through the carry below. These are the parameters; the fields
        // set above keep the unrounded values.
        if (mod >= 3) {
            beforeMinute += 5 - mod;
        } else if (mod != 0){
            beforeMinute -= mod;
        }
        if (beforeMinute == 60) {
            beforeHour++;
            beforeMinute = 0;
        }
        hour = beforeHour;
        minute = beforeMinute;

        // Minutes since midnight. 23:58 rounds to 24:00 = 1440, which takes the else branch.
        int timeDotHour = beforeHour * 60 + beforeMinute;
        if (timeDotHour < 1440) {
            // After rounding, the minute is a multiple of 5 from 0 to 55, so the loop below finds
            // its label; 40 selects index 8.
            hour_pocker.setSelectedItemPosition(beforeHour);
            for (int i = 0; i < minutArray.size(); i++) {
                if (beforeMinute == Integer.parseInt(minutArray.get(i))) {
                    minute_pocker.setSelectedItemPosition(i);
                    break;
                }
            }
        } else {// 不能是24:00，得换成00:00
            // minute is already 0 after the carry, so only hour needs resetting here.
            hour = 0;
            hour_pocker.setSelectedItemPosition(0);
            minute_pocker.setSelectedItemPosition(0);
        }
    }

    @Override
    public void show() {

        // Positions are looked up from the unrounded fields, so a minute such as 37 matches no
        // label and leaves minutePos unchanged.
        for (int i = 0; i < hourArray.size(); i++) {
            if (beforeHour == Integer.parseInt(hourArray.get(i))) {
                hourPos = i;
                break;
            }
        }

        for (int i = 0; i < minutArray.size(); i++) {
            if (beforeMinute == Integer.parseInt(minutArray.get(i))) {
                minutePos = i;
                break;
            }
        }

        super.show();
    }

    public void setmListener(OnTimeChangeListener mListener) {

        this.mListener = mListener;
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.gyre_add_time_dialog);
    }

    @Override
    public boolean getCancelable() {
        return Cancelable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.identical_confirm:
                identical_layout.setVisibility(View.GONE);
                set_time_lyaout.setVisibility(View.VISIBLE);
                break;
            case R.id.setTime_tvBtnLeft:
                dismiss();
                break;
            case R.id.setTime_tvBtnRight:
                // 时间是否已经存在
                int timeDot = hour * 60 + minute;
                boolean isExist = false;
                for (int i = 0; i < times.size(); i++) {
                    TimeDotBean timeDotBean = times.get(i);
                    if (timeDot == timeDotBean.getTimeDotHour() * 60
                            + timeDotBean.getTimeDotMinutes()) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    // Returns without dismissing, so the user can pick again after acknowledging
                    // the warning.
                    set_time_lyaout.setVisibility(View.GONE);
                    identical_layout.setVisibility(View.VISIBLE);
                    return;
                }
                if (isModifyOrAdd) {
                    // 修改陀螺时间点
                    for (int i = 0; i < times.size(); i++) {
                        times.get(i).setSelect(false);
                    }
                    TimeDotBean time = times.get(selectPos);
                    time.setTimeDotHour(hour);
                    time.setTimeDotMinutes(minute);
                    time.setSelect(true);
                    if (mListener != null) {
                        mListener.onTimeChange(times);
                    }
                } else {
                    // 增加陀螺时间点
                    if (mListener != null) {
                        // In add mode the list is not touched here; adding the time is left to the
                        // listener.
                        mListener.onTimeAdd(hour, minute);
                    }
                }
                dismiss();
                break;
        }
    }

    public interface OnTimeChangeListener {
        void onTimeChange(List<TimeDotBean> times);

        void onTimeAdd(int hour, int minute);
    }

    /**
     * format2LenStr(一个字符串，字符串长度为2，不足前面补0)
     */
    public static String format2LenStr(int num) {
        // Pads one-digit values: 7 gives "07", 15 gives "15".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }
    private Button identical_confirm;
    private LinearLayout identical_layout,set_time_lyaout;
}
