/*
 * Posted to the UI thread by TidyMasterDelayedFinish; it finishes the activity held by that
 * delayed task.
 */
package com.cx.module.launcher.ui;

class TidyMasterFinishRunnable implements Runnable
{
    final TidyMasterDelayedFinish owner;
    
    TidyMasterFinishRunnable(TidyMasterDelayedFinish delayedFinish)
    {
        owner = delayedFinish;
    }

    @Override
    public void run()
    {
        owner.activity.finish();
    }
}
