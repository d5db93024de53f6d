/*
 * Keeps the notes directory under the user's home, opens note windows and counts them, and ends
 * the process when the count falls to zero. It also stores chunk records: save_chunk writes one
 * encoded Chunk at a channel's current position, and load_chunks calls load_chunk until a header
 * read reaches end of file. The directory is created in the static block when the class is first
 * used.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class FileManager {

	private static final String user_home = System.getProperty("user.home");
	private static final String file_separator = System.getProperty("file.separator");
	private static final String prog_home = user_home + file_separator + ".kiipa" + file_separator;
	private static final String note_home = prog_home + "notes" + file_separator;

	// if true save is possible.
	private static boolean save_enabled = false;

	/**
	 * Number of note windows opened by newNote and not yet closed through dellNote.
	 */
	private static int ncont = 0;

	static {
		save_enabled = make_dirs();
		if (!save_enabled) {
			JOptionPane.showMessageDialog(null,
				"Directories required by the program could not be created, so will not be possible to save your notes.",
				"Not Saving", JOptionPane.ERROR_MESSAGE);

		}
	}

	/**
	 * Returns null if the notes directory does not exist or cannot be read, so callers must handle
	 * that case.
	 */
	public static File[] listNotes() {
		File folder = new File(note_home);
		return folder.listFiles();
	}

	public static void newNote() {
		newNote(null);
	}

	public static void newNote(File f) {
		try {
			JFrame diag = new JFrame();
			diag.setTitle("Kiipa");
			NoteView note = new NoteView(f);
			diag.add(note);
			diag.pack();
			diag.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			diag.addWindowListener(note);
			diag.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.exit(-1);
		}

		System.out.println("ncount:" + ++ncont);
	}

	/**
	 * Called once for each closed window; closing the last one ends the JVM, which is how the
	 * program exits.
	 */
	public static void dellNote() {
		System.out.println("ncount:" + --ncont);

		if (ncont <= 0) {
			System.exit(0);
		}
	}

	/**
	 * Creates a new empty file in the notes directory with a unique name that starts with note_
	 * and ends with .kii.
	 */
	public static File new_file() throws IOException {
		return File.createTempFile("note_", ".kii", new File(note_home));
	}

	public static boolean save_chunk(FileChannel outChannel, Chunk chunk) throws IOException  {
		ByteBuffer buf = ByteBuffer.allocate(chunk.toByte().length);

		buf.clear();
		
		buf.put(chunk.toByte());
	 
		buf.flip();

		System.out.println("No file manager o texto eh:"+chunk.getTEXT());

		// A channel write may take only part of the buffer, so it repeats until everything is
		// written; force(true) then pushes both content and metadata to the device.
		while(buf.hasRemaining()) {
			outChannel.write(buf);
		}

		outChannel.force(true);

		return true;
	}

	public static Chunk[] load_chunks(FileChannel channel) throws IOException {
		ArrayList<Chunk> chunks = new ArrayList<Chunk>();
		
		Chunk c = null;

		while( (c = load_chunk(channel)) != null) {
			chunks.add(c);
		}

		Chunk[] cs = new Chunk[chunks.size()];

		chunks.toArray(cs);

		return cs;
	}

	public static Chunk load_chunk(FileChannel channel) throws IOException {
		ByteBuffer header = ByteBuffer.allocate(Chunk.HEADER.length);
		ByteBuffer type = ByteBuffer.allocate(1);
		ByteBuffer size = ByteBuffer.allocate(4);

		Chunk chunk = new Chunk();

		// End of file at a header boundary is the normal stop that makes load_chunks finish; an
		// empty file yields no chunks.
		if (channel.read(header) == -1) {
			System.err.println("EOF");
			return null;
		}

		header.rewind();

		String s = new String(header.array());

		if(!s.equals(new String(Chunk.HEADER))) {
			System.err.println("Header chunk::_HEADER_\n");
			System.err.println("Header found::"+s+"\n");
			System.err.println("The file is corrupt.\n Aborting...");
			System.exit(-1);
		}

		channel.read(type);
		type.rewind();

		// Unknown type indices fall back to UNKNOWN
		byte b = type.array()[0];

		// The byte is signed, so values 128 to 255 read as negatives; like any index past the last
		// constant, they land in the catch as UNKNOWN.
		try {
			chunk.type = Chunk.types.values()[b];
		} catch (ArrayIndexOutOfBoundsException e) {
			chunk.type = Chunk.types.UNKNOWN;
		}

		channel.read(size);
		size.rewind();

		int i = size.getInt();
		chunk.data_size = i;

		ByteBuffer data = ByteBuffer.allocate(i);
		channel.read(data);
		data.rewind();

		chunk.data = data.array();

		System.out.println(chunk);

		return chunk;
	}

	/**
	 * Keeps only the low 8 bits of each char, so only ASCII text converts unchanged.
	 */
	public static byte[] charToBytesASCII(char[] buffer) {
        byte[] b = new byte[buffer.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) buffer[i];
        }
        return b;
	}

	public static byte[] stringToBytesASCII(String str) {
        char[] buffer = str.toCharArray();
		return charToBytesASCII(buffer);
	}

	private FileManager() {
	}

	/**
	 * mkdirs reports false when the directory already exists, so existence is checked afterwards
	 * instead.
	 */
	private static boolean make_dirs() {
		File dirs = new File(note_home);
		dirs.mkdirs();

		return dirs.exists();
	}

	public static byte[] getBytes(Object obj) throws IOException { 
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    ObjectOutputStream oos = new ObjectOutputStream(bos); 
	    oos.writeObject(obj); 
	    oos.flush(); 
	    oos.close(); 
	    bos.close(); 
	    return bos.toByteArray(); 
	}
}
