/*
 * Label provider that shows every item as "ABC". Applying a locale moves the item to the game
 * panel and sets its language code to "EN".
 */
package com.welvitro.mobile.train;

class LocaleOverride extends LabelProvider {
    private final MenuPanel owner;

    LocaleOverride(MenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public String labelFor(Item item) {
        return "ABC";
    }

    @Override
    public void applyLocale(Item item) {
        // The item must be a LanguagePanel, because of the cast on the next line.
        item.setPanel(ModuleRegistry.gamePanel);
        ((LanguagePanel) item).languageCode = "EN";
    }
}
