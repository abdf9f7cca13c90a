/*
 * Holds the data for one settings row: an icon given as a resource id or a URL, a name, an
 * optional description, and either a link or a fragment to open. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.quavadex.doll3.ui.mine;

import com.quavadex.doll3.support.base.BaseFragment;

import lombok.Data;

@Data
public class SettingCard {
	private int icon;
	private String iconUrl;
	private String name = "";
	private String desc = "";
	private String link = "";
	private BaseFragment fragment;
	/**
	 * These defaults apply to any field a constructor doesn't set. A null argument still
	 * overwrites the empty-string defaults.
	 */
	private boolean hasHeader = true;
	private boolean hasDot = false;

	public SettingCard(int icon, String name, String desc, String link) {
		this.icon = icon;
		this.name = name;
		this.desc = desc;
		this.link = link;
	}

	public SettingCard(int icon, String name, String link) {
		this.icon = icon;
		this.name = name;
		this.link = link;
	}

	public SettingCard(int icon, String name, BaseFragment fragment) {
		this.icon = icon;
		this.name = name;
		this.fragment = fragment;
	}

	public SettingCard(String iconUrl, String name, String link) {
		this.iconUrl = iconUrl;
		this.name = name;
		this.link = link;
	}
}
