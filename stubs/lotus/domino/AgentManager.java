// Stand-in for Domino's agent manager (the host's part): runs the Java agent named by its
// argument against an in-memory current database, then prints each document the agent saved.
package lotus.domino;

public class AgentManager {

	public static void main(final String[] args) throws Exception {
		// The session has no user name, so getCommonUserName would throw during an agent run.
		Session session = new Session(null);
		session.agentContext = new AgentContext(session, new Database());
		AgentBase agent = (AgentBase) Class.forName(args[0]).newInstance();
		agent.session = session;
		agent.NotesMain();
		// Only saved documents are listed; a rich text item prints one line per attachment, not
		// its text.
		for (Document doc : session.agentContext.getCurrentDatabase().documents) {
			System.out.println("--- saved document");
			for (int i = 0; i < doc.names.size(); i++) {
				Object value = doc.values.get(i);
				if (value instanceof RichTextItem) {
					for (EmbeddedObject eo : ((RichTextItem) value).attachments) {
						System.out.println(doc.names.get(i) + ": attachment " + eo.name + ", "
								+ eo.content.length + " bytes");
					}
				} else {
					System.out.println(doc.names.get(i) + ": " + value);
				}
			}
		}
	}
}
