/*
 * Holds one typed record of a note file and encodes it as bytes; FileManager writes these records
 * and reads them back using the same layout.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Chunk {
	/**
	 * Only the ordinal is stored, so reordering these constants changes how existing files decode.
	 */
	enum types {
		TEXT,
		UNKNOWN
	};

	public static final char HEADER[] = "_HEADER_".toCharArray();

	// Chunk type
	public types type;

	// Data size without header
	public int data_size;

	// Chunk Data
	public byte[] data;

	public static Chunk getTEXTChunk(String txt) {
		Chunk chunk = new Chunk();
		chunk.type = types.TEXT;
		chunk.data = txt.getBytes(StandardCharsets.UTF_8);
		chunk.data_size = chunk.data.length;

		return chunk;
	}

	public String getTEXT() {
		return new String(data, StandardCharsets.UTF_8);
	}

	/**
	 * Writes 8 ASCII header bytes, one type byte, a big-endian size, then the data; the text "hi"
	 * gives 8+1+4+2 = 15 bytes.
	 */
	public byte[] toByte() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bos.write(FileManager.charToBytesASCII(HEADER));
		bos.write(ByteBuffer.allocate(1).put((byte) type.ordinal()).array());
		bos.write(ByteBuffer.allocate(4).putInt(data_size).array());
		bos.write(data);

		return bos.toByteArray();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("===== Chunk =====\n");
		builder.append("header::" + new String(HEADER) + "\n");
		builder.append("type::" + type + "\n");
		builder.append("data size::" + data_size + "\n");
		builder.append("===== ===== =====\n");

		return builder.toString();
	}

}
