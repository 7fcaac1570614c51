/*
 * Stand-in for the MediaLoader library (see MediaLoader): the callback that receives the loaded
 * videos.
 */
package com.jiajunhui.xapp.medialoader.callback;

import com.jiajunhui.xapp.medialoader.bean.VideoResult;

public interface OnVideoLoaderCallBack {
    void onResult(VideoResult entity);
}
