// Stand-in for the bus's web service exception.
package org.petalslink.dsb.ws.api;

public class DSBWebServiceException extends Exception {

	public DSBWebServiceException(String message) {
		super(message);
	}
}
