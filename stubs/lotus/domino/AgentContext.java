// Stand-in for Domino's AgentContext: the session and the current database of a running agent.
package lotus.domino;

public class AgentContext {
	private final Session session;
	private final Database database;

	AgentContext(final Session session, final Database database) {
		this.session = session;
		this.database = database;
	}

	public Session getCurrentSession() {
		return session;
	}

	public Database getCurrentDatabase() {
		return database;
	}
}
