/*
 * Shows an image for each drawable resource ID in the given list, setting the ID at each position
 * on a sticker_item cell, which is reused when the list view supplies one.
 */
package com.telmelia.manmotophotosuit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmelia.manmotophotosuit.R;

import java.util.ArrayList;

public class Stickeradapter3 extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ImageView img_stricker;
    ArrayList<Integer> arrayList3;

    public Stickeradapter3(Context context, ArrayList<Integer> arrayList) {
        mContext = context;
        arrayList3 = arrayList;
    }

    public int getCount() {
        return arrayList3.size();
    }

    public Object getItem(int i) {
        // Returns the resource ID Integer stored at i; getItemId returns just the position.
        return arrayList3.get(i);
    }

    public View getView(int i, View v, ViewGroup vg) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.sticker_item,vg,false);
        }


        // The image view is found on each bind because no holder is cached, and the field only
        // points at the cell bound most recently.
        img_stricker = (ImageView) v.findViewById(R.id.image_editing);
        img_stricker.setImageResource(arrayList3.get(i));

        return v;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
