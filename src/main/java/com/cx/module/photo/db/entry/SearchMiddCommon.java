/*
 * Image row from the common search table with its date, festival, lunar, folder-source and
 * shooting-style tags, plus the lookup tables those tags index. Folder sources use indices 0 to 9
 * (PATH_*), which also index specialPaths and specialPathNames; shooting styles are bit flags in
 * paiTag. revert builds a row from an ImagesModel, and convert turns it back with thumbnailPath
 * carried both ways.
 */
package com.cx.module.photo.db.entry;

import com.cx.module.data.model.ImagesModel;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

public class SearchMiddCommon extends BaseMidd {
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String folder;
	public int day;
	public int month;

	public int dayTag;
	public int weekTag;
	public int weekendTag;
	public int monthTag;
	public int yearTag;
	public String jieRiTag;
	public String jieQiTag;
	public int lunarTag;
	public int spathTag;

	/** 拍摄方式 1横拍 2竖拍 4多拍 8自拍 */
	public static final int PAI_HENG = 1;
	/**
	 * Each style is a separate bit, so one paiTag can hold several; for example, 9 = PAI_HENG |
	 * PAI_SELF.
	 */
	public static final int PAI_SHU = 1 << 1;
	public static final int PAI_MULT = 1 << 2;
	public static final int PAI_SELF = 1 << 3;
	
	/**
	 * Each array lists the path fragments of one image source. The f2f fragment lies inside the
	 * huanji one, so any path holding it also holds /huanji/.
	 */
	public static final String[] cameraPaths = {"/dcim/", "/camera/", "/相册/", "/相机/", "/我的照片/", "/我的图片/"};
	public static final String[] screenShotPaths = {"/screenshots/", "/screencapture/", "截图", "截屏"};
	public static final String[] weixinPaths = {"/weixin/", "/微信/"};
	public static final String[] qqPaths = {"/qq_images/", "/qqfile_recv/"};
	public static final String[] weiboPaths = {"/weibo/"};
	public static final String[] selfPaths = {"/自拍/", "/frontcamera/", "/selfportrait/"};
	public static final String[] bluetoothPaths = {"/bluetooth/"};
	public static final String[] huanjiPaths = {"/huanji/"};
	public static final String[] downloadPaths = {"/PhotoBank/download/"};
	public static final String[] f2fPaths = {"/huanji/f2f_photo/"};
	public static final String[] specialPathNames = {"相机", "截图", "微信", "QQ", "微博", "自拍", "蓝牙", "换机", "下载", "面对面分享"};
	/**
	 * Filled once in the static block below in PATH_* order, so specialPaths.get(i),
	 * specialPathNames[i] and PATH_ constant i all name the same source.
	 */
	public static ArrayList<String[]> specialPaths = new ArrayList<String[]>();
	static {
		specialPaths.add(cameraPaths);
		specialPaths.add(screenShotPaths);
		specialPaths.add(weixinPaths);
		specialPaths.add(qqPaths);
		specialPaths.add(weiboPaths);
		specialPaths.add(selfPaths);
		specialPaths.add(bluetoothPaths);
		specialPaths.add(huanjiPaths);
		specialPaths.add(downloadPaths);
		specialPaths.add(f2fPaths);
	}
	
	/**
	 * A negative tag means no known source and gives 其他. Tags 0 to 9 give the matching name, so 2
	 * gives 微信, while 10 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTagTitle(int tag) {
		if(tag < 0) return "其他";
		return specialPathNames[tag];
	}
	
	public static final int PATH_CAMERA = 0;
	public static final int PATH_SCREEN = 1;
	public static final int PATH_WEIXIN = 2;
	public static final int PATH_QQ = 3;
	public static final int PATH_WEIBO = 4;
	public static final int PATH_SELF = 5;
	public static final int PATH_BLUETOOTH = 6;
	public static final int PATH_HUAN_JI = 7;
	public static final int PATH_DOWNLOAD = 8;
	public static final int PATH_F2F = 9;

	public int paiTag;
	/**
	 * These fields hide BaseMidd's fileMD5 and thumbnailPath. convert below reads these copies,
	 * which is why the last two constructors assign fileMD5 again after super.
	 */
	public String fileMD5;
	public String thumbnailPath;

	public SearchMiddCommon(int dayTag, int weekTag, int weekendTag,
			int monthTag, int yearTag, String jieRiTag, String jieQiTag,
			int paiTag, long imgId, String path, long imgDate) {
		super();
		this.dayTag = dayTag;
		this.weekTag = weekTag;
		this.weekendTag = weekendTag;
		this.monthTag = monthTag;
		this.yearTag = yearTag;
		this.jieRiTag = jieRiTag;
		this.jieQiTag = jieQiTag;
		this.paiTag = paiTag;
		this.imgId = imgId;
		this.path = path;
		this.imgDate = imgDate;
		this.fileMD5 = fileMD5;
	}
	
	public SearchMiddCommon(long id, String path, long date, String fileMD5) {
		super(id, path, date, fileMD5);
		this.fileMD5 = fileMD5;
	}

	public SearchMiddCommon(long id, String path, long date, String fileMD5, String thumbnailPath) {
		super(id, path, date, fileMD5);
		this.fileMD5 = fileMD5;
		this.thumbnailPath = thumbnailPath;
	}
	
	/**
	 * img must be non-null, because the log call reads it first. The copy keeps id, path, add
	 * date, MD5 and thumbnail, and stores is_private as collectionTag.
	 */
	public static SearchMiddCommon revert(ImagesModel img) {
		LogHelper.logInfo("SearchMiddCommon", ",model.thumbnailPath = "+img.thumbnailPath);
		SearchMiddCommon result = new SearchMiddCommon(img._id, img.getImgPath(), img.getAdd_date(),
				img.getFileMd5(), img.thumbnailPath);
		LogHelper.logInfo("SearchMiddCommon", ",model.thumbnailPath = "+img.thumbnailPath);
		result.collectionTag = img.is_private;
		return result;
	}
	
	/**
	 * Same as BaseMidd.convert plus thumbnailPath, all read from this class's own fields.
	 */
	@Override
	public ImagesModel convert() {
		ImagesModel model = new ImagesModel();
		model._id = imgId;
		model.setPath(path);
		model.data_added = imgDate;
		model.is_private = collectionTag;
		model.setFileMd5(fileMD5);
		model.thumbnailPath = thumbnailPath;
		return model;
	}

}
