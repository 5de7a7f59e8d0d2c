/*
 * Feeds the row labels of the slot action dialog. Row 0 is a header drawn on a fixed blue
 * background, and its rows are matched by position in R6ManualSaveAdapter's click handler (1 use,
 * 2 delete, 3 overwrite, 4 rename, 5 cancel).
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

/**
 * R6预设项单击序号弹出对话框的适配器
 */

public class R6SaveSelectAdapter extends BaseAdapter {

    /**
     * Labels are resolved once, when the adapter is created, so their order must stay in step with
     * the position switch that handles the clicks.
     */
    private String[] itemName = { CommonUtil.getString(R.string.please_select), CommonUtil.getString(R.string.use),
                    CommonUtil.getString(R.string.delete), CommonUtil.getString(R.string.Cover_save), CommonUtil.getString(R.string.icv6_rename),
            CommonUtil.getString(R.string.Cancel)};
    private LayoutInflater mInflater;

    public R6SaveSelectAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the labels changes what each position means to the click handler that uses this
     * adapter.
     */
    public void setItemName(String[] itemName) {
        this.itemName = itemName;
    }

    @Override
    public int getCount() {
        return itemName.length;
    }

    @Override
    public Object getItem(int i) {
        return itemName[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        R6SaveSelectViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.r6_apply_dialog_item, viewGroup, false);
            holder = new R6SaveSelectViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (R6SaveSelectViewHolder) view.getTag();
        }
        // Recycled rows need the background set both ways, or a reused header row would keep its
        // blue.
        if (i == 0) {
            holder.r6_select_tiem_text.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#58A2D1")));
        } else {
            holder.r6_select_tiem_text.setBackgroundDrawable(holder.defaultBackground);
        }
        holder.r6_select_tiem_text.setText(itemName[i]);
        return view;
    }

    class R6SaveSelectViewHolder {
        TextView r6_select_tiem_text;
        Drawable defaultBackground;

        /**
         * The layout's own background is saved when the holder is built, so non-header rows can
         * get it back after reuse.
         */
        public R6SaveSelectViewHolder(View view) {
            r6_select_tiem_text = (TextView) view.findViewById(R.id.r6_select_tiem_text);
            defaultBackground = r6_select_tiem_text.getBackground();
        }
    }
}
