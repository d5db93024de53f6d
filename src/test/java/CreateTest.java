/*
 * Checks that clicking the create item of an open note window opens exactly one further note,
 * backed by a distinct file that exists in the notes folder.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CreateTest {

	@Test
	void createItemOpensANoteWithItsOwnNewFile() throws Throwable {
		NoteView first = Notes.newNote(Notes.write(Notes.chunk(0, "first")));
		// The click runs on the event thread, and opened compares the window lists from before and
		// after it.
		List<NoteView> created = Notes.opened(() -> Notes.edt(first.create_item::doClick));
		assertEquals(1, created.size());
		assertNotEquals(first.file, created.get(0).file);
		assertTrue(Notes.files().contains(created.get(0).file));
	}
}
