/*
 * Builds and saves a Notes document that holds an HTML news ticker. The constructor does all the
 * work in a fixed order. It fetches XML from a view on the local server into code, then turns that
 * XML with the embedded stylesheet into a table of linked titles. It wraps the result in BEGIN and
 * END, writes it to a file and attaches that file. Finally it sets the document's items, computes
 * with the form and saves. The fields session, db, doc and code are the state shared by these
 * steps.
 */
package sydenix.rssnews;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;

import lotus.domino.AgentContext;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.EmbeddedObject;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;

import org.xml.sax.SAXException;

import com.lotus.xml.xml4j2dom.XML4JLiaison4dom;
import com.lotus.xsl.XSLProcessor;
import com.lotus.xsl.XSLTInputSource;
import com.lotus.xsl.XSLTResultTarget;

public class RSSNews {
	private Session session = null;
	private Database db = null;
	/**
	 * Created in the constructor; attach adds its rich text item here and the constructor saves
	 * it.
	 */
	private Document doc = null;
	/**
	 * Holds the fetched XML first, then the transformed HTML page.
	 */
	private String code = null;
	private static final String ITEM_BODY = "Body";
	private static final String BEGIN = "<html>\n" + "<head>\n"
			+ "<title>DEMO RSS - Ticker</title>\n" + "</head>\n" + "<body>\n";
	private static final String END = "\n" + "</body>\n" + "</html>";
	/**
	 * For a root element query that has at least one item, emits one table with a row per item,
	 * each title linking to that item's link element.
	 */
	private static final String xsl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:template match=\"/\"><xsl:for-each select=\"query\"><xsl:for-each select=\"item\"><xsl:if test=\"position()=1\"><table border=\"0\"><tbody><xsl:for-each select=\"../item\"><tr height=\"8px\"><td width=\"471\"><xsl:for-each select=\"title\"><a text-decoration=\"underline\" color=\"blue\"><xsl:attribute name=\"href\"><xsl:value-of select=\"../link\" /></xsl:attribute><span style=\"font-family:Verdana; font-size:10px; font-style:normal; text-decoration:none\"><xsl:apply-templates/></span></a></xsl:for-each></td></tr></xsl:for-each></tbody></table></xsl:if></xsl:for-each></xsl:for-each></xsl:template><xsl:template match=\"item\"><xsl:apply-templates/>"
			+ "</xsl:template></xsl:stylesheet>";

	public RSSNews(AgentContext agentContext) throws NotesException {
		try {
			session = agentContext.getCurrentSession();
			db = agentContext.getCurrentDatabase();
			doc = db.createDocument();
			// process must run first because processCodeSS reads the XML it leaves in code; an
			// IOException here skips every later step, so nothing is saved.
			process();
			code = processCodeSS(new BufferedReader(new StringReader(code)),
					new BufferedReader(new StringReader(xsl)));
			code = BEGIN + code + END;
			// The file must exist before attach embeds it from the same path.
			saveStringToFile(code, "c:\\tmp\\news.html");
			attach("c:\\tmp\\news.html");
			doc.replaceItemValue("Title", "Demo-Feed");
			doc.appendItemValue(ITEM_BODY,code);
			// Runs the form's formulas; with raiseError false a validation failure does not throw.
			doc.computeWithForm(true, false);
			doc.save();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Only the database and session references are cleared; doc keeps its reference.
			db = null;
			session = null;
		}
	}
	public void process() throws IOException{
		code = easyUrlReader("http://localhost/rss.nsf/FeedXML.xml?OpenView");
	}

	public String getCode(){
		return code;
	}
	/**
	 * Creates a new rich text item named Body and embeds the file at the given path as an
	 * attachment.
	 */
	public void attach(String output) throws NotesException{
		RichTextItem rti = doc.createRichTextItem(ITEM_BODY);
		rti.embedObject(EmbeddedObject.EMBED_ATTACHMENT, "", output, "");
	}

	/**
	 * A SAXException is only printed, and whatever output was written so far is returned, possibly
	 * an empty string.
	 */
	private static String processCodeSS(BufferedReader xmlReader,
			BufferedReader xslReader){
		XSLTInputSource source = new XSLTInputSource(xmlReader);
		XSLTInputSource xslSource = new XSLTInputSource(xslReader);
		StringWriter resultWriter = new StringWriter();
		XSLTResultTarget result = new XSLTResultTarget(resultWriter);
		XSLProcessor proc = new XSLProcessor(new XML4JLiaison4dom());
		try{
			proc.process(source, xslSource, result);
		}catch(SAXException e){
			e.printStackTrace();
		}
		return resultWriter.toString();
	}

	/**
	 * Decodes the response as UTF-8 and reads it line by line; println writes each line back with
	 * the platform line separator, so the result also ends with one.
	 */
	private static String easyUrlReader(String urlString) throws IOException {

		URL url = new URL(urlString);

		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream(), "UTF-8"));

		StringWriter outputStr = new StringWriter();
		PrintWriter out = new PrintWriter(outputStr);

		String inputLine;

		while ((inputLine = in.readLine()) != null)
			out.println(inputLine);

		in.close();

		return outputStr.getBuffer().toString();
	}

	/**
	 * Overwrites any existing file; an IOException is only printed.
	 */
	private static void saveStringToFile(String content, String fileName) {
		try {
			FileWriter fileWriter = new FileWriter(new File(fileName));
			PrintWriter fileOut = new PrintWriter(fileWriter);
			fileOut.print(content);
			fileWriter.close();
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at most maxLength characters, so maxLength 5 on a file holding "abcdefg" yields
	 * "abcde"; an IOException yields an empty string.
	 */
	private static String loadStringFromFile(String fileName, int maxLength) {
		try {
			FileReader fileReader = new FileReader(new File(fileName));
			BufferedReader fileIn = new BufferedReader(fileReader);
			char outBuffer[] = new char[maxLength];

			int offset = 0;
			// reads at most maxLength characters, one at a time
			while (offset < maxLength && fileIn.read(outBuffer, offset, 1) > -1) {
				offset++;
			}

			fileIn.close();
			fileReader.close();
			return new String(outBuffer, 0, offset);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Replaces occurrences of from from left to right, resuming the search after the inserted
	 * text; for example source "aaa", from "a", to "ba" gives "baaa", then "babaa", then "bababa".
	 * A null source gives an empty string.
	 */
	private static String replaceSubstring(String source, String from, String to) {
		if (source == null)
			return "";

		else
			try {

				String temp = source;
				int index = temp.indexOf(from);

				while (index > -1) {
					temp = temp.substring(0, index) + to
							+ temp.substring(index + from.length());
					index = temp.indexOf(from, index + to.length());
				}

				return temp;
			} finally {
				// bleibt leer...
			}
	}
}
