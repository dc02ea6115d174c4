/*
 * Holds one notification message: its text fields, an image string, the date and send-time strings
 * and a read flag. Every field is set once in the constructor, and only the read flag can change
 * later, through setIsRead. Messages can be serialized, and they sort so that the newest datetime
 * comes first.
 */
package il.net.sysazo.serviceapp.models;

import java.io.Serializable;

public class Message extends Swipeable implements Serializable, Comparable<Message>{
	
	private boolean isRead;
	private String sentTo;
	private String sub_process_desc;
	private String notificationType;
	private String orderNum;
	/**
	 * compareTo parses this with Long.parseLong, so it must hold whole-number digits for a list of
	 * messages to sort; sent_datetime plays no part in ordering.
	 */
	private String datetime;
	private String sent_datetime;
	private String smsDesc;
	private String title;
	private String id;
	private String applicationPath;
    /**
     * Final and without a setter, so the image string stays as constructed.
     */
    private final String image;

	
	public Message(String id, String sentTo, String sub_process_desc, String notificationType,
			String orderNum, String datetime, String sent_datetime, String smsDesc, String title, String applicationPath, long isRead, String image) {
		this.id = id;
		this.sentTo = sentTo;
		this.sub_process_desc = sub_process_desc;
		this.notificationType = notificationType;
		this.orderNum = orderNum;
		this.datetime = datetime;
		this.sent_datetime = sent_datetime;
		this.smsDesc = smsDesc;
		this.title = title;
		this.applicationPath = applicationPath;
		this.image = image;

		// The stored long becomes a flag: any positive value means read, while zero or a negative
		// value means unread. For example, 1 gives true and 0 gives false.
		this.isRead = isRead > 0 ? true : false;
	}

	public String getSentTo() {
		return sentTo;
	}

	public String getSub_process_desc() {
		return sub_process_desc;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getSent_datetime() {
		return sent_datetime;
	}

	public String getSmsDesc() {
		return smsDesc;
	}
	public String getTitle(){
		return title;
	}

	public String getId() {
		return id;
	}

	public boolean isRead() {
		return isRead;
	}

	public String getImage() {
		return image;
	}

    @Override
    public int compareTo(Message another) {
        // Newest first. datetime must parse as a long, or NumberFormatException is thrown; equal
        // times return 0.
        return Long.compare(Long.parseLong(another.getDatetime()), Long.parseLong(this.getDatetime()));
    }

    public String getApplicationPath() {
		return applicationPath;
	}

	/**
	 * This is the only setter, so the read state is the one part of a message that can change
	 * after construction.
	 */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}
}
