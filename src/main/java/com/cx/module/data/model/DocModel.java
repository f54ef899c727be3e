/*
 * Describes a document file and maps its extension to a viewer intent and an icon resource; it can
 * also be filled from a JSON book entry.
 */
package com.cx.module.data.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cx.base.model.BaseModel;
import com.cx.base.model.FileInfo.Type;
import com.cx.module.data.DrawableRes;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DocModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = 7647679274608256825L;
	public String bucket_display_name;
	public String author;

	public DocModel() {
		super(Type.DOC);
	}


	/**
	 * Overwrites author, title, path and icon path; missing keys become empty strings through
	 * optString rather than null.
	 */
	public void fillDataFromJson(JSONObject jo) {
		author = jo.optString("author");
		title = jo.optString("bookName");
		mPath = jo.optString("bookUrl");
		iconPath = jo.optString("iconUrl");
	}

	@SuppressLint("SdCardPath")
	public Intent getOpenIntent() {
		String path = getPath();
		// Paths under /data/data/ return null, so callers must handle a missing intent.
		if (!TextUtils.isEmpty(path) && path.startsWith("/data/data/"))
			return null;

		String fileName = getFileName();
		String postfix = "";
		// Only a dot after the first character counts, so .bashrc has no extension; Report.PDF
		// gives .pdf after lowercasing and opens as application/pdf.
		int lastIndex = fileName.lastIndexOf(".");
		if (lastIndex > 0)
			postfix = fileName.substring(lastIndex);
		String kinds = postfix.toLowerCase(Locale.getDefault());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (kinds.equals(".doc") || kinds.equals(".docx")) {
			intent.setDataAndType(Uri.parse("file://" + path), "application/msword");
		} else if (kinds.equals(".xlsx") || kinds.equals(".xls")) {
			intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.ms-excel");
		} else if (kinds.equals(".pptx") || kinds.equals(".ppt")) {
			intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.ms-powerpoint");
		} else if (kinds.equals(".pdf")) {
			intent.setDataAndType(Uri.parse("file://" + path), "application/pdf");
		} else {
			// Any other extension, including none, opens as plain text.
			intent.setDataAndType(Uri.parse("file://" + path), "text/plain");
		}
		return intent;
	}

	public int getIconResId() {
		// Same extension rules as getOpenIntent, but .txt gets its own icon and unknown types keep
		// doc_other.
		int resId = DrawableRes.doc_other;
		String extContent = "";
		int lastIndex = getFileName().lastIndexOf(".");
		if (lastIndex > 0)
			extContent = getFileName().substring(lastIndex);
		String extLowerValue = extContent.toLowerCase(Locale.getDefault());
		if (extLowerValue.equals(".doc") || extLowerValue.equals(".docx")) {
			resId = DrawableRes.doc;
		} else if (extLowerValue.equals(".xlsx") || extLowerValue.equals(".xls")) {
			resId = DrawableRes.exl;
		} else if (extLowerValue.equals(".pptx") || extLowerValue.equals(".ppt")) {
			resId = DrawableRes.ppt;
		} else if (extLowerValue.equals(".pdf")) {
			resId = DrawableRes.pdf;
		} else if (extLowerValue.equals(".txt")) {
			resId = DrawableRes.txt;
		}

		return resId;

	}

	/**
	 * Copies inherited attributes, then the bucket name and icon path; author is not copied.
	 */
	public void setAttrs(DocModel _src) {
		super.setAttrs(_src);
		this.bucket_display_name = _src.bucket_display_name;
		this.iconPath = _src.iconPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	@Override
	public JSONObject toJson() throws JSONException {

		return super.toJson();
	}

	@Override
	public String toString() {
		return "FileName:" + mFileName + ",ID:" + _id + ", size:" + mSize;
	}

}
