/*
 * Previews each font asset path in the array by applying the loaded typeface to a row's text view,
 * with the row views cached in a RecordHolder. Every row reports null as its item and 0 as its id,
 * so selection has to map the position back to fontPaths.
 */
package com.telmelia.manmotophotosuit.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmelia.manmotophotosuit.R;

public class Text_Demo_Font_Adapter extends BaseAdapter {
    private Context context;
    private final String[] fontPaths;


    public Text_Demo_Font_Adapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public View getView(int i, View v, ViewGroup vg) {
        View row = v;
        RecordHolder holder = null;
        if (row == null) {
            // The context must be an Activity; any other Context makes this cast throw.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            row = inflater.inflate(R.layout.listitem_fontstyle, vg, false);

            holder = new RecordHolder();


            holder.txt_font = (TextView) row.findViewById(R.id.img_grid_item);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // The typeface is loaded from assets again on every bind; a path with no matching asset
        // makes createFromAsset throw a RuntimeException.
        holder.type = Typeface.createFromAsset(context.getAssets(), fontPaths[i]);
        holder.txt_font.setTypeface(holder.type);


        return row;
    }

    public int getCount() {
        return fontPaths.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int id) {
        return 0;
    }


    /**
     * type keeps the typeface loaded last for this row, and txt_font is the label that displays
     * it.
     */
    static class RecordHolder {
        Typeface type;
        TextView txt_font;

    }
}
