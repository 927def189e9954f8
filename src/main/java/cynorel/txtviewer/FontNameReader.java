package cynorel.txtviewer;

import java.io.File;
import java.io.IOException;

/**
 * Reads a TrueType font's display name from its "name" table, preferring the given language
 * (a Windows LCID such as 1042 for Korean).
 */
final class FontNameReader {
	private final int locale;

	FontNameReader(int locale) {
		this.locale = locale;
	}

	/** The font's name, or null when the file has no name table. */
	final String readName(File file) throws IOException {
		RandomAccessReader reader = new RandomAccessReader(file, "r");
		try {
			// Offset table: sfnt version (4), table count (2), search fields (6), then 16-byte records.
			reader.seek(4);
			int tables = reader.readUnsignedShort();
			reader.skipBytes(6);
			for (int i = 0; i < tables; i++) {
				byte[] tag = reader.readBytes(4);
				reader.readUInt32();
				long offset = reader.readUInt32();
				long length = reader.readUInt32();
				if (new String(tag, "ISO-8859-1").equals("name")) {
					NameTable table = new NameTable(locale);
					table.setTableOffset(offset);
					table.setLength(length);
					table.setStringStorageOffset(offset);
					reader.seek(offset);
					table.readRecords(reader);
					return table.getSelectedName();
				}
			}
			return null;
		} finally {
			reader.close();
		}
	}
}
