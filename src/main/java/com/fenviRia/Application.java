/*
 * Stores the display's pixel height once, when the process starts and before any activity opens.
 */
package com.fenviRia;

public class Application extends android.app.Application {

    /**
     * The screen's height in pixels.
     */
    public static int HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        HEIGHT = getResources().getDisplayMetrics().heightPixels;
    }
}
