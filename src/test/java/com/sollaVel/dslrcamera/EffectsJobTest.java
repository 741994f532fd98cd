/*
 * Checks the effects screen in Robolectric. Its grid lists the looks through FilterAdapter, and a
 * tap puts that look's filter on the GPUImageView and moves the highlight. Back leaves the
 * editor's picture as it was. Filters are compared through their four tone curves, which are read
 * by reflection.
 */
package com.sollaVel.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;

import com.sollaVel.dslrcamera.DSLR.Activity.EditImageActivity;
import com.sollaVel.dslrcamera.DSLR.Activity.EffactActivity;
import com.sollaVel.dslrcamera.DSLR.View.FilterLook;
import com.sollaVel.dslrcamera.DSLR.adapter.FilterAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsJobTest {

    /**
     * Joins the control points of the composite, red, green and blue curves in that order, so two
     * filters give equal strings only when all four curves match.
     */
    private static String curves(GPUImageFilter filter) throws Exception {
        StringBuilder curves = new StringBuilder();
        for (String name : new String[]{"rgbComposite", "red", "green", "blue"}) {
            Field curve = GPUImageToneCurveFilter.class.getDeclaredField(name + "ControlPoints");
            curve.setAccessible(true);
            curves.append(Arrays.toString((PointF[]) curve.get(filter)));
        }
        return curves.toString();
    }

    @Test
    public void looksAreListedAndATapSelectsOne() throws Exception {
        // GPUImageView needs a device that reports OpenGL ES 2.
        ActivityManager activityManager = (ActivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf(activityManager).setDeviceConfigurationInfo(info);

        // The editor is opened and its effect button pressed first; the effects screen is then
        // built on its own, without that intent.
        EditorJobTest.openEditor(Color.CYAN).findViewById(R.id.lll_Effect).performClick();
        EffactActivity effects = Robolectric.buildActivity(EffactActivity.class).setup().get();

        GridView list = (GridView) effects.findViewById(R.id.effact_List);
        FilterAdapter adapter = (FilterAdapter) list.getAdapter();
        assertEquals(46, adapter.getCount());
        GPUImageView picture = (GPUImageView) effects.findViewById(R.id.effact_Image);

        // The third look's filter is kept so the test can show that a later tap replaces it.
        list.performItemClick(null, 2, 2);
        GPUImageFilter third = picture.getFilter();
        list.performItemClick(null, 9, 9);
        // The tap on position 9 must be recorded as the adapter's selection.
        assertEquals(9, adapter.getSelectedPosition());
        // The 10th look, cold_desert, is read from its own curve file.
        assertEquals(curves(FilterLook.createFilter(effects, R.raw.cold_desert)), curves(picture.getFilter()));
        assertNotEquals(curves(third), curves(picture.getFilter()));
        // The highlight moves with the selection.
        list.measure(0, 0);
        // The grid is measured and laid out at 400x2000 so that rows 2 and 9 exist as child views.
        list.layout(0, 0, 400, 2000);
        // Only the selected row carries a ColorDrawable background; the previously picked row has
        // none.
        assertTrue(list.getChildAt(9).getBackground() instanceof ColorDrawable);
        assertEquals(null, list.getChildAt(2).getBackground());

        // Back must finish the screen without changing the shared currentBitmap.
        Bitmap before = EditImageActivity.currentBitmap;
        effects.findViewById(R.id.effact_Back).performClick();
        assertTrue(effects.isFinishing());
        assertEquals(before, EditImageActivity.currentBitmap);
    }
}
