/*
 * Holds a message tied to an account status: an int frequency and times, a title, three marketing
 * texts, two button labels and two application paths. All values come in through the single
 * constructor. Afterwards only the second marketing text can change, through its setter, and the
 * two application paths are final.
 */
package il.net.sysazo.serviceapp.models;

public class AccountMessage {
	private String marketingText1;
	private String marketingText2;
	private String marketingText3;
	private String title;
	private String accountStatus;
	private int frequency;
	private int times;
	private String button1text;
	private String button2text;
	private final String applicationPath1;
	private final String applicationPath2;

	/**
	 * Parameter order differs from field order: status, frequency and times come first, then the
	 * title, the three texts, the two button labels and the two paths. Swapping two arguments of
	 * the same type still compiles without warning.
	 */
	public AccountMessage(String accountStatus, int frequency, int times, String title, String marketingText1,
						  String marketingText2, String marketingText3, String button1text,
						  String button2text, String applicationPath1, String applicationPath2){
		this.accountStatus = accountStatus;
		this.frequency = frequency;
		this.times = times;
		this.title = title;
		this.marketingText1 = marketingText1;
		this.marketingText2 = marketingText2;
		this.marketingText3 = marketingText3;
		this.button1text = button1text;
		this.button2text = button2text;
		this.applicationPath1 = applicationPath1;
		this.applicationPath2 = applicationPath2;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public String getMarketingText1() {
		return marketingText1;
	}

	public String getMarketingText2() {
		return marketingText2;
	}

	public String getButton1text() {
		return button1text;
	}

	public String getButton2text() {
		return button2text;
	}

	public void setMarketingText2(String marketingText2) {
		this.marketingText2 = marketingText2;
	}

	public String getMarketingText3() {
		return marketingText3;
	}

	public String getApplicationPath1() {
		return applicationPath1;
	}

	public String getApplicationPath2() {
		return applicationPath2;
	}

}
