/*
 * Failure callback for the update-info query; it logs the exception text under the error tag and
 * only stores the activity reference.
 */
package com.luck.newversionslowmotion;

import android.util.Log;

import com.google.android.play.core.tasks.OnFailureListener;

class UpdateFailureListener implements OnFailureListener {
    final MainActivity activity;

    UpdateFailureListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFailure(Exception exception) {

        Log.e("error-->>", exception.toString());
    }
}
