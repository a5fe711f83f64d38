// Stand-in for a Domino session: it knows its user's Notes name, e.g. CN=Anna Berg/O=Sydenix,
// and, in an agent, the agent's context.
package lotus.domino;

public class Session {
	private final String userName;
	AgentContext agentContext = null;

	Session(final String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public String getCommonUserName() {
		// Only a leading CN= is stripped and the name is cut at the first slash, e.g. CN=A/O=B
		// gives A; a null user name throws.
		int end = userName.indexOf('/');
		return userName.substring(userName.startsWith("CN=") ? 3 : 0,
				end < 0 ? userName.length() : end);
	}

	public AgentContext getAgentContext() {
		return agentContext;
	}

	public void recycle() throws NotesException {
	}
}
