package il.net.sysazo.serviceapp;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The start command (README): runs LaunchActivity under Robolectric against the backend replacement
 * and prints what the lobby shows. Not part of the test suite (run with -Dtest=StartApp).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        returningUser();
        startApp();
        System.out.println("Backend: " + backend.apiUrl());
        System.out.println("Screen: " + main.getClass().getSimpleName());
        RecyclerView lobby = main.findViewById(R.id.main_recycler);
        waitUntil("the lobby tiles", () -> lobby.getChildCount() > 0);
        for (int i = 0; lobby != null && i < lobby.getChildCount(); i++) {
            TextView title = lobby.getChildAt(i).findViewById(R.id.item_name_textview);
            System.out.println("  tile: " + (title != null ? title.getText() : lobby.getChildAt(i)));
        }
    }
}
