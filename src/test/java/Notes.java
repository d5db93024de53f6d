import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.function.Executable;

/**
 * Test helpers: the notes folder below the test user.home, note files, and the note windows that
 * FileManager.newNote opens.
 */
class Notes {

	static final File folder = new File(System.getProperty("user.home"), ".kiipa/notes");

	static {
		folder.mkdirs();
	}

	/** One record as a note file holds it: header, type byte, big-endian size, data. */
	static byte[] chunk(int type, String text) {
		return ByteBuffer.allocate(13 + text.length()).put("_HEADER_".getBytes()).put((byte) type)
				.putInt(text.length()).put(text.getBytes()).array();
	}

	static File write(byte[]... chunks) throws IOException {
		File file = File.createTempFile("note_", ".kii", folder);
		for (byte[] chunk : chunks)
			Files.write(file.toPath(), chunk, StandardOpenOption.APPEND);
		return file;
	}

	static Set<File> files() {
		return new HashSet<>(Arrays.asList(folder.listFiles()));
	}

	static void clear() {
		for (File file : folder.listFiles())
			file.delete();
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The notes of the windows still open. */
	static List<NoteView> open() throws Exception {
		edt(() -> {});
		List<NoteView> notes = new ArrayList<>();
		for (Frame frame : Frame.getFrames())
			if (frame instanceof JFrame && frame.isDisplayable())
				notes.add((NoteView) ((JFrame) frame).getContentPane().getComponent(0));
		return notes;
	}

	/** The notes whose windows the action opens. */
	static List<NoteView> opened(Executable action) throws Throwable {
		List<NoteView> before = open();
		action.execute();
		List<NoteView> after = open();
		after.removeAll(before);
		return after;
	}

	static NoteView newNote(File file) throws Throwable {
		return opened(() -> FileManager.newNote(file)).get(0);
	}

	/** What the window system does when the note's window loses activation. */
	static void deactivate(NoteView note) throws Exception {
		edt(() -> {
			Window window = SwingUtilities.getWindowAncestor(note);
			for (WindowListener l : window.getWindowListeners())
				l.windowDeactivated(new WindowEvent(window, WindowEvent.WINDOW_DEACTIVATED));
		});
	}

	/** Runs FrameTest.main, answering the warning it shows first. */
	static void start() throws Exception {
		FutureTask<Void> run = new FutureTask<>(() -> {
			FrameTest.main(new String[0]);
			return null;
		});
		new Thread(run).start();
		boolean warned = false;
		while (!run.isDone()) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing()) {
					warned = true;
					edt(window::dispose);
				}
			Thread.sleep(20);
		}
		run.get();
		assertTrue(warned);
	}
}
