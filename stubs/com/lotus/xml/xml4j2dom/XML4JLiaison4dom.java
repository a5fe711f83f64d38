// Stand-in for LotusXSL's XML4J DOM liaison (LotusXSL is served by no registry): the JDK parses here.
package com.lotus.xml.xml4j2dom;

public class XML4JLiaison4dom {
}
