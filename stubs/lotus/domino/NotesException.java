// Stand-in for Domino's NotesException (Notes.jar is served by no registry).
package lotus.domino;

public class NotesException extends Exception {

	public NotesException(final String text) {
		super(text);
	}
}
