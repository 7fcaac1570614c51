/*
 * Walks the video-picking flow across MainActivity, GallaryFolderActivity and VideosActivity,
 * using videos that AppHost puts in the media store. Robolectric does not pass results between
 * activities built one by one, so each result intent is delivered by hand to the screen that asked
 * for it. The second test checks that storage is requested again when the system reports that a
 * rationale should be shown.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.newversionslowmotion.Gallary.FolderListAdapter;
import com.luck.newversionslowmotion.Gallary.GallaryFolderActivity;
import com.luck.newversionslowmotion.Gallary.VideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @Test
    public void pickedVideoComesBackAndOpensTheEditor() throws Exception {
        // Storage is granted before any screen starts, so the folder screen can read the media
        // store in this test.
        AppHost.grantStorage();
        // Five videos in four folders: Camera holds two, a.mp4 and b.mp4, and the test picks
        // b.mp4.
        AppHost.addVideo("DCIM/Camera/", "a.mp4");
        String picked = AppHost.addVideo("DCIM/Camera/", "b.mp4");
        AppHost.addVideo("Movies/Trips/", "c.mp4");
        AppHost.addVideo("Pictures/Clips/", "d.mp4");
        AppHost.addVideo("Movies/Pets/", "e.mp4");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lyout_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(GallaryFolderActivity.class.getName(), pick.getComponent().getClassName());

        GallaryFolderActivity folders = Robolectric.buildActivity(GallaryFolderActivity.class, pick).setup().get();
        RecyclerView grid = folders.findViewById(R.id.rvFolder);
        // The folder list fills off the main thread, so the looper is run until the adapter has
        // rows.
        AppHost.idleUntil(() -> grid.getAdapter().getItemCount() > 0);
        // four folders, with an ad slot before the fourth
        assertEquals(5, grid.getAdapter().getItemCount());
        // A null entry in the shared folder list marks the ad slot: four folders plus one slot
        // give the count of 5.
        assertNull(GallaryFolderActivity.al_videos.get(3));
        // Measuring and laying out with fixed bounds makes RecyclerView create its child rows;
        // 4000 px of height leaves room for all five.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 4000);
        int camera = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder row = grid.getChildViewHolder(grid.getChildAt(i));
            // Only folder rows are PostViewHolder, so the ad row is skipped; tv_folder2 holds the
            // folder's video count.
            if (row instanceof FolderListAdapter.PostViewHolder
                    && "Camera".equals(((TextView) row.itemView.findViewById(R.id.tv_folder)).getText().toString())) {
                assertEquals("2", ((TextView) row.itemView.findViewById(R.id.tv_folder2)).getText().toString());
                camera = row.getAdapterPosition();
                row.itemView.performClick();
            }
        }
        // Fails the test if no Camera row was laid out and clicked.
        assertTrue(camera >= 0);

        ShadowActivity.IntentForResult open = shadowOf(folders).getNextStartedActivityForResult();
        assertEquals(VideosActivity.class.getName(), open.intent.getComponent().getClassName());
        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class, open.intent).setup().get();
        RecyclerView videoGrid = videos.findViewById(R.id.rvFolder);
        // The Camera click filled Constant.videoItems with that folder's two videos, which this
        // screen lists.
        assertEquals(2, videoGrid.getAdapter().getItemCount());
        videoGrid.measure(0, 0);
        videoGrid.layout(0, 0, 480, 4000);
        // The test does not rely on the order of the two videos, so the index of the picked one is
        // looked up.
        int index = Constant.videoItems.get(0).getPath().equals(picked) ? 0 : 1;
        videoGrid.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Choosing a video ends this screen with a result rather than starting another one.
        assertTrue(videos.isFinishing());

        // the path goes back through the folder screen to the home screen
        Intent chosen = shadowOf(videos).getResultIntent();
        assertEquals(picked, chosen.getStringExtra("path"));
        // Results are handed back with the intents that started each screen, so each
        // onActivityResult sees the request it made and passes the path up.
        shadowOf(folders).receiveResult(open.intent, Activity.RESULT_OK, chosen);
        assertTrue(folders.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoSlowMotionActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("file://" + picked, editor.getStringExtra("path"));
    }

    @Test
    public void storageDeniedBeforeIsAskedForAgain() {
        // A rationale flag on both permissions is how the platform reports an earlier denial.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : storage) {
            shadowOf(AppHost.app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        GallaryFolderActivity folders = Robolectric.buildActivity(GallaryFolderActivity.class).setup().get();
        // Both storage permissions must be requested again, in this order.
        assertArrayEquals(storage, shadowOf(folders).getLastRequestedPermission().requestedPermissions);
    }
}
