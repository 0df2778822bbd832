package com.fenviRia.models;

/**
 * A font of assets/fonts, by its file name.
 */
public class Font {
    private String file;

    public Font(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
