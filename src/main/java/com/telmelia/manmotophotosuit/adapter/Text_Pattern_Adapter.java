/*
 * Shows one drawable per resource ID in the patterns array, reusing rows through a RecordHolder
 * tag. Every row reports null as its item and 0 as its id, so callers have to index patterns by
 * position.
 */
package com.telmelia.manmotophotosuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmelia.manmotophotosuit.R;

public class Text_Pattern_Adapter extends BaseAdapter {
    private Context context;
    private final int[] patterns;


    public Text_Pattern_Adapter(Context context, int[] patterns) {
        this.context = context;
        this.patterns = patterns;
    }

    public View getView(int i, View v, ViewGroup vg) {
        // Assigned in each branch: either a newly inflated row or the recycled view, whose tag
        // already holds its holder.
        View row;
        RecordHolder holder = null;
        if (v == null) {
            // Requires an Activity context, because of this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(R.layout.listitem_pattern, vg, false);

            holder = new RecordHolder();


            holder.imageItem = (ImageView) row.findViewById(R.id.img_grid_item);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) v.getTag();
            row = v;
        }


        // Every bind resets the image, so a recycled row never shows the pattern from its earlier
        // position.
        holder.imageItem.setImageResource(patterns[i]);


        return row;
    }

    public int getCount() {
        return patterns.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }


    static class RecordHolder {
        ImageView imageItem;

    }
}
