/*
 * Holds a singleton whose accessor stores the given toolbar in a static field.
 */
package il.net.sysazo.serviceapp.interactor;

import il.net.sysazo.serviceapp.actionbars.AppToolbar;

public class ToolbarInteractor {

    private static ToolbarInteractor ourInstance = new ToolbarInteractor();
    private static AppToolbar toolbar;

    /**
     * Every call overwrites the shared toolbar with the one passed in.
     */
    public static ToolbarInteractor getInstance(AppToolbar t) {
        toolbar = t;
        return ourInstance;
    }

    private ToolbarInteractor() {


    }

}
