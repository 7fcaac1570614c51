/*
 * Checks the My Videos screen end to end: copies are written to SlowMotionVideos with rising
 * modification times, the list is opened from the home button, a row is tapped, and the resulting
 * intent and MyVideos_Preview are checked. The list intent carries every row's path, with null for
 * an ad slot, plus the tapped position, and the preview plays, shares and deletes from that list.
 * Deleting moves playback to a neighbouring real video and closes the preview when none remain;
 * with storage unmounted the list is empty.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    /** Saved copies slow-0clip.mp4 ... in the app folder, each newer than the one before. */
    private static File[] saveCopies(int count) throws Exception {
        File[] copies = new File[count];
        for (int i = 0; i < count; i++) {
            copies[i] = AppHost.clipAt("SlowMotionVideos/slow-" + i + "clip.mp4");
            // Times are a fixed base plus one minute per index, so copy i is newer than copy i-1
            // and newest-first order runs from copies[count-1] down to copies[0].
            copies[i].setLastModified(1_700_000_000_000L + i * 60_000L);
        }
        return copies;
    }

    /** My Videos opened from the home screen, and the preview opened by a tap on a row. */
    private static Intent tapRow(int position) throws Exception {
        // Built without an intent; the collection button's started intent then opens My Videos as
        // a tap would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyout_collection).performClick();
        MyvideosActivity myVideos = Robolectric.buildActivity(MyvideosActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = myVideos.findViewById(R.id.grid_gallary);
        // The adapter is not set at once after setup, so the test polls until it appears before
        // laying out.
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        // RecyclerView creates view holders only during layout; the 4000-pixel height lays out
        // every row in these tests, so the holder for the tapped position exists.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lyout_image).performClick();
        Intent preview = shadowOf(myVideos).getNextStartedActivity();
        assertEquals(MyVideos_Preview.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    private static String playing(MyVideos_Preview preview) {
        // The shadow VideoView records the URI string it was given, so this names the file being
        // played.
        return shadowOf(preview.<VideoView>findViewById(R.id.videoView)).getVideoURIString();
    }

    @Test
    public void listsNewestFirstWithAdSlotsAndTapPlaysThatVideo() throws Exception {
        File[] copies = saveCopies(4);
        // With four copies the rows are [3, 2, 1, ad, 0], five in all, and row 4 is copies[0].
        Intent open = tapRow(4);
        ArrayList<String> listed = open.getStringArrayListExtra("array");
        assertEquals(5, listed.size());
        assertEquals(copies[3].getPath(), listed.get(0));
        assertEquals(copies[1].getPath(), listed.get(2));
        // The ad slot is passed as null, not dropped, so positions in the extra match the grid.
        assertNull(listed.get(3));
        assertEquals(copies[0].getPath(), listed.get(4));
        // pos is the tapped adapter position, counting the ad row.
        assertEquals(4, open.getIntExtra("pos", -1));

        MyVideos_Preview preview = Robolectric.buildActivity(MyVideos_Preview.class, open).setup().get();
        assertEquals(copies[0].getPath(), playing(preview));
        preview.findViewById(R.id.btn_share).performClick();
        // The share button starts a chooser; the SEND intent sits inside its EXTRA_INTENT.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // a content URI that the receiving app can read
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        try (InputStream in = preview.getContentResolver().openInputStream(stream)) {
            // Reading the whole stream back must give exactly the file's byte count.
            assertEquals(copies[0].length(), in.readAllBytes().length);
        }
    }

    @Test
    public void deletePlaysTheVideoThatFollowedSkippingAdSlots() throws Exception {
        // newest first: [4, 3, 2, ad, 1, 0]
        File[] copies = saveCopies(5);
        // Row 1 of [4, 3, 2, ad, 1, 0] is copies[3].
        MyVideos_Preview preview = Robolectric.buildActivity(MyVideos_Preview.class, tapRow(1)).setup().get();
        assertEquals(copies[3].getPath(), playing(preview));

        preview.findViewById(R.id.btn_del).performClick();
        assertFalse(copies[3].exists());
        // After the first delete the video that followed, copies[2], plays.
        assertEquals(copies[2].getPath(), playing(preview));
        // The next video after copies[2] lies past the ad slot, so the second delete must pass
        // over it and play copies[1].
        preview.findViewById(R.id.btn_del).performClick();
        assertEquals(copies[1].getPath(), playing(preview));
    }

    @Test
    public void deletingTheLastPlaysTheOneBeforeAndTheOnlyOneLeavesTheScreen() throws Exception {
        // newest first: [1, 0]
        File[] copies = saveCopies(2);
        // Row 1 of [1, 0] is copies[0], the last row; with nothing after it, deleting plays
        // copies[1], the one before.
        MyVideos_Preview preview = Robolectric.buildActivity(MyVideos_Preview.class, tapRow(1)).setup().get();
        preview.findViewById(R.id.btn_del).performClick();
        assertEquals(copies[1].getPath(), playing(preview));

        // Deleting the only video left removes its file and finishes the preview.
        preview.findViewById(R.id.btn_del).performClick();
        assertFalse(copies[1].exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void withoutStorageTheListIsEmpty() throws Exception {
        // With external storage reported unmounted, the screen toasts and still sets an adapter,
        // with zero items.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MyvideosActivity myVideos = Robolectric.buildActivity(MyvideosActivity.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = myVideos.findViewById(R.id.grid_gallary);
        // Waiting for the adapter shows the list is still built, just empty, rather than left
        // unset.
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        assertNotNull(grid.getAdapter());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
