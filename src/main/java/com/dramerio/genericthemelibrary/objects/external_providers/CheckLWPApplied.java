package com.dramerio.genericthemelibrary.objects.external_providers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tmestudios.livewallpaper.LWPUtils;

/**
 * class that check if LWP applied for 60 seconds
 */
public class CheckLWPApplied {

    /**
     * check period in milliseconds
     */
    protected static int CHECK_PERIOD = 2000;

    /**
     * time out in milliseconds
     */
    protected static int TIME_OUT = 60000;

    /**
     * context and packagename needed to check if LWP applied
     */
    protected Context mContext;
    protected String mPackageName;

    /**
     * CallBack object
     */
    protected CallBack mCallBack;

    /**
     * handler needed in order to work on the UI thread
     */
    protected Handler mHandler;

    /**
     * worker needed in order to check every period if LWP applied
     */
    protected Runnable mWorker;

    /**
     * The handler is bound to the main looper, so the worker always runs on the UI thread,
     * whichever thread calls startChecking.
     */
    public CheckLWPApplied(Context context, String packageName, CallBack callBack) {
        mContext = context;
        mPackageName = packageName;
        mCallBack = callBack;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * call this function when theme applied
     */
    public void startChecking() {
        //if we are already checking, we stop it first
        if(mWorker != null) {
            // This removes the pending run of the old worker, so two workers never poll at once.
            stopChecking();
        }

        //if we have a callback, we start checking every period
        if(mCallBack != null) {
            // With no callback, nothing is scheduled and startChecking does nothing.
            mWorker = new Runnable() {
                // This counts elapsed time for this worker only, so each startChecking restarts
                // the timeout. With 2000 and 60000 the check runs at most 30 times. After the 30th
                // run mTime is 60000, which is not below TIME_OUT, so polling stops without any
                // callback.
                protected long mTime = 0;

                @Override
                public void run() {
                    // Polling ends here without rescheduling.
                    if(mContext == null || mHandler == null) {
                        return;
                    }
                    boolean isApplied = LWPUtils.isLWPApplied(mContext, mPackageName);
                    mTime += CHECK_PERIOD;

                    //if not applied, and time is not out - start next period
                    if (!isApplied && mTime < TIME_OUT) {
                        mHandler.postDelayed(this, CHECK_PERIOD);
                    }

                    //if on applied, run the callback
                    if(isApplied) {
                        mCallBack.onLWPApplied(mPackageName);
                    }
                }
            };
            // The first check happens one period after start, not immediately.
            mHandler.postDelayed(mWorker, CHECK_PERIOD);
        }
    }

    /**
     * stop checking if LWP applied
     */
    public void stopChecking() {
        mHandler.removeCallbacks(mWorker);
    }

    /**
     * LWP applied callback
     */
    public interface CallBack {

        /**
         * will be called when LWP applied
         * @param packageName lwp packagename
         */
        public void onLWPApplied(String packageName);

    }
}
