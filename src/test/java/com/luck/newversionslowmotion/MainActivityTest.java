/*
 * Drives MainActivity under Robolectric from its launcher intent and checks what each home button
 * starts: the seven labelled buttons, the storage permission request at launch, the
 * camera-to-editor path through a media store row, the share, rate, privacy and developer-page
 * intents, and the in-app update flow with its dialog. Each test launches a fresh activity and
 * reads started intents in order from the shadow activity's queue. The update manager's static
 * answer is reset after every test, so one test's answer cannot reach the next launch.
 */
package com.luck.newversionslowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void resetStore() {
        // setStoreAnswer is static, so without this reset an UPDATE_AVAILABLE answer set by one
        // test would start the update flow in later launches.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN);
    }

    /**
     * Resolves the launcher intent from the package manager instead of naming the class, so every
     * test also checks that MainActivity is the declared launcher; setup() then carries the
     * activity through create, start and resume.
     */
    private MainActivity launch() {
        Intent launch = AppHost.app().getPackageManager().getLaunchIntentForPackage(AppHost.app().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startOpensHomeWithSevenButtonsAndNoFilledAds() {
        // Checks that the manifest's application class is MyApp before the home screen is
        // launched.
        assertTrue(AppHost.app() instanceof MyApp);
        MainActivity activity = launch();
        // One id per home button; each must be visible and carry a non-empty label.
        int[] buttons = {R.id.lyout_camera, R.id.lyout_gallery, R.id.lyout_collection, R.id.lyout_share,
                R.id.lyout_rateus, R.id.lyout_privacy, R.id.lyout_more};
        for (int id : buttons) {
            TextView button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getText().length() > 0);
        }
        // Google's native ad gets no fill, then Facebook's: the ad box stays hidden
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_incoming_tab_advertisement_box).getVisibility());
        // the banner slot holds the (empty) banner
        assertTrue(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0)
                instanceof com.google.android.gms.ads.AdView);
        // it asks for storage at once; no update is available, so no update flow follows
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // The launch queued only the permission request; the queue is now empty, so no update flow
        // or other screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappedButtonRunsItsActionAtOnceWithNoFill() {
        MainActivity activity = launch();
        // With no ad filled, the tap starts MyvideosActivity directly, within the same click.
        activity.findViewById(R.id.lyout_collection).performClick();
        assertEquals(MyvideosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraAndGalleryAskForStorageFirst() {
        MainActivity activity = launch();
        // Drops the permission request queued at launch, so the loop below only sees what the two
        // taps start.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.lyout_gallery).performClick();
        // Without storage granted, the gallery tap shows this toast instead of opening the
        // gallery.
        assertEquals("Please Provide Permission for use this app", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.lyout_camera).performClick();
        // only the permission requests, no gallery and no camera
        Intent started;
        // Drains the whole queue; any gallery or camera intent in it fails the test.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @Test
    public void recordedVideoOpensTheEditorAndCancelOpensNothing() throws Exception {
        // Storage is granted first so the camera tap goes straight to the capture intent instead
        // of a permission request.
        AppHost.grantStorage();
        MainActivity activity = launch();
        activity.findViewById(R.id.lyout_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The camera is told to write into a media store video row, not a file path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()));

        // A cancelled capture must start nothing.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the camera app records into the row, then answers OK
        AppHost.writeClip(activity.getContentResolver().openOutputStream(output));
        // Only once the row holds data and the result is OK does the editor open, with the row's
        // content URI string as its path extra.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSlowMotionActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output.toString(), editor.getStringExtra("path"));

        // the editor finds the recorded file through the media store and reads its length
        VideoSlowMotionActivity slowMotion = Robolectric.buildActivity(VideoSlowMotionActivity.class, editor).setup().get();
        // The editor reads the clip's length from the row, which for this clip gives End 00:02.
        assertEquals("End 00:02", slowMotion.endLabel.getText().toString());
    }

    @Test
    public void shareRateUsPrivacyAndMoreAppsSendTheirIntents() {
        MainActivity activity = launch();
        // This app's store listing; the shared text and the rate fallback both use it.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        activity.findViewById(R.id.lyout_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text only has to contain the URL, so wording around it can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        // no store app answers market://, so the web page opens
        shadowOf(AppHost.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        activity.findViewById(R.id.lyout_rateus).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
        // with a store app, market:// goes first
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        activity.findViewById(R.id.lyout_rateus).performClick();
        assertEquals(market.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
        // Turns checking back off so the privacy and more-apps intents start without registered
        // handlers.
        shadowOf(AppHost.app()).checkActivities(false);

        activity.findViewById(R.id.lyout_privacy).performClick();
        // Only the action is checked for privacy; its URL is not pinned.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.lyout_more).performClick();
        // The developer page id comes from the string resource more, so editing that resource
        // changes the link.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.more),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void availableUpdateStartsTheImmediateFlowAndDownloadedAsksToRestart() {
        // Storage is granted so the launch starts no permission request ahead of the update flow.
        AppHost.grantStorage();
        // The store answers that an update is available and already downloaded, so one launch must
        // produce both the immediate flow and the dialog.
        AppUpdateManager.setStoreAnswer(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.DOWNLOADED);
        MainActivity activity = launch();
        // The update check answers through the main looper, so nothing is started until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(555, flow.requestCode);
        assertEquals("market://details?id=" + activity.getPackageName(), flow.intent.getDataString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button and idling must leave the activity finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
