/*
 * Draws one row of the file browser and turns taps on it into selection changes. Painting draws a
 * rounded frame coloured by focus and by folder or file, then previews from the browser's shared
 * image cache, the name, a checkbox, and for a file with a drawn thumbnail its date and size.
 * Clicks read and change the browser's shared selection map, keyed by path, and open folders.
 * While the browser is busy, paintElement and onClicked do nothing except return.
 */
package com.welvitro.mobile.train.customize;

import com.welvitro.mobile.train.Colors;
import com.welvitro.mobile.train.Dimension2;
import com.welvitro.mobile.train.DateFormatter;
import com.welvitro.mobile.train.Graphics2;
import com.welvitro.mobile.train.ImageLoader;
import com.welvitro.mobile.train.Strings;
import com.welvitro.mobile.train.TextLabel;
import com.welvitro.mobile.train.UiElement;

import java.util.Date;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents each File in the list of files
 * 
 */
class FileCell extends TextLabel {
	private final FileBrowser browser;
	private TFile file = null;
	/**
	 * Once false, every paint removes the file from the selection and draws a red cross, the
	 * checkbox is hidden and clicks are ignored.
	 */
	private boolean ready = true;
	/**
	 * Number of preview slots looked up for a folder; with 0 a folder draws no preview at all.
	 */
	public int imageCount;
	/**
	 * Compared with name in equals, so two cells for one path but different index are not equal.
	 */
	public int index;
	public FileCell(FileBrowser browser, TFile file) {
		super("");
		this.browser = browser;
		this.file = file;
		height = browser.rowHeight();
		included = true;
		// The path becomes the element name, which equals uses as the cell's identity.
		name = file.path;
		focusEnabled = false;
	}
	
	private void paintContent(Graphics2 g) {
		// Horizontal start of the thumbnails
		int xStart = FileBrowser.checkedImage(browser).getWidth() * 3 / 2 + 5;
		if (!browser.selectFolders) {
			if (file.isDirectory) {
				xStart = 15;
			}
		}
		// Draw the box
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0x000000); // Frame
		// Two black rounded rectangles, the second inset by one pixel, form the frame; the fill at
		// the next colour step covers the inside.
		g.fillRoundRect(3, 3, getWidth() - 6, getHeight() - 6, 6, 6);
		g.fillRoundRect(4, 4, getWidth() - 8, getHeight() - 8, 5, 5);
		if (isFocused()) {
			if (file.isDirectory) {
				g.setColor(Colors.rgb(255, 230, 121));
			} else {
				g.setColor(Colors.rgb(222, 226, 199));
			}
		} else {
			if (file.isDirectory) {
				g.setColor(Colors.rgb(226, 200, 91));
			} else {
				g.setColor(Colors.rgb(192, 196, 169));
			}
		}
		g.fillRoundRect(5, 5, getWidth() - 10, getHeight() - 10, 4, 4);
		// Later drawing stays inside the frame, ending 15 pixels short of the right and bottom
		// edges.
		g.setClip(5, 5, getWidth() - 20, getHeight() - 20);

		// Draw thumbnail
		int thumbnailRight = 0;
		if (file.isDirectory) {
			for (int t = 0; t < imageCount; t++) {
				// Folders show up to imageCount previews keyed as path#t; unreadable entries are
				// skipped and leave no gap.
				Object o = FileBrowser.imageCache(browser).get(
						file.path + "#" + t);
				if (o == FileBrowser.unreadableMarker()) {
					continue;
				} else {
					Image image = (Image) o;
					if (image != null) {
						try {
							// Previews sit two font heights down, below the name line drawn at
							// half a font height.
							g.drawImage(image, xStart, font.getHeight() * 2, Graphics.LEFT | Graphics.TOP);
						} catch (Exception e) {
							// Image could not be loaded ?
						}
					} else {
						// A null entry means no preview is cached yet, so the folder icon stands
						// in.
						g.drawImage(FileBrowser.folderIcon(browser), xStart, font.getHeight() * 2, Graphics.LEFT | Graphics.TOP);
					}
					if (image != null) {
						xStart += image.getWidth() + 10;
					} else {
						// A placeholder advances by twice the icon width plus 10: a 16-pixel icon
						// moves the next preview 42 pixels right.
						xStart += FileBrowser.folderIcon(browser).getWidth() * 2 + 10;
					}
				}
			}
		} else {
			Object o = FileBrowser.imageCache(browser).get(file.path);
			// An unreadable picture marks the cell not ready; nothing in this class sets ready back
			// to true.
			if (o == FileBrowser.unreadableMarker()) {
				ready = false;
			} else {
				Image image = (Image) o;
				if (image != null) {
					try {
						g.drawImage(image, xStart, font.getHeight() * 2, Graphics.LEFT | Graphics.TOP);
						// thumbnailRight is set only when a thumbnail was drawn, and it gates the
						// date and size text.
						thumbnailRight = xStart + image.getWidth();

					} catch (Exception e) {
						// Image could not be loaded ?
					}
				} else {
					g.drawImage(file.path.toLowerCase().endsWith("jpg") ? FileBrowser.folderIcon(browser) : FileBrowser.fileIcon(browser), xStart,
							font.getHeight() * 2, Graphics.LEFT | Graphics.TOP);
				}
			}
		}

