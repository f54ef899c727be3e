/*
 * Generic event payload passed between modules: a Type tag names the event and the remaining
 * public fields carry an optional single item, a list, a numeric code, a message and an Intent.
 * Nothing is validated or required, so which fields a receiver may read depends only on what the
 * sender filled for that type.
 */
package com.cx.base.module.common.event;

import android.content.Intent;

import java.util.List;

public class ModuleEvent<T> {

	public enum Type {
		GESTURE_KEY,

		LOGIN_SUCCESS,

		SET_PHOTO_SECRET_REFRESH,

		NEED_PHOTO_REFRESH,
		
		START_ACTIVITY,

		START_ACTIVITY_FOR_RESULT,

		STAT,

		NOTIFICATION,

		ACTIVITY_STATUS,

		MISC,

		NOW_ADDRESS,

		RED_POINT,
		
		//主页面需要的刷新数据的接口
		MAIN_REFRESH_DATA, 
		//私密文件-同步下载
		SYNC_DOWN_PHOTO,
		//私密文件-下载--》刷新一条记录
		DOWNLOAD_PHOTO,
		//私密文件-同步检测云列表，直接显示--检测成功
		SYNC_PHOTO_CHECK_SUCCESS,
        //私密文件-更新上传进度
		UPDATE_UPLOAD_PROGRESS,
		//私密文件-更新下载进度
		UPDATE_DOWNLOAD_PROGRESS,
		//加密相册
		LOCK_ENCRYPT_PHOTO,
		//签名校验失败---接口
		CHECK_SIGNATURE_FAIL,

		//拍照成功--显示小红点
		SHOW_RED_POINT,

		//云相册---当换用户的时候，需要同步备份文件列表
		SYNC_F2F_DOWANLOADDATA,
		//刷新云端设备列表里的F2F上传任务
		F2F_HANDLE_MYUPLOAD,
		// 刷新F2F云端列表下载状态
		F2F_DOWNLOAD_FINISH,
		// 刷新本地图片
		REQUEST_LOCAL_PHOTO,
		// 刷新云端数据
		REQUEST_CLOUD_PHOTO_LIST,
		// 请求统计数据
		REQUEST_ANAYLISE_DATA,
		// 非法登录
		ILLEGAL_LOGIN,

		//云相册页面--主云相册上传
		PHOTO_MAIN_CLOUD_UPLOAD,
		//关闭强制更新
		FORCE_UPDATE_CLOSED,
		//其他博客登录成功
		OTHER_LOGIN_SUCCESS,
		//其他博客登录失败
		OTHER_LOGIN_FAIL,
		//银行登录成功
		BANK_LOGIN_SUCCESS,
		//银行登录失败
		BANK_LOGIN_FAIL,
		//分享的地址
		WEB_SHARE_URL,
		//领取vip,充值vip成功
		PAY_SUCCESS,
		// 自动备份扫描完成
		AUTO_BACKUP_FINISHED,

		//返回首页的验证页需要finish
		VERIFY_BACK,
		//云相册 自动上传设备在登录切换状态后需重新判定
		AUTO_UPLOAD_SWITCH;
	}

	public Type type;

	/**
	 * data and dataList share the type parameter T, so one event carries either a single item or a
	 * list of the same kind, or both.
	 */
	public T data;

	public List<T> dataList;

	public int code;
	
	public String message;
	
	public Intent intent;
}
