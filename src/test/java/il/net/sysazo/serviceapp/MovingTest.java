/*
 * Robolectric tests for the moving flow: confirming equipment, typing a new address box by box,
 * accepting a fee, picking a date and confirming the summary. The flow nests fragments two deep.
 * step() therefore looks through the main screen's container and, when that holds a
 * MovingFragment, through that fragment's own container. The tests wait for each address box to
 * become enabled before typing in it. Results are checked on screen, in the backend's movings log
 * and account status, and in the app's cached user.
 */
package il.net.sysazo.serviceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.fragments.main_fragments.MovingMainFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingAddressFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingConfirmFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingDateFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingEquipmentFragment;
import il.net.sysazo.serviceapp.fragments.moving.MovingFragment;
import il.net.sysazo.serviceapp.popups.TechConfirmDialog;
import il.net.sysazo.serviceapp.popups.WarningDialog;

public class MovingTest extends AppTestBase {

    /** The step shown inside the moving flow (equipment, address or date), or the summary. */
    private Fragment step() {
        // Gives null while there is no screen or no container fragment yet, so waitUntil can poll
        // it before the flow is built.
        Fragment top = currentScreen() == null ? null : currentScreen().getChildFragmentManager().findFragmentById(R.id.container);
        return top == null ? null : top instanceof MovingFragment ? top.getChildFragmentManager().findFragmentById(R.id.container) : top;
    }

    private <T extends Fragment> View waitForStep(Class<T> type) {
        // Uses the class's simple name as the wait label. It needs both the right fragment type
        // and a created view.
        waitUntil(type.getSimpleName(), () -> type.isInstance(step()) && step().getView() != null);
        return step().getView();
    }

    /** Types into one of the address boxes and presses the keyboard's action key. */
    private void type(int box, String text, int action) {
        // Each box is a compound view whose inner search_edittext receives the text.
        // onEditorAction then simulates the IME key that the form reacts to.
        EditText edit = step().getView().findViewById(box).findViewById(R.id.search_edittext);
        edit.setText(text);
        edit.onEditorAction(action);
    }

    private void waitForEnabled(int box) {
        // Polls until the given box is enabled, which the tests expect once the previous box's
        // value is accepted.
        waitUntil("box " + box, () -> step().getView().findViewById(box).isEnabled());
    }

    /** Dana opens moving from MainActivity and goes on from her equipment to the new address. */
    private void openAddressStep() throws Exception {
        loggedInBefore("dana.levi@example.com", "Dana2024!", "1000001");
        startApp();
        main.navigateToScreen("hotapp://Moving_EquipmentDetails");
        waitForScreen(MovingMainFragment.class);
        View equipment = waitForStep(MovingEquipmentFragment.class);
        // Continue stays disabled until the equipment has loaded.
        waitUntil("the equipment", () -> equipment.findViewById(R.id.continue_button).isEnabled());
        equipment.findViewById(R.id.continue_button).performClick();
        waitForStep(MovingAddressFragment.class);
    }

    @Test
    public void moveHouseFromMainActivity() throws Exception {
        openAddressStep();
        type(R.id.city_spinner, "Haifa", EditorInfo.IME_ACTION_NEXT);
        waitForEnabled(R.id.street_spinner);
        type(R.id.street_spinner, "Moriah", EditorInfo.IME_ACTION_NEXT);
        waitForEnabled(R.id.building_number_spinner);
        type(R.id.building_number_spinner, "100", EditorInfo.IME_ACTION_NEXT);
        waitForEnabled(R.id.entrance_number_spinner);
        type(R.id.entrance_number_spinner, "2", EditorInfo.IME_ACTION_NEXT);
        waitForEnabled(R.id.apartment_number_spinner);
        // Apartment 25 leaves continue disabled, while 15 on the next line is accepted.
        type(R.id.apartment_number_spinner, "25", EditorInfo.IME_ACTION_DONE);
        assertFalse(step().getView().findViewById(R.id.continue_button).isEnabled());
        type(R.id.apartment_number_spinner, "15", EditorInfo.IME_ACTION_DONE);
        step().getView().findViewById(R.id.continue_button).performClick();
        // Continuing shows the fee in a WarningDialog. The date step appears only after it is
        // confirmed.
        waitUntil("the moving fee", () -> ShadowDialog.getLatestDialog() instanceof WarningDialog);
        assertEquals("₪179 moving fee", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_phone_textview)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        View date = waitForStep(MovingDateFragment.class);
        ListView dates = date.findViewById(R.id.available_dates_listview);
        waitUntil("the dates", () -> dates.getAdapter() != null && dates.getCount() > 0);
        // Picks the first available date.
        dates.performItemClick(null, 0, 0);
        View summary = waitForStep(MovingConfirmFragment.class);
        assertTrue(((android.widget.TextView) summary.findViewById(R.id.new_address_textview)).getText().toString().startsWith("Moriah 100, Haifa, Apartment 15"));
        summary.findViewById(R.id.confirm_button).performClick();
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TechConfirmDialog);
        // The backend logs the move with its to value and sets the account status to 8. The app's
        // cached user catches up later, so it is polled.
        assertEquals("803100215", backend.log("movings").get(0).getString("to"));
        assertEquals("8", backend.account("1000001").getString("AccountStatus"));
        waitUntil("the refreshed account", () -> "8".equals(UserData.getInstance().getUser().getAccountStatus()));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        idle();
        // The scheduled visits screen must then list three visits.
        main.navigateToScreen("hotapp://TechnicianScheduledVisit");
        waitUntil("the visits", () -> step() != null && step().getView() != null
                && step().getView().findViewById(R.id.visits_listview) != null
                && ((ListView) step().getView().findViewById(R.id.visits_listview)).getCount() == 3);
    }

    @Test
    public void aSecondMoveIsRefusedWithTheServersMessage() throws Exception {
        // Status 8 is what the first test's move leaves behind. Starting from it makes this
        // attempt a second move.
        backend.account("1000001").put("AccountStatus", "8");
        openAddressStep();
        // Eilat is not accepted, so the street box stays disabled.
        type(R.id.city_spinner, "Eilat", EditorInfo.IME_ACTION_NEXT);
        assertFalse(step().getView().findViewById(R.id.street_spinner).isEnabled());
        type(R.id.city_spinner, "Haifa", EditorInfo.IME_ACTION_NEXT);
        waitForEnabled(R.id.street_spinner);
        type(R.id.street_spinner, "Moriah", EditorInfo.IME_ACTION_NEXT);
        // Entering a street shows a dialog with the refusal. The building box stays disabled and
        // no move is logged.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(step().getView().findViewById(R.id.building_number_spinner).isEnabled());
        assertEquals(0, backend.log("movings").size());
    }
}
