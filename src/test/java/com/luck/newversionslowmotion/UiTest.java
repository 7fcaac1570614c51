/*
 * Checks three UI pieces outside the activity flows: MyphotosAdapter filling a GridView with file
 * names, FileUtils.getTargetFileName choosing the next free slow-N name in SlowMotionVideos, and
 * MetaFont taking a different typeface when inflated from a layout than when built in code.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.luck.newversionslowmotion.ui.FileUtils;
import com.luck.newversionslowmotion.ui.MetaFont;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void gridWithMyphotosAdapterShowsEachFileName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File first = AppHost.clipAt("SlowMotionVideos/slow-0a.mp4");
        File second = AppHost.clipAt("SlowMotionVideos/slow-0b.mp4");
        GridView grid = new GridView(activity);
        // The adapter gets the paths list and a names array of the same length, one entry per
        // cell.
        grid.setAdapter(new MyphotosAdapter(activity, new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())),
                new String[]{first.getName(), second.getName()}));
        activity.setContentView(grid);
        // Measuring and laying out the grid is what creates its child cells; 800 pixels is room
        // for both.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());
        assertEquals("slow-0a.mp4", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("slow-0b.mp4", ((TextView) grid.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void targetFileNameNumbersCopiesPastThosePresent() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "SlowMotionVideos");
        // With the folder empty the first name is slow-0 plus the source's file name, and the call
        // leaves the folder created.
        assertEquals(new File(folder, "slow-0clip.mp4").getPath(), FileUtils.getTargetFileName(AppHost.app(), "/x/clip.mp4"));
        assertTrue(folder.isDirectory());
        AppHost.clipAt("SlowMotionVideos/slow-0clip.mp4");
        AppHost.clipAt("SlowMotionVideos/slow-1clip.mp4");
        // With slow-0clip and slow-1clip present the next number is 2; numbering counts only
        // copies of the same source name.
        assertEquals(new File(folder, "slow-2clip.mp4").getPath(), FileUtils.getTargetFileName(AppHost.app(), "/x/clip.mp4"));
        // another name starts again at 0
        assertEquals(new File(folder, "slow-0other.mp4").getPath(), FileUtils.getTargetFileName(AppHost.app(), "/x/other.mp4"));
    }

    @Test
    public void metaFontTakesTheAssetFontInLayouts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Typeface font = ((MetaFont) activity.findViewById(R.id.lyout_camera)).getTypeface();
        // The inflated view's typeface must differ from that of a MetaFont constructed in code
        // with no attributes.
        assertNotEquals(new MetaFont(activity).getTypeface(), font);
    }
}
