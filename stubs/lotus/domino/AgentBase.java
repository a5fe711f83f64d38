// Stand-in for Domino's AgentBase: a Java agent, which AgentManager gives its session and starts.
package lotus.domino;

public abstract class AgentBase {
	Session session = null;

	public Session getSession() {
		return session;
	}

	public abstract void NotesMain();
}
