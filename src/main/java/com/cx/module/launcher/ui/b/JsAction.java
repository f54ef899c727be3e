/*
 * Contract for page actions; the dispatcher calls start and then invoke.
 */
package com.cx.module.launcher.ui.b;

public interface JsAction {
	public String getArgument();
	public String getCallbackName();
	public void start();
	public void invoke();
}
