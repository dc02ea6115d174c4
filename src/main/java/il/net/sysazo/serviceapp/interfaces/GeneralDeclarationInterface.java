/*
 * Single no-argument callback signalling that general declaration information is ready.
 */
package il.net.sysazo.serviceapp.interfaces;

public interface GeneralDeclarationInterface{
	public void gdInfoReady();

}
