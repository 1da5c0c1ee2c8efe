package com.rendator.support.modules.update.model.info;

/**
 * The optional ("weak") update the server offers.
 */
public class UpdateInfo {
    private String weakVer;
    private String weakTitle;
    private String weakContent;
    private String weakLink;

    public String getWeakVer() {
        return weakVer;
    }

    public String getWeakTitle() {
        return weakTitle;
    }

    public String getWeakContent() {
        return weakContent;
    }

    /**
     * Directory of the APKs; ends with its own separator.
     */
    public String getWeakLink() {
        return weakLink;
    }
}
