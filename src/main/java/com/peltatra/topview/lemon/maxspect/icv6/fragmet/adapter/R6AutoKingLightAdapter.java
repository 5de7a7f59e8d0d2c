/*
 * A list adapter that shows one row per entry of a TreeMap of integer keys to TimeDotBean lists.
 * Each row shows the king light name of the list's first bean and a selected or unselected icon.
 * getItem and getView look the row up with list.get(position), so positions are used as map keys:
 * every index from 0 to size-1 must be a key whose list has at least one bean.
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
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.TimeDotBean;
import com.peltatra.topview.lemon.maxspect.icv6.util.CommonUtil;

import java.util.ArrayList;
import java.util.TreeMap;

public class R6AutoKingLightAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    /**
     * Keyed by row position; getCount is the number of keys.
     */
    private TreeMap<Integer, ArrayList<TimeDotBean>> list;


    public R6AutoKingLightAdapter(Context context,TreeMap<Integer, ArrayList<TimeDotBean>> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the data without a refresh; the caller must call notifyDataSetChanged.
     */
    public void setList(TreeMap<Integer, ArrayList<TimeDotBean>> list) {
        this.list = list;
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
    public View getView(int position, View view, ViewGroup arg2) {

        kingLightViewHolder yh ;
        if (view == null) {
            view = mInflater.inflate(R.layout.r6_console_fixed_grid_item, arg2, false);
            yh = new kingLightViewHolder(view);
            view.setTag(yh);
        } else {
            yh = (kingLightViewHolder) view.getTag();
        }
        // Only the first bean of each list is read, for both the name and the selected flag.
        ArrayList<TimeDotBean> timeDotBean = list.get(position);
        TimeDotBean timeDotBean1 = timeDotBean.get(0);
        yh.r6_fixed_preinstall_editText.setText(timeDotBean1.getKingLightName());

        if (timeDotBean1.isR6_isSelet_kingLight()) {//选中
            yh.r6_fixed_preinstall_image.setImageResource(R.mipmap.r6_selet);
        }else {  //未选中
            yh.r6_fixed_preinstall_image.setImageResource(R.mipmap.r6_not_selet);
        }

        return view;
    }


    class kingLightViewHolder {
        ImageView r6_fixed_preinstall_image;
        EditText r6_fixed_preinstall_editText;

        public kingLightViewHolder(View view) {

            r6_fixed_preinstall_image = (ImageView)view.findViewById(R.id.r6_fixed_preinstall_image);
            r6_fixed_preinstall_editText = (EditText)view.findViewById(R.id.r6_fixed_preinstall_editText);
            // Long names wrap onto several lines instead of scrolling sideways, and the text is
            // white.
            r6_fixed_preinstall_editText.setSingleLine(false);
            r6_fixed_preinstall_editText.setHorizontallyScrolling(false);
            r6_fixed_preinstall_editText.setTextColor(CommonUtil.getColor(R.color.white));

        }
    }

}
