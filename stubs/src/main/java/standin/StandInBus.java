// Stand-in for the service bus: it only publishes a SOAPServiceBinder that binds the ports of a WSDL.
package standin;

import java.util.ArrayList;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;

import jakarta.jws.WebService;
import jakarta.xml.ws.Endpoint;

import org.petalslink.dsb.ws.api.DSBWebServiceException;
import org.petalslink.dsb.ws.api.SOAPServiceBinder;
import org.petalslink.dsb.ws.api.ServiceEndpoint;

@WebService(endpointInterface = "org.petalslink.dsb.ws.api.SOAPServiceBinder")
public class StandInBus implements SOAPServiceBinder {

	/**
	 * One endpoint per port of each service of the WSDL.
	 */
	@Override
	public List<ServiceEndpoint> bindWebService(String wsdlURL) throws DSBWebServiceException {
		List<ServiceEndpoint> list = new ArrayList<ServiceEndpoint>();
		try {
			Definition definition = WSDLFactory.newInstance().newWSDLReader().readWSDL(wsdlURL);
			for (Object s : definition.getAllServices().values()) {
				Service service = (Service) s;
				for (Object p : service.getPorts().values()) {
					Port port = (Port) p;
					ServiceEndpoint se = new ServiceEndpoint();
					se.setEndpoint(port.getName());
					se.setItf(port.getBinding().getPortType().getQName());
					se.setService(service.getQName());
					list.add(se);
				}
			}
		} catch (WSDLException e) {
			throw new DSBWebServiceException(e.getMessage());
		}
		return list;
	}

	/**
	 * Publishes the binder at args[0] + "SOAPServiceBinder", for instance http://127.0.0.1:8080/bus/.
	 */
	public static void main(String[] args) {
		Endpoint.publish(args[0] + "SOAPServiceBinder", new StandInBus());
	}
}
