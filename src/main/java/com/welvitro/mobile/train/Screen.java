package com.welvitro.mobile.train;

/**
 * One entry of the game list AppController.pageList: the page's name, its class and its number.
 */
public class Screen {
	public String name;
	public Class pageClass;
	public int index;

	public Screen(String name, Class pageClass, int index) {
		this.name = name;
		this.pageClass = pageClass;
		this.index = index;
	}

	/**
	 * The entry after this one in pageList, the first after the last.
	 */
	public Screen next() {
		int i = AppController.pageList.indexOf(this) + 1;
		return (Screen) AppController.pageList.elementAt(i % AppController.pageList.size());
	}

	/**
	 * The entry before this one in pageList, the last before the first.
	 */
	public Screen previous() {
		int i = AppController.pageList.indexOf(this) - 1;
		return (Screen) AppController.pageList.elementAt(i < 0 ? AppController.pageList.size() - 1 : i);
	}
}
