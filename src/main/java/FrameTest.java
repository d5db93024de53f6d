/*
 * Starts the program: after a warning dialog it opens one note window per file in the notes
 * directory, or a single new empty note when there are none.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FrameTest extends JFrame {

	public FrameTest() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void main(String[] args) throws IOException {

		JOptionPane.showMessageDialog(null,
			"This Test Version delete your note when is Empty", "Deleting Empty notes", JOptionPane.WARNING_MESSAGE);

		// The hook only prints a message when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
				@Override
				public void run() {
					System.out.println("=== Fechando tudo ===");
				}}));

		// Cria notas captadas
		File[] files = FileManager.listNotes();
		if (files == null)
			files = new File[0];

		for(File f : files) {
			FileManager.newNote(f);
		}

		if (files.length < 1)
			FileManager.newNote();
	}
}
