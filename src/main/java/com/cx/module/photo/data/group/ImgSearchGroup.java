package com.cx.module.photo.data.group;

import com.cx.module.data.model.ImagesModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A titled group of images: a search result, a favourite ("love") group or a holiday group from
 * jieRi.json.
 */
public class ImgSearchGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	public String title;
	public String subTitle;
	public String backgroundUrl;
	public String iconUri;
	/** 1 lunar, 2 solar */
	public int dateType;
	/** date of the group: lunar MMdd when dateType is 1, yyyyMMdd when it is 2 */
	public int recTag;
	/** 1: a holiday group whose images are looked up by its date */
	public int labelType;
	public int singelRecTag;
	public long loveGid;
	public long loveCreateTime;
	public boolean isNet;
	public boolean isSync;
	public boolean sticky;
	public boolean isHide;
	public boolean isDisable;
	/** all images are of one day, so the detail screen shows them as one section */
	public boolean isOneDay;
	public ArrayList<ImagesModel> items = new ArrayList<ImagesModel>();
	/** "latitude:longitude" keys still waiting for an address */
	public LinkedHashSet<String> lmMap = new LinkedHashSet<String>();

	public ImgSearchGroup() {
	}

	public ImgSearchGroup(String title) {
		this.title = title;
	}

	public int size() {
		return items.size();
	}

	public void addItem(ImagesModel model) {
		items.add(model);
	}

	public void addItems(Collection<ImagesModel> models) {
		if (models != null) {
			items.addAll(models);
		}
	}
}
