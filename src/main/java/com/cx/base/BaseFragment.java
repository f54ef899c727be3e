package com.cx.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cx.tools.log.LogManager;

/**
 * Base fragment that logs page lifecycle events under the subclass's simple name.
 */
abstract public class BaseFragment extends Fragment{
	public final String tag = getClass().getSimpleName();

	//----------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogManager.logKeyValue("page-begin", "page",	tag);
	}

	@Override
	public void onDestroy() {
		// Logged before super, so the event comes before teardown.
		LogManager.logKeyValue("page-end", "page", tag);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		LogManager.logKeyValue("page-stop", "page", tag);
		super.onStop();
	}
	
	@Override
	public void onResume(){
		LogManager.logKeyValue("page-resume", "page", tag);
		super.onResume();
	}
	
	public FragmentActivity getHostActivity(){
		return super.getActivity();
	}
}
