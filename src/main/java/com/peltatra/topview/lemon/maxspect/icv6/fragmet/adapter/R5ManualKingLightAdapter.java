/*
 * Lists manual presets in a grid, showing each one's king-light name and a selected or unselected
 * icon taken from its flag. Every call reads the list field directly, so after setList the caller
 * must call notifyDataSetChanged for the grid to change.
 */
package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

import java.util.List;

public class R5ManualKingLightAdapter extends BaseAdapter {

    private List<ManualDataBean> list ;
    private LayoutInflater mInflater;
    public R5ManualKingLightAdapter(Context context,List<ManualDataBean>  list){
        this.list=list;
        this.mInflater = LayoutInflater.from(context);
    }
    /**
     * Swaps the backing list without refreshing the grid.
     */
    public void setList(List<ManualDataBean> list){
        this.list=list;
    }
    /**
     * Holds a row's icon and name views; the name field is set once, when the row is first
     * inflated, to wrap onto several lines instead of scrolling sideways, in white text.
     */
    class kingLightViewHolder {
        ImageView r6_preinstall_image;
        EditText r6_preinstall_editText;

        public kingLightViewHolder(View view) {
            r6_preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (EditText) view.findViewById(R.id.r6_preinstall_editText);
            r6_preinstall_editText.setSingleLine(false);
            r6_preinstall_editText.setHorizontallyScrolling(false);
            r6_preinstall_editText.setTextColor(CommonUtil.getColor(R.color.white));
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        kingLightViewHolder holder;
        // Inflates a row only when no recycled one is given; otherwise it reuses the holder stored
        // as the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, viewGroup, false);
            holder = new kingLightViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (kingLightViewHolder) convertView.getTag();
        }

        ManualDataBean saveManualData = list.get(position);
        // Both branches set the icon, so a recycled row never keeps its old icon.
        if(saveManualData.isR6_isSelet_kingLight()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_selet);
        }else {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_not_selet);
        }
        holder.r6_preinstall_editText.setText(saveManualData.getKingLightName());
        return convertView;
    }
}
