/*
 * Drives ImageCreationAdapter through a ListView in a Robolectric activity, using two small PNG
 * files in the cache directory: red in row 0 and blue in row 1. Tests click a row's buttons, then
 * idle the main looper so posted work and dialogs settle before they check results. The share test
 * relies on the AnsweringScanner shadow to turn a scanned path into a content Uri. The delete
 * tests go through the confirmation dialog and check the file, the shared paths list, the rows,
 * the scanner broadcast and the toast. Native graphics mode lets the loaded thumbnail be drawn
 * into a bitmap so its pixels can be read.
 */
package com.telmelia.manmotophotosuit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.telmelia.manmotophotosuit.Glob;
import com.telmelia.manmotophotosuit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageCreationAdapterTest.AnsweringScanner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreationAdapterTest {

    /** Robolectric's scanner never calls back; this one answers with a content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class AnsweringScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                // Calls back at once on the calling thread, once per path, with a Uri that ends in
                // the file name; for blue.png this is the Uri the share test expects.
                callback.onScanCompleted(path, Uri.parse("content://media/external/images/" + new File(path).getName()));
            }
        }
    }

    private Activity activity;
    private ListView listView;
    private ArrayList<String> paths;
    private ImageCreationAdapter adapter;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new ListView(activity);
        activity.setContentView(listView);
        // The adapter is given this same list, so the delete tests see removals through paths; the
        // order puts red at row 0 and blue at row 1.
        paths = new ArrayList<>(Arrays.asList(image("red.png", Color.RED), image("blue.png", Color.BLUE)));
        adapter = new ImageCreationAdapter(activity, paths);
        listView.setAdapter(adapter);
        shadowOf(listView).populateItems();
    }

    private String image(String name, int color) throws Exception {
        // Filled with a single colour, so any sampled pixel of the thumbnail shows that colour
        // whatever the scaling.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact colour is kept; the quality argument has no effect for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void click(int position, int id) {
        listView.getChildAt(position).findViewById(id).performClick();
        // Runs whatever the click posted to the main thread, such as showing a dialog, before the
        // caller looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog confirm(int position) {
        click(position, R.id.btnDelete);
        // The latest dialog is the one this click just opened, because each confirm shows a new
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void answer(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilds the rows so the child count reflects any entry the answer removed.
        shadowOf(listView).populateItems();
    }

    @Test
    public void listShowsEachFileAsAThumbnailRow() throws Exception {
        assertEquals(2, listView.getChildCount());
        ImageView icon = listView.getChildAt(1).findViewById(R.id.imgIcon);
        Drawable shown = icon.getDrawable();
        // The thumbnail arrives asynchronously, so this polls up to 400 times 25 ms, about ten
        // seconds, and idles the looper each time so a posted result is applied. It stops once the
        // icon holds a TransitionDrawable.
        for (int i = 0; i < 400 && !(shown instanceof TransitionDrawable); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            shown = icon.getDrawable();
        }
        assertTrue("thumbnail not loaded: " + shown, shown instanceof TransitionDrawable);
        // Layer 1 is the transition's end state, the loaded image.
        Drawable thumbnail = ((TransitionDrawable) shown).getDrawable(1);
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumbnail.setBounds(0, 0, 8, 8);
        // Drawing into an 8 by 8 bitmap and sampling its centre shows that row 1 loaded the blue
        // file and not the red one.
        thumbnail.draw(new Canvas(drawn));
        assertEquals(Color.BLUE, drawn.getPixel(4, 4));
    }

    @Test
    public void shareOpensAChooserForTheScannedFile() {
        // Shares row 1, the blue file; because the shadow scanner answers at once, the chooser has
        // already started when click returns.
        click(1, R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Glob.app_name + " Created By : " + Glob.app_link, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Share", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Share", send.getStringExtra(Intent.EXTRA_TITLE));
        // The stream is the content Uri the shadow scanner made for blue.png, so sharing goes
        // through the scan result.
        assertEquals(Uri.parse("content://media/external/images/blue.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstAndYesRemovesFileAndEntry() {
        String red = paths.get(0);
        String blue = paths.get(1);
        Dialog dialog = confirm(0);
        // Answering no must close the dialog and leave the file and the count unchanged.
        answer(dialog, R.id.delete_no);
        assertFalse(dialog.isShowing());
        assertTrue(new File(red).exists());
        assertEquals(2, adapter.getCount());

        dialog = confirm(0);
        // Yes must delete the file, drop its entry from the shared list and from the rows, and
        // broadcast a scan request for the deleted path.
        answer(dialog, R.id.delete_yes);
        assertFalse(dialog.isShowing());
        assertFalse(new File(red).exists());
        assertEquals(Arrays.asList(blue), paths);
        assertEquals(1, listView.getChildCount());
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(red)), scan.getData());
        // No toast yet, because one entry is still left.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void deletingTheLastEntryToastsEvenWhenItsFileIsGone() {
        answer(confirm(0), R.id.delete_yes);
        // Deletes the blue file directly, so the second yes finds nothing on disk.
        assertTrue(new File(paths.get(0)).delete());
        answer(confirm(0), R.id.delete_yes);
        assertTrue(paths.isEmpty());
        assertEquals(0, listView.getChildCount());
        // Even with its file already gone, the last entry is removed, and emptying the list shows
        // this exact toast text.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }
}
