/*
 * Checks loading of a file that holds a text chunk, a type 200 chunk and another text chunk, both
 * as chunk types and as the opened note's text.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReadTest {

	@Test
	void chunksLoadInFileOrderAndUnknownTypesAddNothing() throws Throwable {
		File file = Notes.write(Notes.chunk(0, "one "), Notes.chunk(200, "skip"), Notes.chunk(0, "two"));
		try (FileChannel channel = FileChannel.open(file.toPath())) {
			assertEquals(List.of(Chunk.types.TEXT, Chunk.types.UNKNOWN, Chunk.types.TEXT),
					Arrays.stream(FileManager.load_chunks(channel)).map(c -> c.type).toList());
		}
		// "one " and "two" join unchanged into "one two", and the type 200 data is dropped.
		assertEquals("one two", Notes.newNote(file).txt_area.getText());
	}
}
