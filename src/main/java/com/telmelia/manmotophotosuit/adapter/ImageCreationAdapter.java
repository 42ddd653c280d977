/*
 * Shows a list of saved image files, given as path strings, as full-width rows, each with a
 * Glide-loaded thumbnail and share and delete buttons. getView inflates a row or reuses one,
 * caches its views in a ViewHolder, and then rebinds both click listeners to the current position
 * on every call. Delete asks for confirmation in a dialog, then removes the file and its list
 * entry, sends a media-scan broadcast for the path and refreshes the list. Share scans the file
 * first, so that the media store returns a Uri, and then sends that Uri through a chooser.
 */
package com.telmelia.manmotophotosuit.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmelia.manmotophotosuit.Glob;
import com.telmelia.manmotophotosuit.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageCreationAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance and overwritten each time an adapter is
     * constructed.
     */
    private static LayoutInflater inflater;
    private int imageSize;
    int width;
    MediaMetadataRetriever metaRetriever;
    View vi;
    /**
     * Replaced in the constructor by the caller's list itself, not a copy, so deletions here also
     * change the caller's list.
     */
    ArrayList<String> imagegallary = new ArrayList<>();
    MediaMetadataRetriever retriever;
    SparseBooleanArray mSparseBooleanArray;
    private Activity dactivity;

    public ImageCreationAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.dactivity = activity;
        this.imagegallary = imagePaths;
        inflater = (LayoutInflater) this.dactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    public int getCount() {
        return this.imagegallary.size();
    }

    /**
     * Returns the boxed position, not the path; callers that need the path must read it from the
     * list themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Screen width is read on every bind, but it only reaches a row's layout params when a new
        // row is inflated.
        DisplayMetrics dm = dactivity.getResources().getDisplayMetrics();
        width = dm.widthPixels;

        if (convertView == null)
        {
            convertView = LayoutInflater.from(dactivity).inflate(R.layout.listimage, parent, false);
            holder = new ViewHolder();
            // Rows take the full screen width and wrap their content in height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding values are raw pixels, not dp, so the gap looks different on screens of
            // different density.
            convertView.setPadding(15, 15, 15, 15);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.imgDelete = (ImageView) convertView.findViewById(R.id.btnDelete);
            holder.imgShare = (ImageView) convertView.findViewById(R.id.btnShare);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not only at inflation, because a recycled row would
        // otherwise keep the listener for the position it showed before.
        holder.imgShare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                shareimages("Share", imagegallary.get(position));
            }
        });

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            final Dialog dial = new Dialog(dactivity, R.style.deletedialog);
            // Dropping the title bar has to happen before setContentView.
            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dial.setContentView(R.layout.dialog);
            // The transparent window background lets only the dialog layout's own drawing show.
            dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dial.setCanceledOnTouchOutside(true);
            dial.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The path is looked up by position only when the user confirms.
                    File file = new File(imagegallary.get(position));
                    if (file.exists()) {
                        file.delete();
                    }
                    // Removing shifts later entries down; for example, deleting index 2 of 5
                    // leaves 4 entries, and the old index 3 becomes 2.
                    imagegallary.remove(position);
                    // The broadcast is sent after the delete so the media scanner rechecks a path
                    // that no longer holds a file.
                    dactivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    notifyDataSetChanged();
                    // Runs only when this delete emptied the list.
                    if (imagegallary.size() == 0) {
                        Toast.makeText(dactivity, "No Video Found..", Toast.LENGTH_SHORT).show();
                    }

                    dial.dismiss();
                }
            });
            dial.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dial.dismiss();
                }
            });
                dial.show();
            }
        });

        // centerCrop fills the icon bounds by cropping, the launcher icon shows until the image is
        // loaded, and crossFade fades the loaded image in.
        Glide.with(dactivity).load(imagegallary.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);

        System.gc();
        return convertView;
    }


    /**
     * subject is used as both the subject and the title; body is the file path to scan, not
     * message text, and the text extra is always the fixed app name and link from Glob.
     */
    public void shareimages(String subject, String body)
    {
        // Sharing waits for the scan callback because the chooser needs the Uri that the scan
        // reports for the path.
        MediaScannerConnection.scanFile(dactivity, new String[]{body}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sharingIntent.putExtra(Intent.EXTRA_TITLE, subject);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                dactivity.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });
    }

    /**
     * Holds the three views looked up once per inflated row and stored as the row's tag.
     */
    static class ViewHolder {
        ImageView imgDelete;
        ImageView imgIcon;
        ImageView imgShare;

    }
}
