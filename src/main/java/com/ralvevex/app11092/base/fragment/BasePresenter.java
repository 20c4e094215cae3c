package com.ralvevex.app11092.base.fragment;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * The presenters' base: their requests run in its coroutine context; cancelRequests cancels those
 * still running and leaves the context open for new ones, onDestroy ends it.
 */
public abstract class BasePresenter {

    private final CompletableJob job = JobKt.Job(null);
    private final List<Closeable> closeables = new ArrayList<>();

    /** Closed by onDestroy, e.g. the Realm repositories a presenter opens. */
    public void addCloseable(Closeable closeable) {
        closeables.add(closeable);
    }

    @NonNull
    public CoroutineContext getCoroutineContext() {
        return job;
    }

    public void cancelRequests() {
        JobKt.cancelChildren(job, null);
    }

    public void onDestroy() {
        job.cancel((CancellationException) null);
        for (Closeable closeable : closeables) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
        closeables.clear();
    }
}
