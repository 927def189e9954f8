/*
 * Holds one name-table record: read fills only the numeric fields, and the name stays null until a
 * caller decodes the string and stores it with setName.
 */
package cynorel.txtviewer;

import java.io.IOException;

/**
 * One record of a TrueType "name" table: six unsigned 16-bit fields, then the decoded string.
 */
final class NameRecord {
	private int platformId;
	private int encodingId;
	private int languageId;
	private int nameId;
	private int length;
	private int offset;
	private String name;

	/**
	 * Fields are read in their on-disk order from the reader's current position, so the reader
	 * must already sit at this record's start.
	 */
	final void read(RandomAccessReader reader) throws IOException {
		platformId = reader.readUnsignedShort();
		encodingId = reader.readUnsignedShort();
		languageId = reader.readUnsignedShort();
		nameId = reader.readUnsignedShort();
		length = reader.readUnsignedShort();
		offset = reader.readUnsignedShort();
	}

	final int getPlatformId() { return platformId; }
	final int getEncodingId() { return encodingId; }
	final int getLanguageId() { return languageId; }
	final int getNameId() { return nameId; }
	final int getLength() { return length; }
	/**
	 * Per the TrueType format, this offset counts from the start of the table's string storage.
	 */
	final int getOffset() { return offset; }
	final void setName(String name) { this.name = name; }
	final String getName() { return name; }
}
