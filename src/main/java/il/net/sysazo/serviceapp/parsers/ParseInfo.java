/*
 * Holds the outcome of a parsed server response: success flag, message, action code, status and
 * hide flag from the constructor, and an optional error message, id and reason set later.
 */
package il.net.sysazo.serviceapp.parsers;

/**
 *
 * this class has all the information we want to send back from the parsers
 * to the fragments for convenience
 */

public class ParseInfo {
	private boolean isSuccess;
	private String message;
	private int action;
	private String status;
	private String errorMessage;
	private int id;
	private boolean isHide;
	private String reason;

	/**
	 * errorMessage, id and reason are not set here. They stay null or 0 until their setters are
	 * called.
	 */
	public ParseInfo(boolean isSuccess, String message, int action, String status, boolean isHide) {
		this.isSuccess = isSuccess;
		this.message = message;
		this.action = action;
		this.status = status;
		this.isHide = isHide;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public String getMessage() {
		return message;
	}

	public int getAction() {
		return action;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isHide() {
		return isHide;
	}

	public void setIsHide(boolean isHide) {
		this.isHide = isHide;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
}
