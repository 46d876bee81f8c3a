// Stand-in for the bus's service poller client: keeps the polls of this JVM in memory and polls nothing.
package org.petalslink.dsb.servicepoller.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.servicepoller.api.ServicePollerInformation;
import org.w3c.dom.Document;

public class ServicePollerClient {

	private static Logger logger = Logger.getLogger(ServicePollerClient.class.getName());

	private static Map<String, String> polls = new ConcurrentHashMap<String, String>();

	/**
	 * This stub ignores url and contacts nothing; the bus's client calls the poller service at
	 * that url.
	 */
	public ServicePollerClient(String url) {
	}

	public String start(ServicePollerInformation toPoll, Document inputMessage, String cronExpression,
			ServicePollerInformation replyTo) throws ServicePollerException {
		return start("Polling " + toPoll + " on '" + cronExpression + "', reply to " + replyTo);
	}

	String start(String poll) {
		String id = UUID.randomUUID().toString();
		polls.put(id, poll);
		logger.info(poll + ", id " + id);
		return id;
	}

	public boolean stop(String id) throws ServicePollerException {
		return polls.remove(id) != null;
	}
}
