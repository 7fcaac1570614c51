/*
 * Stand-in for Play Core's in-app update (com.google.android.play.core), an app-store service that
 * is not rebuilt here: written from this app's callers. The store answers "no update available";
 * only a test's own call to AppUpdateManager.setStoreAnswer makes it report otherwise.
 */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * A finished request. Listeners run on the main thread, after the call that added them returns.
 */
public class Task<ResultT> {

    private final ResultT result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Task(ResultT result) {
        this.result = result;
    }

    public static <ResultT> Task<ResultT> completed(ResultT result) {
        return new Task<>(result);
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** The stand-in's store always answers, so failure listeners are never called. */
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
