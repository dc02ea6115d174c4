package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import il.net.sysazo.serviceapp.fragments.main_fragments.PersonalInfoFragment;

public class PersonalAreaTest extends AppTestBase {

    @Test
    public void personalInfoShowsSlots() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://PersonalInfo");
        waitForScreen(PersonalInfoFragment.class);
        idle();
        View v = currentScreen().getView();
        dump(v, "");
    }

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
}
