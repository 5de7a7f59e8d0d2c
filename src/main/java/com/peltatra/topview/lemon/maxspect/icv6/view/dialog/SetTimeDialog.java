/*
 * Dialog with two wheel pickers, one for hour (00–23) and one for minute (00–55 in steps of five).
 * The caller sets the starting time with setTimeDotBean and registers a listener before calling
 * show, which finds the picker indices of that starting time. The wheel callbacks track the chosen
 * hour and minute, and turn the right button black when the choice differs from the starting time
 * and gray when it matches. The right button reports a changed time to the listener and dismisses;
 * the left button only dismisses.
 */
package com.peltatra.topview.lemon.maxspect.icv6.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/** 设置时间Dialog
 */
public class SetTimeDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = "SetTimeDialog";
    /**
     * Value returned by getCancelable, fixed at construction.
     */
    private boolean Cancelable;
    private final WheelPicker hour_pocker;
    private final WheelPicker minute_pocker;
    private OnTimeChangeListener mListener;
    private final TextView setTime_tvBtnRight;

    /**
     * Indices into hourArray and minutArray, which the wheel callbacks compare against the
     * starting time.
     */
    private int hourPos;
    private int minutePos;
    /**
     * Values passed to the listener on confirm.
     */
    private int hour;
    private int minute;
    private List<String> hourArray;
    private List<String> minutArray;

    /**
     * Starting time from setTimeDotBean; confirm does nothing while the selection still equals it.
     */
    private int beforeHour;
    private int beforeMinute;

    public SetTimeDialog(Context context,boolean Cancelable) {
        super(context);
        this.Cancelable = Cancelable;
        hour_pocker = (WheelPicker) findViewById(R.id.hour_pocker);
        minute_pocker = (WheelPicker) findViewById(R.id.minute_pocker);

        findViewById(R.id.setTime_tvBtnLeft).setOnClickListener(this);
        setTime_tvBtnRight = (TextView) findViewById(R.id.setTime_tvBtnRight);
        setTime_tvBtnRight.setOnClickListener(this);
        // The lists are filled before the wheel callbacks that read them are attached.
        initData();
        bindEvent();
    }

    private void bindEvent() {
        hour_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                hourPos = position;
                // Uses the position as the hour directly, which works because hourArray entry i is
                // hour i.
                hour = position;
                // Example: with a starting time of 08:30, moving the hour wheel to 09 turns the
                // button black, and moving it back to 08 with the minute still at 30 turns it
                // gray.
                if(!(beforeHour == Integer.parseInt(hourArray.get(hourPos)) && beforeMinute == Integer.parseInt(minutArray.get(minutePos)))) {
                    setTime_tvBtnRight.setTextColor(Color.BLACK);
                } else {
                    setTime_tvBtnRight.setTextColor(Color.GRAY);
                }
                LogUtil.e(TAG,"小时选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {

            }
        });

        minute_pocker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                minutePos = position;
                // The minute is parsed from the list because positions step by five: position 3
                // holds "15", giving minute 15.
                minute = Integer.parseInt(minutArray.get(position));
                // Refreshes the hour from the last hour position so both values passed on confirm
                // are current.
                hour = hourPos;
                if(!(beforeHour == Integer.parseInt(hourArray.get(hourPos)) && beforeMinute == Integer.parseInt(minutArray.get(minutePos)))) {
                    setTime_tvBtnRight.setTextColor(Color.BLACK);
                } else {
                    setTime_tvBtnRight.setTextColor(Color.GRAY);
                }
                LogUtil.e(TAG,"分钟选择的是+++=" + position);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelScrolled(int offset) {

            }
        });
    }

    private void initData() {
        hourArray = new ArrayList<>();
        minutArray = new ArrayList<>();

        for(int i = 0; i < 24; i++) {
            hourArray.add(SetTimeDialog.format2LenStr(i));
        }

        // Twelve entries: 00, 05, and so on up to 55.
        for(int i = 0; i < 60; i+=5) {
            minutArray.add(SetTimeDialog.format2LenStr(i));
        }

        hour_pocker.setData(hourArray);
        minute_pocker.setData(minutArray);
    }

    public void setTimeDotBean(int hour, int minute) {
        this.beforeHour = hour;
        this.beforeMinute = minute;
        this.hour = hour;
        this.minute = minute;
        // Times at or past 24:00 (hour*60+minute of 1440 or more) reset both pickers to 00:00 and
        // skip the minute search; for example, 24:00 gives 1440 and is reset.
        if(hour * 60 + minute < 24 * 60) {
            hour_pocker.setSelectedItemPosition(hour);
        } else {
            hour_pocker.setSelectedItemPosition(0);
            minute_pocker.setSelectedItemPosition(0);
            hourPos = 0;
            return;
        }
        // A minute that is not a multiple of five matches no entry, so the minute picker stays
        // where it was.
        for(int i = 0; i < minutArray.size(); i++) {
            if(minute == Integer.parseInt(minutArray.get(i))) {
                minute_pocker.setSelectedItemPosition(i);
                return;
            }
        }
    }

    @Override
    public void show() {
        // Recomputes the indices from the starting time so the first wheel callback compares the
        // right pair; if no entry matches, for example minute 7, the earlier index is kept.
        for(int i = 0; i < hourArray.size(); i++) {
            if(beforeHour == Integer.parseInt(hourArray.get(i))) {
                hourPos = i;
                break;
            }
        }
        for(int i = 0; i < minutArray.size(); i++) {
            if(beforeMinute == Integer.parseInt(minutArray.get(i))) {
                minutePos = i;
                break;
            }
        }
        super.show();
    }

    public static String format2LenStr(int num) {
        // Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
        return (num < 10) ? "0" + num : String.valueOf(num);
    }

    public void setmListener(OnTimeChangeListener mListener) {
        this.mListener = mListener;
    }

    public interface OnTimeChangeListener {
        void onTimeChange(int hour, int minute);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_time_dialog);
    }

    @Override
    public boolean getCancelable() {
        return Cancelable;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setTime_tvBtnLeft://取消
                dismiss();
                break;
            case R.id.setTime_tvBtnRight://确定
                // Acts only when the time has changed, otherwise the dialog stays open; the
                // listener must be registered first because it is called directly.
                if(!(beforeHour == hour && beforeMinute == minute)) {
                    setTime_tvBtnRight.setTextColor(Color.GRAY);
                    mListener.onTimeChange(hour, minute);
                    dismiss();
                }
                break;
        }
    }
}
