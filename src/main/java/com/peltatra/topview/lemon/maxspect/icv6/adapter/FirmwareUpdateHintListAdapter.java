/*
 * Shows each string of an array as one text row, reusing row views through a holder kept in the
 * view tag. setTextArray only replaces the array reference. The caller must call
 * notifyDataSetChanged to make the list redraw with the new content.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class FirmwareUpdateHintListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null: getCount reads its length directly.
     */
    private String[] TextArray;


    public FirmwareUpdateHintListAdapter(Context context, String[] Array){
        this.inflater = LayoutInflater.from(context);
        this.TextArray = Array;

    }

    public void setTextArray(String[] Array){
        this.TextArray = Array;
    }

    @Override
    public int getCount() {
        return TextArray.length;
    }

    @Override
    public Object getItem(int position) {
        return TextArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HintListHolder holder;
        if(convertView == null){
            // Inflated once per row view. Recycled views reuse the holder kept in their tag.
            convertView = inflater.inflate(R.layout.hint_list_text_item_layout, null);
            holder = new HintListHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HintListHolder) convertView.getTag();
        }

        String s = this.TextArray[position];

        holder.hint_list_text.setText(s);
        return convertView;
    }




    class HintListHolder{

        TextView hint_list_text;
        public HintListHolder(View view){
            hint_list_text = (TextView) view.findViewById(R.id.hint_list_text);

        }
    }
}
