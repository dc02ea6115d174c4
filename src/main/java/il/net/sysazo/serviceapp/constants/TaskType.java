/*
 * Three string constants for task types, matched by exact text; DELIVERY equals
 * ServerFields.delivery.
 */
package il.net.sysazo.serviceapp.constants;

public class TaskType {
	
	public static final String TECHNICIAN = "technicaian";
	public static final String SELF_INSTALL = "self_install";
	public static final String DELIVERY = "delivery";

}
