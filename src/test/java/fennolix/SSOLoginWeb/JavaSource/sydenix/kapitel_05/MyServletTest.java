/*
 * Integration tests that start the webapp under src/main/webapp once per class in an embedded
 * Jetty server and send GET and POST requests to /MyServlet. Each test checks the response status
 * and then either the page text or the redirect target, for cookies that carry a readable JWT, an
 * unreadable one or none.
 */
package fennolix.SSOLoginWeb.JavaSource.sydenix.kapitel_05;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MyServletTest {
	/**
	 * Port 0 lets the OS pick a free port, and request reads the real port back from the first
	 * connector after start.
	 */
	private static final Server server = new Server(0);

	@BeforeClass
	public static void start() throws Exception {
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static HttpURLConnection request(final String method, final String cookie,
			final int status) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL("http://localhost:"
				+ ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/MyServlet")
				.openConnection();
		con.setRequestMethod(method);
		// Redirects are not followed, so a 302 and its Location header stay visible to the
		// assertions.
		con.setInstanceFollowRedirects(false);
		con.setRequestProperty("Cookie", cookie);
		// getResponseCode sends the request, and asserting the status here makes every call fail
		// at once on an unexpected code.
		assertEquals(status, con.getResponseCode());
		return con;
	}

	private static String page(final String method, final String cookie) throws Exception {
		// The \A delimiter makes next() return the whole body as a single token.
		return new Scanner(request(method, cookie, 200).getInputStream(), "UTF-8")
				.useDelimiter("\\A").next();
	}

	@Test
	public void getAnswersFixedText() throws Exception {
		assertTrue(page("GET", null).contains("Zugriff\n mittels GET-Methode"));
	}

	@Test
	public void postListsEscapedCookiesAndTheTokensUser() throws Exception {
		// The token has three dot-separated parts: the second is the base64url payload carrying
		// the sub claim, and the third is empty.
		String token = "e30." + Base64.getUrlEncoder().withoutPadding()
				.encodeToString("{\"sub\":\"CN=Anna Berg/O=Sydenix\"}".getBytes("UTF-8")) + ".";
		String page = page("POST", "DXLJWTTOKEN=" + token + "; other=a<b>&c");
		// Cookies are expected listed in order, with their index, and the other cookie's value
		// HTML-escaped.
		assertTrue(page.contains("0 DXLJWTTOKEN == " + token + "<br>\n1 other == a&lt;b&gt;&amp;c<br>"));
		assertTrue(page.contains("cn: Anna Berg<br>"));
		assertTrue(page.contains("prinzipal: CN=Anna Berg/O=Sydenix<br>"));
	}

	@Test
	public void postWithoutSessionRedirectsToLogin() throws Exception {
		assertTrue(request("POST", null, 302).getHeaderField("Location")
				.contains("/pages/login.jsf?err="));
		// The payload part "!" is not base64url, so a token that cannot be decoded must also
		// redirect to the login page.
		assertTrue(request("POST", "DXLJWTTOKEN=x.!.", 302).getHeaderField("Location")
				.contains("/pages/login.jsf?err="));
	}
}
