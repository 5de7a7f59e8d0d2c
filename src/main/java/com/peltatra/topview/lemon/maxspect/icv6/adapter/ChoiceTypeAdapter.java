/*
 * Shows one row per Species, with the species image and a button labelled with its name, and
 * reports the species type string to a registered listener when that button is tapped. Rows are
 * recycled through a holder kept in each row view's tag. Each bind also stores the row's Species
 * in the button's tag, so the single shared onClick can tell which row was tapped. The listener
 * must be set through setmAdapterSelectTypeListener before any button is tapped, because onClick
 * calls it directly.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Species;

import java.util.List;

/**
 * 关于添加设备时，选择设备类型的adapter
 */

public class ChoiceTypeAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<Species> species;
    /**
     * Receives the type of the tapped species. It is called from onClick without a null check.
     */
    private OnAdapterSelectTypeListener mAdapterSelectTypeListener;

    public void setmAdapterSelectTypeListener(OnAdapterSelectTypeListener mAdapterSelectTypeListener) {
        this.mAdapterSelectTypeListener = mAdapterSelectTypeListener;
    }

    public ChoiceTypeAdapter(Context context, List<Species> species){
        this.inflater = LayoutInflater.from(context);
        this.species = species;
    }


    @Override
    public int getCount() {
        return species.size();
    }

    @Override
    public Object getItem(int position) {
        return species.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChoiceTypeHolder holder;
        if(convertView == null){
            // A new row view gets a holder once; recycled rows reuse the holder from their tag and
            // skip the view lookups.
            convertView = inflater.inflate(R.layout.choice_type_group_item, null);
            holder = new ChoiceTypeHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChoiceTypeHolder) convertView.getTag();
        }

        Species sp = species.get(position);
        holder.image.setImageResource(sp.getImage());
        holder.btn.setText(sp.getName());

        // The tag is set again on every bind because a recycled button may have shown a different
        // Species before.
        holder.btn.setTag(sp);
        holder.btn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Only the row button's id is handled; other views using this listener are ignored.
        switch (v.getId()){
            case R.id.choice_type_group_btn:
                Species tag = (Species) v.getTag();
                mAdapterSelectTypeListener.onItemClick(tag.getType());
                break;
        }

    }

    public interface OnAdapterSelectTypeListener{
        void onItemClick(String type);
    }

    /**
     * Caches the image and button of one row so that getView does not search the view tree on
     * every bind.
     */
    class ChoiceTypeHolder{

        ImageView image;
        Button btn;

        public ChoiceTypeHolder(View view){
            image = (ImageView) view.findViewById(R.id.choice_type_group_image);
            btn = (Button) view.findViewById(R.id.choice_type_group_btn);
        }
    }
}
