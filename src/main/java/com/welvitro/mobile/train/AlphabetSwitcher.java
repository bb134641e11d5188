/*
 * Turns a LanguagePanel's languageCode into a label and a panel. "EN" gets the label ABC and
 * ModuleRegistry.gamePanel, and "GR" gets the escaped three-letter label and
 * ModuleRegistry.menuPanel. Any other code gives an empty label and leaves the item's panel as it
 * was.
 */
package com.welvitro.mobile.train;

//~--- classes ----------------------------------------------------------------

class AlphabetSwitcher extends LabelProvider {
    private final Context context;

    //~--- constructors -------------------------------------------------------

    AlphabetSwitcher(Context context) {
        this.context = context;
    }

    //~--- methods ------------------------------------------------------------

    @Override
    public String labelFor(Item item) {
        // The cast throws ClassCastException for any Item that is not a LanguagePanel.
        LanguagePanel panel = (LanguagePanel) item;

        return (panel.languageCode.equals("EN"))? "ABC" : (panel.languageCode.equals("GR"))
                ? "\u0391\u0392\u0393" : "";
    }

    @Override
    public void applyLocale(Item item) {
        LanguagePanel panel = (LanguagePanel) item;

        if (panel.languageCode.equals("EN")) {
            item.setPanel(ModuleRegistry.gamePanel);
        } else if (panel.languageCode.equals("GR")) {
            item.setPanel(ModuleRegistry.menuPanel);
        }
    }
}
