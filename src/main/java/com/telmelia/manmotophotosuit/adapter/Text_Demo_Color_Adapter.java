/*
 * Shows one swatch per int in the colors array by tinting the same ImageView in each row with that
 * color. Every row reports null as its item and 0 as its id, so click handling has to use the
 * position to index colors.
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

public class Text_Demo_Color_Adapter extends BaseAdapter {
    private Context context;
    private final int[] colors;




    public Text_Demo_Color_Adapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public View getView(int i, View v, ViewGroup vg) {
        View row = v;
        RecordHolder holder = null;
        if (row == null) {
            // The context must be an Activity, or this cast throws ClassCastException when the
            // first row is inflated.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(R.layout.listitem_color, vg, false);

            holder = new RecordHolder();


            holder.imageItem = (ImageView) row.findViewById(R.id.imgbutton);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // The holder is also tagged onto the image view itself, so a click listener on that view
        // can reach its holder directly.
        holder.imageItem.setTag(holder);
        // The one-argument setColorFilter uses SRC_ATOP mode, so the color replaces the image's
        // colors wherever the image is not transparent.
        holder.imageItem.setColorFilter(colors[i]);


        return row;
    }

    public int getCount() {
        return colors.length;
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
