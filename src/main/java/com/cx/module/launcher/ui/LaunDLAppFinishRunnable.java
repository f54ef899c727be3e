/*
 * Posted to the UI thread by LaunDLAppDelayedFinish; it finishes the activity held by that delayed
 * task.
 */
package com.cx.module.launcher.ui;

class LaunDLAppFinishRunnable implements Runnable
{
    final LaunDLAppDelayedFinish owner;
    
    LaunDLAppFinishRunnable(LaunDLAppDelayedFinish delayedFinish)
    {
        owner = delayedFinish;
    }

    @Override
    public void run()
    {
        owner.activity.finish();
    }
}
