/*
 * Shows each string of an array as one text row, the first in a fixed 20 sp size and the others in
 * the size set in the item layout.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class HintListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] TextArray;

    public HintListAdapter(Context context, String[] TextArray) {
        inflater = LayoutInflater.from(context);
        this.TextArray = TextArray;
    }

    @Override
    public int getCount() {
        return TextArray.length;
    }

    @Override
    public Object getItem(int i) {
        return TextArray[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HintListHolder mHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.hint_list_text_item_layout, null);
            mHolder = new HintListHolder(convertView);
            convertView.setTag(mHolder);
        } else mHolder = (HintListHolder) convertView.getTag();
        // setTextSize(float) uses sp; the holder stores the layout size in pixels when the row is
        // first made, so a row recycled from position 0 is set back to that size with
        // COMPLEX_UNIT_PX.
        if (i == 0) mHolder.hint_list_text.setTextSize(20);
        else mHolder.hint_list_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHolder.layoutTextSize);
        mHolder.hint_list_text.setText(TextArray[i]);


        return convertView;
    }

    class HintListHolder {
        TextView hint_list_text;
        float layoutTextSize;

        public HintListHolder(View view) {
            hint_list_text = view.findViewById(R.id.hint_list_text);
            // Read right after inflation, before any size is set, so it keeps the size from the
            // item layout.
            layoutTextSize = hint_list_text.getTextSize();
        }
    }
}
