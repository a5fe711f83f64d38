// Stand-in for a Domino database: it holds, in memory, the documents that were saved in it.
package lotus.domino;

import java.util.ArrayList;
import java.util.List;

public class Database {
	final List<Document> documents = new ArrayList<Document>();

	public Document createDocument() {
		return new Document(this);
	}
}
