/*
 * Exercises the slow-motion editor end to end: a clip in DCIM is handed to MainActivity as a
 * result, the editor is opened from the intent that starts, start, end and speed are set on its
 * widgets, and save is pressed. A successful save writes slow-0clip.mp4 into SlowMotionVideos and
 * opens PreviewActivity; a failure shows a toast and starts nothing. Lengths are checked by
 * reading the video track back with mp4parser, so slowing by a factor must multiply the kept
 * part's length by it.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoSlowMotionActivityTest {

    private File clip;
    private final File appFolder = new File(Environment.getExternalStorageDirectory(), "SlowMotionVideos");

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        AppHost.grantStorage();
        clip = AppHost.clipAt("DCIM/clip.mp4");
    }

    /** The editor, opened as the home screen opens it for a video picked in the gallery. */
    private VideoSlowMotionActivity openEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 99 with a path extra is handed straight to onActivityResult, and the intent
        // it starts opens the editor.
        main.onActivityResult(99, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        Intent editor = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoSlowMotionActivity.class, editor).setup().get();
    }

    private Intent save(VideoSlowMotionActivity editor) throws InterruptedException {
        editor.findViewById(R.id.btn_save).performClick();
        // Saving finishes later, so this polls until a started activity or a toast appears; the
        // one-slot array lets the lambda keep the intent it found.
        final Intent[] started = new Intent[1];
        AppHost.idleUntil(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        // Null means the save ended with a toast rather than a preview.
        return started[0];
    }

    /** Length in seconds of the file's video track, read back with mp4parser. */
    private static double videoSeconds(File file) throws Exception {
        Movie movie = MovieCreator.build(file.getPath());
        for (Track track : movie.getTracks()) {
            // Only the track with handler vide counts; audio or other tracks are skipped.
            if ("vide".equals(track.getHandler())) {
                // Duration is in the track's timescale units, so dividing by the timescale gives
                // seconds, e.g. 2000 units at timescale 1000 is 2.0 s.
                return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
            }
        }
        throw new AssertionError("no video track in " + file);
    }

    @Test
    public void wholeVideoAtHalfSpeedIsSavedAndPreviewed() throws Exception {
        VideoSlowMotionActivity editor = openEditor();
        assertEquals("Start 00:00", editor.startLabel.getText().toString());
        // The default range is the whole clip, which for this clip ends at 00:02.
        assertEquals("End 00:02", editor.endLabel.getText().toString());

        Intent preview = save(editor);
        File saved = new File(appFolder, "slow-0clip.mp4");
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved.getPath(), preview.getStringExtra("FILEPATH"));
        // The default speed halves playback, so the saved video track lasts twice the clip's,
        // within one millisecond.
        assertEquals(2 * videoSeconds(clip), videoSeconds(saved), 0.001);
        // The single track is the video one videoSeconds found, so the saved file has no audio
        // track.
        assertEquals(1, MovieCreator.build(saved.getPath()).getTracks().size());
    }

    @Test
    public void partFromOneSecondAtAThirdSpeedLastsThreeTimesThePart() throws Exception {
        VideoSlowMotionActivity editor = openEditor();
        // startBar is in milliseconds: 1000 starts the part at 00:01.
        editor.startBar.setProgress(1000);
        editor.speedGroup.check(R.id.rb_speed3);
        assertEquals("Start 00:01", editor.startLabel.getText().toString());

        assertNotNull(save(editor));
        // For a clip of d seconds the kept part is d - 1, and rb_speed3 makes it three times
        // longer, e.g. d = 2 gives 3 s.
        assertEquals(3 * (videoSeconds(clip) - 1), videoSeconds(new File(appFolder, "slow-0clip.mp4")), 0.001);
    }

    @Test
    public void endBeforeStartWritesNothing() throws Exception {
        VideoSlowMotionActivity editor = openEditor();
        editor.startBar.setProgress(1500);
        // An end at 500 ms before a start at 1500 ms must be refused before any file is written.
        editor.endBar.setProgress(500);

        assertNull(save(editor));
        assertEquals("The end must come after the start", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(appFolder, "slow-0clip.mp4").exists());
    }

    @Test
    public void sourceThatCannotBeReadLeavesNoPartialFile() throws Exception {
        VideoSlowMotionActivity editor = openEditor();
        // The source disappears after the editor opened, so the failure comes at save time.
        clip.delete();

        assertNull(save(editor));
        assertEquals("Can't read this video", ShadowToast.getTextOfLatestToast());
        // The folder exists but is empty, so no partial output remains.
        assertEquals(0, appFolder.list().length);
    }

    @Test
    public void appFolderThatCannotBeMadeFailsTheSave() throws Exception {
        // a file stands where the app folder would be made
        appFolder.createNewFile();
        VideoSlowMotionActivity editor = openEditor();

        assertNull(save(editor));
        // A blocked folder reports the same message as an unreadable source.
        assertEquals("Can't read this video", ShadowToast.getTextOfLatestToast());
    }
}
