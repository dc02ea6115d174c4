/*
 * Static checks for form input: email format (a regular expression, plus a chain of string rules
 * that return message keys), numeric ID length, phone and mobile formats, and company ID and
 * passport lengths. The two-argument phone check compares the number's leading prefix against area
 * lists held by GeneralDeclaration for a given validation id.
 */
package il.net.sysazo.serviceapp.utils;

import il.net.sysazo.serviceapp.data.GeneralDeclaration;
import il.net.sysazo.serviceapp.models.PhoneValidation;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidation {

	private static Pattern pattern;

	private static Matcher matcher;
	private static final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	private static int ID_LENGTH = 9;
	private static int PASSPORT_MAX_LENGTH = 20;
    private static int PHONE_LENGTH = 10;
	private static int COMPANY_MIN_LENGTH = 9;
	public static boolean isEmailValid(String email) {
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	public static boolean isIdValid(String ID) {
		if (!ID.matches("[0-9]+") ||ID.length() != ID_LENGTH ){
			return false;
		}
		return true;
	}
	
	/**
	 * Checks that the current email is valid
	 * @return "" if ok or a message if wrong
	 */
	public static String isValid(String email) {
		// Checks run in order and the key of the first failure is returned. The single-@ check
		// runs before the split-based checks so that they can safely index part [1]. For example,
		// "a@" splits into one part and returns "illegal_email" at that check.
		if (email.isEmpty()) return  "email_cannot_be_empty";
		if (email.startsWith(".")) return  "illegal_email";
		if (email.contains(" ")) return "email_cannnot_include_spaces";
		if (!email.contains("@")) return "email_must_contain_strudel";
		if (email.endsWith(".")) return "illegal_email";
		if (!isOneStrudel(email)) return "illegal_email";
		if (!isStringBeforeAndAfterStrudel(email)) return "illegal_email";
		if (!isDotAfterStrudel(email)) return "illegal_email";
		if (isEmailHasMoreThan2Dots(email)) return "illegal_email";
		
		return "";
	}
	
	/**
	 * Checks if between Strudel and first dot there is string
	 */
	private static boolean isThereStringBetweenStrudelAndDot(String email) {
		String strudelCheck = email.split(".")[0];
		if (strudelCheck.endsWith("@")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if current email contains more than 2 dots
	 */
	private static boolean isEmailHasMoreThan2Dots(String email) {
		String[] dots = email.split(".");
		if (dots.length > 2) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Checks if there is a dot after the strudel
	 */
	private static boolean isDotAfterStrudel(String email) {
		String split = email.split("@")[1];
		if (split.contains(".")) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Checks if there is a string before and after strudel
	 */
	private static boolean isStringBeforeAndAfterStrudel(String email) {
		String firstPart = email.split("@")[0];
		String secondPart = email.split("@")[1];
		if (firstPart.isEmpty() || secondPart.isEmpty()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks that there is only 1 strudel in the current email
	 */
	private static boolean isOneStrudel(String email) {
		if (email.split("@").length == 2) {
			return true;
		}
		return false;
	}

	public static boolean isPhoneValid(String phone) {
		if (phone == null) return false;
		phone = phone.replace("-","");
		// After dashes are removed, the length must be 9 or 10 and the number must start with 0.
		// For example, "03-1234567" becomes "031234567" and passes; the characters are not checked
		// to be digits.
		if (phone.length() != PHONE_LENGTH && phone.length() != PHONE_LENGTH -1) return false;
		if (!phone.startsWith("0")) return  false;
		return true;
	}

	public static boolean isPhoneValid(String phone, String mval) {
		phone = phone.replace("-","");
		ArrayList<PhoneValidation> validations = GeneralDeclaration.getInstance().getValidationArr();
		String pre;
		// A ten-character number is taken to have a three-character prefix and any other length a
		// two-character one; "0501234567" gives "050".
		if (phone.length() == PHONE_LENGTH) {
			pre = phone.substring(0,3);
		}
		else {
			pre = phone.substring(0,2);
		}
		for (PhoneValidation validation : validations) {
			if (validation.getId().equals(mval)) {
				for (String area : validation.getAreas()) {
					if (area.equals(pre)) {
						return true;
					}
				}
				// Only the first validation whose id equals mval is consulted; if its areas do not
				// contain the prefix, the result is false.
				break;
			}
		}
		return false;
	}

	public static boolean isCompanyIdValid(String id) {
		return id.length() >= COMPANY_MIN_LENGTH;
	}

	public static boolean isMobileValid(String phone) {
		phone = phone.replace("-","");
		if (phone.length() != PHONE_LENGTH) return false;
		if (!phone.startsWith("05")) return  false;
		if (!phone.startsWith("0")) return  false;
		return true;
	}

	public static boolean isPassportValid(String id) {
		return id.length() <= PASSPORT_MAX_LENGTH;
	}
}
