// Stand-in for the bus's poller client that publishes to a topic: keeps the poll as ServicePollerClient does.
package org.petalslink.dsb.servicepoller.client;

import javax.xml.namespace.QName;

import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.servicepoller.api.ServicePollerInformation;
import org.w3c.dom.Document;

public class WSNPollerClient extends ServicePollerClient {

	public WSNPollerClient(String url) {
		super(url);
	}

	public String start(ServicePollerInformation toPoll, Document inputMessage, String cronExpression,
			ServicePollerInformation replyTo, QName topic) throws ServicePollerException {
		return start("Polling " + toPoll + " on '" + cronExpression + "', reply to " + replyTo + ", topic " + topic);
	}
}
