package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

/**
 * A popup options menu from the general declaration's dynamic_menuArr, looked up by its id.
 */
public class OptionMenu {

    private final int id;
    private ArrayList<OptionMenuItem> items;

    public OptionMenu(int id, String title, ArrayList<OptionMenuItem> items) {
        this.id = id;
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public ArrayList<OptionMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OptionMenuItem> items) {
        this.items = items;
    }
}
