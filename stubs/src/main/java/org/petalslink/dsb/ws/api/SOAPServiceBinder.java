// Stand-in for the bus's SOAP service binder interface.
package org.petalslink.dsb.ws.api;

import java.util.List;

import jakarta.jws.WebService;

@WebService
public interface SOAPServiceBinder {

	List<ServiceEndpoint> bindWebService(String wsdlURL) throws DSBWebServiceException;
}
