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

/**
 * Shows each ManualDataBean as a cell with a selected or unselected icon and its name.
 */
public class R6ManualKingLightAdapter extends BaseAdapter {

    private List<ManualDataBean> list;
    private LayoutInflater mInflater;

    public R6ManualKingLightAdapter(Context context,List<ManualDataBean>List){
        this.list=List;
        this.mInflater=LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the grid to redraw.
     */
    public void setList(List<ManualDataBean> list) {
        this.list = list;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set.  You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated,
     * the parent View (GridView, ListView...) will apply layout parameters defined in the cells
     * layout file.
     * You can create or inflate different View layout depending on the position.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {@link #getViewTypeCount()} and
     *                    {@link #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound on every call, so both the icon and the text are always set,
        // never just one branch.
        kingLightViewHolder holder=null;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.r6_console_grid_item,parent,false);
            holder=new kingLightViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(kingLightViewHolder) convertView.getTag();
        }
        ManualDataBean manualDataBean = list.get(position);
        // The icon reflects only the bean's selected flag. Any other state leaves it unselected.
        if (manualDataBean.isR6_isSelet_kingLight()){
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_selet);
        }else {
            holder.r6_preinstall_image.setImageResource(R.mipmap.r6_not_selet);
        }
        holder.r6_preinstall_editText.setText(manualDataBean.getKingLightName());
        return convertView;
    }

    class kingLightViewHolder{
        EditText r6_preinstall_editText;
        ImageView r6_preinstall_image;
        public kingLightViewHolder(View view){
            r6_preinstall_image = view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = view.findViewById(R.id.r6_preinstall_editText);
            // Wrapping and white text are applied once, when the cell is created. Recycled cells
            // keep them, so getView need not repeat them.
            r6_preinstall_editText.setSingleLine(false);
            r6_preinstall_editText.setHorizontallyScrolling(false);
            r6_preinstall_editText.setTextColor(CommonUtil.getColor(R.color.white));
        }

    }


}
