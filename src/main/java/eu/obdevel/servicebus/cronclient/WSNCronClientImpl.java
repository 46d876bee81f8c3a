/*
 * Starts cron-scheduled polling through a topic-aware poller client built from a base URL.
 * pollService validates the cron expression, describes a fixed target endpoint with the caller's
 * operation, builds an optional reply description, and hands these to start together with the
 * input message, schedule and topic. stopPolling forwards the id to the same poller client.
 */
package eu.obdevel.servicebus.cronclient;

import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.petalslink.dsb.cxf.CXFHelper;
import org.petalslink.dsb.servicepoller.api.CronExpressionValidator;
import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.servicepoller.api.ServicePollerInformation;
import org.petalslink.dsb.servicepoller.client.WSNPollerClient;
import org.petalslink.dsb.ws.api.SOAPServiceBinder;
import org.petalslink.dsb.ws.api.ServiceEndpoint;
import org.w3c.dom.Document;

public class WSNCronClientImpl implements WSNCronClient {

	private static Logger logger = Logger.getLogger(CronClientImpl.class.getName());

	private String url;

	private WSNPollerClient servicePollerClient;

	private SOAPServiceBinder client;

	public WSNCronClientImpl(String url) {
		this.url = url;
		if (!this.url.endsWith("/")) {
			this.url = this.url + "/";
		}
		servicePollerClient = new WSNPollerClient(url);
	}

	@Override
	public String pollService(String wsdlURL, QName operation, Document inputMessage,
			String cronExpression, ServiceEndpoint replyTo, QName replyToOperation, QName topic)
			throws ServicePollerException {

		// Malformed cron expressions are rejected before the poller is contacted, with the
		// ParseException wrapped as ServicePollerException.
		try {
			CronExpressionValidator.validateExpression(cronExpression);
		} catch (ParseException e1) {
			throw new ServicePollerException("Inivalid cronexpression", e1);
		}

		// the polled endpoint is fixed; wsdlURL is not used here
		ServiceEndpoint se = new ServiceEndpoint();
		se.setEndpoint("HelloServicePort");
		se.setItf(QName.valueOf("{http://api.ws.dsb.petalslink.org/}HelloService"));
		se.setService(QName.valueOf("{http://api.ws.dsb.petalslink.org/}HelloServiceService"));

		final ServicePollerInformation toPoll = new ServicePollerInformation();
		toPoll.setEndpointName(se.getEndpoint());
		toPoll.setInterfaceName(se.getItf());
		toPoll.setOperation(operation);
		toPoll.setServiceName(se.getService());

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Service to poll is : " + toPoll);
		}

		final ServicePollerInformation reply;
		// A null replyTo means no reply description, and null is passed to start.
		if (replyTo != null) {
			reply = new ServicePollerInformation();
			reply.setEndpointName(replyTo.getEndpoint());
			reply.setInterfaceName(replyTo.getItf());
			reply.setOperation(replyToOperation);
			reply.setServiceName(replyTo.getService());
		} else {
			reply = null;
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Service to reply to is : " + reply);
		}

		// The topic travels to start as an extra argument; a start failure is logged and rethrown
		// wrapped with a context message.
		try {
			return servicePollerClient.start(toPoll, inputMessage, cronExpression, reply, topic);
		} catch (ServicePollerException e) {
			logger.log(Level.SEVERE, "Problem while starting the polling query...", e);
			throw new ServicePollerException("Problem while starting the polling query...", e);
		}

	}

	@Override
	public boolean stopPolling(String id) throws ServicePollerException {
		return servicePollerClient.stop(id);
	}

	private synchronized SOAPServiceBinder getSOAPBinderClient() {
		if (client == null) {
			client = (SOAPServiceBinder) CXFHelper.getClient(url, SOAPServiceBinder.class);
		}
		return client;
	}
}
