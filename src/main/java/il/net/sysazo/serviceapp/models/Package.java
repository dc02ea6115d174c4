/*
 * Holds a channel package: its title, category, product code, link and basic flags, and a list of
 * Channel objects that can be extended or replaced. Packages sort so that basic ones come before
 * the rest.
 */
package il.net.sysazo.serviceapp.models;

import java.util.ArrayList;

public class Package implements Comparable<Package>{

	private String title, category, productCode;
	private ArrayList<Channel> channels;
	private boolean isLink, isBasic;

	public Package(String title, boolean isLink, String category, String productCode, boolean isBasic) {
		this.title = title;
		this.isLink = isLink;
		this.category = category;
		this.productCode = productCode;
		channels = new ArrayList<>();
		this.isBasic = isBasic;
	}


	/**
	 * Leaves channels, category and productCode null and both flags false. setChannels must run
	 * before addChannel, addChannels or getChannels can give a list.
	 */
	public Package(String title) {
		this.title = title;
	}

	// Adds channel {@link Channel} to the package
	public void addChannel(Channel channel) {
		channels.add(channel);
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}


	public String getTitle() {
		return title;
	}

	public void addChannels(ArrayList<Channel> channelsToAdd) {
		channels.addAll(channelsToAdd);
	}

	public boolean isLink() {
		return isLink;
	}

	public String getCategory() {
		return category;
	}

	public String getProductCode() {
		return productCode;
	}

	public boolean isBasic() {
		return this.isBasic;
	}

	/**
	 * Example: sorting [nonBasic, basic] gives [basic, nonBasic].
	 */
	@Override
	public int compareTo(Package pkg) {

		// Basic packages sort first; packages of the same kind compare as equal.
		return Boolean.compare(pkg.isBasic, this.isBasic);
	}

	/**
	 * Stores the given list itself, not a copy, so later addChannel calls also change the caller's
	 * list.
	 */
	public void setChannels(ArrayList<Channel> filteredChannels) {
		this.channels = filteredChannels;
	}
}
