/*
 * Drives a swipeable list of daily time slots, each a TimeDotBean, showing its number, start time,
 * the span up to the next slot's start, and a speed level. Taps on a row open one of three dialogs
 * built once in the constructor: a time dialog, a level dialog and a delete confirmation. The
 * click handler stores the tapped row in selectedPosition before showing a dialog, and the dialog
 * callbacks then edit that row in the shared list and report to the registered
 * onEggSelectedListener. Edit mode swaps these actions for per-row check marks.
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
import com.peltatra.topview.lemon.maxspect.icv6.util.LogUtil;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.GyreDeteleDotDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.NewGyreSetTimeDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.dialog.SetTurbinFlowDialog;
import com.peltatra.topview.lemon.maxspect.icv6.view.swipeMenuLayout.SwipeMenuLayout;

import java.util.List;

/**
 * Egg 分时
 *
 */
public class EggAdapter extends BaseAdapter implements View.OnClickListener, SwipeMenuLayout.onExpandListener{

    private static final String TAG = "EggAdapter";

    /**
     * 状态数据
     */
    private Context mContext;
    /**
     * The caller's own list object, not a copy, so deletions and added rows made here change the
     * list the caller holds.
     */
    private List<TimeDotBean> list ;
    /**
     * Row that the dialog callbacks act on, and the highlighted row outside edit mode; it becomes
     * -1 after some deletions, which highlights no row.
     */
    private int selectedPosition;
    /**
     * While true, every bound row closes its swipe menu; an expanding swipe resets it to false.
     */
    private boolean isExpand = false;
    private boolean isEdit = false;
    /**
     * Read once from the locale; a value ending in "zh" puts the number before the level word,
     * both when showing and when parsing a level.
     */
    private String language;
    private LayoutInflater inflater;
    private NewGyreSetTimeDialog mSetTimeDialog;
    private GyreDeteleDotDialog gyreDeteleDotDialog;
    private SetTurbinFlowDialog setTurbinFlowDialog;

    /**
     * 监听
     */
    private onEggSelectedListener mListener;

    /**
     * 条目点击监听回调
     */
    public interface onEggSelectedListener {
        /**
         * Called on each swipe open or close, with the row index held at that moment.
         */
        void onSelecte(boolean isExpand, int position);
        void onClickSelecte(int position);
        /**
         * Receives the index of the row just deleted, taken before the selection is moved.
         */
        void onConfirm(int position);
        void onTimeChange(List<TimeDotBean> list);
        void onCancel();
        /**
         * Receives the whole list after a level change; the adapter does not redraw itself for
         * that change.
         */
        void onDataChange(List<TimeDotBean> list);
    }
    /**
     * Leaves the list, inflater and dialogs unset, so getCount and getView need the two-argument
     * constructor or setList first.
     */
    public EggAdapter() {

    }

