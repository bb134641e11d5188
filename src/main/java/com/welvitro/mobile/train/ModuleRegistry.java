/*
 * Builds the four shared panels lazily, once, and returns them in two orders: getPanels puts the
 * menu panel first and getAltOrderPanels puts the game panel first. Both arrays hold the same
 * instances.
 */
package com.welvitro.mobile.train;

public class ModuleRegistry
{
	public static MenuPanel menuPanel;
	public static GamePanel gamePanel;
	public static Context sharedPanel;
	public static HelpPanel helpPanel;

	public static Panel panels[];
	public static Panel altOrderPanels[];

	private static void initPanels()
	{
		if( panels == null )
		{
			menuPanel = new MenuPanel();
			gamePanel = new GamePanel();
			sharedPanel = new Context();
			helpPanel = new HelpPanel();
			
			// All four panels are constructed before any init runs, and the game panel is
			// initialised first.
			gamePanel.init();
			menuPanel.init();
			sharedPanel.init();
			helpPanel.init();

			panels = new Panel[] { 
					menuPanel, 
					gamePanel, 
					sharedPanel, 
					helpPanel
				};
		}
		if( altOrderPanels == null )
		{
			altOrderPanels = new Panel[] {
					gamePanel,
					menuPanel,
					sharedPanel,
					helpPanel
				};
		}
	}

	public static Panel[] getAltOrderPanels()
	{
		initPanels();
		return altOrderPanels;
	}
	
	public static Panel[] getPanels()
	{
		initPanels();
		return panels;
	}
}
