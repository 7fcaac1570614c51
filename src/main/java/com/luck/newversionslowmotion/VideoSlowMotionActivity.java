package com.luck.newversionslowmotion;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.luck.newversionslowmotion.ui.FileUtils;
import com.luck.newversionslowmotion.ui.VideoPlayerState;

import org.mp4parser.Container;
import org.mp4parser.boxes.iso14496.part12.CompositionTimeToSample;
import org.mp4parser.muxer.Edit;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.WrappingTrack;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Slow-motion editor. Plays the "path" video (a file:// or content:// uri), lets the user choose
 * the part and the slow-down factor, and saves a slow-motion copy of that part into the app
 * folder, then opens PreviewActivity on it.
 */
public class VideoSlowMotionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    VideoView videoView;
    SeekBar startBar, endBar;
    TextView startLabel, endLabel;
    RadioGroup speedGroup;
    ProgressDialog progressDialog;
    /**
     * The chosen part in ms; its filename is the source file's path.
     */
    VideoPlayerState videoPlayerState = new VideoPlayerState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_slow_motion);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Slow Motion");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Uri uri = Uri.parse(getIntent().getStringExtra("path"));
        videoPlayerState.setFilename("content".equals(uri.getScheme()) ? getPath(uri) : uri.getPath());

        videoView = findViewById(R.id.videoView);
        startBar = findViewById(R.id.sb_start);
        endBar = findViewById(R.id.sb_end);
        startLabel = findViewById(R.id.tv_start);
        endLabel = findViewById(R.id.tv_end);
        speedGroup = findViewById(R.id.rg_speed);

        // The whole video is chosen at first. Its length comes from the file itself, so it is
        // known before the player has prepared.
        int duration = 0;
        try {
            duration = readDuration(videoPlayerState.getFilename());
        } catch (Exception e) {
            Toast.makeText(this, "Can't read this video", Toast.LENGTH_LONG).show();
        }
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        videoPlayerState.setStop(duration);
        updateLabels();
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait...");

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        videoView.setVideoPath(videoPlayerState.getFilename());
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                FrameLayout adContainer = findViewById(R.id.adView);
                AdsUtilities.getInstance(VideoSlowMotionActivity.this).showBannerAd(VideoSlowMotionActivity.this, adContainer);
            }
        });
    }

    /**
     * The file path in the media store's DATA column, or null when the uri has no row.
     */
    private String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == startBar) {
            videoPlayerState.setStart(progress);
            videoView.seekTo(progress);
        } else {
            videoPlayerState.setStop(progress);
        }
        updateLabels();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private void updateLabels() {
        startLabel.setText("Start " + VideoPlayer.formatTimeUnit(videoPlayerState.getStart()));
        endLabel.setText("End " + VideoPlayer.formatTimeUnit(videoPlayerState.getStop()));
    }

    /**
     * 2, 3 or 4: the saved part plays that many times longer.
     */
    private int getFactor() {
        switch (speedGroup.getCheckedRadioButtonId()) {
            case R.id.rb_speed3:
                return 3;
            case R.id.rb_speed4:
                return 4;
            default:
                return 2;
        }
    }

    private void save() {
        if (!videoPlayerState.isValid()) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog.show();
        new SaveTask(getFactor()).execute(videoPlayerState.getFilename(),
                FileUtils.getTargetFileName(this, videoPlayerState.getFilename()));
    }

    /**
     * Writes the slow-motion copy off the main thread, then opens PreviewActivity on it. Its
     * result is the saved path, or null when the source could not be read.
     */
    class SaveTask extends AsyncTask<String, Void, String> {

        private final int factor;

        SaveTask(int factor) {
            this.factor = factor;
        }

        @Override
        protected String doInBackground(String... paths) {
            try {
                writeSlowMotion(paths[0], paths[1], videoPlayerState.getStart(), videoPlayerState.getStop(), factor);
                return paths[1];
            } catch (Exception e) {
                e.printStackTrace();
                // no partial file is left in the app folder
                new File(paths[1]).delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String target) {
            progressDialog.dismiss();
            if (target == null) {
                Toast.makeText(VideoSlowMotionActivity.this, "Can't read this video", Toast.LENGTH_LONG).show();
                return;
            }
            Intent intent = new Intent(VideoSlowMotionActivity.this, PreviewActivity.class);
            intent.putExtra("FILEPATH", target);
            startActivity(intent);
        }
    }

    /**
     * The length in ms of the file's video.
     */
    static int readDuration(String path) throws IOException {
        Movie movie = MovieCreator.build(path);
        long duration = 0;
        for (Track track : movie.getTracks()) {
            if ("vide".equals(track.getHandler())) {
                duration = Math.max(duration, track.getDuration() * 1000 / track.getTrackMetaData().getTimescale());
            }
            track.close();
        }
        return (int) duration;
    }

    /**
     * Writes to target an MP4 of the source's video from the key frame at or before startMs up to
     * stopMs, playing factor times longer. Audio is left out.
     */
    static void writeSlowMotion(String source, String target, int startMs, int stopMs, int factor) throws IOException {
        Movie movie = MovieCreator.build(source);
        Movie slow = new Movie();
        for (Track track : movie.getTracks()) {
            if ("vide".equals(track.getHandler())) {
                slow.addTrack(new SlowTrack(clip(track, startMs, stopMs), factor));
            }
        }
        if (slow.getTracks().isEmpty()) {
            throw new IOException("no video track in " + source);
        }
        Container container = new DefaultMp4Builder().build(slow);
        FileOutputStream out = new FileOutputStream(target);
        try {
            container.writeContainer(out.getChannel());
        } finally {
            out.close();
            for (Track track : movie.getTracks()) {
                track.close();
            }
        }
    }

    /**
     * The track's samples from the last key frame at or before startMs to the first sample at or
     * after stopMs.
     */
    private static Track clip(Track track, int startMs, int stopMs) {
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        long startTime = startMs * timescale / 1000;
        long stopTime = stopMs * timescale / 1000;
        int from = 0;
        int to = durations.length;
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time >= stopTime) {
                to = i;
                break;
            }
            // sync sample numbers count from 1; no sync table means every sample is a key frame
            if (time <= startTime && (syncSamples == null || Arrays.binarySearch(syncSamples, i + 1) >= 0)) {
                from = i;
            }
            time += durations[i];
        }
        return new ClippedTrack(track, from, to);
    }

    /**
     * Plays the wrapped track factor times slower: every sample lasts factor times longer, and
     * composition offsets and edits stretch with it.
     */
    static class SlowTrack extends WrappingTrack {

        private final int factor;

        SlowTrack(Track parent, int factor) {
            super(parent);
            this.factor = factor;
        }

        @Override
        public long[] getSampleDurations() {
            long[] durations = super.getSampleDurations().clone();
            for (int i = 0; i < durations.length; i++) {
                durations[i] *= factor;
            }
            return durations;
        }

        @Override
        public long getDuration() {
            return super.getDuration() * factor;
        }

        @Override
        public List<CompositionTimeToSample.Entry> getCompositionTimeEntries() {
            List<CompositionTimeToSample.Entry> entries = super.getCompositionTimeEntries();
            if (entries == null) {
                return null;
            }
            List<CompositionTimeToSample.Entry> slow = new ArrayList<>();
            for (CompositionTimeToSample.Entry entry : entries) {
                slow.add(new CompositionTimeToSample.Entry(entry.getCount(), entry.getOffset() * factor));
            }
            return slow;
        }

        @Override
        public List<Edit> getEdits() {
            List<Edit> slow = new ArrayList<>();
            for (Edit edit : super.getEdits()) {
                slow.add(new Edit(edit.getMediaTime() * factor, edit.getTimeScale(), edit.getMediaRate(),
                        edit.getSegmentDuration() * factor));
            }
            return slow;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
