/*
 * Stand-in for the MediaLoader library (com.jiajunhui.xapp.medialoader), which no reachable
 * registry serves: a small working replacement written from this app's callers. It reads the
 * device's videos from MediaStore.Video's external content off the main thread and hands them,
 * grouped by the folder that holds each file, to the callback on the main thread.
 */
package com.jiajunhui.xapp.medialoader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.jiajunhui.xapp.medialoader.bean.VideoFolder;
import com.jiajunhui.xapp.medialoader.bean.VideoItem;
import com.jiajunhui.xapp.medialoader.bean.VideoResult;
import com.jiajunhui.xapp.medialoader.callback.OnVideoLoaderCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaLoader {

    private static final MediaLoader loader = new MediaLoader();

    public static MediaLoader getLoader() {
        return loader;
    }

    /**
     * Starts the query and returns at once; onResult always comes later, posted to the main
     * thread.
     */
    public void loadVideos(final Activity activity, final OnVideoLoaderCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VideoResult result = new VideoResult(queryFolders(activity));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Newest videos first; folders in the order their newest video comes.
     */
    private ArrayList<VideoFolder> queryFolders(Activity activity) {
        Map<String, VideoFolder> folders = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    File parent = new File(path).getParentFile();
                    String key = parent == null ? "" : parent.getPath();
                    VideoFolder folder = folders.get(key);
                    if (folder == null) {
                        folder = new VideoFolder(parent == null ? "" : parent.getName());
                        folders.put(key, folder);
                    }
                    folder.getItems().add(new VideoItem(path));
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(folders.values());
    }
}
