// Replacement for LotusXSL's XSLTInputSource: a document or stylesheet read from a Reader.
package com.lotus.xsl;

import java.io.Reader;

import javax.xml.transform.stream.StreamSource;

public class XSLTInputSource extends StreamSource {

	public XSLTInputSource(final Reader reader) {
		super(reader);
	}
}
