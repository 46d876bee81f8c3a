/*
 * The same parsed input document, operation and cron text go to both clients, and each stop is
 * given the id its own client returned. The printed booleans therefore show whether each client
 * still knew its poll when asked to stop it.
 */
package eu.obdevel.servicebus.cronclient;

import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Starts one poll with each client, prints the ids, stops both and prints what the stops returned.
 * Arguments: bus URL, WSDL URL, operation QName, cron expression, input message as XML text.
 */
public class CronClientExample {

	public static void main(String[] args) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The factory is not namespace aware by default, and without this the elements of the
		// input message would carry no namespace URI.
		factory.setNamespaceAware(true);
		Document input = factory.newDocumentBuilder().parse(new InputSource(new StringReader(args[4])));
		// QName.valueOf expects the {namespace}local form; text without braces becomes a local
		// name in the empty namespace.
		QName operation = QName.valueOf(args[2]);

		CronClient cronClient = new CronClientImpl(args[0]);
		// A null fifth argument means the poll has no reply target.
		String id = cronClient.pollService(args[1], operation, input, args[3], null, null);
		System.out.println("CronClient poll id: " + id);

		WSNCronClient wsnCronClient = new WSNCronClientImpl(args[0]);
		String wsnId = wsnCronClient.pollService(args[1], operation, input, args[3], null, null,
				QName.valueOf("{http://example.org/}HelloTopic"));
		System.out.println("WSNCronClient poll id: " + wsnId);

		System.out.println("CronClient stop: " + cronClient.stopPolling(id));
		System.out.println("WSNCronClient stop: " + wsnCronClient.stopPolling(wsnId));
	}
}
