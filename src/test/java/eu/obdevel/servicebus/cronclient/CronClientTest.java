/*
 * Each test checks what a client asked the poller for by matching the logged line to the id the
 * client returned. Both the collected lines and the JVM-wide polls persist across tests, so
 * earlier polls stay visible to later tests. For that reason the tests compare by id or by list
 * size before and after, never by total counts.
 */
package eu.obdevel.servicebus.cronclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.text.ParseException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.junit.BeforeClass;
import org.junit.Test;
import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.servicepoller.client.ServicePollerClient;
import org.petalslink.dsb.ws.api.ServiceEndpoint;

import standin.StandInBus;

/**
 * Runs the clients against the stand-in bus, published on a loopback port; what was polled is read
 * from the INFO line that the stand-in poller logs.
 */
public class CronClientTest {

	/**
	 * Written as "{uri}" so NS plus a local name parses with QName.valueOf and matches how
	 * QName.toString prints in the expected log lines.
	 */
	private static final String NS = "{http://api.ws.dsb.petalslink.org/}";

	private static final QName OPERATION = QName.valueOf(NS + "bindWebService");

	/**
	 * In Quartz cron syntax this fires at second 0 of every fifth minute.
	 */
	private static final String CRON = "0 0/5 * * * ?";

	/**
	 * Kept in a static field because java.util.logging may hold loggers only weakly; if this
	 * logger were collected, the handler added in publishBus would be lost with it.
	 */
	private static final Logger pollerLogger = Logger.getLogger(ServicePollerClient.class.getName());

	/**
	 * Copy-on-write lets polled iterate while the logger appends from another thread without a
	 * ConcurrentModificationException.
	 */
	private static final List<String> polls = new CopyOnWriteArrayList<String>();

	private static String bus;

	@BeforeClass
	public static void publishBus() throws Exception {
		// Port 0 makes the system choose a free port. The socket is closed at once so the endpoint
		// published below can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			// The trailing slash is needed because StandInBus.main appends SOAPServiceBinder
			// directly, and the tests build WSDL URLs as bus plus SOAPServiceBinder?wsdl.
			bus = "http://127.0.0.1:" + socket.getLocalPort() + "/bus/";
		}
		// The endpoint is never stopped, so one publication serves every test in the class.
		StandInBus.main(new String[] { bus });
		// The handler stores each record's message as logged; ServicePollerClient logs the
		// finished text with no parameters, so getMessage holds the whole line.
		pollerLogger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				polls.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/**
	 * Returns the first message ending in ", id " plus the given id, or null when none matches, so
	 * assertEquals then fails with null as the actual value.
	 */
	private static String polled(String id) {
		for (String poll : polls) {
			if (poll.endsWith(", id " + id)) {
				return poll;
			}
		}
		return null;
	}

	/**
	 * Polls the WSDL of the published binder with no reply target but a reply operation; the first
	 * test expects "reply to null" all the same.
	 */
	private static String cronPoll() throws ServicePollerException {
		return new CronClientImpl(bus).pollService(bus + "SOAPServiceBinder?wsdl", OPERATION, null, CRON, null,
				QName.valueOf(NS + "ignored"));
	}

	@Test
	public void cronClientPollsFirstBoundEndpointWithoutReplyTarget() throws Exception {
		// JAX-WS derives the expected names: StandInBus in package standin gives service
		// StandInBusService and port StandInBusPort, and the SOAPServiceBinder interface gives the
		// port type in the namespace built from its package, which is NS.
		String id = cronPoll();
		assertEquals("Polling [endpoint=StandInBusPort, interface=" + NS + "SOAPServiceBinder, operation=" + OPERATION
				+ ", service={http://standin/}StandInBusService] on '" + CRON + "', reply to null, id " + id, polled(id));
	}

	@Test
	public void cronClientStopsOnlyRunningPolls() throws Exception {
		// The poll is started by a different CronClientImpl than this one, so the test expects a
		// stop to find a poll across instances. A repeat stop and an id never issued both give
		// false.
		CronClient client = new CronClientImpl(bus);
		String id = cronPoll();
		assertTrue(client.stopPolling(id));
		assertFalse(client.stopPolling(id));
		assertFalse(client.stopPolling("never-started"));
	}

	@Test
	public void wsnClientPollsHelloServiceWithReplyTargetAndTopic() throws Exception {
		ServiceEndpoint replyTo = new ServiceEndpoint();
		replyTo.setEndpoint("ReplyPort");
		replyTo.setItf(QName.valueOf(NS + "Reply"));
		replyTo.setService(QName.valueOf(NS + "ReplyService"));
		WSNCronClient client = new WSNCronClientImpl(bus);
		// The WSDL URL is null, yet the test expects the HelloService endpoint and the full reply
		// target with its operation, followed by the topic.
		String id = client.pollService(null, OPERATION, null, CRON, replyTo, QName.valueOf(NS + "onReply"),
				QName.valueOf(NS + "HelloTopic"));
		assertEquals("Polling [endpoint=HelloServicePort, interface=" + NS + "HelloService, operation=" + OPERATION
				+ ", service=" + NS + "HelloServiceService] on '" + CRON + "', reply to [endpoint=ReplyPort, interface="
				+ NS + "Reply, operation=" + NS + "onReply, service=" + NS + "ReplyService], topic " + NS
				+ "HelloTopic, id " + id, polled(id));
		assertTrue(client.stopPolling(id));
		assertFalse(client.stopPolling(id));
	}

	@Test
	public void invalidCronExpressionFailsBeforeAnyPoll() throws Exception {
		// Comparing the size before and after shows that the text "every minute" is rejected, with
		// a ParseException as the cause, before either client logs a poll.
		int before = polls.size();
		try {
			new CronClientImpl(bus).pollService(bus + "SOAPServiceBinder?wsdl", OPERATION, null, "every minute",
					null, null);
			fail();
		} catch (ServicePollerException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
		try {
			new WSNCronClientImpl(bus).pollService(null, OPERATION, null, "every minute", null, null, null);
			fail();
		} catch (ServicePollerException e) {
			assertTrue(e.getCause() instanceof ParseException);
		}
		assertEquals(before, polls.size());
	}

	@Test(expected = ServicePollerException.class)
	public void unboundWsdlFails() throws Exception {
		// No WSDL is served under missing, and the test only expects the failed binding to reach
		// the caller as a ServicePollerException.
		new CronClientImpl(bus).pollService(bus + "missing?wsdl", OPERATION, null, CRON, null, null);
	}
}
