/*
 * Looks up contact areas in a list held by reference, either by description ignoring case or by
 * exact id, returning the first match or null.
 */
package il.net.sysazo.serviceapp.data;

import il.net.sysazo.serviceapp.parsers.ContactArea;

import java.util.ArrayList;

public class ContactAreaManager {

    private ArrayList<ContactArea> contactAreaArrayList;

    public ContactAreaManager(ArrayList<ContactArea> contactAreaArrayList) {
        this.contactAreaArrayList = contactAreaArrayList;
    }

    /**
     * deepLink must be non-null; both sides are lowercased before comparing, so "Billing" matches
     * "billing".
     */
    public ContactArea getContacAreaByDeepLink(String deepLink) {
        for (int i = 0; i < contactAreaArrayList.size(); i++) {
            if (contactAreaArrayList.get(i).getDescription().toLowerCase().equals(deepLink.toLowerCase())) {
                return contactAreaArrayList.get(i);
            }
        }
        return null;
    }

    public ContactArea getAreaById(String areaId) {
        for (int i = 0; i < contactAreaArrayList.size(); i++) {
            if (contactAreaArrayList.get(i).getId().equals(areaId)) {
                return contactAreaArrayList.get(i);
            }
        }
        return null;
    }
}
