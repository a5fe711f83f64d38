// Stand-in for a Domino rich text item: it holds the files attached to it.
package lotus.domino;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class RichTextItem {
	final List<EmbeddedObject> attachments = new ArrayList<EmbeddedObject>();

	public EmbeddedObject embedObject(final int type, final String cls, final String source,
			final String name) throws NotesException {
		try {
			// The type and cls arguments are ignored, so every call attaches the file; an empty
			// name falls back to the source file's name.
			EmbeddedObject eo = new EmbeddedObject(
					name.isEmpty() ? new File(source).getName() : name,
					Files.readAllBytes(Paths.get(source)));
			attachments.add(eo);
			return eo;
		} catch (IOException e) {
			throw new NotesException(e.toString());
		}
	}
}
