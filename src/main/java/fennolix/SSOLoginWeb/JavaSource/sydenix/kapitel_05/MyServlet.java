/*
 * Serves a login landing page for POST requests: it echoes the request's cookies, HTML-escaped,
 * into an HTML page and opens a Domino session against the local server, using the value of the
 * DXLJWTTOKEN cookie as the token. On success the session's user names are printed and the session
 * is recycled. A null session or any exception redirects to the login page with an error
 * parameter. GET only writes a fixed text line.
 */
package fennolix.SSOLoginWeb.JavaSource.sydenix.kapitel_05;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lotus.domino.NotesException;
import lotus.domino.NotesFactory;
import lotus.domino.Session;

public class MyServlet extends HttpServlet implements Servlet {

	public MyServlet() {
		super();
	}

	public void doGet(final HttpServletRequest req,
			final HttpServletResponse resp) throws ServletException, IOException {
		PrintWriter out = new PrintWriter(resp.getWriter());
		out.append("Dieses Servlet unterstuetzt den Zugriff\n mittels GET-Methode");
	}

	/**
	 * Matches the cookie name without regard to case and returns the first match; null when the
	 * request has no cookies or none matches, and that null is passed on unchanged to
	 * createSession.
	 */
	private String getToken(final HttpServletRequest req) {
		if (null != req.getCookies()) {
			for (int i = 0; i < req.getCookies().length; i++) {
				if (req.getCookies()[i].getName().equalsIgnoreCase("DXLJWTTOKEN")) {
					return req.getCookies()[i].getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Frees the session's backend resources; a null session is skipped and a NotesException is
	 * only printed, so the caller goes on.
	 */
	private void recycleSession(final Session session) {
		if (null != session) {
			try {
				session.recycle();
			} catch (NotesException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With a null session, a placeholder line is written instead of the names.
	 */
	private static void printInfo(final Session session, final PrintWriter out)
			throws NotesException {
		if (null != session) {
			out.println("Current Session > Username cn: "
					+ session.getCommonUserName() + "<br>");
			out.println("Current Session > Username prinzipal: "
					+ session.getUserName() + "<br>");
		} else {
			out.println("Session ist null...<br>");
		}
	}

	public void doPost(final HttpServletRequest req,
			final HttpServletResponse resp) throws ServletException, IOException {
		PrintWriter out = new PrintWriter(resp.getWriter());

		try {
			out.println("<html>\n<head>\n<title>\n");
			out.println("Das ist Vista </title></head>\n<body>\n<BLOCKQUOTE>");

			// Cookies are echoed before the session is opened, so they are written even when the
			// login fails.
			out.println(cookieToString(req));

			Session session = NotesFactory.createSession(
					"http://localhost", getToken(req));

			if (null == session) {
				resp.sendRedirect(req
						.getContextPath()
						+ "/pages/login.jsf?err=Fehlischer Login versuch. Nochmal versuchen!");
			} else {
				printInfo(session, out);
				// Recycling must come after printInfo, which still reads from the session.
				recycleSession(session);
			}

		} catch (Exception e) {
			e.printStackTrace();
			resp.sendRedirect(req.getContextPath()
					+ "/pages/login.jsf?err=Fehlischer Login versuch. Nochmal versuchen!");
		} finally {
			// The closing tags are written and flushed on every path, including after a redirect.
			out.println("</BLOCKQUOTE>\n</body>\n</html>");
			out.flush();
		}
	}

	/**
	 * Writes one line per cookie as "index name == value<br>"; for example cookie a with value b<c
	 * gives "0 a == b&lt;c<br>". No cookies gives an empty string.
	 */
	private String cookieToString(final HttpServletRequest req) {
		StringBuffer sb = new StringBuffer();
		if (null != req.getCookies()) {
			for (int i = 0; i < req.getCookies().length; i++) {
				sb.append(i + " ");
				sb.append(escapeHtml(req.getCookies()[i].getName()));
				sb.append(" == ");
				sb.append(escapeHtml(req.getCookies()[i].getValue()));
				sb.append("<br>\n");
			}
		}
		return sb.toString();
	}

	/**
	 * Replaces the five markup characters with entities, so "a&b" becomes "a&amp;b"; null becomes
	 * an empty string.
	 */
	private static String escapeHtml(final String s) {
		if (null == s) {
			return "";
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
