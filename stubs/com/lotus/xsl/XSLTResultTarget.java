// Replacement for LotusXSL's XSLTResultTarget: the transform's result, written to a Writer.
package com.lotus.xsl;

import java.io.Writer;

import javax.xml.transform.stream.StreamResult;

public class XSLTResultTarget extends StreamResult {

	public XSLTResultTarget(final Writer writer) {
		super(writer);
	}
}
