/*
 * Stand-in for the HMF task library's Task: the result or exception of work that finishes later.
 * Listeners run on their own Executor once the task completes; one added after completion runs at
 * once.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();

    private boolean complete;

    private TResult result;

    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized TResult getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                executor.execute(() -> listener.onFailure(exception));
            }
        });
        return this;
    }

    /** The stand-in's tasks are never cancelled, so this listener is never called. */
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return this;
    }

    private void whenComplete(Runnable dispatch) {
        synchronized (this) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    void complete(TResult value, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            result = value;
            exception = error;
            complete = true;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable dispatch : toRun) {
            dispatch.run();
        }
    }
}
