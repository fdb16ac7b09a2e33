package com.pelronix.carambola.utils;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * AsyncTask-shaped base run on kotlinx.coroutines: execute() calls onPreExecute on the calling
 * thread, doInBackground on Dispatchers.IO, then onPostExecute on Dispatchers.Main, or
 * onCancelled instead once cancel() has been called. cancel(true) also cancels the coroutine, so
 * neither of those runs. Written in Java so that subclasses may declare the vararg parameters and
 * results either nullable or non-null.
 */
public abstract class CoRoutineAsyncTask<Params, Progress, Result> {

    private Job mJob;
    private volatile boolean mCancelled = false;

    protected void onPreExecute() {
    }

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        onPreExecute();
        mJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            Result result = doInBackground(params);
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (mainScope, mainContinuation) -> {
                if (mCancelled) {
                    onCancelled(result);
                } else {
                    onPostExecute(result);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        if (mayInterruptIfRunning && mJob != null) {
            mJob.cancel((CancellationException) null);
        }
    }
}
