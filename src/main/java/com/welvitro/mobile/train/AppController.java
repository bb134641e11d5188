/*
 * Builds and caches the app's page screens, stores display values in ImageLoader, routes commands
 * either to navigation or to the active page, and picks the first screen on start. Pages come from
 * createPage, which checks ObjectFactory before building anything, so each page class is built at
 * most once and then reused. Navigation looks up Screen entries in the static pageList by name,
 * and next and previous move relative to the current page's entry. The static tables are shared by
 * every caller.
 */
package com.welvitro.mobile.train;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppController extends AppBase
{

	/**
	 * Sets the flag to true and shows an InfoScreen leading to next whenever the flag is unset or
	 * false, or whenever dialog is false. Only a stored true combined with dialog true suppresses
	 * the screen.
	 */
	public static void showInfoOnce(String flagKey, String textKey, String image, boolean dialog, ScreenTarget next) {
		Boolean flag = (Boolean)Settings.instance.get(flagKey);
		if (flag==null || !flag.booleanValue() || !dialog) {
			Settings.instance.put(flagKey, new Boolean(true));
			BaseCanvas.showInfo(new InfoScreen(next, textKey, image));
		}
	}
	
	
    /**
     * Returns the page already registered for pageClass. Otherwise it instantiates the class
     * mapped in replacements, or pageClass itself, with its no-argument constructor, and registers
     * the result under pageClass so later calls reuse it. If construction throws, the stack trace
     * is printed and null is returned unregistered.
     */
    public static ScreenCanvas createPage(Class pageClass) {
    	ScreenCanvas page = null;
    	if (ObjectFactory.INSTANCE.isRegistered(pageClass)) {
    		page = (ScreenCanvas)ObjectFactory.INSTANCE.lookup(pageClass);
    	} else {
            try {
            	Class replacementClass = (Class)replacements.get(pageClass);
            	if (replacementClass!=null) page = (ScreenCanvas)replacementClass.newInstance();
            	else page = (ScreenCanvas)pageClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (page!=null) ObjectFactory.INSTANCE.register(pageClass, page);
    	}
    	// This runs on every call, cached pages included, so a BaseCanvas gets its title from
    	// titles by page name (null if absent) and, unless named menu, a fresh detail.
    	if (page!=null) {
    		if (BaseCanvas.class.isAssignableFrom(page.getClass())) {
                ((BaseCanvas)page).title = (String)AppController.titles.get(page.getName());
                if (!"menu".equals(((BaseCanvas)page).getName())) {
                	((BaseCanvas)page).detail = ((BaseCanvas)page).getDescription();
                }
    		}
    	} 
        return page;
    }

    
	
	/**
	 * Vector.contains compares the name by equals against the pageList elements.
	 */
	public static boolean isRegistered(String name) { return AppController.pageList.contains(name); }
	/**
	 * Page titles keyed by page name, read by createPage.
	 */
	public static Hashtable titles = new Hashtable();
	/**
	 * Ordered Screen entries; findPage and start scan it front to back, so the first matching name
	 * wins.
	 */
	public static Vector pageList = new Vector();
    public static Hashtable cache = new Hashtable();
    /**
     * Maps a requested page class to the class createPage actually instantiates; the instance is
     * still cached under the requested class.
     */
    public static Hashtable replacements = new Hashtable();
    
    
    public static Enumeration enumeratePages() {
    	return new PageEnumeration();
    }
    
    @Override
    public void configureDisplay() {
    	ImageLoader.instance.put(100,"black");
    	ImageLoader.instance.put(200,"Northwind");
    	ImageLoader.instance.put(201,"Northwind Mobile");
    	ImageLoader.instance.put(202,"1.0");
    	ImageLoader.instance.put(203,"Northwind VM");

    	ImageLoader.instance.put(1100,new Integer(0));
    	ImageLoader.instance.put(1001,new Integer(0xdfdfff));
    	ImageLoader.instance.put(1002,new Integer(0xefefff));
    	
    	ImageLoader.instance.put(1100,new Integer(0));
    	ImageLoader.instance.put(1101,new Integer(0x3C4047));
    	ImageLoader.instance.put(1102,new Integer(0x550000));

    	ImageLoader.instance.put(1011,new Integer(0x000000));
    	ImageLoader.instance.put(1012,new Integer(0xFFFFFF));
    	ImageLoader.instance.put(1014,new Integer(0xFFFFFF));
    	ImageLoader.instance.put(1013,new Integer(0x1820FF));
    	ImageLoader.instance.put(1016,new Integer(0xFFFFFF));
    	ImageLoader.instance.put(1018,new Integer(0xFFFFFF));
    	ImageLoader.instance.put(1015,new Integer(0x000000));
    	ImageLoader.instance.put(1017,new Integer(0x1820FF));
    	ImageLoader.instance.put(1019,new Integer(0x1820CC));
    	
    	ImageLoader.instance.put(1003,new Integer(0xAAAAAA));
    	
    	ImageLoader.instance.put(1025,new Integer(0xAAAAAA));   	
    	
    	ImageLoader.instance.put(1050,new Integer(0xFFFFFF));
    	ImageLoader.instance.put(1051,new Integer(0x0));
    	
    	ImageLoader.instance.put(10001,FontPresets.SYSTEM_PLAIN_SMALL);
    	ImageLoader.instance.put(10002,FontPresets.SYSTEM_PLAIN_LARGE);
    	ImageLoader.instance.put(10003,FontPresets.SYSTEM_PLAIN_SMALL);
    	ImageLoader.instance.put(10004,FontPresets.SYSTEM_PLAIN_SMALL);
    	ImageLoader.instance.put(10005,FontPresets.SYSTEM_BOLD_SMALL);
    	ImageLoader.instance.put(1000001,new Integer(15));
    	ImageLoader.instance.put(1000002,new Integer(20));
    	
        // Keys 100001 to 100003 get 8, 4, 8 on devices reporting pointer events and 1, 2, 1
        // otherwise.
        if (ImageLoader.instance.hasPointerEvents()) {
        	ImageLoader.instance.put(100001,new Integer(8));
        	ImageLoader.instance.put(100002,new Integer(4));
        	ImageLoader.instance.put(100003,new Integer(8));
        	ImageLoader.instance.put(10001,FontPresets.SYSTEM_PLAIN_MEDIUM);
        	ImageLoader.instance.put(10002,FontPresets.SYSTEM_PLAIN_LARGE);
        	ImageLoader.instance.put(10003,FontPresets.SYSTEM_PLAIN_MEDIUM);
        } else {
        	ImageLoader.instance.put(100001,new Integer(1));
        	ImageLoader.instance.put(100002,new Integer(2));
        	ImageLoader.instance.put(100003,new Integer(1));
        }
        ImageLoader.instance.put(100004,new Integer(1));
        // Two and a half large-font line heights; for a height of 20, 2*20 + 20/2 = 50, and
        // integer division drops an odd half.
        int h = 2*FontPresets.SYSTEM_PLAIN_LARGE.getHeight() + FontPresets.SYSTEM_PLAIN_LARGE.getHeight()/2;

    	ImageLoader.instance.put(10001,FontPresets.SYSTEM_PLAIN_MEDIUM);
    	ImageLoader.instance.put(10002,FontPresets.SYSTEM_PLAIN_MEDIUM);
    	ImageLoader.instance.put(10003,FontPresets.SYSTEM_PLAIN_MEDIUM);
    	ImageLoader.instance.put(10004,FontPresets.SYSTEM_PLAIN_MEDIUM);
    	ImageLoader.instance.put(10005,FontPresets.SYSTEM_PLAIN_MEDIUM);

    	ImageLoader.instance.put(10400001,new Integer(h));
    	ImageLoader.instance.put(10400002,new Integer(h));
    	ImageLoader.instance.put(10006,FontPresets.SYSTEM_PLAIN_LARGE);
    	ImageLoader.instance.put(10400000,new Boolean(true));
    	
     	ImageLoader.instance.put(10500001,new Integer(0xFEFEFE));
    	ImageLoader.instance.put(10500002,new Integer(0xAAAAAA));
    	ImageLoader.instance.put(10500003,new Integer(0x0));
    }

    
    @Override
    public boolean handleCommand(ScreenCanvas canvas, int index, UiElement command) {
    	String pageName = canvas.getName();
    	// A null command becomes "<default>", which matches no branch and so is passed to the
    	// active page's onCommand.
    	String commandName = "<default>";
    	if (command!=null) commandName = command.getName();
		if ("unlock".equalsIgnoreCase(commandName)) {
			destroy();
		} else if ("next".equalsIgnoreCase(commandName)) {
			// Next on the splash screen opens the saved start page if a page with that name
			// exists, otherwise the tracks page (MenuScreen).
			if ("splash".equalsIgnoreCase(pageName)) {
				String goId = (String)Settings.instance.get(Settings.KEY_START_PAGE);
				if (goId!=null) {
						Screen goPage = findPage(goId);
						if (goPage!=null) ScreenManager.showNew(createPage(goPage.pageClass));
						else ScreenManager.showNew((MenuScreen)createPage(MenuScreen.class));
				} else {
					ScreenManager.showNew((MenuScreen)createPage(MenuScreen.class));
				}
				
				// Called with dialog true, so the back-button info appears only until its flag has
				// been stored as true.
				showInfoOnce("info-back-button-show", "startup.text", "back.png", true, null);

				
			} else {
				// Moves to the Screen returned by next() on the current page's entry; the current
				// page's name must be in pageList.
				Screen p = findPage(pageName).next();
				ScreenManager.showNew(AppController.createPage(p.pageClass));
			}
		} else if ("previous".equalsIgnoreCase(commandName)) {
			ScreenManager.showNew(AppController.createPage(findPage(pageName).previous().pageClass));
		} else if ("menu".equalsIgnoreCase(commandName)) {
    		// Opens MenuScreen2, not the MenuScreen used after splash.
    		ScreenManager.showNew(createPage(MenuScreen2.class));
    	} else {
    		if (commandName!=null && commandName.startsWith("goto_")) {
    			// The target name follows the five-character prefix; for goto_settings,
    			// substring(5) yields settings.
    			ScreenManager.showNew(AppController.createPage(findPage(commandName.substring(5)).pageClass));
    		} else {
	    		// Only BaseCanvas and ManagedPage screens receive the command; exceptions they throw are printed
	    		// and dropped.
	    		Object activePage = ScreenManager.current();
	    		if (activePage!=null) {
	    			try {
	    				if (BaseCanvas.class.isAssignableFrom(activePage.getClass())) {
	    					((BaseCanvas)activePage).onCommand(commandName);
	    				} else {
	    					if (ManagedPage.class.isAssignableFrom(activePage.getClass())) {
	    						((ManagedPage)activePage).onCommand(commandName);
	    					}
	    				}
	    			} catch (Exception ex) {
	    				ex.printStackTrace();
	    			}
	    		}
    		}
    	}
    	// Every command is reported as handled.
    	return true;
    }
    
    /**
     * Linear scan returning the first Screen whose name equals cmd, or null; cmd must not be null,
     * since equals is called on it.
     */
    public Screen findPage(String cmd) {
    	for (int i=0; i<pageList.size(); i++) {
    		Screen p = (Screen)pageList.elementAt(i);
    		if (cmd.equals(p.name)) return p;
    	}
    	return null;
    }

	/**
	 * Only a current BaseCanvas is refreshed; other screens, or no screen, are ignored.
	 */
	public void refreshPage() {
		if (ScreenManager.current()!=null) {
    		if (BaseCanvas.class.isAssignableFrom(ScreenManager.current().getClass())) {
    			((BaseCanvas)ScreenManager.current()).refresh();
    		}
		}
	}
	@Override
	public void pause() {
		// Only a BaseCanvas current screen is paused; the stored state is left unchanged here.
		if (ScreenManager.current()!=null) {
			if (BaseCanvas.class.isAssignableFrom(ScreenManager.current().getClass())) {
    			((BaseCanvas)ScreenManager.current()).pause();
    		}
		}
	}
	

	/**
	 * Resumes only when the stored state equals STATE_RESUME and a page matches the stored
	 * current-page name; otherwise, or if construction throws, a SplashScreen is shown.
	 */
	@Override
	public void start() {
		String state = (String)Settings.instance.get(Settings.STATE_KEY);
		Class pageClass = null;
		// Only a stored state equal to STATE_PAUSED leads to a search for the last screen; null or
		// any other state falls through to the splash screen.
		if (state==null || !Settings.STATE_PAUSED.equals(state)) {
			// DO NOTHING
		} else {
			for (int i=0; i<pageList.size(); i++) {
				Screen p = (Screen)pageList.elementAt(i);
				if (p.name.equals(Settings.instance.get(Settings.LAST_SCREEN_KEY))) {
					pageClass = p.pageClass;
					break;
				}
			}
		}
		Class clazz = pageClass;
		if (clazz==null) {
			// SHOW DEFAULT SCREEN
			SplashScreen p = new SplashScreen();
			ObjectFactory.INSTANCE.register(SplashScreen.class, p);
			ScreenManager.showFirst(p);
		} else {
			// SHOW SCREEN
            try {
                // Unlike createPage, this builds the class directly, skipping replacements and
                // titles, but registers it so createPage later returns this same instance.
                Object page = clazz.newInstance();
                ObjectFactory.INSTANCE.register(clazz, page);
                ScreenManager.showFirst(page);
            } catch (Exception e) {
            	SplashScreen p = new SplashScreen();
    			ObjectFactory.INSTANCE.register(SplashScreen.class, p);
    			ScreenManager.showFirst(p);
            }
		}
		// The state is marked running after whichever screen was shown, the splash fallback
		// included.
		Settings.instance.put(Settings.STATE_KEY, Settings.STATE_RUNNING);
	}
}
