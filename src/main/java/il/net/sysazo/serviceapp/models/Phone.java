/*
 * Holds one phone entry: a PhoneType, a number string and a primary flag. The type comes from the
 * business or personal lists that GeneralDeclaration supplies. Phones can be cloned, compared
 * field by field with dashes in the number ignored, and printed as the type name followed by the
 * formatted number.
 */
package il.net.sysazo.serviceapp.models;

import android.content.Context;

import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.utils.Utils;

import java.util.ArrayList;

public class Phone implements Cloneable{

    private PhoneType type;
    private String phoneNumber;
    private boolean isPrimary = false;

    public Phone(){
        // empty object
    }

    /**
     * isNotPrivate picks the business type list; otherwise the personal list is searched.
     */
    public Phone(int phoneType, String phoneNumber, boolean isPrimary, boolean isNotPrivate){
        GeneralDeclaration declaration = GeneralDeclaration.getInstance();
        ArrayList<PhoneType> phoneTypes;
        if(isNotPrivate)
            phoneTypes = declaration.getBusinessPhonesType();
        else phoneTypes = declaration.getPersonalPhoneTypes();

        // type stays null when the list is missing or no entry matches. toString then
        // throws NullPointerException.
        if(phoneTypes != null)
            for(PhoneType temp : phoneTypes){
                // The int code is compared as a string, so phoneType 2 matches a PhoneType whose
                // getType() is "2". The first match ends the search.
                if(temp.getType().equals(phoneType + "")){
                    this.type = temp;
                    break;
                }
            }

        this.phoneNumber = phoneNumber;
        this.isPrimary = isPrimary;
    }

	public Phone(Context context){
        // Takes the first personal phone type, so an empty list throws IndexOutOfBoundsException.
        this.type = GeneralDeclaration.getInstance().getPersonalPhoneTypes().get(0);
        this.phoneNumber = "";
        this.isPrimary = false;
	}

	public PhoneType getType() {
		return type;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isPrimary() {
		return isPrimary;
	}

	public void setPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public void setType(PhoneType type) {
		this.type = type;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}		
		
	@Override
	public Object clone() throws CloneNotSupportedException {

		// Object.clone makes a shallow copy, so the copy shares the same PhoneType object as the
		// original.
		return super.clone();
	}

    @Override
    public boolean equals(Object obj) {

        // A non-Phone argument or null is never equal.
        if (!(obj instanceof Phone))
            return false;
        Phone comparePhone = (Phone)obj;

        // Types count as equal when both refer to the same object, both are null, or both have the
        // same type code.
        boolean isType = comparePhone.getType() == this.getType()
                || (comparePhone.getType() != null && this.getType() != null
                && comparePhone.getType().getType().equals(this.getType().getType()));

        // Dashes are removed before comparing, so "050-1234567" equals "0501234567". A null number
        // on either side throws NullPointerException.
        boolean isNumber = comparePhone.getPhoneNumber().replace("-", "")
                .equals(this.getPhoneNumber().replace("-", ""));

        boolean isPrime = comparePhone.isPrimary == isPrimary;

        return isType && isNumber && isPrime;
    }

    @Override
    public String toString() {

        StringBuilder outputData = new StringBuilder();

        outputData.append(this.getType().getName());

        outputData.append(": ").append(Utils.StringToPhoneNumber(this.getPhoneNumber()));

        return outputData.toString();
    }
}
