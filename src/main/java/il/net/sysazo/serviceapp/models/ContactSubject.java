/*
 * One contact subject entry, holding the id, case code and title given to its constructor.
 */
package il.net.sysazo.serviceapp.models;

public class ContactSubject {
	private String id;
	private String caseCode;
	private String title;
	private boolean isSelected;
	public ContactSubject(String id, String caseCode, String title){
		this.id = id;
		this.caseCode = caseCode;
		this.title = title;
	}


	public String getId() {
		return id;
	}

	public String getCaseCode() {
		return caseCode;
	}

	public String getTitle() {
		return title;
	}
}
