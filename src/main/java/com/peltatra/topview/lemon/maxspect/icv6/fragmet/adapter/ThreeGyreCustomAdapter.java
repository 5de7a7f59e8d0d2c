/*
 * Lists custom pump steps, each row showing its 1-based number, a pattern icon and a time string.
 * Tapping the icon or the time opens a dialog seeded with the row's position and current value.
 * The dialog's callback writes the chosen pattern or time into that bean in place, refreshes the
 * list and tells the optional listener. Tapping the edit button does no editing here; it only
 * forwards the row position and the AOrB value to the listener.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ThreeGyreCustomBean;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreCustomPatternDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetThreeGyreCustomTimeDialog;

import java.util.List;

public class ThreeGyreCustomAdapter extends BaseAdapter implements View.OnClickListener {
    private List<ThreeGyreCustomBean> customBeans;
    private int AOrB;
    private final SetThreeGyreCustomPatternDialog setThreeGyreCustomPatternDialog;
    private final SetThreeGyreCustomTimeDialog setThreeGyreCustomTimeDialog;
    private LayoutInflater inflater;
    /**
     * Indexed by the bean's pattern value, so patterns must lie in 0 to 4; the order here decides
     * which icon each value shows.
     */
    private int[] patternLog = {R.mipmap.constant_mode_blue_arrows, R.mipmap.pulsing_mode_blue_arrows,
            R.mipmap.gradual_mode_blue_arrows, R.mipmap.alternating_mode_blue_arrows, R.mipmap.random_mode_blue_arrows};
    /**
     * Fixed at construction; 1 selects the manual row layout, any other value the auto layout.
     */
    private int currentPos;
    private OnManualCustomChangeListener mListener;

    public OnManualCustomChangeListener getmListener() {
        return mListener;
    }

    public void setmListener(OnManualCustomChangeListener mListener) {
        this.mListener = mListener;
    }

    public ThreeGyreCustomAdapter(Context context, List<ThreeGyreCustomBean> customBeans, int AOrB, int currentPos) {
        this.currentPos = currentPos;
        inflater = LayoutInflater.from(context);
        this.customBeans = customBeans;
        this.AOrB = AOrB;
        setThreeGyreCustomPatternDialog = new SetThreeGyreCustomPatternDialog(context);
        setThreeGyreCustomPatternDialog.setmListener(new SetThreeGyreCustomPatternDialog.OnChangeGyreCustomModelListener() {
            @Override
            public void OnChangeCustomModel(int selectPos, int model) {
                // Edits the bean in the current list, which is the list the caller passed in
                // unless setCustomBeans replaced it, so the caller sees the change directly.
                ThreeGyreCustomAdapter.this.customBeans.get(selectPos).setCustomPumpPattern(model);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnCustomChange();
                }
            }
        });
        setThreeGyreCustomTimeDialog = new SetThreeGyreCustomTimeDialog(context);
        setThreeGyreCustomTimeDialog.setmListener(new SetThreeGyreCustomTimeDialog.OnThreeGyreCustomSetTimeListener() {
            @Override
            public void OnThreeGyreConfirmChangeData(int selectPos, String timeStr) {
                ThreeGyreCustomAdapter.this.customBeans.get(selectPos).setCustomTime(timeStr);
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.OnCustomChange();
                }
            }
        });
    }

    /**
     * Replaces the list without refreshing; call notifyDataSetChanged afterwards.
     */
    public void setCustomBeans(List<ThreeGyreCustomBean> customBeans) {
        this.customBeans = customBeans;
    }

    @Override
    public int getCount() {
        return customBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return customBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreeGyreCustomHolder holder;
        if (convertView == null) {
            // The layout is chosen only when a row is first inflated; since currentPos never
            // changes, recycled rows always match.
            if (currentPos == 1) {
                convertView = inflater.inflate(R.layout.three_grye_manual_custom_list_item, null);
            } else {
                convertView = inflater.inflate(R.layout.three_grye_auto_custom_list_item, null);
            }
            holder = new ThreeGyreCustomHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThreeGyreCustomHolder) convertView.getTag();
        }
        // Listeners and position tags are set on every bind because a recycled row still carries
        // the tags of the row it last showed.
        holder.custom_time_text.setOnClickListener(this);
        holder.custom_mode_img.setOnClickListener(this);
        holder.custom_edit_btn.setOnClickListener(this);
        holder.custom_time_text.setTag(position);
        holder.custom_mode_img.setTag(position);
        holder.custom_edit_btn.setTag(position);
        ThreeGyreCustomBean bean = customBeans.get(position);
        // Evaluates left to right, adding before converting: position 2 gives 3, then "3".
        holder.custom_count_text.setText(position + 1 + "");
        holder.custom_mode_img.setImageResource(patternLog[bean.getCustomPumpPattern()]);
        holder.custom_time_text.setText(bean.getCustomTime());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        ThreeGyreCustomBean bean;
        int pos;
        switch (v.getId()) {
            case R.id.custom_mode_img:
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                bean = customBeans.get(pos);
                setThreeGyreCustomPatternDialog.setSelectPos(pos);
                setThreeGyreCustomPatternDialog.setCurrentPattern(bean.getCustomPumpPattern());
                setThreeGyreCustomPatternDialog.show();
                break;
            case R.id.custom_time_text:
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                bean = customBeans.get(pos);
                setThreeGyreCustomTimeDialog.setSelectPos(pos);
                // The dialog is seeded with the row's displayed text, which getView set from the
                // bean's time.
                setThreeGyreCustomTimeDialog.setThreeGyreCustomTimeData(((TextView) v).getText().toString());
                setThreeGyreCustomTimeDialog.show();
                break;
            case R.id.custom_edit_btn:
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                bean = customBeans.get(pos);
                // Without a listener the edit button does nothing.
                if (mListener != null) {
                    mListener.OnClickEdit(pos, AOrB);
                }
                break;
        }
    }

    class ThreeGyreCustomHolder {
        private TextView custom_count_text;
        private TextView custom_time_text;
        private ImageView custom_mode_img;
        private ImageView custom_edit_btn;

        public ThreeGyreCustomHolder(View rootView) {
            custom_count_text = rootView.findViewById(R.id.custom_count_text);
            custom_mode_img = rootView.findViewById(R.id.custom_mode_img);
            custom_time_text = rootView.findViewById(R.id.custom_time_text);
            custom_edit_btn = rootView.findViewById(R.id.custom_edit_btn);
        }
    }

    /**
     * OnCustomChange fires after each dialog edit has been stored; OnClickEdit receives the tapped
     * row and the AOrB value given at construction.
     */
    public interface OnManualCustomChangeListener {
        void OnCustomChange();

        void OnClickEdit(int pos, int AOrB);
    }
}
