/*
 * Checks that saving whitespace-only text deletes the note's file. Text typed afterwards is saved
 * to a newly named note file, not the deleted one.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EmptyNoteTest {

	@Test
	void blankTextDeletesTheFileAndLaterTextGoesToANewOne() throws Throwable {
		File file = Notes.write(Notes.chunk(0, "soon gone"));
		NoteView note = Notes.newNote(file);
		Notes.edt(() -> note.txt_area.setText(" \n\t"));
		Notes.deactivate(note);
		assertFalse(file.exists());

		Notes.edt(() -> note.txt_area.setText("back"));
		Notes.deactivate(note);
		// The note now points at a fresh note_*.kii file that holds one text chunk with the new
		// text.
		assertNotEquals(file, note.file);
		assertTrue(note.file.getName().matches("note_.*\\.kii"));
		assertArrayEquals(Notes.chunk(0, "back"), Files.readAllBytes(note.file.toPath()));
	}
}
