/*
 * Describes one kind of phone: the type code that Phone matches against, a display name that
 * Phone.toString prints, a validation string, and required flags for personal and business use.
 * All of it is fixed at construction.
 */
package il.net.sysazo.serviceapp.models;

import java.io.Serializable;

public class PhoneType implements Serializable {

    private String type, validation, name;
    private boolean isRequired, isRequiredBusiness;

    public PhoneType(String type, String name, String validation, boolean isRequired, boolean isRequiredBusiness) {
        this.type = type;
        this.name = name;
        this.validation = validation;
        this.isRequired = isRequired;
        this.isRequiredBusiness = isRequiredBusiness;
    }

    public String getName() {
        return name;
    }

    public String getValidation() {
        return validation;
    }

    public String getType(){
        return type;
    }

    public boolean isRequired(){
        return isRequired;
    }

    public boolean isRequiredBusiness() {
        return isRequiredBusiness;
    }
}
