/*
 * Runs a batch of Boolean callables as one unit of work and then finishes it. run names the
 * thread, sizes a list from getTaskCount and has the subclass fill it in createTasks. It then
 * blocks in executeAll until every callable has ended, and only after that calls doFinal. The
 * manager passed to setManager is only stored here, for subclasses to reach through getManager.
 */
package com.cx.module.huanji.hjclient;

import com.cx.module.hotspot.ThreadPoolManager;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Runs one group of callables on the shared executor, then always calls doFinal, whether or not
 * every callable succeeded.
 */
abstract class GroupTask implements Runnable
{
    private ClientManager mManager;
    
    public void setManager(ClientManager manager)
    {
        mManager = manager;
    }
    
    /**
     * Only sets the starting capacity of the list passed to createTasks, so a wrong count costs a
     * resize but gives no wrong result.
     */
    abstract int getTaskCount();
    
    abstract void createTasks(List<Callable<Boolean>> task);
    
    abstract public void doFinal();
    
    protected boolean executeAll(List<Callable<Boolean>> task)
    {
        // Stays false if the wait is interrupted or any callable throws. The Boolean each callable
        // returns is never read, so a callable that returns false still counts as success.
        boolean result = false;
        if (task.size() > 0)
        {
            ExecutorService service = ThreadPoolManager.getInstance()
                    .getExecutor();
            
            try
            {
                // invokeAll blocks until all callables end, and get then rethrows a callable's
                // exception as ExecutionException.
                List<Future<Boolean>> listF = service.invokeAll(task);
                for (Future<Boolean> f : listF)
                {
                    f.get();
                }
                result = true;
            }
            catch (InterruptedException iex)
            {
                iex.printStackTrace();
                LogHelper
                        .logError("CXGroupTask", "",
                                iex);
                
            }
            catch (ExecutionException eex)
            {
                eex.printStackTrace();
                LogHelper
                        .logError("CXGroupTask", "",
                                eex);
            }
        }
        else
        {
            // An empty list succeeds at once and never touches the executor.
            return true;
        }
        
        return result;
    }
    
    public ClientManager getManager()
    {
        return mManager;
    }
    
    @Override
    public void run()
    {
        Thread.currentThread().setName("groupTask");
        LogHelper.logNormal("CXGroupTask", "run call execTask.");
        ArrayList<Callable<Boolean>> task = new ArrayList<Callable<Boolean>>(
                getTaskCount());
        createTasks(task);
        // The result is ignored; doFinal runs regardless.
        executeAll(task);
        LogHelper.logNormal("CXGroupTask", "goto doFinal()!");
        doFinal();
    }
}
