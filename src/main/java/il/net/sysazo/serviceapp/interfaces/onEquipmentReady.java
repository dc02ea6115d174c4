/*
 * Callbacks delivering equipment lists, package lists with the user's package and a product
 * counter, and channel lists for a product code, each with a success flag.
 */
package il.net.sysazo.serviceapp.interfaces;

import il.net.sysazo.serviceapp.models.Channel;
import il.net.sysazo.serviceapp.models.Equipment;

import java.util.ArrayList;

public interface onEquipmentReady {
	public void equipmentReady(ArrayList<Equipment> equipmentList,boolean success);
	public void packagesReady(ArrayList<il.net.sysazo.serviceapp.models.Package> packagesList,String userPackage, boolean success,int productCounter);
	public void productsReady(ArrayList<Channel> channels,String productCode, boolean success);
}
