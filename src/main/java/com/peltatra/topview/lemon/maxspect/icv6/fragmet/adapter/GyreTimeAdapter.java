/*
 * Shows a list of timed dots as swipeable rows, each with its 1-based number, its start time, the
 * span up to the next dot (the last wraps to the first) and two pattern icons. getView binds every
 * row and sends all of the row's clicks to onClick and its swipe events to onExpand, using the row
 * position stored as each view's tag. selectedPosition is shared by the highlight, the time
 * dialog, the edit callback and deletion, which a dialog confirms before that index is removed
 * from the list. The host sets the edit and expand flags and refreshes, and results go out through
 * onSelectedListener.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GyreDeteleDotDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NewGyreSetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.swipeMenuLayout.SwipeMenuLayout;

import java.util.List;

public class GyreTimeAdapter extends BaseAdapter implements View.OnClickListener, SwipeMenuLayout.onExpandListener {

    /**
     * The list is held by reference and changed in place by deletion, addEntity and choice
     * toggles, so a caller holding the same list sees those changes.
     */
    private List<TimeDotBean> list;
    private Context context;
    private LayoutInflater inflater;
    private onSelectedListener mListener;
    private boolean isEdit = false;//是否可编辑
    private boolean isExpand = false;//菜单是否展开
    /**
     * Starts at 0, so the first row is highlighted until another is picked; onConfirm may set it
     * to -1, which highlights no row.
     */
    private int selectedPosition;//被选中list的position
    private final NewGyreSetTimeDialog mSetTimeDialog;
    private final GyreDeteleDotDialog gyreDeteleDotDialog;
    /**
     * Icons are indexed by pump pattern, so getPumpPatternA and getPumpPatternB must lie in 0 to
     * 9; any other value throws ArrayIndexOutOfBoundsException in getView.
     */
    private int[] patternLog = {R.mipmap.constant_mode_yellow_arrows, R.mipmap.pulsing_mode_yellow_arrows,
            R.mipmap.gradual_mode_yellow_arrows, R.mipmap.alternating_mode_yellow_arrows, R.mipmap.random_mode_yellow_arrows,
            R.mipmap.custom_mode_yellow_arrows, R.mipmap.sync_mode_yellow_arrows, R.mipmap.anti_mode_yellow_arrows,
            R.mipmap.delay_mode_yellow_arrows, R.mipmap.reversed_delay_mode_yellow_arrows};

    public GyreTimeAdapter(Context context, List<TimeDotBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Both dialogs are built once and reused for every row; their callbacks forward to
        // mListener, which may still be null here and so is checked on each call.
        mSetTimeDialog = new NewGyreSetTimeDialog(context, false);
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(List<TimeDotBean> list) {
                if (mListener != null) mListener.onTimeChange(list);
            }

            @Override
            public void onTimeAdd(int hour, int min) {
            }

        });

        gyreDeteleDotDialog = new GyreDeteleDotDialog(context);
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener() {

            @Override
            public void onConfirm() {
                // Removes the index saved by the delete click, so selectedPosition must not change
                // between showing the dialog and confirming.
                GyreTimeAdapter.this.list.remove(selectedPosition);
                int position = selectedPosition;

                // Removing the first row selects the new last row, and removing any other clears
                // the selection. Example: with three dots, deleting index 0 leaves two and selects
                // index 1, while deleting index 2 sets -1. If the only dot is removed, size minus
                // 1 gives -1, and a default dot is then appended below so the list does not stay
                // empty.
                if (selectedPosition <= 0) {
                    selectedPosition = GyreTimeAdapter.this.list.size() - 1;
                } else {
                    selectedPosition = -1;
                }

                GyreTimeAdapter.this.notifyDataSetChanged();

                if (GyreTimeAdapter.this.list.isEmpty()) {
                    addEntity();
                }

                // The listener gets the removed index, not the new selection.
                if (mListener != null) mListener.onConfirm(position);
            }

            @Override
            public void onCancel() {
                if (mListener != null) mListener.onCancel();
            }

        });

    }


    /**
     * Appends a 00:00 dot marked selected, with pattern 0 and max velocity 5; it does not call
     * notifyDataSetChanged itself.
     */
    public void addEntity() {
        TimeDotBean bean = new TimeDotBean();

        bean.setTimeDotHour(0);
        bean.setTimeDotMinutes(0);
        bean.setWhichDot(0);
        bean.setSelect(true);
        bean.setPumpPattern(0);
        bean.setMaxVelocity(5);

        list.add(bean);
    }

    /**
     * Swaps the list reference without refreshing; call notifyDataSetChanged after it.
     */
    public void setList(List<TimeDotBean> list) {
        this.list = list;
    }

    public List<TimeDotBean> getList() {
        return list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows change at the next notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setmListener(onSelectedListener listener) {
        this.mListener = listener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GyreTimeViewHolder mHolder = null;
        // A recycled row keeps its holder in the tag, so views are looked up only once per
        // inflated layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grye_auto_list_item, null);

            mHolder = new GyreTimeViewHolder(convertView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (GyreTimeViewHolder) convertView.getTag();
        }

        // Listeners and tags are set on every bind, not only on inflate, because a recycled row
        // may now stand for another position; onClick and onExpand read the position back from
        // these tags.
        mHolder.swipeMenuLayout.setmListener(this);
        mHolder.linearLayout_btn.setOnClickListener(this);
        mHolder.choice_btn.setOnClickListener(this);
        mHolder.time_text.setOnClickListener(this);
        mHolder.edit_btn.setOnClickListener(this);
        mHolder.holder_delete.setOnClickListener(this);

        mHolder.swipeMenuLayout.setTag(position);
        mHolder.linearLayout_btn.setTag(position);
        mHolder.choice_btn.setTag(position);
        mHolder.time_text.setTag(position);
        mHolder.edit_btn.setTag(position);
        mHolder.holder_delete.setTag(position);

        TimeDotBean bean = list.get(position);

        // In edit mode the choice box shows, the swipe menu is closed and locked, and row, time
        // and edit taps are disabled, so a tap only toggles the choice.
        if (isEdit) {
            mHolder.choice_btn.setVisibility(View.VISIBLE);
            mHolder.swipeMenuLayout.setSwipeEnable(false);
            mHolder.swipeMenuLayout.smoothClose();

            mHolder.linearLayout_btn.setEnabled(false);
            mHolder.time_text.setEnabled(false);
            mHolder.edit_btn.setEnabled(false);
        } else {
            mHolder.choice_btn.setVisibility(View.GONE);
            mHolder.swipeMenuLayout.setSwipeEnable(true);

            mHolder.linearLayout_btn.setEnabled(true);
            mHolder.time_text.setEnabled(true);
            mHolder.edit_btn.setEnabled(true);
        }

        // While isExpand is set, every row that is bound closes its swipe menu; onExpand clears
        // the flag when a row opens.
        if (isExpand)
            mHolder.swipeMenuLayout.smoothClose();

        // In edit mode the background follows the row's choice; outside edit mode the block below
        // sets it from the selection instead.
        if (bean.isChoice()) {
            mHolder.choice_btn.setImageResource(R.mipmap.ic_checked);
            if (isEdit) {
                mHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
        } else {
            mHolder.choice_btn.setImageResource(R.mipmap.ic_not_checked);
            if (isEdit) {
                mHolder.linearLayout_btn.setBackgroundColor(Color.WHITE);
            }
        }

        if (!isEdit) {
            if (selectedPosition == position) {
                mHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            } else {
                mHolder.linearLayout_btn.setBackgroundColor(Color.WHITE);
            }
        }

        mHolder.count_text.setText((position + 1) + "");
        mHolder.time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()));
        // The span runs from this dot to the next, and the last row wraps to the first. Example:
        // with dots 06:00, 12:00 and 18:00 the third row shows "18:00 -- 06:00"; a single dot
        // shows its own time twice.
        if ((position + 1) < list.size()) {

            TimeDotBean bean1 = list.get(position + 1);

            mHolder.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " +
                    transformTime(bean1.getTimeDotHour(), bean1.getTimeDotMinutes()));
        } else {
            TimeDotBean bean1 = list.get(0);
            mHolder.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " +
                    transformTime(bean1.getTimeDotHour(), bean1.getTimeDotMinutes()));
        }


        mHolder.A_img.setImageResource(patternLog[bean.getPumpPatternA()]);
        mHolder.B_img.setImageResource(patternLog[bean.getPumpPatternB()]);
        return convertView;
    }


    /**
     * Pads each part to two digits with a leading zero when it is below 10, e.g. (7, 5) gives
     * "07:05" and (12, 30) gives "12:30".
     */
    public static String transformTime(int time_hour, int time_minutes) {

        String result = "";
        if (time_hour < 10) {
            result += "0" + time_hour;
        } else {
            result += time_hour;
        }
        result += ":";
        if (time_minutes < 10) {
            result += "0" + time_minutes;
        } else {
            result += time_minutes;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        // Each case reads the row position from the Integer tag set in getView, turning it back
        // into an int through String.valueOf and parseInt.
        switch (v.getId()) {
            case R.id.linearLayout_btn:
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                if (mListener != null) mListener.onClickSelecte(selectedPosition);
                notifyDataSetChanged();

                break;
            case R.id.edit_btn:
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                if (mListener != null) mListener.onEditClick(list, selectedPosition);
                notifyDataSetChanged();

                break;
            case R.id.time_text:
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));

                // Passes the whole list plus this dot's time and index to the shared dialog; edits
                // come back through the onTimeChange callback set up in the constructor.
                TimeDotBean bean = list.get(selectedPosition);


                mSetTimeDialog.setTimes(list);
                mSetTimeDialog.setTimeDotBean(bean.getTimeDotHour(), bean.getTimeDotMinutes(), true, selectedPosition);
                mSetTimeDialog.show();


                break;
            case R.id.choice_btn:
                // Toggling a choice leaves selectedPosition unchanged.
                int choicePosition = Integer.parseInt(String.valueOf(v.getTag()));

                TimeDotBean bean1 = list.get(choicePosition);
                if (bean1.isChoice())
                    bean1.setChoice(false);
                else
                    bean1.setChoice(true);

                notifyDataSetChanged();
                break;

            case R.id.holder_delete:
                // Only records the index and asks for confirmation with the 1-based period number;
                // the removal happens in onConfirm.
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_head) + " " + (selectedPosition + 1) + " " +
                        CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_tail));
                gyreDeteleDotDialog.show();

                break;
            default:
                break;
        }

    }


    class GyreTimeViewHolder {

        private final SwipeMenuLayout swipeMenuLayout;
        private final LinearLayout linearLayout_btn;//点击事件
        private final ImageView choice_btn;//编辑状态
        private final TextView count_text;//编号
        private final TextView time_text;//时间
        private final TextView show_time_text;
        private final ImageView A_img;
        private final ImageView B_img;
        private final ImageView edit_btn;
        private final RelativeLayout holder_delete;//侧面 删除键

        public GyreTimeViewHolder(View convertView) {
            swipeMenuLayout = convertView.findViewById(R.id.swipeMenuLayout);

            linearLayout_btn = convertView.findViewById(R.id.linearLayout_btn);
            choice_btn = convertView.findViewById(R.id.choice_btn);
            count_text = convertView.findViewById(R.id.count_text);
            time_text = convertView.findViewById(R.id.time_text);
            show_time_text = convertView.findViewById(R.id.show_time_text);
            A_img = convertView.findViewById(R.id.A_img);
            B_img = convertView.findViewById(R.id.B_img);
            edit_btn = convertView.findViewById(R.id.edit_btn);

            holder_delete = convertView.findViewById(R.id.holder_delete);
        }

    }


    @Override
    public void onExpand(View view, boolean isExpand) {
        //展开
        if (isExpand) {
            this.isExpand = false;

            selectedPosition = Integer.parseInt(String.valueOf(view.getTag()));
            notifyDataSetChanged();
        }

        if (mListener != null) mListener.onSelecte(isExpand, selectedPosition);


    }


    /**
     * Callbacks to the host for row, edit and swipe selection, for confirming or cancelling a
     * delete, and for time changes made in the dialog.
     */
    public interface onSelectedListener {
        void onSelecte(boolean isExpand, int position);

        void onClickSelecte(int position);

        void onConfirm(int position);

        void onCancel();

        void onEditClick(List<TimeDotBean> list, int position);

        void onTimeChange(List<TimeDotBean> list);
    }

}
