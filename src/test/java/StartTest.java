/*
 * Checks startup with the warning dialog answered. An empty folder yields one blank note with a
 * new note_*.kii file, and two saved files yield two windows showing their texts.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void opensOneBlankNoteOrOneWindowPerNoteFile() throws Throwable {
		Notes.clear();
		List<NoteView> blank = Notes.opened(Notes::start);
		assertEquals(1, blank.size());
		assertEquals("", blank.get(0).txt_area.getText());
		assertEquals(Set.of(blank.get(0).file), Notes.files());
		assertTrue(blank.get(0).file.getName().matches("note_.*\\.kii"));

		Notes.clear();
		File a = Notes.write(Notes.chunk(0, "alpha"));
		File b = Notes.write(Notes.chunk(0, "beta"));
		// The texts are keyed by file, so the order in which the windows open is not checked.
		Map<File, String> shown = new HashMap<>();
		List<NoteView> saved = Notes.opened(Notes::start);
		for (NoteView note : saved)
			shown.put(note.file, note.txt_area.getText());
		assertEquals(2, saved.size());
		assertEquals(Map.of(a, "alpha", b, "beta"), shown);
	}
}
