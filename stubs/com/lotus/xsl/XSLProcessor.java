// Replacement for LotusXSL's XSLProcessor: hands the transform to the JDK's javax.xml.transform.
package com.lotus.xsl;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.xml.sax.SAXException;

import com.lotus.xml.xml4j2dom.XML4JLiaison4dom;

public class XSLProcessor {

	/**
	 * The liaison is ignored here, unlike LotusXSL, whose processor parses through its liaison; in
	 * this stub the JDK does the parsing.
	 */
	public XSLProcessor(final XML4JLiaison4dom liaison) {
	}

	public void process(final XSLTInputSource xml, final XSLTInputSource xsl,
			final XSLTResultTarget result) throws SAXException {
		try {
			TransformerFactory.newInstance().newTransformer(xsl).transform(xml, result);
		} catch (TransformerException e) {
			throw new SAXException(e);
		}
	}
}
