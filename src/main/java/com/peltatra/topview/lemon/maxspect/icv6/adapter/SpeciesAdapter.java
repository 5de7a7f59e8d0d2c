/*
 * Feeds a grid with one cell per index of two parallel resource-id arrays. Each cell shows the
 * image from Images and the string from names at the same index. Inflated cells are reused through
 * a holder stored as the view's tag.
 */
package com.peltatra.topview.lemon.maxspect.icv6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltatra.topview.lemon.maxspect.icv6.R;

public class SpeciesAdapter extends BaseAdapter {

    private int[] Images;
    /**
     * String resource ids, passed to setText(int) so that TextView resolves them. It must have an
     * entry for every index of Images, because the count comes from Images alone.
     */
    private int[] names;
    private LayoutInflater mInflater;
    public SpeciesAdapter(Context context, int[] Images, int[] names) {
        this.Images=Images;
        this.names=names;
        mInflater=LayoutInflater.from(context);

    }
    @Override
    public int getCount() {
        return Images.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the drawable resource id, boxed as an Integer, not a view or a name.
        return Images[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeciesViewHolder speciesViewHolder;
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the grid's layout params,
            // while the grid attaches the view itself.
            convertView = mInflater.inflate(R.layout.species_grid_item, parent, false);
            speciesViewHolder = new SpeciesViewHolder(convertView);
            convertView.setTag(speciesViewHolder);
        } else {
            // A reused view already carries its holder, so the findViewById lookups run once per
            // inflated cell.
            speciesViewHolder = (SpeciesViewHolder) convertView.getTag();
        }
        speciesViewHolder.species_image.setImageResource(Images[position]);
        speciesViewHolder.species_editText.setText(names[position]);
        return convertView;
    }
    static class SpeciesViewHolder {
        ImageView species_image;
        TextView species_editText;
        public SpeciesViewHolder(View view) {
            species_image = (ImageView) view.findViewById(R.id.preinstall_image);
            species_editText = (TextView) view.findViewById(R.id.preinstall_editText);
        }
    }

}