		// Draw text
		g.setColor(0x000000);
		g.drawString(
				(file.isDirectory ? Strings.resources.get("fileview.folder") + ": "
						: Strings.resources.get("fileview.file") + ": ")
				+ file.name, 
				15, 
				font.getHeight() / 2, 
				Graphics.LEFT | Graphics.TOP);

		if (!ready) {
			// Removing here on each paint keeps an unreadable file out of the selection even if it
			// was chosen earlier.
			FileBrowser.selection(browser).remove(file.path);
			g.setColor(0xff0000);
			g.drawLine(font.getHeight(), font.getHeight(), getWidth() - font.getHeight(), getHeight() - font.getHeight());
			g.drawLine(font.getHeight(), getHeight() - font.getHeight(), getWidth() - font.getHeight(), font.getHeight());
		}

		// Draw additional icons
		if (browser.selectFolders || !file.isDirectory) {
			if (ready) {
				// Centres the checkbox in the row, then shifts it one font height down: row 60,
				// check 20, font 12 gives (60-20)/2+12 = 32.
				int yStart = (browser.rowHeight() - FileBrowser.checkedImage(browser).getHeight()) / 2
							+ font.getHeight();
				xStart = FileBrowser.checkedImage(browser).getWidth() / 4;
				if (FileBrowser.selection(browser).containsKey(file.path)) {
					g.drawImage(FileBrowser.checkedImage(browser), xStart, yStart, Graphics.LEFT | Graphics.TOP);
				} else {
					g.drawImage(FileBrowser.uncheckedImage(browser), xStart, yStart, Graphics.LEFT | Graphics.TOP);
				}
			}
		}
		if (!file.isDirectory) {
			if (thumbnailRight > 0) {
				g.setColor(0);
				g.setClip(thumbnailRight + 15, font.getHeight(),
						getWidth() - thumbnailRight + 15, getHeight()
								- font.getHeight());
				g.drawString(DateFormatter.formatDate(new Date(file.lastModified), "d/M/yyyy"), 
						getWidth() - 15, font.getHeight() * 2,
						Graphics.RIGHT | Graphics.TOP);
				// Integer division gives whole kilobytes: 1536 bytes shows as 1 KB, anything under
				// 1024 bytes as 0 KB.
				String sizeText = DateFormatter.formatNumber(file.size / 1024,
						"###,###,###");
				g.drawString(sizeText + " KB", getWidth() - 15,
						font.getHeight() * 3, Graphics.RIGHT | Graphics.TOP);
			}
		}
	}
	
	@Override
	public void paintElement(Graphics2 g) {
		if (!FileBrowser.isBusy(browser)) {
			// Exceptions while painting are swallowed, so one failing cell does not reach the
			// caller.
			try {
				paintContent(g);
			} catch (Exception ex) {
				// Ignore
			}
		}
	}

	@Override
	protected boolean onClicked(int x, int y) {
		// Ignored taps still return true below, so the tap is consumed either way.
		if (!FileBrowser.isBusy(browser) && ready) {
			browser.select(this);

			// Notify the class to refresh
			browser.refresh();

			if (browser.selectFolders || !file.isDirectory) {
				// Taps left of the checkbox area (20-pixel check gives x < 40) and below the first
				// text line toggle the entry; taps elsewhere only add it and never remove it.
				if (x < FileBrowser.checkedImage(browser).getWidth() * 3 / 2 + 10
						&& y > font.getHeight()) {
					if (FileBrowser.selection(browser).containsKey(file.path)) {
						FileBrowser.selection(browser).remove(file.path);
					} else {
						FileBrowser.selection(browser).put(file.path, file);
					}
				} else {
					if (!FileBrowser.selection(browser).containsKey(file.path)) {
						FileBrowser.selection(browser).put(file.path, file);
					}
				} 
			}

			// A selectable folder is added to the selection before it is opened.
			if (file.isDirectory) {
				browser.openFolder(file);
			}
		}
		return true;
	}

	@Override
	public void applyTheme() {
		this.setFont((Font)ImageLoader.instance.get(10001));
		super.applyTheme();
		// Row colours depend on the file kind, so without a file the theme values from super stay.
		if (file != null) {
			if (file.isDirectory) {
				normalBackground = Colors.rgb(60, 60, 60);
				fillColor = Colors.rgb(60, 60, 60);
				focusFillColor = Colors.rgb(75, 75, 75);
			} else {
				normalBackground = Colors.rgb(50, 50, 50);
				fillColor = Colors.rgb(50, 50, 50);
				focusFillColor = Colors.rgb(70, 70, 70);
			}
		}
	}
	/**
	 * The label's height follows its font and text; the cell keeps the browser's row height.
	 */
	@Override
	public void computeHeight() {
		super.computeHeight();
		// Guards calls made before the constructor assigns browser; those keep the label's own
		// height.
		if (browser != null) {
			height = browser.rowHeight();
		}
	}
	@Override
	public Dimension2 getPreferredSize() {
		return new Dimension2(getWidth(), browser.rowHeight());
	}
	@Override
	public int getPreferredWidth() { // Special value
		return -1;
	}
	@Override
	public boolean equals(Object ob) {
		UiElement other = (UiElement)ob;
		return (other != null && other.getName() != null && name != null && 
			other.getName().equals(name) && 
			index == (((FileCell)other).index));
	}
}
