/*
 * Builds a fixed option menu of four date-search choices. Labels come from the shared Strings
 * instance, each item is tagged with an Items constant name, and the items are numbered 1 to 4 in
 * list order.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.strings.Strings;

import java.util.ArrayList;

public class DateOptionsMenu {

    private final OptionMenu optionMenu;
    private final ArrayList<OptionMenuItem> items;


    public DateOptionsMenu() {
        Strings strings = Strings.getInstance();
        String nextDates = strings.getString("BookingOptionsMenu_nextDates");
        String nextWeek = strings.getString("BookingOptionsMenu_nextWeek");
        String searchByDate = strings.getString("BookingOptionsMenu_SearchByDate");
        String twoWeeks = strings.getString("BookingOptionsMenu_twoWeeks");

        // Items are added in this order: search by date, next dates, next week, two weeks. Their
        // third argument runs 1 to 4 in the same order.
        OptionMenuItem searchByDateOM = new OptionMenuItem(searchByDate, Items.SEARCH_BY_DATE.toString(), 1);
        OptionMenuItem nextDatesOM = new OptionMenuItem(nextDates,Items.CURRENT_DATE.toString(),2);
        OptionMenuItem nextWeekOM = new OptionMenuItem(nextWeek,Items.NEXT_WEEK.toString(),3);
        OptionMenuItem twoWeeksOM = new OptionMenuItem(twoWeeks,Items.TWO_WEEKS.toString(),4);
        items = new ArrayList<>();
        items.add(searchByDateOM);
        items.add(nextDatesOM);
        items.add(nextWeekOM);
        items.add(twoWeeksOM);

        optionMenu = new OptionMenu(1,"",items);
    }

    public OptionMenu getOptionMenu() {
        return optionMenu;
    }

    /**
     * The constant names are passed to each item through toString(), so renaming a constant
     * changes the tag string that item carries.
     */
    public enum Items {
        SEARCH_BY_DATE,
        CURRENT_DATE,
        NEXT_WEEK,
        TWO_WEEKS
    }
}
