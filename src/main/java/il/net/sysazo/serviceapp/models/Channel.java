/*
 * Channel entry with a name, zap code and URL, plus a Bitmap image that stays null until setImage
 * is called. Channels sort in ascending zap code order.
 */
package il.net.sysazo.serviceapp.models;

import android.graphics.Bitmap;

public class Channel implements Comparable<Channel>{
	private String channelName;
	private int zapCode;
	private String url;
	private Bitmap image;
	
	
	public Channel(String channelName,int zapCode, String url){
		this.channelName = channelName;
		this.zapCode = zapCode;
		this.url = url;
	}


	public String getChannelName() {
		return channelName;
	}


	public int getZapCode() {
		return zapCode;
	}

	
	public String getUrl() {
		return url;
	}


	public Bitmap getImage() {
		return image;
	}


	public void setImage(Bitmap image) {
		this.image = image;
	}


	@Override
	public int compareTo(Channel another) {
		// Explicit three-way comparison: zap code 5 against 12 returns -1, and equal codes return
		// 0.
		if(getZapCode()>another.getZapCode()){
			return 1;
		}
		if(getZapCode()==another.getZapCode()){
			return 0;
		}
		return -1;
	}
}
