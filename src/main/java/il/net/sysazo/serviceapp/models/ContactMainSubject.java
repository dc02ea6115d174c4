/*
 * Top-level contact subject with an id, type, title and type id, grouping the ContactSubject
 * entries passed to its constructor. The list is kept as the same reference and getSubjects
 * returns it unchanged.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class ContactMainSubject {
	private String id;
	private String type;
	private String title;
	private boolean isSelected;
	private String typeId;

	/**
	 * Package-private, so classes in the models package can read or replace it directly.
	 */
	ArrayList<ContactSubject> subjects;

	public ContactMainSubject(String id, String type, String title, ArrayList<ContactSubject> subjects, String typeId) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.subjects = subjects;
		this.typeId = typeId;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<ContactSubject> getSubjects() {
		return subjects;
	}

	public String getTypeId() {
		return typeId;
	}

}
