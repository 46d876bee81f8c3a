// Stand-in for the bus's CXF helper: builds a JAX-WS client of a bus service.
package org.petalslink.dsb.cxf;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;

public class CXFHelper {

	/**
	 * A client of clazz at url + the simple name of clazz.
	 */
	public static Object getClient(String url, Class<?> clazz) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(clazz);
		factory.setAddress(url + clazz.getSimpleName());
		return factory.create();
	}
}
