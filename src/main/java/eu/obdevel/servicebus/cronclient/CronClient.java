/*
 * Contract for starting cron-scheduled polling of a service operation, optionally naming an
 * endpoint and operation to reply to, and for stopping polling by a string id.
 */
package eu.obdevel.servicebus.cronclient;

import javax.xml.namespace.QName;

import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.ws.api.ServiceEndpoint;
import org.w3c.dom.Document;

public interface CronClient {

	public String pollService(String wsdlURL, QName operation, Document inputMessage,
			String cronExpression, ServiceEndpoint replyTo, QName replyToOperation) throws ServicePollerException;

	public boolean stopPolling(String id) throws ServicePollerException;
}
