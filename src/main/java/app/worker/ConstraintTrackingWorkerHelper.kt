/*
 * Helpers that complete a worker's SettableFuture with a fixed result, failure or retry, and
 * report whether that took effect; the Tracked variants only delegate.
 */
package app.worker

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun isBatteryNotLowTracked(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return isBatteryNotLow(future)
}

fun isBatteryNotLow(future: SettableFuture<ListenableWorker.Result>): Boolean {
    // set returns false if the future was already completed, so a later call leaves the first
    // result in place.
    return future.set(ListenableWorker.Result.failure())
}

fun isStorageNotLow(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return future.set(ListenableWorker.Result.retry())
}

fun isStorageNotLowTracked(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return isStorageNotLow(future)
}
