/*
 * Shows one grid cell per map entry, reading the first dot of the entry's list to fill an editable
 * name field and a selected or unselected icon. Each row's position is used as a map key, not an
 * index, so entries are expected under keys 0 to size minus 1.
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
import java.util.List;
import java.util.TreeMap;

public class R5AutoKingLightAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	/**
	 * TreeMap keeps keys in ascending order; setList replaces the map without refreshing the grid.
	 */
	private TreeMap<Integer,ArrayList<TimeDotBean> > list;
	
	public R5AutoKingLightAdapter(Context context ,TreeMap<Integer,ArrayList<TimeDotBean>> list) {
		this.list=list;
		mInflater= LayoutInflater.from(context);
	}
	
	public void setList(TreeMap<Integer,ArrayList<TimeDotBean>> list) {
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Looks up position as a map key and returns that whole list of dots, or null if no entry
		// has that key.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		kingLightViewHolder holder=null;
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.r6_console_fixed_grid_item, parent,false);
			holder=new kingLightViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(kingLightViewHolder) convertView.getTag();
		}
		
		// Only the first dot of each list is read, so every list must hold at least one dot.
		TimeDotBean dotBean=((List<TimeDotBean>) list.get(position)).get(0);
		holder.r6_fixed_preinstall_editText.setText(dotBean.getKingLightName());
		if (dotBean.isR6_isSelet_kingLight()) {
			holder.r6_fixed_preinstall_image.setImageResource(R.mipmap.r6_selet);
		}else {
			holder.r6_fixed_preinstall_image.setImageResource(R.mipmap.r6_not_selet);
		}
		
		return convertView;
	}
	
	class kingLightViewHolder{
		EditText r6_fixed_preinstall_editText;
		ImageView r6_fixed_preinstall_image;
		
		/**
		 * Lets the name wrap over several lines instead of scrolling sideways, and sets white text
		 * once per inflated cell.
		 */
		public kingLightViewHolder(View v) {
			r6_fixed_preinstall_image=(ImageView) v.findViewById(R.id.r6_fixed_preinstall_image);
			r6_fixed_preinstall_editText=(EditText) v.findViewById(R.id.r6_fixed_preinstall_editText);
            r6_fixed_preinstall_editText.setSingleLine(false);
            r6_fixed_preinstall_editText.setHorizontallyScrolling(false);

            r6_fixed_preinstall_editText.setTextColor(CommonUtil.getColor(R.color.white));
		}
	}
	

}
