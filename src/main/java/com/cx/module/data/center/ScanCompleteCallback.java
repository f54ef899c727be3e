package com.cx.module.data.center;

import android.net.Uri;

import com.cx.module.data.media.ScanCompletedListener;

class ScanCompleteCallback implements ScanCompletedListener
{
    final AbstractMediaCenter owner;

    ScanCompleteCallback(AbstractMediaCenter owner)
    {
        this.owner = owner;
    }

    /**
     * Publishes the result under scanLock, so the waiting loadSegment sees both fields once
     * signalled.
     */
    @Override
    public void onFileScanned(String path, Uri uri)
    {

        try
        {
            owner.scanLock.lock();
            owner.scannedUri = uri;
            owner.scanFinished = true;
            owner.scanDone.signal();
        }
        finally
        {
            owner.scanLock.unlock();
        }
    }
}
