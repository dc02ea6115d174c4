/*
 * Holds an e-mail address and whether it is the primary one; equality and hashing use the address
 * alone.
 */
package il.net.sysazo.serviceapp.models;

public class Email {

    private String eMailAddress;
    private boolean isPrimary;

    public Email(String eMailAddress, boolean isPrimary) {
        this.eMailAddress = eMailAddress;
        this.isPrimary = isPrimary;
    }

    public String geteMailAddress() {
        return eMailAddress;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Email)) {
            return false;
        }
        Email e = (Email) obj;
        // Only the address is compared, so two entries differing only in isPrimary are equal; a
        // null address on this object throws NullPointerException.
        if (this.eMailAddress.equals(e.geteMailAddress())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the address alone, matching equals, and maps a null address to 0.
        return eMailAddress == null ? 0 : eMailAddress.hashCode();
    }
}