    /**
     * 构造方法
     * @param context 上下文
     * @param mData   时间数据
     */
    public EggAdapter(Context context, List<TimeDotBean> mData) {
        mContext = context;
        list = mData;
        this.inflater = LayoutInflater.from(context);
        language = mContext.getResources().getConfiguration().locale.getLanguage();
        mSetTimeDialog = new NewGyreSetTimeDialog(context, false);
        // Forwards the time dialog's edited list unchanged; added times are not handled here.
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener() {
            @Override
            public void onTimeChange(List<TimeDotBean> newList) {
                if(mListener != null) {
                    mListener.onTimeChange(newList);
                }
            }

            @Override
            public void onTimeAdd(int i, int i1) {

            }
        });
        gyreDeteleDotDialog = new GyreDeteleDotDialog(context);
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener() {
            @Override
            public void onCancel() {
                if(mListener != null) {
                    mListener.onCancel();
                }
            }

            // Deletes the row chosen in onClick. With three rows, deleting index 0 leaves two and
            // selects index 1, the new last row; deleting index 2 sets the selection to -1. An
            // emptied list gets a default row so there is always one slot.
            @Override
            public void onConfirm() {
                list.remove(selectedPosition);
                int position = selectedPosition;
                if(selectedPosition <= 0) {
                    selectedPosition = list.size() - 1;
                }else {
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
                if(list.isEmpty()) {
                    addEntity();
                }
                if(mListener != null) {
                    mListener.onConfirm(position);
                }
            }
        });
        setTurbinFlowDialog = new SetTurbinFlowDialog(mContext);
        setTurbinFlowDialog.setmListener(new SetTurbinFlowDialog.OnFlowChangeDataListener() {
            @Override
            public void OnFlowChangeData(int type, String flow) {

            }

            // Only type 1, the type passed by setEggData in onClick, is handled.
            @Override
            public void OnFlowConfirmChangeData(int type, String flow) {
                if(type == 1) {
                    int max;
                    // "OFF" stands for level 0, matching how getView shows a zero level.
                    if(flow.equals("OFF")) {
                        max = 0;
                    }else {
                        // Chinese text is the number followed by two more characters; other
                        // languages end in the digit, so that branch reads one digit only, e.g. a
                        // text ending in "5" gives 5.
                        if (language.endsWith("zh")) {
                            max = Integer.parseInt(flow.substring(0, flow.length() - 2));
                        } else {
                            max = Integer.parseInt(flow.substring(flow.length() - 1, flow.length()));
                        }
                    }
                    // Clears every row's select flag so only the edited row stays selected.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    list.get(selectedPosition).setSelect(true);
                    list.get(selectedPosition).setMaxVelocity(max);
                    if(mListener != null) {
                        mListener.onDataChange(list);
                    }
                }
            }
        });
    }

    /**
     * Appends a slot at 00:00, level 5, pattern 0, marked selected; it does not redraw, so callers
     * must notify when needed.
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
     * Swaps the backing list without redrawing or resetting selectedPosition.
     */
    public void setList(List<TimeDotBean> list) {
        this.list = list;
    }

    public List<TimeDotBean> getList() {
        return list;
    }

    /**
     * Does not redraw; call notifyDataSetChanged to move the highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * 设置点击监听
     */
    public void setmListener(onEggSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses rows through the holder stored as the view tag. Listeners and position tags are set
     * on every bind because a recycled row may now show a different position, and onClick and
     * onExpand read the row index back from these tags.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHouler mHouler;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.egg_points_auto_list_item, null);
            mHouler = new ItemViewHouler(convertView);
            convertView.setTag(mHouler);
        } else {
            mHouler = (ItemViewHouler) convertView.getTag();
        }
        mHouler.swipeMenuLayout.setmListener(this);
        mHouler.linearLayout_btn.setOnClickListener(this);
        mHouler.choice_btn.setOnClickListener(this);
        mHouler.time_text.setOnClickListener(this);
        mHouler.egg_max_text.setOnClickListener(this);
        mHouler.holder_delete.setOnClickListener(this);
        mHouler.swipeMenuLayout.setTag(position);
        mHouler.linearLayout_btn.setTag(position);
        mHouler.choice_btn.setTag(position);
        mHouler.time_text.setTag(position);
        mHouler.egg_max_text.setTag(position);
        mHouler.holder_delete.setTag(position);
        TimeDotBean bean = list.get(position);
        LogUtil.e(TAG, "isEdit-=-=-" + isEdit);
        // Edit mode shows the check mark, shuts and locks the swipe menu and disables the time,
        // level and row taps, so only check marks respond.
        if(isEdit) {
            mHouler.choice_btn.setVisibility(View.VISIBLE);
            mHouler.swipeMenuLayout.setSwipeEnable(false);
            mHouler.swipeMenuLayout.smoothClose();
            mHouler.linearLayout_btn.setEnabled(false);
            mHouler.time_text.setEnabled(false);
            mHouler.egg_max_text.setEnabled(false);
        }else {
            mHouler.choice_btn.setVisibility(View.GONE);
            mHouler.swipeMenuLayout.setSwipeEnable(true);
            mHouler.linearLayout_btn.setEnabled(true);
            mHouler.time_text.setEnabled(true);
            mHouler.egg_max_text.setEnabled(true);
        }
        LogUtil.e(TAG, "isExpand-=-=-" + isExpand);
        if(isExpand) {
            mHouler.swipeMenuLayout.smoothClose();
        }

        // The check-mark state colours the background only in edit mode; outside it the selection
        // below decides the colour.
        if(bean.isChoice()){
            mHouler.choice_btn.setImageResource(R.mipmap.ic_checked);
            if(isEdit) {
                mHouler.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
        }else {
            mHouler.choice_btn.setImageResource(R.mipmap.ic_not_checked);
            if(isEdit) {
                mHouler.linearLayout_btn.setBackgroundColor(Color.WHITE);
            }
        }
        if(!isEdit) {
            if(selectedPosition == position) {
                mHouler.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }else {
                mHouler.linearLayout_btn.setBackgroundColor(Color.WHITE);
            }
        }
        // Row numbers are shown from 1.
        mHouler.count_text.setText((position + 1) + "");
        mHouler.time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()));
        if (language.endsWith("zh")) {
            if(bean.getMaxVelocity() == 0) {
                mHouler.egg_max_text.setText("OFF");
            }else {
                mHouler.egg_max_text.setText(bean.getMaxVelocity() + " " + CommonUtil.getString(R.string.Level));
            }
        } else {
            if(bean.getMaxVelocity() == 0) {
                mHouler.egg_max_text.setText("OFF");
            }else {
                mHouler.egg_max_text.setText(CommonUtil.getString(R.string.Level) + " " + bean.getMaxVelocity());
            }
        }
        // A slot lasts until the next slot starts, and the last one wraps to the first: rows 08:00
        // and 20:00 show "08:00 -- 20:00" and "20:00 -- 08:00"; a single row shows its own time at
        // both ends.
        if((position + 1) < list.size()) {
            TimeDotBean nextBean = list.get(position + 1);
            mHouler.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " + transformTime(nextBean.getTimeDotHour(), nextBean.getTimeDotMinutes()));
        }else {
            TimeDotBean nextBean = list.get(0);
            mHouler.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " + transformTime(nextBean.getTimeDotHour(), nextBean.getTimeDotMinutes()));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every handled view carries its row position as a tag, read back through its text form.
        switch (v.getId()) {
            // Selects and highlights the tapped row and tells the listener.
            case R.id.egg_linearLayout_btn:
                int position = selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                if (mListener != null) {
                    mListener.onClickSelecte(position);
                }
                notifyDataSetChanged();
                break;
            // Toggles the row's check mark used in edit mode and redraws.
            case R.id.egg_choice_btn:
                int pos = Integer.parseInt(String.valueOf(v.getTag()));
                TimeDotBean bean = list.get(pos);
                if(bean.isChoice()) {
                    bean.setChoice(false);
                }else {
                    bean.setChoice(true);
                }
                notifyDataSetChanged();
                break;
            // Passes the whole list with the row's time and index to the dialog; the edited list
            // comes back through onTimeChange.
            case R.id.egg_time_text:
                int pos2 = selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                TimeDotBean bean2 = list.get(pos2);
                mSetTimeDialog.setTimes(list);
                mSetTimeDialog.setTimeDotBean(bean2.getTimeDotHour(), bean2.getTimeDotMinutes(), true, selectedPosition);
                mSetTimeDialog.show();
                break;
            // Stores the row first so the level dialog's confirm callback writes to it.
            case R.id.egg_max_text:
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                setTurbinFlowDialog.setTitleHide();
                setTurbinFlowDialog.setEggData(1, list.get(selectedPosition).getMaxVelocity());
                setTurbinFlowDialog.show();
                break;
            // The confirmation text names the slot by its 1-based number.
            case R.id.egg_holder_delete:
                selectedPosition = Integer.parseInt(String.valueOf(v.getTag()));
                gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_head) + " " + (selectedPosition + 1) + " " + CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_tail));
                gyreDeteleDotDialog.show();
                break;
        }
    }

    /**
     * Opening a row's menu selects that row and redraws; closing leaves the selection alone, so
     * the listener gets the previously stored index.
     */
    @Override
    public void onExpand(View view, boolean expand) {
        if(expand) {
            LogUtil.e(TAG, "onExpand()-=-=-");
            isExpand = false;
            selectedPosition = Integer.parseInt(String.valueOf(view.getTag()));
            notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onSelecte(expand, selectedPosition);
        }
    }

    /**
     * Caches the row's child views so a recycled row skips the view lookups.
     */
    class ItemViewHouler {
        private final SwipeMenuLayout swipeMenuLayout;
        private final LinearLayout linearLayout_btn;
        private final ImageView choice_btn;
        private final TextView count_text;
        private final TextView time_text;
        private final TextView show_time_text;
        private final TextView egg_max_text;
        private final RelativeLayout holder_delete;

        public ItemViewHouler(View convertView) {
            swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.egg_swipeMenuLayout);
            linearLayout_btn = (LinearLayout) convertView.findViewById(R.id.egg_linearLayout_btn);
            choice_btn = (ImageView) convertView.findViewById(R.id.egg_choice_btn);
            count_text = (TextView) convertView.findViewById(R.id.egg_count_text);
            time_text = (TextView) convertView.findViewById(R.id.egg_time_text);
            show_time_text = (TextView) convertView.findViewById(R.id.egg_show_time_text);
            egg_max_text = (TextView) convertView.findViewById(R.id.egg_max_text);
            holder_delete = (RelativeLayout) convertView.findViewById(R.id.egg_holder_delete);
        }
    }

    /**
     * Pads hour and minute to two digits each: (9, 5) gives "09:05", (14, 30) gives "14:30".
     */
    public static String transformTime(int h, int m) {
        return (h < 10 ? "0" + h : h) + ":" + (m < 10 ? "0" + m : m);
    }
}
