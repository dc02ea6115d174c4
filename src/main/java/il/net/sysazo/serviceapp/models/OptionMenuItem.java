/*
 * Holds one options menu entry: a name, an application path and an order value. No setter exists,
 * so all three stay as constructed.
 */
package il.net.sysazo.serviceapp.models;

public class OptionMenuItem {
	private String name;
	private String applicationPath;
	private final int order;
	
	public OptionMenuItem(String name, String applicationPath, int order) {
		this.name = name;
		this.applicationPath = applicationPath;
		this.order = order;
	}
	public String getName() {
		return name;
	}

	public String getApplicationPath() {
		return applicationPath;
	}

	public int getOrder() {
		return order;
	}
}
