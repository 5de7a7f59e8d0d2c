/*
 * Lists mode names one per row, each with a check image that is visible only when the flag at the
 * same index in mode_select is set. Callers change the flags through the public array or its
 * getter and setter and then refresh the list; the adapter itself never changes them.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TurbinSelectModeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Five flags, all off at first; getView reads the flag at each row index, so the array needs
     * at least as many entries as mode_name.
     */
    public boolean[] mode_select = {false ,false ,false , false, false};
    private String[] mode_name;

    /**
     * Returns the array itself, so flags changed through it show on the next refresh.
     */
    public boolean[] getMode_select() {
        return mode_select;
    }

    public void setMode_select(boolean[] mode_select) {
        this.mode_select = mode_select;
    }

    public TurbinSelectModeAdapter(Context context, String[] mode_name) {
        inflater = LayoutInflater.from(context);
        this.mode_name = mode_name;
    }

    @Override
    public int getCount() {
        // Row count follows the names, not the flags.
        return mode_name.length;
    }

    @Override
    public Object getItem(int position) {
        return mode_name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectModeHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(com.peltatra.topview.lemon.maxspect.icv6.R.layout.select_mode_item, null);
            holder = new SelectModeHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectModeHolder) convertView.getTag();
        }
        holder.select_mode_Text.setText(mode_name[position]);
        if (mode_select[position]) {
            holder.select_img.setVisibility(View.VISIBLE);
        } else {
            holder.select_img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class SelectModeHolder {

        private TextView select_mode_Text;
        private ImageView select_img;

        public SelectModeHolder(View view) {
            select_mode_Text = (TextView) view.findViewById(com.peltatra.topview.lemon.maxspect.icv6.R.id.select_mode_Text);
            select_img = (ImageView) view.findViewById(com.peltatra.topview.lemon.maxspect.icv6.R.id.select_img);
        }
    }


}
