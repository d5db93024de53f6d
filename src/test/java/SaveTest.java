import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SaveTest {

	@Test
	void deactivationRewritesTheWholeTextAsOneChunk() throws Throwable {
		File file = Notes.write(Notes.chunk(0, "a longer "), Notes.chunk(0, "old text"));
		NoteView note = Notes.newNote(file);
		Notes.edt(() -> note.txt_area.setText("short"));
		Notes.deactivate(note);
		assertArrayEquals(Notes.chunk(0, "short"), Files.readAllBytes(file.toPath()));
	}
}
