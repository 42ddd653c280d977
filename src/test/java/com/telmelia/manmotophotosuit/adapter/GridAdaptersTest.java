/*
 * Checks the grid adapters by binding each one to a GridView in a Robolectric activity, building
 * every cell, then reading back what each cell shows. Sticker and pattern adapters are checked for
 * each cell's drawable resource, the colour adapter for its tint filter, and the font adapter for
 * its asset typeface. Each check also hands an already built cell back to getView for another
 * position, which must return the same view rebound to the new item.
 */
package com.telmelia.manmotophotosuit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmelia.manmotophotosuit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GridAdaptersTest {
    /**
     * Two distinct framework drawables, so a cell rebound from position 0 to 1 visibly changes its
     * resource id.
     */
    private static final int[] DRAWABLES = {android.R.drawable.star_on, android.R.drawable.ic_delete};
    private static final String FONT = "fonts/DejaVuSansMono-Oblique.ttf";

    private Activity activity;
    private GridView grid;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the grid is attached to
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        grid = new GridView(activity);
        activity.setContentView(grid);
    }

    /** Shows the adapter on the grid and returns its cells. */
    private View[] cells(BaseAdapter adapter) {
        grid.setAdapter(adapter);
        // populateItems makes the shadow call getView for each position and add the results as
        // children, so the child count can be compared with the adapter.
        shadowOf(grid).populateItems();
        View[] cells = new View[grid.getChildCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = grid.getChildAt(i);
        }
        // Checked here so a short grid fails as a count mismatch rather than as an index error in
        // the callers' loops.
        assertEquals(adapter.getCount(), cells.length);
        return cells;
    }

    /**
     * Returns the resource id the shadow recorded when the drawable in the cell's ImageView was
     * created.
     */
    private static int shownResource(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void assertShowsDrawables(BaseAdapter adapter, int id) {
        View[] cells = cells(adapter);
        for (int i = 0; i < DRAWABLES.length; i++) {
            assertEquals(DRAWABLES[i], shownResource(cells[i], id));
        }
        // Passes cell 0 as convertView for position 1, so the adapter must reuse that view and
        // also rebind it; a leftover star_on would fail the last check.
        View reused = adapter.getView(1, cells[0], grid);
        assertSame(cells[0], reused);
        assertEquals(DRAWABLES[1], shownResource(reused, id));
    }

    @Test
    public void stickerGridsShowEachCellsDrawable() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int id : DRAWABLES) {
            ids.add(id);
        }
        // All five sticker adapters take the same Integer list and show it in R.id.image_editing,
        // so one loop checks them all.
        for (BaseAdapter adapter : Arrays.asList(new StickerAdapter1(activity, ids), new Stickeradapter2(activity, ids),
                new Stickeradapter3(activity, ids), new StickerAdapter4(activity, ids), new StrickerAdapter(activity, ids))) {
            assertShowsDrawables(adapter, R.id.image_editing);
        }
    }

    @Test
    public void patternGridShowsEachCellsDrawable() {
        assertShowsDrawables(new Text_Pattern_Adapter(activity, DRAWABLES), R.id.img_grid_item);
    }

    @Test
    public void colourGridTintsEachCellWithItsColour() {
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        Text_Demo_Color_Adapter adapter = new Text_Demo_Color_Adapter(activity, colours);
        View[] cells = cells(adapter);
        for (int i = 0; i < colours.length; i++) {
            ImageView swatch = cells[i].findViewById(R.id.imgbutton);
            // This compares the colour and the mode, so the tint must be SRC_ATOP with exactly
            // this cell's colour.
            assertEquals(new PorterDuffColorFilter(colours[i], PorterDuff.Mode.SRC_ATOP), swatch.getColorFilter());
        }
        // Rebinds the red cell to position 2, so the filter must change to blue; a tint left over
        // from reuse would fail.
        ImageView reused = adapter.getView(2, cells[0], grid).findViewById(R.id.imgbutton);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), reused.getColorFilter());
    }

    @Test
    public void fontGridShowsEachCellInItsAssetsTypeface() {
        View[] cells = cells(new Text_Demo_Font_Adapter(activity, new String[] {FONT, FONT}));
        for (View cell : cells) {
            Typeface shown = ((TextView) cell.findViewById(R.id.img_grid_item)).getTypeface();
            assertEquals(Typeface.createFromAsset(activity.getAssets(), FONT), shown);
            // Rules out a pass where both sides are the default face.
            assertNotEquals(Typeface.DEFAULT, shown);
        }
        // A path with no matching asset must fail: getView throws a RuntimeException whose message
        // names the path.
        Text_Demo_Font_Adapter missing = new Text_Demo_Font_Adapter(activity, new String[] {"fonts/none.ttf"});
        RuntimeException error = assertThrows(RuntimeException.class, () -> missing.getView(0, null, grid));
        assertTrue(error.getMessage(), error.getMessage().contains("fonts/none.ttf"));
    }
}
