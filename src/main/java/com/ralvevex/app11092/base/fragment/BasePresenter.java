package com.ralvevex.app11092.base.fragment;

import androidx.annotation.NonNull;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

/**
 * The presenters' base: their requests run in its coroutine context, and onDestroy cancels those
 * still running.
 */
public abstract class BasePresenter {

    private final CompletableJob job = JobKt.Job(null);

    @NonNull
    public CoroutineContext getCoroutineContext() {
        return job;
    }

    public void onDestroy() {
        job.cancel((CancellationException) null);
    }
}
