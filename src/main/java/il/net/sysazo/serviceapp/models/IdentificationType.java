/*
 * Describes the two input fields of a login form, driven by the IdentificationTypes value of the
 * first field. The constructor calls setFirstFieldDetail, which sets that field's localized label,
 * Android InputType flags, maximum length and the type of the second field. It then calls
 * setSecondFieldDetail, which fills the same details for the second field. Passport, ID and
 * business ID pair with a phone field; email pairs with a password field. The static isValid
 * checks typed text against any type by delegating to EmailValidation or a length test.
 */
package il.net.sysazo.serviceapp.models;

import android.content.Context;
import android.text.InputType;

import il.net.sysazo.serviceapp.enums.IdentificationTypes;
import il.net.sysazo.serviceapp.strings.Strings;
import il.net.sysazo.serviceapp.utils.EmailValidation;

public class IdentificationType {
    private static final int ID_DIGITS = 9;
    private static final int PHONE_DIGIT = 11;
    private static final int COMPANY_DIGIT = 20;
    private static final int PASSWORD_DIGITS = 6;
    private static final int PASSPORT_DIGIT = 20;
    private static final int DEFAULT_DIGIT = 30;

    private IdentificationTypes firstFieldType;
    /**
     * 99 is the fallback limit, kept only when the type matches none of the switch cases.
     */
    private int firstMaxCharacters=99, secondMaxCharacters=99;
    private String firstFieldName, secondFieldName;
    private int fieldInputType, secondInputType;
    private Context context;
    private IdentificationTypes secondFieldType;

    public IdentificationType(IdentificationTypes firstFieldType, Context context) {
        this.context = context;
        this.firstFieldType = firstFieldType;
        setFirstFieldDetail(firstFieldType);
    }

    private void setFirstFieldDetail(IdentificationTypes firstFieldType) {

        Strings resources = Strings.getInstance(context);
        // A type outside these four cases leaves the first field's label and input type unset and
        // secondFieldType null; setSecondFieldDetail then switches on null and throws
        // NullPointerException.
        switch (firstFieldType) {
            case userPassportId:
                firstFieldName = resources.getString("Login_Stage1_passport");
                // Passport uses a text keyboard with the email variation, so letters can be typed,
                // capped at 20 characters.
                fieldInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                secondFieldType=IdentificationTypes.phone;
                firstMaxCharacters=PASSPORT_DIGIT;
                break;

            case userPid:
                firstFieldName = resources.getString("Login_Stage1_id");
                // The number class with the signed flag gives a numeric keyboard; the ID is capped
                // at 9 characters.
                fieldInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                secondFieldType=IdentificationTypes.phone;
                firstMaxCharacters=ID_DIGITS;
                break;

            case userBusinessId:
                firstFieldName = resources.getString("Login_Stage1_business_id");
                fieldInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                secondFieldType=IdentificationTypes.phone;
                // Business IDs share the numeric keyboard but allow up to 20 characters.
                firstMaxCharacters=COMPANY_DIGIT;
                break;
            case email:
                firstFieldName = resources.getString("Login_Stage1_username");
                fieldInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                secondFieldType=IdentificationTypes.password;
                // An email login pairs with a password field rather than a phone, and the username
                // allows up to 30 characters.
                firstMaxCharacters=DEFAULT_DIGIT;
                break;
        }
        // This call must come after the switch, because it reads the secondFieldType chosen there.
        setSecondFieldDetail(secondFieldType);

    }

    private void setSecondFieldDetail(IdentificationTypes secondFieldType) {

        Strings resources = Strings.getInstance(context);
        switch (secondFieldType) {
            case phone:
                secondFieldName = resources.getString("Login_Stage1_cellphone");
                secondInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                // The phone field uses the numeric keyboard and is capped at 11 characters.
                secondMaxCharacters=PHONE_DIGIT;
                break;

            case password:
                secondFieldName = resources.getString("Login_Stage1_Password");
                // The password variation masks typed characters; the limit is 30.
                secondInputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                secondMaxCharacters=DEFAULT_DIGIT;
                break;
        }
    }

    /* ****************************************************************************
        Get's an identificationType and a string with inputed text, matches the value to
        the inputed type and returns the boolean result in regards to IDentificationTypes
    ****************************************************************************/
    public static boolean isValid(IdentificationTypes identificationType, String check) {
        // Any type without a case returns true; a null identificationType throws
        // NullPointerException before any case is tried.
        switch (identificationType) {
            case userPassportId:
                return EmailValidation.isPassportValid(check);
            case userPid:
                return EmailValidation.isIdValid(check);
            case userBusinessId:
                return EmailValidation.isCompanyIdValid(check);
            case email:
                return EmailValidation.isEmailValid(check);
            case phone:
                return EmailValidation.isMobileValid(check);
            case password:
                return isPasswordValid(check);
            default:
                return true;
        }
    }

    private static boolean isPasswordValid(String check) {
        // Only the length is checked: "12345" fails, and "123456" or any longer text passes
        // whatever its characters; null throws NullPointerException.
        return check.length() >= PASSWORD_DIGITS;
    }

    public String getFirstFieldName() {
        return firstFieldName;
    }

    public int getFieldInputType() {
        return fieldInputType;
    }

    public IdentificationTypes getFirstFieldType() {
        return firstFieldType;
    }

    public String getSecondFieldName() {
        return secondFieldName;
    }

    public int getSecondInputType() {

        return secondInputType;
    }

    public int getFirstMaxCharacters() {
        return firstMaxCharacters;
    }

    public int getSecondMaxCharacters() {
        return secondMaxCharacters;
    }

    public IdentificationTypes getSecondFieldType() {
        return secondFieldType;
    }
}
