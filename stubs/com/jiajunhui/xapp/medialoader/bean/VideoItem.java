/*
 * Stand-in for the MediaLoader library (see MediaLoader): one video file.
 */
package com.jiajunhui.xapp.medialoader.bean;

public class VideoItem {

    private final String path;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
