package com.cx.base.util;

/**
 * One card of the policy's cardConf section (ConfigSwitches.getCardInfo): texts, link, icon and
 * the app it promotes, and whether its on/cycle/rate rule lets it show now. The screens read some
 * values under two names (subTitle/subtitle, enabled/show, optTitle as title/name/shortcutName,
 * subDes as content/hint); each pair holds the same value.
 */
public class CardInfo {
	/** "subDes" */
	public String content;
	public String hint;
	/** "subTitle" */
	public String subTitle;
	public String subtitle;
	/** "optTitle" */
	public String title;
	public String name;
	public String shortcutName;
	public boolean enabled;
	public boolean show;
	public String url;
	/** "icon" */
	public String imageUrl;
	/** "pkg" */
	public String packageName;

	public CardInfo(String subDes, String subTitle, String optTitle, boolean enabled, String url, String icon, String pkg) {
		this.content = subDes;
		this.hint = subDes;
		this.subTitle = subTitle;
		this.subtitle = subTitle;
		this.title = optTitle;
		this.name = optTitle;
		this.shortcutName = optTitle;
		this.enabled = enabled;
		this.show = enabled;
		this.url = url;
		this.imageUrl = icon;
		this.packageName = pkg;
	}

	@Override
	public String toString() {
		return "CardInfo[" + subTitle + ", " + title + ", enabled=" + enabled + ", pkg=" + packageName + "]";
	}
}
