/*
 * Meant to run off the UI thread. It waits one second and then posts a LaunDLAppFinishRunnable so
 * that finish() runs on the activity's UI thread. An interrupted sleep skips the finish.
 */
package com.cx.module.launcher.ui;

class LaunDLAppDelayedFinish implements Runnable
{
    final LaunDLAppActivity activity;
    
    LaunDLAppDelayedFinish(LaunDLAppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(1000);
            activity.runOnUiThread(new LaunDLAppFinishRunnable(this));
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
