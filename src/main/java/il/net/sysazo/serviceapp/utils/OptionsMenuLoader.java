package il.net.sysazo.serviceapp.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.models.Constraints;
import il.net.sysazo.serviceapp.models.OptionMenu;
import il.net.sysazo.serviceapp.models.OptionMenuItem;
import il.net.sysazo.serviceapp.models.User;
import il.net.sysazo.serviceapp.popups.OptionMenuDialog;

import java.util.ArrayList;

/**
 * Static helpers that open an OptionMenuDialog at screen coordinates and register a listener on it
 * before it is shown.
 */
public class OptionsMenuLoader {
    public static void showPopupMenu(int x, int y, OptionMenu menu, Context context)
    {
        OptionMenuDialog dialog = new OptionMenuDialog(context, x,y, menu);
        dialog.registerListener(context);
        dialog.show();
    }

    public static void showPopupMenu(int x, int y, OptionMenu menu, Fragment context)
    {
        // Only this overload filters the items by the user's account constraints; the two Context
        // overloads show the menu items unchanged.
        menu.setItems(setTheItemsUnderConstraints(menu.getItems()));
        OptionMenuDialog dialog = new OptionMenuDialog(context, x,y, menu);
        dialog.registerListener(context);
        dialog.show();
    }

    /**
     * open the indicated menu items
     * @param x the x location
     * @param y the y location
     * @param menu the menu object
     * @param context the context object
     * @param listener the listener
     */
    public static void showPopupMenu(int x, int y, OptionMenu menu, Context context, Object listener)
    {
        OptionMenuDialog dialog = new OptionMenuDialog(context, x,y, menu);
        dialog.registerListener(listener);
        dialog.show();
    }

    /**
     * Returns a new list with only the items the current user may see. When no user is loaded the
     * original list is returned as is, with no filtering at all.
     */
    private static ArrayList<OptionMenuItem> setTheItemsUnderConstraints(ArrayList<OptionMenuItem> items)
    {
        //checks the constraints and remove the relevant applications that doesn't apply to this user
        ArrayList<OptionMenuItem> filteredAfterConstraints = new ArrayList<>();
        User user = UserData.getInstance().getUser();
        if (user != null)
        {
            for (OptionMenuItem item : items)
            {
                if (Constraints.canShow(user.getAccountStatus(), item.getApplicationPath()))
                {
                    filteredAfterConstraints.add(item);
                }

                // by the constraints we don't know if this user has invoices or not
                // so we add the invoices anyway
                // and after the filter constraints check if the user have invoices or not
                // if not we remove the invoices from the menu item
                if (item.getApplicationPath().equals("hotapp://Invoices"))
                {
                    // Removing here undoes the add just above for users without invoices; if the
                    // constraints already left the item out, remove finds nothing and the list is
                    // unchanged.
                    if (!userHasInvoices())
                    {
                        filteredAfterConstraints.remove(item);
                    }
                }
            }
        }
        else
        {
            return items;
        }

        return filteredAfterConstraints;
    }

    private static boolean userHasInvoices()
    {
        User user = UserData.getInstance().getUser();
        // A null invoice list and an empty one both count as having no invoices.
        return (user != null && user.getInvoices() != null && user.getInvoices().size() > 0);
    }

}
