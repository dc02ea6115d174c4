/*
 * Holds one customer account for the app: identity, address, contact phones and emails, service
 * flags, and lists of packages, equipment, invoices, work orders, coupons and recorded episodes
 * that are filled in after construction. Most list fields start null and are set whole by their
 * add or set methods, so lookups on them expect the matching setter to have run first. Recorded
 * episodes and the pending-delete list work together: an episode the user deleted stays hidden
 * from each freshly fetched recorded list until the fetch stops returning it, and it can be
 * restored in sorted order. Equality compares only a few profile fields plus the email list.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.data.UserData;
import il.net.sysazo.serviceapp.enums.PackagesType;
import il.net.sysazo.serviceapp.models.remote_booking_models.MainEpisode;
import il.net.sysazo.serviceapp.models.remote_booking_models.RecordedEpisode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class User implements Serializable
{
    private String userPackage = "";

    private String firstName;
    private String fullName;
    private String lastName;
    private Address address;
    private boolean isActive;
    private String accountNumber;
    private boolean isGettingRecipet;
    /**
     * Transient, like the other lists marked so: Java serialization does not write it, and it
     * comes back null after deserialization because field initializers do not run then.
     */
    private transient ArrayList<Email> emails = new ArrayList<>();
    private String customerIdentify;
    private String printStmtCode;
    private String couponIndication;

    /**
     * Stays null until addEquipments, addPackages or setCouponsList supplies a whole list;
     * addEquipment, addPackage, getPackage, getPackageByCode and getStbBySerialNumber dereference
     * these lists, so they need that to have happened first, which isEquipmentAdded and
     * isPackagesAdded report.
     */
    private transient ArrayList<Equipment> equipments;
    private transient ArrayList<Package> packages;
    private transient ArrayList<Coupon> coupons;

    private transient PushNotification pushNotification;

    /**
     * Singleton taken at construction; only addEquipments uses it, to flag that the user's data
     * changed.
     */
    UserData userData = UserData.getInstance();
    public static final int ACTIVE = 1;
    public static final int NOT_ACTIVE = 2;
    private double userDebt;
    private transient ArrayList<Invoice> invoices;
    private transient ArrayList<WorkOrder> workOrders;
    private int productCounter = 0;
    private String freezeStartDate;
    private String freezeEndDate;
    private String hasActiveBussinessProcess;
    /**
     * Null until setRecordedEpisodes runs; after that it holds the fetched list minus anything
     * still pending deletion.
     */
    private ArrayList<RecordedEpisode> recordedEpisodes = null;
    private boolean hasTv;
    private boolean hasPhone;
    private boolean hasInternet;
    /**
     * Episodes the user asked to delete that a fetch may still return. This class only removes
     * entries; additions go through the live list returned by getPendingDeleteEpisodes.
     */
    private ArrayList<MainEpisode> pendingDeleteEpisodes = new ArrayList<>();
    private String accountStatus;
    private String disconnectedDate;
    private boolean receiveSpam;
    private transient ArrayList<Phone> phones = new ArrayList<>();
    private String customerType;
    /**
     * Codes stored in customerType; isBusiness matches BUSINESS exactly, and any other value,
     * PERSONAL included, counts as not business.
     */
    public static String PERSONAL = "N";
    public static String BUSINESS = "Y";

    /**
     * The emails argument must be non-null: its elements are copied into this object's own list,
     * so later changes to the caller's list are not seen here. fullName is built once from the two
     * names, e.g. X and Y give "X Y"; only setFirstName rebuilds it.
     */
    public User(String firstName, String lastName, Address address, boolean isActive, String accountNumber, boolean isGettingRecipet, ArrayList<Email> emails, String customerIdentify, String printStmtCode, String couponIndication)
    {
        this.firstName = firstName;
        this.lastName = lastName;
        this.fullName = firstName + " " + lastName;
        this.address = address;
        this.isActive = isActive;
        this.isGettingRecipet = isGettingRecipet;
        this.accountNumber = accountNumber;
        this.customerIdentify = customerIdentify;
        this.printStmtCode = printStmtCode;
        this.emails.addAll(emails);
        this.couponIndication = couponIndication;
    }

    public String getFullName()
    {
        return fullName;
    }

    public Address getAddress()
    {
        return address;
    }

    public boolean isActive()
    {
        return isActive;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void addPhone(Phone phone)
    {
        phones.add(phone);
    }

    public void addPackage(Package packag)
    {
        packages.add(packag);
    }

    public ArrayList<Phone> getPhones()
    {
        return phones;
    }

    public String getPrintStmtCode() { return printStmtCode; }

    public ArrayList<Email> getEmails()
    {
        return emails;
    }

    public ArrayList<Package> getPackages()
    {
        return packages;
    }

    /**
     * Returns the first package whose title equals the argument, or null if none; packages must
     * already be set.
     */
    public Package getPackage(String title)
    {
        for (Package packag : packages)
            if (packag.getTitle().equals(title))
                return packag;

        return null;
    }

    public void addEmail(Email email)
    {
        emails.add(email);
    }

    public void addEquipment(Equipment equipment)
    {
        equipments.add(equipment);
    }

    public boolean isReceiveSpam()
    {
        return receiveSpam;
    }

    public void setReceiveSpam(boolean receiveSpam)
    {
        this.receiveSpam = receiveSpam;
    }

    public boolean isGettingRecipet()
    {
        return isGettingRecipet;
    }

    public void setGettingRecipet(boolean isGettingRecipet) { this.isGettingRecipet = isGettingRecipet; }

    public ArrayList<Equipment> getEquipments()
    {
        return equipments;
    }

    public void setIsActive(boolean isActive) { this.isActive = isActive; }

    public String getFirstName() { return firstName; }

    public String getLastName()
    {
        return lastName;
    }

    public String getCustomerIdentify()
    {
        return customerIdentify;
    }

    /**
     * Unlike addPhones and addPackages, this marks the shared UserData as changed before replacing
     * the list; the caller's list is kept by reference, not copied.
     */
    public void addEquipments(ArrayList<Equipment> equipments) {
        userData.dataChanged(true);
        this.equipments = equipments;
    }

    public void addPhones(ArrayList<Phone> phones) {
        this.phones = phones;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void addPackages(ArrayList<Package> packages) {
        this.packages = packages;
    }

    public ArrayList<WorkOrder> getWorkOrders() { return workOrders; }

    public boolean isJobsLoaded()
    {
        return false;
    }

    public void setWorkOrders(ArrayList<WorkOrder> workOrders) {
        this.workOrders = workOrders;
    }

    /**
     * First phone flagged primary, in list order, or null when none is.
     */
    public Phone getPrimaryPhone()
    {
        for (Phone phone : phones)
        {
            if (phone.isPrimary())
            {
                return phone;
            }
        }

        return null;
    }

    public void setUserDebt(double debt)
    {
        this.userDebt = debt;
    }

    public double getUserDebt()
    {
        return userDebt;
    }

    public void setAccountStatus(String accountStatus)
    {
       this.accountStatus = accountStatus;
    }

    public String getAccountStatus()
    {
        return accountStatus;
    }

    public boolean isHasTv()
    {
        return hasTv;
    }

    public void setHasTv(boolean hasTv)
    {
        this.hasTv = hasTv;
    }

    public boolean isHasPhone()
    {
        return hasPhone;
    }

    public void setHasPhone(boolean hasPhone)
    {
        this.hasPhone = hasPhone;
    }

    public boolean isHasInternet()
    {
        return hasInternet;
    }

    public void setHasInternet(boolean hasInternet)
    {
        this.hasInternet = hasInternet;
    }

    /**
     * True when at least one of the TV, phone or internet flags is set.
     */
    public boolean isHasEquipment()
    {
        return hasInternet || hasTv || hasPhone;
    }

    public void setCustomerType(String customerType)
    {
        this.customerType = customerType;
    }

    public String getCustomerType()
    {
        return customerType;
    }

    /**
     * Same lookup as getPackage but by product code; first match wins, null when none matches.
     */
    public Package getPackageByCode(String productCode)
    {
        for (Package packag : packages)
            if (packag.getProductCode().equals(productCode))
                return packag;

        return null;
    }

    /**
     * Copies into the existing list object, so anyone holding the list from getPhones sees the new
     * contents; addPhones instead swaps in the caller's list.
     */
    public void setPhones(ArrayList<Phone> phones)
    {
        this.phones.clear();
        this.phones.addAll(phones);
    }

    /**
     * Returns right after the removal, so the for-each never advances over the changed list and no
     * ConcurrentModificationException is thrown. Only the first order with a matching id is
     * removed.
     */
    public boolean deleteWorkOrder(String id)
    {
        for (WorkOrder wo : workOrders)
        {
            if (wo.getWorkOrderId().equals(id))
            {
                workOrders.remove(wo);
                return true;
            }
        }

        return false;
    }

    /**
     * customerType must be set before this is called.
     */
    public boolean isBusiness()
    {
        return customerType.equals(BUSINESS);
    }

    public boolean isEquipmentAdded()
    {
        return equipments != null;
    }

    public boolean isPackagesAdded()
    {
        return packages != null;
    }

    /**
     * Matches types by equals, while isHasType and getPhoneByType compare them with ==.
     */
    public boolean hasPhoneType(PhoneType type)
    {
        for (Phone phone : phones)
            if (phone.getType().equals(type))
                return true;

        return false;
    }

    public String getUserPackage()
    {
        return userPackage;
    }

    public void setUserPackage(String userPackage)
    {
        this.userPackage = userPackage;
    }

    /**
     * Cases fall through: T_V is true if any of TV, internet or phone is set, INT if internet or
     * phone is set, TEL only if phone is set, and ALL always; the break after TEL keeps the fall
     * from reaching ALL.
     */
    public boolean isHasEquipment(PackagesType type)
    {
        switch (type)
        {
            case T_V:
                if (hasTv)
                    return true;
            case INT:
                if (hasInternet)
                    return true;
            case TEL:
                if (hasPhone)
                    return true;
                break;
            case ALL:
                return true;
        }

        return false;
    }

    /**
     * Calls the argument's equals against each stored phone, so the argument must be non-null.
     */
    public boolean hasPhone(Phone phone)
    {
        for (Phone userPhone : phones)
            if (phone.equals(userPhone))
                return true;

        return false;
    }

    public void setDisconnectedDate(String disconnectedDate)
    {
        this.disconnectedDate = disconnectedDate;
    }

    public String getDisconnectedDate()
    {
        return disconnectedDate;
    }

    public void setFreezeStartDate(String freezeStartDate)
    {
        this.freezeStartDate = freezeStartDate;
    }

    public void setFreezeEndDate(String freezeEndDate)
    {
        this.freezeEndDate = freezeEndDate;
    }

    public String getFreezeStartDate()
    {
        return freezeStartDate;
    }

    public String getFreezeEndDate()
    {
        return freezeEndDate;
    }

    public void setPushNotification(PushNotification pushNotification)
    {
        this.pushNotification = pushNotification;
    }

    public PushNotification getPushNotification()
    {
        return pushNotification;
    }

    public void setProductCounter(int productCounter)
    {
        this.productCounter = productCounter;
    }

    public int getProductCounter() { return productCounter; }

    /**
     * First package with category "1" that is also basic; null when packages are unset or none
     * qualifies.
     */
    public Package getBasicPackage()
    {
        if (packages != null)
        {
            for (Package packag : packages)
            {
                if (packag.getCategory().equals("1") && packag.isBasic())
                {
                    return packag;
                }
            }
        }

        return null;
    }

    /**
     * Counts loaded work orders; gives 0 both when there are none and when they were never set.
     */
    public int getUserJobs()
    {
        if (workOrders != null)
            return workOrders.size();

        return 0;
    }

    public void setInvoices(ArrayList<Invoice> invoices)
    {
        this.invoices = invoices;
    }

    public ArrayList<Invoice> getInvoices()
    {
        return invoices;
    }

    /**
     * Returns the first invoice flagged as last, in list order; null for an unset, empty or
     * unflagged list.
     */
    public Invoice getLastInvoice()
    {
        if (invoices != null && invoices.size() > 0)
        {
            for (Invoice invoice : invoices)
            {
                if (invoice.isLastInvoice())
                {
                    return invoice;
                }
            }
        }

        return null;
    }

    /**
     * Only a strictly positive balance counts; 0 or a negative amount means no debt.
     */
    public boolean hasDebt()
    {
        return userDebt > 0;
    }

    /**
     * Model FIBERBOX01 always qualifies, MINI HFB only when flagged recordable, and other models
     * never. An empty result means equipment is loaded but none qualifies; null means equipment
     * was never set.
     */
    public ArrayList<Equipment> getRecordableStbs()
    {
        ArrayList<Equipment> userStbs = new ArrayList<>();

        if (equipments != null) {
            for (Equipment equipment : equipments) {
                if ((equipment.getConverter_Model().equals("FIBERBOX01")) || (equipment.getConverter_Model().equals("MINI HFB") && equipment.isRecordable())) {
                    userStbs.add(equipment);
                }
            }

            return userStbs;
        }

        return null;
    }

    /**
     * Example: fetched [A, B, C] with pending [B, D] first trims pending to [B], since D is no
     * longer fetched, then stores [A, C] so B stays hidden. Matching uses the episodes' equals.
     */
    public void setRecordedEpisodes(ArrayList<RecordedEpisode> recordedList)
    {
        // first filter the pending delete list
        refreshPendingList(recordedList);

        // make sure we can remove from the recorded list everything that is found in the pending delete list
        if (pendingDeleteEpisodes != null)
        {
            // Matches are gathered first and removed afterwards, because removing from
            // recordedList inside its own for-each would throw ConcurrentModificationException.
            ArrayList<MainEpisode> listToRemove = new ArrayList<>();

            if (recordedList != null)
            {
                for (MainEpisode mainEpisode : recordedList)
                {
                    if (pendingDeleteEpisodes.contains(mainEpisode))
                        listToRemove.add(mainEpisode);
                }

                // remove from the fetched list everything that was found on the pending delete list
                for (MainEpisode mainEpisode : listToRemove) recordedList.remove(mainEpisode);
            }
        }

        // Stored by reference, so the caller's list is the one that removeFromPendingDeleteList
        // later extends and re-sorts.
        this.recordedEpisodes = recordedList;
    }

    /**
     * recordedList must be non-null whenever pendingDeleteEpisodes has entries. Stale entries are
     * collected first and removed afterwards to avoid ConcurrentModificationException.
     */
    private void refreshPendingList(ArrayList<RecordedEpisode> recordedList)
    {
        ArrayList<MainEpisode> listToRemove = new ArrayList<>();

        // refresh the delete pending list
        for (MainEpisode episode : pendingDeleteEpisodes)
            if (!recordedList.contains(episode))
                listToRemove.add(episode);

        for (MainEpisode episode : listToRemove)
            pendingDeleteEpisodes.remove(episode);
    }

    /**
     * Restores a pending episode by broadcast id; an unknown id changes nothing. recordedEpisodes
     * must already be set, and the episode is re-added as a RecordedEpisode. The break right after
     * the removal keeps the for-each from continuing over the changed list.
     */
    public void removeFromPendingDeleteList(String broadcastId)
    {
        for (MainEpisode episode : pendingDeleteEpisodes)
        {
            if (episode.getBroadcastId().equals(broadcastId))
            {
                pendingDeleteEpisodes.remove(episode);

                // make sure this episode is not already in the recordedEpisodes fetched list
                if (!recordedEpisodes.contains(episode))
                {
                    // remove the is delete pending flag and put it back in the recorded episodes list
                    episode.setIsDelete(false);
                    recordedEpisodes.add((RecordedEpisode) episode);
                }

                // fix list order
                sortEpisodes(recordedEpisodes);
                break;
            }
        }
    }

    /**
     * Sorts in place by the episodes' natural order within each group. Example: [F2, N3, F1, N1],
     * where F marks future rows, becomes [N1, N3, F1, F2].
     */
    private void sortEpisodes(final ArrayList<RecordedEpisode> eligibleEpisodes)
    {
        // time to get ordered
        ArrayList<RecordedEpisode> futureRows = new ArrayList<>();
        ArrayList<RecordedEpisode> nonFutureRows = new ArrayList<>();

        // separate the rows to regular and future rows. We wish to keep the future rows at the bottom
        for (RecordedEpisode episode : eligibleEpisodes)
        {
            if (episode.isInFutureRow())
                futureRows.add(episode);
            else
                nonFutureRows.add(episode);
        }

        // clear, sort each group and finally place the future row elements at the bottom of the list
        eligibleEpisodes.clear();
        Collections.sort(nonFutureRows);
        Collections.sort(futureRows);

        eligibleEpisodes.addAll(nonFutureRows);
        eligibleEpisodes.addAll(futureRows);
    }

    public ArrayList<RecordedEpisode> getRecordedEpisodes()
    {
        return recordedEpisodes;
    }

    /**
     * An empty serial returns null without scanning; otherwise returns the first equipment whose
     * serial matches exactly. digitalNumber must be non-null, and equipments must be set when it
     * is non-empty.
     */
    public Equipment getStbBySerialNumber(String digitalNumber)
    {
        if (!digitalNumber.isEmpty())
            for (Equipment equipment : equipments)
                if (equipment.getSerialNumber().equals(digitalNumber))
                    return equipment;

        return null;
    }

    /**
     * Only status, receipt flag, address, first name and the email list are compared. A null field
     * matches only a null field, and a null obj gives false. A
     * non-User throws ClassCastException.
     */
    @Override
    public boolean equals(Object obj)
    {
        try
        {
            User user = (User)obj;
            // Emails are compared by position, so the same addresses in a different order count as
            // a difference.
            return sameValue(accountStatus, user.getAccountStatus()) && isGettingRecipet == user.isGettingRecipet() && sameValue(address, user.getAddress()) && sameValue(firstName, user.getFirstName()) && !isMailsChanged(user.getEmails());
        }
        catch (NullPointerException exc)
        {
            return false;
        }
    }

    /**
     * Null-safe equality: two nulls match, and a null never matches a non-null.
     */
    private static boolean sameValue(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Rebuilds fullName with the current last name so the two stay in step, e.g. first name Z with
     * last name Y gives "Z Y".
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
        this.fullName = firstName + " " + lastName;
    }

    /**
     * A null argument counts as unchanged; otherwise a null own list, a size difference or any
     * element differing at the same index counts as changed. Example: own [a, b] against [b, a] is
     * changed; against [a, b] it is not.
     */
    private boolean isMailsChanged(ArrayList<Email> newEmails)
    {
        if (newEmails == null)
        {
            return false;
        }

        if (emails == null)
        {
            return true;
        }

        if (emails.size() != newEmails.size())
        {
            return true;
        }

        for (int i = 0; i < newEmails.size(); i++)
        {
            if (!newEmails.get(i).equals(emails.get(i)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces the list by reference, unlike the constructor, which copies into its own list.
     */
    public void setEmails(ArrayList<Email> emails)
    {
        this.emails = emails;
    }

    public ArrayList<MainEpisode> getPendingDeleteEpisodes()
    {
        return pendingDeleteEpisodes;
    }

    /**
     * True if any stored phone has the same type as the argument, compared with ==.
     */
    public boolean isHasType(Phone phone)
    {
        for (Phone userPhone : phones)
            if (phone.getType() == userPhone.getType())
                return true;

        return false;
    }

    /**
     * First phone whose type is the same object as the argument, or null.
     */
    public Phone getPhoneByType(PhoneType type)
    {
        for (Phone phone : phones)
            if (type == phone.getType())
                return phone;

        return null;
    }

    public ArrayList<Coupon> getCoupons()
    {
        return coupons;
    }

    public String getCouponIndication()
    {
        return couponIndication;
    }

    public void setCouponIndication(String couponIndication)
    {
        this.couponIndication = couponIndication;
    }

    /**
     * Sorts the caller's list in place and keeps it by reference. Display order is compared as
     * text ignoring case, so "10" sorts before "9".
     */
    public void setCouponsList(ArrayList<Coupon> source)
    {
        Collections.sort(source, new Comparator<Coupon>() {

            @Override
            public int compare(Coupon coupon1, Coupon coupon2) {
                return coupon1.getDisplayOrder().compareToIgnoreCase(coupon2.getDisplayOrder());
            }
        });
        this.coupons = source;
    }

    public String getHasActiveBussinessProcess()
    {
        return hasActiveBussinessProcess;
    }

    public void setHasActiveBussinessProcess(String hasActiveBussinessProcess)
    {
        this.hasActiveBussinessProcess = hasActiveBussinessProcess;
    }
}
