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

/**
 * 水泵 自动模式 内置预设 适配器
 * One cell per built-in preset: its name and whether it is the chosen one. Taps are handled by the
 * grid's item listener in the console.
 */
public class TurbinAutoPresetAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private TreeMap<Integer, ArrayList<TimeDotBean>> list;


    public TurbinAutoPresetAdapter(Context context, TreeMap<Integer, ArrayList<TimeDotBean>> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the grid; the caller must call notifyDataSetChanged.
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
        // Positions are used as map keys, so the keys must run from 0 to size minus 1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        presetViewHolder yh;
        if (view == null) {
            view = mInflater.inflate(R.layout.r6_console_fixed_grid_item, arg2, false);
            yh = new presetViewHolder(view);
            view.setTag(yh);
        } else {
            yh = (presetViewHolder) view.getTag();
        }
        // The first dot of each preset carries the preset's name and its selected flag.
        TimeDotBean timeDotBean = list.get(position).get(0);
        yh.preset_editText.setText(timeDotBean.getPreinstallName());

        if (timeDotBean.isR6_isSelet_kingLight()) {//选中
            yh.preset_image.setImageResource(R.mipmap.r6_selet);
        } else {  //未选中
            yh.preset_image.setImageResource(R.mipmap.r6_not_selet);
        }

        return view;
    }


    class presetViewHolder {
        ImageView preset_image;
        EditText preset_editText;

        public presetViewHolder(View view) {

            preset_image = (ImageView) view.findViewById(R.id.r6_fixed_preinstall_image);
            preset_editText = (EditText) view.findViewById(R.id.r6_fixed_preinstall_editText);
            // Long preset names wrap onto several lines.
            preset_editText.setSingleLine(false);
            preset_editText.setHorizontallyScrolling(false);
            preset_editText.setTextColor(CommonUtil.getColor(R.color.white));

        }
    }

}
