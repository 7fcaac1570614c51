/*
 * Runs VideoPlayer on a saved clip passed in the song extra and checks its controls against the
 * shadow VideoView: preparing sets the seek bar range and total-time label, the play button
 * toggles playback and its drawable, progress follows the player, and the delete menu item removes
 * the file after confirmation. It also checks formatTimeUnit and that VideoPlayActivity starts
 * playing its FILEPATH file at once.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private File video;
    private VideoPlayer player;
    private VideoView videoView;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        video = AppHost.clipAt("SlowMotionVideos/slow-0clip.mp4");
        player = Robolectric.buildActivity(VideoPlayer.class,
                new Intent(AppHost.app(), VideoPlayer.class).putExtra("song", video.getPath())).setup().get();
        videoView = player.findViewById(R.id.videoView);
    }

    private int playButtonImage() {
        // Reads back the drawable resource the button's background was created from, so the test
        // can tell play2 from pause2.
        return shadowOf(player.findViewById(R.id.btnPlayVideo).getBackground()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playPauseFlipsTheButtonAndTheSeekBarFollowsThePlayer() {
        assertEquals("slow-0clip.mp4", text(R.id.Filename));
        // the player prepares
        shadowOf(videoView).setDuration(125400);
        // Robolectric does not prepare media itself, so the test sets a duration and fires the
        // listener the activity registered.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        SeekBar seekBar = player.findViewById(R.id.sbVideo);
        // The seek bar works in milliseconds: 125400 ms sets max 125400, and the label shows 125
        // whole seconds as 02:05.
        assertEquals(125400, seekBar.getMax());
        assertEquals("02:05", text(R.id.right_pointer));

        View play = player.findViewById(R.id.btnPlayVideo);
        play.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.drawable.pause2, playButtonImage());
        videoView.seekTo(61000);
        // Progress is copied from the player only when the main looper runs, so 200 ms of looper
        // time passes before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(61000, seekBar.getProgress());
        assertEquals("01:01", text(R.id.left_pointer));

        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
        assertEquals(R.drawable.play2, playButtonImage());
    }

    @Test
    public void formatTimeUnitGivesMinutesPastAnHour() {
        // 999 ms is under one second and truncates to 00:00; 3725000 ms is 3725 s, shown as 62:05
        // because minutes are not split into hours.
        assertEquals("00:00", VideoPlayer.formatTimeUnit(999));
        assertEquals("62:05", VideoPlayer.formatTimeUnit(3725000));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() {
        // The Delete menu item only opens a confirmation dialog; the file stays until the positive
        // button is pressed.
        shadowOf(player).clickMenuItem(R.id.Delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(video.exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handling run before the file and finishing state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }

    @Test
    public void videoPlayActivityPlaysItsFile() {
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(AppHost.app(), VideoPlayActivity.class).putExtra("FILEPATH", video.getPath())).setup().get();
        VideoView view = activity.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(view).getVideoURIString());
        // VideoPlayActivity starts playback itself, without any button press.
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }
}
