/*
 * Empty public class that declares no fields or methods.
 */
package il.net.sysazo.serviceapp.adapters;

public class AvailableRecyclerDatesAdapter {
}
