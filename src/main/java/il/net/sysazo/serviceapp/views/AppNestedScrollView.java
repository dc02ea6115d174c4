/*
 * Empty class with no members; it extends nothing, so it cannot stand in a layout.
 */
package il.net.sysazo.serviceapp.views;

public class AppNestedScrollView {
}
