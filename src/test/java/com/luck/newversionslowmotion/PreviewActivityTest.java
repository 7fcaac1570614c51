/*
 * Opens PreviewActivity on a saved clip in SlowMotionVideos, passed in the FILEPATH extra, and
 * checks that it plays that path, that the app-specific share buttons toast when no app resolves
 * their intent, and that the more button shares the file through a FileProvider content URI. Each
 * test gets a fresh clip and activity from setUp.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private File saved;
    private PreviewActivity preview;

    @Before
    public void setUp() throws Exception {
        AppHost.start();
        saved = AppHost.clipAt("SlowMotionVideos/slow-0clip.mp4");
        preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(AppHost.app(), PreviewActivity.class).putExtra("FILEPATH", saved.getPath())).setup().get();
    }

    @Test
    public void playsTheSavedVideo() {
        assertEquals(saved.getPath(), shadowOf(preview.<android.widget.VideoView>findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void shareToAMissingAppToasts() {
        // With activity checking on and nothing registered, every share target is missing, so each
        // button must toast instead of starting something.
        shadowOf(AppHost.app()).checkActivities(true);
        preview.findViewById(R.id.ic_wapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.ic_insta).performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.ic_facebook).performClick();
        assertEquals("Messenger have not been installed.", ShadowToast.getTextOfLatestToast());
        // None of the three taps may leave a started intent behind.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void moreOpensAChooserWithTheFileThroughTheFileProvider() {
        preview.findViewById(R.id.ic_more).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the FileProvider URI under the authority package name plus .provider, so
        // that authority has to match the provider the app declares.
        assertEquals(FileProvider.getUriForFile(preview, preview.getPackageName() + ".provider", saved), stream);
        assertEquals("content", stream.getScheme());
        // Without the read grant flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
