/*
 * Turns a list of TimeDotBean entries into swipeable list rows, each showing its 1-based number,
 * its start time, the span to the next entry's start, and a pattern icon. Each row control carries
 * its row position as a tag, and onClick and onExpand read that tag back to set selectedPosition,
 * toggle choice flags, or open one of two dialogs built once in the constructor. The delete
 * dialog's confirm removes the entry at selectedPosition, so the delete click must set that field
 * before the dialog shows. Outcomes are forwarded to an onSelectedListener when one is set, and
 * isEdit switches rows between checkbox selection and swipe/edit use.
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

public class TurbinTimeAdapter extends BaseAdapter implements View.OnClickListener ,SwipeMenuLayout.onExpandListener {


    private List<TimeDotBean> list;
    private Context context;
    private boolean isEdit = false;
    private boolean isExpand = false;
    private LayoutInflater inflater;
    private onSelectedListener mListener ;
    /**
     * Row highlighted outside edit mode; starts at 0, and -1 leaves no row highlighted.
     */
    private int selectedPosition ;
    private final NewGyreSetTimeDialog mSetTimeDialog;
    private final GyreDeteleDotDialog gyreDeteleDotDialog;
    /**
     * Indexed directly by getPumpPattern() in getView, so only patterns 0 to 3 have an icon.
     */
    private int[] patternLog = {R.mipmap.constant_mode_yellow_arrows,R.mipmap.pulsing_mode_yellow_arrows,R.mipmap.random_mode_yellow_arrows , R.mipmap.turbine_advanced_pulsing2};

    public TurbinTimeAdapter(Context context, final List<TimeDotBean> list) {

        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // One time dialog is shared by all rows; each time_text click refills it before showing.
        mSetTimeDialog = new NewGyreSetTimeDialog(context,false);
        mSetTimeDialog.setmListener(new NewGyreSetTimeDialog.OnTimeChangeListener(){

            @Override
            public void onTimeChange(List<TimeDotBean> times) {
                if (mListener != null) {
                    mListener.onTimeChange(times);
                }
            }

            @Override
            public void onTimeAdd(int position, int l) {
            }
        });
        gyreDeteleDotDialog = new GyreDeteleDotDialog(context);
        gyreDeteleDotDialog.setmListener(new GyreDeteleDotDialog.OnGyreDeteleDotListener(){
            @Override
            public void onCancel() {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }

            @Override
            public void onConfirm() {
                // Keeps the removed index, because selectedPosition is overwritten before the
                // listener is told.
                int dele = selectedPosition;
                TurbinTimeAdapter.this.list.remove(selectedPosition);
                // Removing the first row moves the highlight to the new last row, otherwise it is
                // cleared. With three rows, deleting index 0 leaves size 2 and selects 1; deleting
                // index 2 sets -1.
                if (selectedPosition <= 0) {
                    selectedPosition = TurbinTimeAdapter.this.list.size()-1;
                }else{
                    selectedPosition = -1;
                }
                notifyDataSetChanged();
                // Refills an emptied list with one default entry, since getView reads list.get(0)
                // for the last row's end time.
                if (TurbinTimeAdapter.this.list.isEmpty()) {
                    addEntity();
                }
                if (mListener != null) {
                    mListener.onConfirm(dele);
                }
            }
        });

    }

    /**
     * Appends a selected 00:00 entry with pattern 0 and max velocity 5, without calling
     * notifyDataSetChanged.
     */
    public void addEntity(){
        TimeDotBean timeDotBean = new TimeDotBean();
        timeDotBean.setTimeDotHour(0);
        timeDotBean.setTimeDotMinutes(0);
        timeDotBean.setWhichDot(0);
        timeDotBean.setSelect(true);
        timeDotBean.setPumpPattern(0);
        timeDotBean.setMaxVelocity(5);
        list.add(timeDotBean);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for rows to redraw.
     */
    public void setList(List<TimeDotBean> list){
        this.list = list;
    }
    public List<TimeDotBean> getList(){
        return list;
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

    public void setSelectedPosition(int selectedPosition){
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

    public void setmListener(onSelectedListener mListener){
        this.mListener=mListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GyreTimeViewHolder viewHolder;
        // Reuses a recycled row's cached holder instead of inflating and looking up views again.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.turbin_auto_list_item,null);
            viewHolder = new GyreTimeViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (GyreTimeViewHolder) convertView.getTag();
        }
        // Listeners and tags are reset on every bind because a recycled row may have shown another
        // position.
        viewHolder.swipeMenuLayout.setmListener(this);
        viewHolder.linearLayout_btn.setOnClickListener(this);
        viewHolder.choice_btn.setOnClickListener(this);
        viewHolder.time_text.setOnClickListener(this);
        viewHolder.edit_btn.setOnClickListener(this);
        viewHolder.holder_delete.setOnClickListener(this);

        viewHolder.swipeMenuLayout.setTag(position);
        viewHolder.linearLayout_btn.setTag(position);
        viewHolder.choice_btn.setTag(position);
        viewHolder.time_text.setTag(position);
        viewHolder.edit_btn.setTag(position);
        viewHolder.holder_delete.setTag(position);
        final TimeDotBean bean = list.get(position);
        // Edit mode shows the checkbox, closes and locks the swipe menu, and disables the row,
        // time and edit clicks.
        if(isEdit){
            viewHolder.choice_btn.setVisibility(View.VISIBLE);
            viewHolder.swipeMenuLayout.setSwipeEnable(false);
            viewHolder.swipeMenuLayout.smoothClose();
            viewHolder.linearLayout_btn.setEnabled(false);
            viewHolder.time_text.setEnabled(false);
            viewHolder.edit_btn.setEnabled(false);
        }else{
            viewHolder.choice_btn.setVisibility(View.GONE);
            viewHolder.swipeMenuLayout.setSwipeEnable(true);
            viewHolder.linearLayout_btn.setEnabled(true);
            viewHolder.time_text.setEnabled(true);
            viewHolder.edit_btn.setEnabled(true);
        }
        // While isExpand is set, every bound row closes its swipe menu.
        if(isExpand){
            viewHolder.swipeMenuLayout.smoothClose();
        }
        // In edit mode the background marks checked rows; outside it the block below marks
        // selectedPosition instead.
        if(bean.isChoice()){
            viewHolder.choice_btn.setImageResource(R.mipmap.ic_checked);
            if(isEdit){
                viewHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
        }else{
            viewHolder.choice_btn.setImageResource(R.mipmap.ic_not_checked);
            if(isEdit){
                viewHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        if(!isEdit){
            if(selectedPosition == position){
                viewHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }else{
                viewHolder.linearLayout_btn.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        viewHolder.count_text.setText((position+1)+"");
        viewHolder.time_text.setText(transformTime(bean.getTimeDotHour(),bean.getTimeDotMinutes()));
        // A period ends where the next one starts and the last wraps to the first. With 08:00 and
        // 12:00, row 1 shows "08:00 -- 12:00" and row 2 "12:00 -- 08:00"; a single entry shows its
        // own time twice.
        if (position + 1 < list.size()) {
            TimeDotBean next = list.get(position + 1);
            viewHolder.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " +
                    transformTime(next.getTimeDotHour(), next.getTimeDotMinutes()));
        } else {
            TimeDotBean next = list.get(0);
            viewHolder.show_time_text.setText(transformTime(bean.getTimeDotHour(), bean.getTimeDotMinutes()) + " -- " +
                    transformTime(next.getTimeDotHour(), next.getTimeDotMinutes()));
        }
        viewHolder.patternImg.setImageResource(patternLog[bean.getPumpPattern()]);

        return convertView;
    }


    /**
     * Caches the row's child views so getView does no lookups on recycled rows.
     */
    class GyreTimeViewHolder {
        private final SwipeMenuLayout swipeMenuLayout;
        private final LinearLayout linearLayout_btn;
        private final ImageView choice_btn;
        private final TextView count_text;
        private final TextView time_text;
        private final TextView show_time_text;
        private final ImageView patternImg;
        private final ImageView edit_btn;
        private final RelativeLayout holder_delete;

        public GyreTimeViewHolder(View view) {
            this.swipeMenuLayout = view.findViewById(R.id.swipeMenuLayout);
            this.linearLayout_btn = view.findViewById(R.id.linearLayout_btn);
            this.choice_btn = view.findViewById(R.id.choice_btn);
            this.count_text = view.findViewById(R.id.count_text);
            this.time_text = view.findViewById(R.id.time_text);

            this.show_time_text = view.findViewById(R.id.show_time_text);
            patternImg = view.findViewById(R.id.patternImg);
            this.edit_btn = view.findViewById(R.id.edit_btn);
            this.holder_delete = view.findViewById(R.id.holder_delete);
        }
    }
    @Override
    public void onClick(View view) {
        int position;
        switch (view.getId()){
            // Selects the row, hands the whole list and position to the listener, and redraws the
            // highlight.
            case R.id.edit_btn:
                position = Integer.parseInt(String.valueOf(view.getTag()));
                selectedPosition = position;
                if (mListener != null) {
                    mListener.onEditClick(list,position);
                }
                notifyDataSetChanged();
                break;
            // Sets the position that the delete dialog's onConfirm will remove, and names it to
            // the user by its 1-based number.
            case R.id.holder_delete:
                position = Integer.parseInt(String.valueOf(view.getTag()));
                selectedPosition = position;
                gyreDeteleDotDialog.setTooltip_string(CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_head) +" "+(position+1)+" "+CommonUtil.getString(R.string.Are_you_sure_to_delete_Period_tail));
                gyreDeteleDotDialog.show();
                break;
            case R.id.linearLayout_btn:
                position = Integer.parseInt(String.valueOf(view.getTag()));
                selectedPosition = position;
                if (mListener != null) {
                    mListener.onClickSelecte(position);
                }
                notifyDataSetChanged();
                break;
            // Toggles only the entry's choice flag and redraws; the listener is not called.
            case R.id.choice_btn:
                position = Integer.parseInt(String.valueOf(view.getTag()));
                TimeDotBean bean = list.get(position);
                if(bean.isChoice()){
                    bean.setChoice(false);
                }else{
                    bean.setChoice(true);
                }
                notifyDataSetChanged();
                break;
            // Gives the shared dialog the whole list and this entry's time; edits come back
            // through onTimeChange.
            case R.id.time_text:
                position = Integer.parseInt(String.valueOf(view.getTag()));
                selectedPosition = position;
                TimeDotBean timeDotBean = list.get(position);
                mSetTimeDialog.setTimes(list);
                mSetTimeDialog.setTimeDotBean(timeDotBean.getTimeDotHour(), timeDotBean.getTimeDotMinutes(), true,selectedPosition);
                mSetTimeDialog.show();

                break;
        }


    }

    /**
     * Opening a row's menu selects that row and clears isExpand so other rows stop force-closing;
     * the listener hears both opening and closing, with the current selectedPosition.
     */
    @Override
    public void onExpand(View view, boolean isExpand) {
        if(isExpand){
            this.isExpand = false;
            selectedPosition = Integer.parseInt(String.valueOf(view.getTag()));
            notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onSelecte(isExpand,selectedPosition);
        }

    }

    public interface onSelectedListener{
        public void onSelecte(boolean isExpand,int position);
        public void onClickSelecte(int position);
        public void onEditClick(List<TimeDotBean> list,int position);
        public void onCancel();
        public void onConfirm(int position);
        public void onTimeChange(List<TimeDotBean> times);
    }

    /**
     * 转换时间为格式 HH:mm
     */
    public static String transformTime(int hour, int minutes) {
        // Zero-pads values below 10, so (7, 5) gives "07:05" and (12, 30) gives "12:30"; no range
        // check is made.
        return (hour < 10 ? "0" + hour : hour) + ":" + (minutes < 10 ? "0" + minutes : minutes);
    }
}
