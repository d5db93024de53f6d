/*
 * Checks the saves made on deactivation and on close. The whole text replaces the file as one text
 * chunk, non-ASCII text comes back unchanged, and a close event alone writes the file.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SaveTest {

	@Test
	void deactivationRewritesTheWholeTextAsOneChunk() throws Throwable {
		// The 43-byte file must end up as exactly the 18-byte chunk for "short", so any leftover
		// bytes would fail the comparison.
		File file = Notes.write(Notes.chunk(0, "a longer "), Notes.chunk(0, "old text"));
		NoteView note = Notes.newNote(file);
		Notes.edt(() -> note.txt_area.setText("short"));
		Notes.deactivate(note);
		assertArrayEquals(Notes.chunk(0, "short"), Files.readAllBytes(file.toPath()));
	}

	@Test
	void textOutsideAsciiComesBackAsTyped() throws Throwable {
		File file = Notes.write();
		NoteView note = Notes.newNote(file);
		Notes.edt(() -> note.txt_area.setText("caf\u00e9 \u20ac"));
		Notes.deactivate(note);
		assertEquals("caf\u00e9 \u20ac", Notes.newNote(file).txt_area.getText());
	}

	@Test
	void closingSavesEvenBeforeTheDeactivation() throws Throwable {
		Notes.newNote(null);
		File file = Notes.write();
		NoteView note = Notes.newNote(file);
		Notes.edt(() -> {
			note.txt_area.setText("last words");
			Window window = SwingUtilities.getWindowAncestor(note);
			// Only WINDOW_CLOSED is dispatched, with no deactivation, so the save has to come from
			// the close handling.
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSED));
		});
		assertArrayEquals(Notes.chunk(0, "last words"), Files.readAllBytes(file.toPath()));
	}
}
