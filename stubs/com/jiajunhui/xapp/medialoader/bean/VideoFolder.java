/*
 * Stand-in for the MediaLoader library (see MediaLoader): one folder and its videos.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoFolder {

    private final String name;
    private final List<VideoItem> items = new ArrayList<>();

    public VideoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<VideoItem> getItems() {
        return items;
    }
}
