// Stand-in for the bus's description of a bound service endpoint.
package org.petalslink.dsb.ws.api;

import javax.xml.namespace.QName;

public class ServiceEndpoint {

	private String endpoint;

	private QName itf;

	private QName service;

	public String getEndpoint() {
		return endpoint;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public QName getItf() {
		return itf;
	}

	public void setItf(QName itf) {
		this.itf = itf;
	}

	public QName getService() {
		return service;
	}

	public void setService(QName service) {
		this.service = service;
	}
}
