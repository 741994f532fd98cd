/*
 * Checks the sticker tools in Robolectric. The editor opens the sticker screen, which in turn
 * opens the picker. Picks are kept in StickerCatalog's shared statics and read back when the
 * sticker screen resumes. They are placed on the picture by tapping, moved by touch, and drawn
 * into EditImageActivity.currentBitmap by Next. The picker allows at most 9 picks across all
 * categories.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sollaVel.dslrcamera.DSLR.Activity.AddStickerActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.StickerActivity;
import com.sollaVel.dslrcamera.DSLR.sticker.Sticker;
import com.sollaVel.dslrcamera.DSLR.sticker.StickerCatalog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StickerJobTest {

    /** The picks are shared statics, which outlive a test. */
    @Before
    public void forgetPicks() {
        // Both each sticker's selected flag and the list are reset, since the tests check both.
        for (Object sticker : StickerCatalog.selectedStickers) {
            ((Sticker) sticker).setSelected(false);
        }
        StickerCatalog.selectedStickers.clear();
    }

    /**
     * Builds one touch event at (x, y) in the view's own coordinates and sends it straight to the
     * view.
     */
    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void pick(AddStickerActivity add, int... positions) {
        GridView grid = (GridView) add.findViewById(R.id.gridStickerList);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
    }

    /**
     * Calls the activity's listener directly with the menu item, as a drawer tap would.
     */
    private static void category(AddStickerActivity add, int item) {
        NavigationView navigation = (NavigationView) add.findViewById(R.id.nav_view);
        add.onNavigationItemSelected(navigation.getMenu().findItem(item));
    }

    private static String count(AddStickerActivity add) {
        return ((TextView) add.findViewById(R.id.tv_Stickers)).getText().toString();
    }

    @Test
    public void pickedStickersArePlacedOnThePicture() {
        // The picture is filled with 0xFF00FFFF, so pixels outside the stickers keep that colour.
        EditImageActivity editor = EditorJobTest.openEditor(0xFF00FFFF);
        editor.findViewById(R.id.lll_sticker).performClick();
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<StickerActivity> controller = Robolectric.buildActivity(StickerActivity.class, started).setup();
        StickerActivity stickers = controller.get();

        stickers.findViewById(R.id.ll_Add_Sticker).performClick();
        Intent adding = shadowOf(stickers).getNextStartedActivity();
        AddStickerActivity add = Robolectric.buildActivity(AddStickerActivity.class, adding).setup().get();
        // The first two stickers of the opening category are picked.
        pick(add, 0, 1);
        add.findViewById(R.id.iv_Done).performClick();
        assertTrue(add.isFinishing());
        // Pause and resume make the sticker screen read the picks again, so its grid holds both.
        controller.pause().resume();

        GridView picked = (GridView) stickers.findViewById(R.id.gridSelectedStickers);
        assertEquals(2, picked.getAdapter().getCount());
        // Each tap places one sticker view in fl_Sticker.
        picked.performItemClick(null, 0, 0);
        picked.performItemClick(null, 1, 1);
        ViewGroup placed = (ViewGroup) stickers.findViewById(R.id.fl_Sticker);
        assertEquals(2, placed.getChildCount());
        // The main looper runs whatever was posted within the next 100 ms before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The second sticker, a yellow bar, is dragged 60 px to the right.
        View second = placed.getChildAt(1);
        // Down at (10, 10), a move to (70, 10) and up there shift the view by 70 - 10 = 60 px.
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 70, 10);
        touch(second, MotionEvent.ACTION_UP, 70, 10);
        stickers.findViewById(R.id.sticker_Next).performClick();

        assertTrue(stickers.isFinishing());
        // After the drag, the centre (100, 60) shows 0xFFE53935, the point 60 px to its right
        // shows the yellow 0xFFFDD835, and (100, 10) keeps the background colour.
        assertEquals(0xFFE53935, EditImageActivity.currentBitmap.getPixel(100, 60));
        assertEquals(0xFFFDD835, EditImageActivity.currentBitmap.getPixel(160, 60));
        assertEquals(0xFF00FFFF, EditImageActivity.currentBitmap.getPixel(100, 10));
    }

    @Test
    public void atMostNinePicksAcrossCategories() {
        AddStickerActivity add = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        // Five picks in the opening category and four in category1 reach the limit of 9.
        pick(add, 0, 1, 2, 3, 4);
        category(add, R.id.category1);
        pick(add, 0, 1, 2, 3);
        assertEquals("9/9 Stickers Selected", count(add));

        // A fifth pick in category1 is refused with a snackbar. stickers now lists category1, so
        // index 4 is the refused sticker and stays unselected.
        pick(add, 4);
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = (TextView) add.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Can't select more then 9 stickers", snackbar.getText().toString());
        assertFalse(((Sticker) StickerCatalog.stickers.get(4)).isSelected());
        assertEquals(9, StickerCatalog.selectedStickers.size());

        // A later visit shows the same picks; one from the first category makes room again.
        add = Robolectric.buildActivity(AddStickerActivity.class).setup().get();
        // A new picker starts again on the opening category: the count is still 9, and its index
        // 4, picked earlier, is selected.
        assertEquals("9/9 Stickers Selected", count(add));
        assertTrue(((Sticker) StickerCatalog.stickers.get(4)).isSelected());
        // Tapping that sticker again drops the count to 8, which leaves room for index 4 of
        // category1 and brings the count back to 9.
        pick(add, 4);
        category(add, R.id.category1);
        pick(add, 4);
        assertEquals("9/9 Stickers Selected", count(add));
        assertTrue(((Sticker) StickerCatalog.stickers.get(4)).isSelected());
    }
}
