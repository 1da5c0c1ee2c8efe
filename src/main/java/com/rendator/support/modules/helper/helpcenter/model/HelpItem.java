package com.rendator.support.modules.helper.helpcenter.model;

/**
 * A row of the help center; type says what a tap opens.
 */
public class HelpItem {
    private final int type;
    private final String title;

    public HelpItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
