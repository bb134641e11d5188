package com.welvitro.mobile.train;

/**
 * Gives every item the same fixed codes, whatever the item.
 */
class LocaleOverride extends LabelProvider {
    private final LanguageScreen owner;

    LocaleOverride(LanguageScreen owner) {
        this.owner = owner;
    }

    @Override
    public String getLanguageCode(Item item) {
        return "ABC";
    }

    @Override
    public void applyLanguage(Item item) {
        // The item must be a LanguagePanel, or the cast throws.
        item.setPanel(ModuleRegistry.gamePanel);
        ((LanguagePanel) item).languageCode = "EN";
    }
}
