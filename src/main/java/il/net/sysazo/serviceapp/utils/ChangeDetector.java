/*
 * Reports whether two phone lists differ: true if the sizes differ or if any new phone has no
 * equals match among the old ones. Order and duplicate counts are not compared; for example, new
 * [A, A] against old [A, B] gives false.
 */
package il.net.sysazo.serviceapp.utils;

import il.net.sysazo.serviceapp.models.Phone;

import java.util.ArrayList;

public class ChangeDetector {

    public static boolean phonesHasBeenChanged(ArrayList<Phone> newPhones, ArrayList<Phone> oldPhones) {
        if (newPhones.size() != oldPhones.size())
            return true;
        for (Phone item : newPhones) {
            if (!isPhoneExist(item, oldPhones)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPhoneExist(Phone phone, ArrayList<Phone> array) {
        for (Phone item : array) {
            if (item.equals(phone))
                return true;
        }
        return false;
    }
}
