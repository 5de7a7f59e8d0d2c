/*
 * Backs a flat list of discovered entries, one text row per Icv6Entity. Each row is labelled by
 * the entry's name, else its SSID, else its MAC address. The adapter keeps the caller's list
 * object itself rather than a copy.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;
import com.peltatra.topview.lemon.maxspect.icv6.module.entity.Icv6Entity;

import java.util.List;

public class SeekIcv6Adapter extends BaseAdapter {
    private List<Icv6Entity> list;

    private LayoutInflater inflater;

    /**
     * This constructor leaves the list null, so setList or addList must supply one before the
     * adapter is used, because getCount reads list.size().
     */
    public SeekIcv6Adapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public SeekIcv6Adapter(Context context, List<Icv6Entity> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHodler holder;
        if (view == null) {
            view = inflater.inflate(R.layout.seek_icv6_item, null);
            holder = new viewHodler(view);
            view.setTag(holder);
        } else {
            holder = (viewHodler) view.getTag();
        }

        Icv6Entity data = list.get(i);
        // If name, SSID and MAC are all empty, a recycled row keeps its old text.
        if (data.getName() != null && !data.getName().equals("")) {
            holder.ssidNameText.setText(data.getName());
        } else if (data.getSsid() != null && !data.getSsid().equals("")) {
            holder.ssidNameText.setText(data.getSsid());
        } else if (data.getMacAddress() != null && !data.getMacAddress().equals("")) {
            holder.ssidNameText.setText(data.getMacAddress());
        }

        return view;
    }

    class viewHodler {
        TextView ssidNameText;

        public viewHodler(View view) {
            ssidNameText = (TextView) view.findViewById(R.id.ssid_SeekNameText);
        }
    }

    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Clears the list held until now before swapping in the new one. If the caller passes that
     * same list object, the adapter ends up with an empty list.
     */
    public void addList(List<Icv6Entity> list) {
        if (this.list != null) {
            this.list.clear();
        }
        this.list = list;
    }


    public List<Icv6Entity> getList() {
        return list;
    }

    public synchronized void setList(List<Icv6Entity> mlist) {
        list = mlist;
    }
}
