// Stand-in for Domino's NotesFactory and its SSO sign-in: no server is asked and no signature
// is checked; the session's user is the "sub" claim of the JWT that the token carries, and a
// token that does not decode is refused.
package lotus.domino;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotesFactory {

	public static Session createSession(final String host, final String token)
			throws NotesException {
		// split drops the trailing empty signature, so "header.payload." gives two parts.
		String[] parts = null == token ? new String[0] : token.split("\\.");
		// Too few parts gives null here, unlike Domino, which throws rather than returning null.
		if (parts.length < 2) {
			return null;
		}
		try {
			String payload = new String(Base64.getUrlDecoder().decode(parts[1]),
					StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("\"sub\"\\s*:\\s*\"([^\"]+)\"").matcher(payload);
			return m.find() ? new Session(m.group(1)) : null;
		} catch (IllegalArgumentException e) {
			throw new NotesException("Invalid SSO token");
		}
	}
}
