/*
 * Schedules cron-driven calls to a web service described by a WSDL, through a service bus reached
 * at one base URL. The constructor normalises that URL and builds the poller client. pollService
 * validates the cron expression, has the SOAP binder bind the WSDL, turns the first bound endpoint
 * and the optional reply target into poller descriptions, and starts the job. The binder client is
 * created on first use and then reused.
 */
package eu.obdevel.servicebus.cronclient;

import java.text.ParseException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

import org.petalslink.dsb.cxf.CXFHelper;
import org.petalslink.dsb.servicepoller.api.CronExpressionValidator;
import org.petalslink.dsb.servicepoller.api.ServicePollerException;
import org.petalslink.dsb.servicepoller.api.ServicePollerInformation;
import org.petalslink.dsb.servicepoller.client.ServicePollerClient;
import org.petalslink.dsb.ws.api.DSBWebServiceException;
import org.petalslink.dsb.ws.api.SOAPServiceBinder;
import org.petalslink.dsb.ws.api.ServiceEndpoint;
import org.w3c.dom.Document;

public class CronClientImpl implements CronClient {

	private static Logger logger = Logger.getLogger(CronClientImpl.class.getName());
	
	private String url;
	
	private ServicePollerClient servicePollerClient;
	
	private SOAPServiceBinder client;
	
	public CronClientImpl(String url){
		this.url = url;
		if(!this.url.endsWith("/")){
			this.url = this.url + "/";
		}
		servicePollerClient = new ServicePollerClient(url);
	}	
	
	@Override
	public String pollService(String wsdlURL, QName operation, Document inputMessage,
			String cronExpression, ServiceEndpoint replyTo, QName replyToOperation) throws ServicePollerException {
		
        // Rejects a malformed cron expression before any remote call, rewrapping the
        // ParseException as ServicePollerException so callers see one exception type.
        try {
            CronExpressionValidator.validateExpression(cronExpression);
        } catch (ParseException e1) {
            throw new ServicePollerException("Inivalid cronexpression", e1);
        }
		
		SOAPServiceBinder soapServiceBinder = getSOAPBinderClient();
		List<ServiceEndpoint> list = null;
		// A binder failure is only logged; list stays null and the empty-result check below turns
		// that into a ServicePollerException.
		try {
			list = soapServiceBinder.bindWebService(wsdlURL);
		} catch (DSBWebServiceException e) {
			logger.log(Level.SEVERE, "Problem while invoking the SOAP binder service...",e);
		}

        if (list == null || list.size() == 0) {
				logger.warning("Can not get any information of the bound service, bye...");
                throw new ServicePollerException("Can not get any information of the bound service, bye...");
        }

        // Only the first bound endpoint is polled; any further endpoints the binder returns are
        // ignored.
        ServiceEndpoint se = list.get(0);

        final ServicePollerInformation toPoll = new ServicePollerInformation();
        toPoll.setEndpointName(se.getEndpoint());
        toPoll.setInterfaceName(se.getItf());
        // The operation comes from the caller, while the endpoint, interface and service names
        // come from the binding.
        toPoll.setOperation(operation);
        toPoll.setServiceName(se.getService());
        
        if (logger.isLoggable(Level.FINE)) {
                logger.fine("Service to poll is : " + toPoll);
        }

        final ServicePollerInformation reply;
		// Without replyTo no reply description is built, and null is passed to start.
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

        // Returns the string produced by the poller client's start; a failure is logged and
        // rethrown wrapped with a context message.
        try {
        	return servicePollerClient.start(toPoll, inputMessage , cronExpression, reply);
		} catch (ServicePollerException e) {
			logger.log(Level.SEVERE, "Problem while starting the polling query...",e);
			throw new ServicePollerException("Problem while starting the polling query...", e);
		}

	}

	@Override
	public boolean stopPolling(String id) throws ServicePollerException {
		return servicePollerClient.stop(id);
	}
	
	/**
	 * Synchronized so that concurrent pollService calls create at most one binder client; later
	 * calls return the cached instance.
	 */
	private synchronized SOAPServiceBinder getSOAPBinderClient(){
		if(client==null){
			client = (SOAPServiceBinder) CXFHelper.getClient(url, SOAPServiceBinder.class);
		}
		return client;
	}
}
