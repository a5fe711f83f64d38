// Stand-in for a Domino embedded object: an attachment's file name and content.
package lotus.domino;

public class EmbeddedObject {
	public static final int EMBED_ATTACHMENT = 1454;
	final String name;
	final byte[] content;

	EmbeddedObject(final String name, final byte[] content) {
		this.name = name;
		this.content = content;
	}
}
