/*
 * Shows one note file in a text area and keeps it on disk through an open read-write channel.
 * Construction builds the widgets first, then opens or creates the file and appends its TEXT
 * chunks in order. Each deactivation rewrites the file from the start as one TEXT chunk, or
 * deletes it when the text is blank. Closing runs that same step and then tells FileManager the
 * window is gone.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Each window shows one note file. The content is saved as a single TEXT chunk every time the
 * window loses activation or closes.
 */
public class NoteView extends JPanel implements ActionListener, WindowListener {

	FileChannel channel = null;
	File file = null;

	/**
	 * Set only after loading finishes, so a blank text area during construction is never taken as
	 * an empty note to delete.
	 */
	boolean loaded = false;

	JTextArea txt_area;
	JMenuItem create_item;
	JMenuItem delete_item;

	/**
	 * init runs first because loadChunks appends to the text area it creates; a null file gets a
	 * fresh file in the notes directory, and the channel stays open for the window's life.
	 */
	public NoteView(File file) throws IOException {
		init();
		this.file = file;
		
		if (this.file == null)
			this.file = FileManager.new_file();

		RandomAccessFile aFile = new RandomAccessFile(this.file, "rw");
		channel = aFile.getChannel();

		loadChunks();
	}

	/**
	 * With no file given, channel is still null here, so loadChunks creates the file itself.
	 */
	public NoteView() throws IOException {
		init();
		loadChunks();
	}

	private void loadChunks() throws IOException {
		if (channel == null) {
			file = FileManager.new_file();
			RandomAccessFile aFile = new RandomAccessFile(file, "rw");
			channel = aFile.getChannel();
		}

		Chunk[] chunks = FileManager.load_chunks(channel);

		// Several TEXT chunks are joined in order and the next save stores them as one; chunks of
		// other types are skipped and are gone after that save.
		for(Chunk c : chunks) {
			switch (c.type) {
				case TEXT:
					txt_area.append(c.getTEXT());
					break;
				default:
					break;
			}
		}

		loaded = true;
	}

	private void init() {
		setLayout(new BorderLayout());
		setMinimumSize(new Dimension(220, 150));
		setPreferredSize(new Dimension(220, 150));

		JPanel nortPanel = new JPanel();
		nortPanel.setLayout(new BoxLayout(nortPanel, BoxLayout.PAGE_AXIS));

		JPanel move_panel = new JPanel();
		Color c = getBackground();
		// Darkens the strip by 15 per colour channel, floored at 0; a background of (238,238,238)
		// gives (223,223,223).
		move_panel.setBackground(new Color(
				Math.max(c.getRed() - 15, 0),
				Math.max(c.getGreen() - 15, 0),
				Math.max(c.getBlue() - 15, 0)));
		move_panel.setMinimumSize(new Dimension(220,10));
		move_panel.setPreferredSize(new Dimension(220,10));
		move_panel.setMaximumSize(new Dimension(Short.MAX_VALUE, 10));
		nortPanel.add(move_panel);

		JMenuBar mbar = new JMenuBar();
		mbar.setMinimumSize(new Dimension(220,26));
		mbar.setPreferredSize(new Dimension(220,26));
		mbar.setMaximumSize(new Dimension(Short.MAX_VALUE, 26));
		nortPanel.add(mbar);

		add(nortPanel,BorderLayout.PAGE_START);

		create_item = new JMenuItem(new ImageIcon(
					getClass().getResource("gfx/archive-insert-3.png")));
		create_item.addActionListener(this);
		mbar.add(create_item);

		JMenuItem text_color_item = new JMenuItem(new ImageIcon(
					getClass().getResource("gfx/colorize.png")));
		mbar.add(text_color_item);

		JMenuItem back_color_item = new JMenuItem(new ImageIcon(
					getClass().getResource("gfx/color-fill.png")));
		mbar.add(back_color_item);

		JMenuItem config_item = new JMenuItem(new ImageIcon(
					getClass().getResource("gfx/configure-4.png")));
		mbar.add(config_item);

		delete_item = new JMenuItem(new ImageIcon(
					getClass().getResource("gfx/archive-remove.png")));
		mbar.add(delete_item);
		delete_item.addActionListener(this);

		txt_area = new JTextArea();
		txt_area.setMinimumSize(new Dimension(220,50));
		txt_area.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		add(new JScrollPane(txt_area),BorderLayout.CENTER);
	
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The new window raises FileManager's open count, so closing this one will not end the
		// process.
		if (e.getSource() == create_item) {
			FileManager.newNote();
		} else if (e.getSource() == delete_item) {
			// Emptied first, so the close deletes the file as it does any empty note's.
			txt_area.setText("");
			SwingUtilities.getWindowAncestor(this).dispose();
		}
	}

	public void focusGained(FocusEvent e) {
		
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}
	
	@Override
	public void windowClosed(WindowEvent e) {
		// The deactivation may come only after this, when the last note has ended the process, so
		// the note is saved here too.
		windowDeactivated(e);
		FileManager.dellNote();
	}

	@Override
	public void windowOpened(WindowEvent e) {
		System.out.println("windowOpened");
	}

	@Override
	public void windowIconified(WindowEvent e) {
		System.out.println("windowIconified");
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		System.out.println("windowDeiconified");
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		try {
			 // Writing starts at offset 0, so each save overwrites the previous one in place.
			 channel.position(0);

			 // Blank or whitespace-only text deletes the file but leaves the channel open; a later
			 // non-blank save then finds the file missing and starts a fresh one.
			 if (txt_area.getText().trim().isEmpty() && loaded) {
				System.out.println("Deletando nota.");
				file.delete();
				return;
			 }

			 if (!file.exists()) {
				 channel.close();
				 // The new file gets a new name, and the old channel is closed before it is
				 // replaced.
				 file = FileManager.new_file();
				 RandomAccessFile aFile = new RandomAccessFile(file, "rw");
				 channel = aFile.getChannel();
			 }

			 // If the previous save was 40 bytes and this one is 25, bytes 25 to 39 remain until
			 // the truncate below cuts the file at the channel's position.
			 FileManager.save_chunk(channel, Chunk.getTEXTChunk(txt_area.getText()));
			 // Drop leftover bytes from a previously longer save
			 channel.truncate(channel.position());
		} catch (Exception ex) {
			// Any failure to save ends the whole process, closing every other note window too.
			ex.printStackTrace();
			System.exit(-1);
		}
	}
	 
	public void windowGainedFocus(WindowEvent e) {
		System.out.println("windowGainedFocus");
	}
	 
	public void windowLostFocus(WindowEvent e) {
		System.out.println("windowLostFocus");
	}
	 
	public void windowStateChanged(WindowEvent e) {
		System.out.println("windowStateChanged");
	}
}
