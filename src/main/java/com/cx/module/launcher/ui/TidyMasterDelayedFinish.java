/*
 * Meant to run off the UI thread. It waits one second and then posts a TidyMasterFinishRunnable so
 * that finish() runs on the activity's UI thread. An interrupted sleep skips the finish.
 */
package com.cx.module.launcher.ui;

class TidyMasterDelayedFinish implements Runnable
{
    final TidyMasterActivity activity;
    
    TidyMasterDelayedFinish(TidyMasterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000);
            activity.runOnUiThread(new TidyMasterFinishRunnable(this));
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
