/*
 * Runs as a Domino agent by constructing RSSNews with the agent's context; a NotesException is
 * only printed.
 */
package sydenix.rssnews;

import lotus.domino.AgentBase;
import lotus.domino.NotesException;

public class RSSNewsAgent extends AgentBase {

	public void NotesMain() {
		try {
			new RSSNews(getSession().getAgentContext());
		} catch (NotesException e) {
			e.printStackTrace();
		}
	}
}
