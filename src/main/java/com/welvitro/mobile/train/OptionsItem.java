/*
 * Builds a form of exclusive choice groups, one per setting, each preselected from the stored
 * value. OK writes each chosen value back to Settings and returns to App.canvas.
 */
package com.welvitro.mobile.train;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The start menu's options button: a form with the settings the games read (sound, one or two
 * players, difficulty, gravity); OK stores them and returns to the start menu.
 */
class OptionsItem extends MenuButton implements CommandListener {
	/**
	 * The four arrays run in parallel: index i is one setting, and CHOICES[i][j] shows
	 * VALUES[i][j], so choosing "2" under Players stores Integer 20.
	 */
	private static final String[] KEYS = { Settings.SOUND_ENABLED, Settings.PLAYERS, Settings.DIFFICULTY, Settings.GRAVITY };
	private static final String[][] CHOICES = { { "On", "Off" }, { "1", "2" }, { "1", "2", "3" }, { "On", "Off" } };
	private static final Object[][] VALUES = { { Boolean.TRUE, Boolean.FALSE }, { new Integer(10), new Integer(20) },
			{ new Integer(13), new Integer(14), new Integer(15) }, { Boolean.TRUE, Boolean.FALSE } };
	private static final String[] LABELS = { "Sound", "Players", "Level", "Gravity" };
	/**
	 * Rebuilt on each press, and commandAction reads the latest one.
	 */
	private Form form;

	OptionsItem(SplashScreen owner, int x, int y, String name, int width, int height, int color, String labelKey) {
		super(owner, x, y, name, width, height, color, labelKey);
	}

	public boolean onPress(int x, int y) {
		form = new Form(Strings.resources.get("startmenu.options"));
		for (int i = 0; i < KEYS.length; i++) {
			ChoiceGroup group = new ChoiceGroup(LABELS[i], ChoiceGroup.EXCLUSIVE, CHOICES[i], null);
			Object value = Settings.instance.get(KEYS[i]);
			for (int j = 0; j < VALUES[i].length; j++) {
				// A stored value matching no entry, such as null, selects nothing here, so the
				// group keeps the selection it was built with.
				if (VALUES[i][j].equals(value)) {
					group.setSelectedIndex(j, true);
				}
			}
			form.append(group);
		}
		form.addCommand(new Command("OK", Command.OK, 1));
		form.setCommandListener(this);
		ScreenManager.getDisplay().setCurrent(form);
		return true;
	}

	public void commandAction(Command command, Displayable displayable) {
		for (int i = 0; i < KEYS.length; i++) {
			// The form's items must stay in KEYS order with nothing else appended, since item i is
			// read as setting i.
			ChoiceGroup group = (ChoiceGroup) form.get(i);
			Settings.instance.put(KEYS[i], VALUES[i][group.getSelectedIndex()]);
		}
		ScreenManager.getDisplay().setCurrent(App.canvas);
	}
}
