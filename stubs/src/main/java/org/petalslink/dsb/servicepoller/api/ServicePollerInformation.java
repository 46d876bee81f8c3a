// Stand-in for the bus's description of a service to poll or to reply to.
package org.petalslink.dsb.servicepoller.api;

import javax.xml.namespace.QName;

public class ServicePollerInformation {

	private String endpointName;

	private QName interfaceName;

	private QName operation;

	private QName serviceName;

	public void setEndpointName(String endpointName) {
		this.endpointName = endpointName;
	}

	public void setInterfaceName(QName interfaceName) {
		this.interfaceName = interfaceName;
	}

	public void setOperation(QName operation) {
		this.operation = operation;
	}

	public void setServiceName(QName serviceName) {
		this.serviceName = serviceName;
	}

	@Override
	public String toString() {
		return "[endpoint=" + endpointName + ", interface=" + interfaceName + ", operation=" + operation
				+ ", service=" + serviceName + "]";
	}
}
