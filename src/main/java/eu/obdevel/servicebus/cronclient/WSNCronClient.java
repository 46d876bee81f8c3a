/*
 * Contract like the plain cron client, except that pollService also takes a QName topic for the
 * polling job; stopPolling ends polling by a string id.
 */
package eu.obdevel.servicebus.cronclient;

import javax.xml.namespace.QName;

import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.ws.api.ServiceEndpoint;
import org.w3c.dom.Document;

public interface WSNCronClient {

	public String pollService(String wsdlURL, QName operation, Document inputMessage,
			String cronExpression, ServiceEndpoint replyTo, QName replyToOperation, QName topic)
			throws ServicePollerException;

	public boolean stopPolling(String id) throws ServicePollerException;

}
