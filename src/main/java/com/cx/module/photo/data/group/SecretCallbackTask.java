/*
 * Delivers one notifyListener event on the main thread. Type 0 is progress with four arguments, 1
 * is an item result, 2 is all done and 3 is stopped; other types do nothing.
 */
package com.cx.module.photo.data.group;

class SecretCallbackTask implements Runnable
{
	final SecretPhotoManager owner;
	final int type;
	final Object[] args;

	SecretCallbackTask(SecretPhotoManager owner, int type, Object[] args)
	{
		this.owner = owner;
		this.type = type;
		this.args = args;
	}

	@Override
	public void run()
	{
		if (type == 0)
		{
			owner.listener.onProgress((Integer) args[0], (Integer) args[1], (String) args[2],
					(String) args[3]);
		}
		else if (type == 1)
		{
			owner.listener.onItemDone((Integer) args[0], args[1].toString());
		}
		else if (type == 2)
		{
			owner.listener.onAllDone();
		}
		else if (type == 3)
		{
			owner.listener.onStopped();
		}
	}
}
