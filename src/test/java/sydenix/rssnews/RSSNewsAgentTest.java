/*
 * Tests that run the agent through AgentManager.main and capture what it prints on standard
 * output. In the first test, a local HTTP server on port 80 serves a two-item feed, and the test
 * checks the printed items and the HTML written to c:\tmp\news.html. In the second test, with no
 * server running, no document may be saved.
 */
package sydenix.rssnews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import lotus.domino.AgentManager;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RSSNewsAgentTest {

	private static String runAgent() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on, and the finally block restores System.out even if the agent throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			AgentManager.main(new String[] { RSSNewsAgent.class.getName() });
		} finally {
			System.setOut(stdout);
		}
		return buffer.toString();
	}

	@Test
	public void savesTheFeedAsDemoFeed() throws Exception {
		final byte[] feed = ("<query><item><title>A &amp; B</title><link>http://localhost/1</link></item>"
				+ "<item><title>Grüße</title><link>http://localhost/2</link></item></query>").getBytes("UTF-8");
		// Binding port 80 needs that port free and, on many systems, elevated rights.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 80), 0);
		server.createContext("/rss.nsf/FeedXML.xml", exchange -> {
			exchange.sendResponseHeaders(200, feed.length);
			exchange.getResponseBody().write(feed);
			exchange.close();
		});
		server.start();
		String out;
		try {
			out = runAgent();
		} finally {
			server.stop(0);
		}
		String page = new String(Files.readAllBytes(Paths.get("c:\\tmp\\news.html")));
		// The stub prints each attachment as its item name, file name and byte count, which are
		// compared with the file read back.
		assertTrue(out.contains("Body: attachment c:\\tmp\\news.html, " + page.length() + " bytes"));
		assertTrue(out.contains("Title: Demo-Feed\nBody: " + page));
		assertTrue(page.matches("(?s)<html>.*DEMO RSS - Ticker.*href=\"http://localhost/1\"><span[^>]*>A &amp; B</span>"
				+ ".*href=\"http://localhost/2\"><span[^>]*>Grüße</span>.*"));
	}

	@Test
	public void savesNothingWithoutFeed() throws Exception {
		// No server is started here, so this only passes if no document is saved when the feed
		// cannot be fetched.
		assertFalse(runAgent().contains("saved document"));
	}
}
