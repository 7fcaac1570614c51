/*
 * Stand-in for the MediaLoader library (see MediaLoader): the loaded videos, by folder.
 */
package com.jiajunhui.xapp.medialoader.bean;

import java.util.List;

public class VideoResult {

    private final List<VideoFolder> folders;

    public VideoResult(List<VideoFolder> folders) {
        this.folders = folders;
    }

    public List<VideoFolder> getFolders() {
        return folders;
    }
}
