// Stand-in for a Domino document: its items in order, several of one name allowed.
package lotus.domino;

import java.util.ArrayList;
import java.util.List;

public class Document {
	private final Database database;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	Document(final Database database) {
		this.database = database;
	}

	/**
	 * Any object is kept as given, while Domino accepts only its item value types and throws
	 * otherwise.
	 */
	public void replaceItemValue(final String name, final Object value) {
		while (names.contains(name)) {
			values.remove(names.indexOf(name));
			names.remove(name);
		}
		appendItemValue(name, value);
	}

	public void appendItemValue(final String name, final Object value) {
		names.add(name);
		values.add(value);
	}

	public RichTextItem createRichTextItem(final String name) {
		RichTextItem rti = new RichTextItem();
		appendItemValue(name, rti);
		return rti;
	}

	// no form to compute with here
	public void computeWithForm(final boolean doDataTypes, final boolean raiseError) {
	}

	/**
	 * Saving only records the document in memory, once, however often it is called.
	 */
	public void save() {
		if (!database.documents.contains(this)) {
			database.documents.add(this);
		}
	}
}
