/*
 * An edit field whose click first selects it by name in its container, then runs the normal click.
 */
package com.welvitro.mobile.train;

class SelectableItem extends EditField {

	private final Container	handler;

	SelectableItem(Container handler, String name, int width) {
		super(name, width);
		this.name = name;
		this.handler = handler;

	}

	@Override
	public boolean onClicked(int x, int y) {
		handler.select(name);
		return super.onClicked(x, y);
	}

}
