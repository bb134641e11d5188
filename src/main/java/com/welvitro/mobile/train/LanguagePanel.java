/*
 * Item built from one of two ModuleRegistry panel arrays, with a language code chosen by the same
 * flag.
 */
package com.welvitro.mobile.train;

public class LanguagePanel extends Item
{
	public String languageCode = null;

	public LanguagePanel(Context context, boolean alternate)
	{
		// Both size arguments are the first panel's entry count times the Integer that ImageLoader
		// holds under 10400001, so the chosen array needs at least one element.
		super((alternate ? ModuleRegistry.getAltOrderPanels() : ModuleRegistry.getPanels())[0].entries.size()
				* ((Integer)ImageLoader.instance.get(10400001)).intValue(), (alternate ? ModuleRegistry
				.getAltOrderPanels() : ModuleRegistry.getPanels())[0].entries.size()
				* ((Integer)ImageLoader.instance.get(10400001)).intValue(), alternate ? ModuleRegistry
				.getAltOrderPanels() : ModuleRegistry.getPanels(), context);
		if (alternate)
		{
			languageCode = "EN";
		}
		else
		{
			languageCode = "GR";
		}
	}

}
