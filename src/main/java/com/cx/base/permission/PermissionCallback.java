package com.cx.base.permission;

import java.util.List;
import java.util.Map;

/**
 * 权限回调，要使用PermissionManager的界面都需要继承该类
 */
public interface PermissionCallback {
	/**
	 * 返回要验证的权限
	 */
	public List<String> getPermissions();

	/**
	 * 是否要显示权限弹窗提示
	 */
	public boolean shouldShowRationale();

	/**
	 * 验证结果
	 * 
	 * @param requestID
	 *            请求ID
	 * @param results
	 *            允许结果 true表示允许；
	 */
	public void onPermissionResult(int requestID,Map<String, Boolean> results);

	/**
	 * 当权限被拒绝时，会调用该方法
	 * 
	 * @param requestID
	 *            请求ID
	 * @param perNeededAllow
	 *            需要允许的权限
	 */
	public void onPermissionsDenied(int requestID,List<String> perNeededAllow);
}
