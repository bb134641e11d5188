package com.welvitro.mobile.train.customize;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import com.welvitro.mobile.train.Graphics2;
import com.welvitro.mobile.train.ImageLoader;
import com.welvitro.mobile.train.Logger;
import com.welvitro.mobile.train.ScreenCanvas;
import com.welvitro.mobile.train.ScreenManager;

/**
 * A page listing the files (and, with showDirectories, the folders) of one folder, one FileCell
 * each, with a thumbnail of each picture; the user ticks files (one, or several with
 * multiSelect) and opens folders by tapping them. OK hands the ticked files to onFilesSelected,
 * stores the Customizer's configuration and goes back to the page the browser was opened from;
 * Back goes back without either.
 */
public class FileBrowser extends ScreenCanvas implements CommandListener {
	public boolean showDirectories = true;
	public boolean multiSelect = false;
	public boolean selectFolders = false;

	/**
	 * Stands in the image cache for a file whose picture cannot be read: its cell is crossed out
	 * and cannot be ticked.
	 */
	private static final Image UNREADABLE = Image.createImage(1, 1);

	private final Command ok = new Command("OK", Command.OK, 1);
	private final Command back = new Command("Back", Command.BACK, 2);
	private final Object previous = ScreenManager.current();
	private final Image checked = ImageLoader.instance.loadIcon("check.png");
	private final Image unchecked = ImageLoader.instance.loadIcon("uncheck.png");
	private final Image folder = ImageLoader.instance.loadIcon("folder.png");
	private final Image file = ImageLoader.instance.loadIcon("file.png");
	private final Hashtable selection = new Hashtable();
	private final Hashtable images = new Hashtable();
	private final Vector queue = new Vector();
	private final Loader loader = new Loader(this, images, queue);
	private String directory;
	private boolean busy;

	public FileBrowser() {
		setName("files");
		addCommand(back);
		addCommand(ok);
		setCommandListener(this);
	}

	static Image checkedImage(FileBrowser browser) {
		return browser.checked;
	}

	static Image uncheckedImage(FileBrowser browser) {
		return browser.unchecked;
	}

	static Image folderIcon(FileBrowser browser) {
		return browser.folder;
	}

	static Image fileIcon(FileBrowser browser) {
		return browser.file;
	}

	/**
	 * Thumbnails by file path.
	 */
	static Hashtable imageCache(FileBrowser browser) {
		return browser.images;
	}

	static Object unreadableMarker() {
		return UNREADABLE;
	}

	/**
	 * The ticked files (TFile) by path.
	 */
	static Hashtable selection(FileBrowser browser) {
		return browser.selection;
	}

	static boolean isBusy(FileBrowser browser) {
		return browser.busy;
	}

	/**
	 * Lists the folder: path is its file URL, or null for the file system's first root.
	 */
	public void setDirectory(String path) {
		if (path == null) {
			Enumeration roots = FileSystemRegistry.listRoots();
			path = roots.hasMoreElements() ? "file:///" + roots.nextElement() : null;
		}
		directory = path;
		loadFiles();
	}

	public void openFolder(TFile folder) {
		setDirectory(folder.path);
	}

	/**
	 * Fills the page with a cell for each entry of the folder and has the thumbnails of its
	 * files loaded, after the former folder's are let go.
	 */
	public void loadFiles() {
		busy = true;
		try {
			new CacheCleaner(this, loader, images, queue).run();
			items.removeAllElements();
			setScrollOffset(0);
			if (directory != null) {
				Vector files = TFile.fromPath(directory).listFiles();
				for (int i = 0; i < files.size(); i++) {
					TFile entry = (TFile) files.elementAt(i);
					if (entry.isDirectory && !showDirectories) {
						continue;
					}
					FileCell cell = new FileCell(this, entry);
					cell.sticky = false;
					addItem(cell);
					if (!entry.isDirectory) {
						queue.addElement(entry);
					}
				}
			}
		} catch (IOException e) {
			Logger.instance.error("FileBrowser: " + e);
		} finally {
			busy = false;
		}
		applyTheme();
		new Thread(loader).start();
		repaint();
	}

	public void addSelected(TFile file) {
		selection.put(file.path, file);
	}

	/**
	 * Called with the ticked files (TFile) when the user confirms.
	 */
	public void onFilesSelected(Vector selected) {
	}

	/**
	 * Six lines of the cells' font: the name, the thumbnail with date and size beside it, and the
	 * frame.
	 */
	public int rowHeight() {
		return ((Font) ImageLoader.instance.get(10001)).getHeight() * 6;
	}

	/**
	 * The tapped cell takes the focus; without multiSelect the other ticks go.
	 */
	public void select(FileCell cell) {
		focusItem(cell, true);
		if (!multiSelect) {
			selection.clear();
		}
	}

	public void commandAction(Command command, Displayable source) {
		if (command == ok) {
			Vector selected = new Vector();
			for (Enumeration files = selection.elements(); files.hasMoreElements();) {
				selected.addElement(files.nextElement());
			}
			onFilesSelected(selected);
			Customizer.instance.save();
		}
		ScreenManager.replace(previous);
	}

	/**
	 * The cells leave gaps between them: the page is cleared first.
	 */
	public void paintScreen(Graphics2 g) {
		g.setColor(((Integer) ImageLoader.instance.get(1100)).intValue());
		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintScreen(g);
	}

	/**
	 * The thumbnails are let go when the page is left.
	 */
	public void onHide() {
		new Thread(new CacheCleaner(this, loader, images, queue)).start();
	}
}
