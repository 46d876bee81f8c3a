// Stand-in for the bus's service poller exception.
package org.petalslink.dsb.servicepoller.api;

public class ServicePollerException extends Exception {

	public ServicePollerException(String message) {
		super(message);
	}

	public ServicePollerException(String message, Throwable cause) {
		super(message, cause);
	}
}
