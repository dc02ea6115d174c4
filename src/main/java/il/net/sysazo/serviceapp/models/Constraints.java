/*
 * Decides whether a promotion action may be shown for an account balance status, and whether a
 * user may see jobs or personal details. canShow picks one restriction method per status id. Each
 * method rejects actions that match literal action strings or contain an action id looked up from
 * GeneralDeclaration for a PersonalLink constant. Unknown status ids allow everything, and all
 * methods are static and share one GeneralDeclaration reference.
 */
package il.net.sysazo.serviceapp.models;

import il.net.sysazo.serviceapp.data.GeneralDeclaration;

public class Constraints {

	/**
	 * Captured once when the class is first loaded; every later lookup goes through this
	 * reference.
	 */
	private static GeneralDeclaration gd = GeneralDeclaration.getInstance();
	/**
	 * balanceStatusId must be non-null, since switching on a null String throws
	 * NullPointerException, and promotionAction must be non-null because every branch calls
	 * methods on it. Statuses 4 and 8 share the moving rules, and any other id, such as "5",
	 * returns true.
	 */
	public static boolean canShow(String balanceStatusId, String promotionAction){
		switch(balanceStatusId) {
		case "1":
			return getActiveRestrictions(promotionAction);
		case "0":
			return getNotActiveRestrications(promotionAction);
		case "3":
			return getFreezeRestrications(promotionAction);
		case "2":
			return getDebtRestrictions(promotionAction);
		case "7":
			return getPaymentFreezeRestrictions(promotionAction);
		case "6":
			return getPaymentApprovalRestrication(promotionAction);
		case "4":
		case "8":
			return getMovingRestrictions(promotionAction);
		default:
			return true;
		}
	}
	
	/**
	 * Status 1 hides only actions containing the DEBT_PAY action id and shows everything else.
	 */
	private static boolean getActiveRestrictions(String promotionAction){
		if(promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY))){
			return false;
		}
		return true;
	}
	
	private static boolean getPaymentFreezeRestrictions(String promotionAction){
		// Status 7 hides the exact moving-equipment action, the exact text GreenInvoice, and
		// anything containing the GREEN_INVOICE, FREEZE, DEBT_PAY or UPDATE_PAYMENT ids.
		if(promotionAction.equals("hotapp://Moving_EquipmentDetails") || promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.GREEN_INVOICE)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.FREEZE))|| (promotionAction.equals("GreenInvoice") ||
						promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY)) ||
						promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT)))){
			return false;
		}
		return true;
	}
	
	private static boolean getNotActiveRestrications(String promotionAction){
		// Status 0 differs from 7 in two ways: it matches the exact lowercase text freeze instead
		// of the FREEZE id, and it does not check the literal GreenInvoice.
		if(promotionAction.equals("hotapp://Moving_EquipmentDetails") || promotionAction.equals("freeze") ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.GREEN_INVOICE)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT))){
			return false;
		}
		return true;
	}
	
	private static boolean getFreezeRestrications(String promotionAction){
		// Status 3 has the broadest list: besides both GreenInvoice forms, the FREEZE id and the
		// payment ids, it also hides the exact troubleshooting action.
		if(promotionAction.equals("hotapp://Troubleshooting") || promotionAction.equals("hotapp://Moving_EquipmentDetails") ||
				promotionAction.equals("GreenInvoice") || promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.GREEN_INVOICE)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT)) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.FREEZE))){
			return false;
		}
		return true;
	}
	
	private static boolean getMovingRestrictions(String promotionAction){
		// Statuses 4 and 8 work as an allow rule. An action is shown if it is neither the exact
		// moving-equipment action nor contains the DEBT_PAY id, or if it contains the
		// UPDATE_PAYMENT id, which overrides the other two. For example, an action containing both
		// the DEBT_PAY and UPDATE_PAYMENT ids is shown.
		if((!promotionAction.equals("hotapp://Moving_EquipmentDetails") &&
				!promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY))) ||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT))){
			return true;
		}
		return false;
	}
	
	private static boolean getPaymentApprovalRestrication(String promotionAction){
		// Status 6 hides the moving-equipment action, the literal GreenInvoice and freeze, and
		// DEBT_PAY actions, but leaves UPDATE_PAYMENT actions visible.
		if(promotionAction.equals("hotapp://Moving_EquipmentDetails") || promotionAction.equals("GreenInvoice") ||
				promotionAction.equals("freeze")||
				promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.DEBT_PAY))){
			return false;
		}
		return true;
	}
	
	private static boolean getDebtRestrictions(String promotionAction){
		// Status 2 is the reverse of 6 on payments: it hides UPDATE_PAYMENT actions and keeps
		// DEBT_PAY actions visible.
		if(promotionAction.equals("hotapp://Moving_EquipmentDetails") || promotionAction.equals("GreenInvoice") ||
				promotionAction.equals("freeze")|| promotionAction.contains(gd.getPersonalLinkActionId(PersonalLink.UPDATE_PAYMENT))){
			return false;
		}
		return true;
	}
	
	public static boolean allowToSeeJobs(User user){
		// Account statuses 3 and 0 block the job list; every other status, including unknown ones,
		// allows it. getAccountStatus must not return null.
		if(user.getAccountStatus().equals("3")||user.getAccountStatus().equals("0")){
			return false;
		}
		return true;
	}
	
	/**
	 * Repeats the blocked statuses of allowToSeeJobs separately, so changing one rule does not
	 * change the other.
	 */
	public static boolean allowToShowPersonalDetails(User user){
		if(user.getAccountStatus().equals("3")||user.getAccountStatus().equals("0")){
			return false;
		}
		return true;
	}
}
