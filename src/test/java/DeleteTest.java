/*
 * Checks that a note's delete item removes its file from the notes folder and closes its window,
 * while another note stays open.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DeleteTest {

	@Test
	void deleteItemRemovesTheFileAndClosesOnlyItsWindow() throws Throwable {
		// Clearing the folder first keeps files from other tests out of the final set comparison.
		Notes.clear();
		File kept = Notes.write(Notes.chunk(0, "stays"));
		NoteView stays = Notes.newNote(kept);
		NoteView gone = Notes.newNote(Notes.write(Notes.chunk(0, "goes")));
		Notes.edt(gone.delete_item::doClick);
		// The deactivation that comes with the close.
		Notes.deactivate(gone);
		assertEquals(List.of(stays), Notes.open());
		assertEquals(Set.of(kept), Notes.files());
	}
}
