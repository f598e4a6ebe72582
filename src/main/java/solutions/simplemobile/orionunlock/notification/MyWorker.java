package solutions.simplemobile.orionunlock.notification;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Background job that only logs and reports success.
 */
public final class MyWorker extends Worker {

    public MyWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /*! \fun doWork
        \brief Logs that the scheduled job ran and reports success
        \return \a Result: success
    */
    @Override
    public ListenableWorker.Result doWork() {
        // Nothing is done here; the returned success means WorkManager will not retry this job.
        Log.d("MyWorker", "Performing long running task in scheduled job");
        return ListenableWorker.Result.success();
    }
}
