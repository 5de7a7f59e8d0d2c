package com.peltatra.topview.lemon.maxspect.icv6.fragmet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.ManualDataBean;

import java.util.List;

/**
 * Shows each ManualDataBean as an image and a name in a light bar row.
 */
public class R6ManualLightBarAdapter extends BaseAdapter {

    private List<ManualDataBean> list;
    private LayoutInflater mInflater;


    public R6ManualLightBarAdapter(Context context,List<ManualDataBean> list) {
        // The caller's list is kept by reference and there is no setter. Changes made to that list
        // show after notifyDataSetChanged.
        this.list=list;
        mInflater=LayoutInflater.from(context);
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
        // Recycled rows are rebound on every call, so the image and the name are both always set.
        LightBarViewHolder holder=null;
        if (convertView==null){
            convertView=mInflater.inflate(R.layout.light_bar_adapter_item,parent,false);
            holder=new LightBarViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(LightBarViewHolder) convertView.getTag();
        }
        ManualDataBean manualDataBean = list.get(position);
        // getLightBarImage is passed straight to setImageResource, so it must be a drawable
        // resource id.
        holder.lightbar_image.setImageResource(manualDataBean.getLightBarImage());
        holder.lightbar_Text.setText(manualDataBean.getLightBarName());

        return convertView;
    }
    class LightBarViewHolder{

        ImageView  lightbar_image;
        TextView lightbar_Text;

        public LightBarViewHolder(View view){
            lightbar_image= view.findViewById(R.id.lightbar_image);
            lightbar_Text= view.findViewById(R.id.lightbar_Text);
        }


    }



}
