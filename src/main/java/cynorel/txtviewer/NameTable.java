/*
 * Reads a table of name records from a RandomAccessReader, keeps records with name id 1 or 4, and
 * decodes each string according to its platform and encoding ids. It then picks one name for the
 * configured locale into selectedName. setStringStorageOffset must be called before readRecords,
 * because every string seek is relative to that offset. readRecords also discards the record list,
 * so it can run only once per instance.
 */
package cynorel.txtviewer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class NameTable
{
	/**
	 * Becomes null at the end of readRecords, so a second call would throw NullPointerException at
	 * records.add.
	 */
	private List<NameRecord> records;
	private String selectedName;
	private long tableOffset;
	private String title;
	private long length;
	private long stringStorageOffset;
	/**
	 * The language id that selection prefers; values from 1 to 1032 select a separate branch in
	 * the selection loop.
	 */
	private int locale;
	private Comparator<NameRecord> recordComparator;

	public NameTable(int locale) {
		this.records = new ArrayList<NameRecord>();
		this.selectedName = null;
		this.recordComparator = new RecordComparator(this);

		this.locale = locale;
	}

	public final long getStringStorageOffset() {
		return this.stringStorageOffset;
	}

	public final void setTableOffset(long tableOffset) {
		this.tableOffset = tableOffset;
	}

	/**
	 * Reads the header from the reader's current position: 2 skipped bytes, an unsigned count and
	 * 2 more skipped bytes, 6 bytes in all.
	 */
	public final void readRecords(RandomAccessReader reader) throws IOException {
		boolean enabled = true;

		reader.skipBytes(2);
		int i = reader.readUnsignedShort();
		reader.skipBytes(2);
		for (int j = 0; j < i; j++) {
			NameRecord record = new NameRecord();
			record.read(reader);

			// keep only name IDs 1 and 4
			if ((record.getNameId() == 1) || (record.getNameId() == 4)) {
				this.records.add(record);
			}
		}
		// Sorting by language and then name id lets the selection loop below stop at the first
		// language beyond the target. Within one language, the name id 4 record is visited after
		// the id 1 record and replaces it.
		Collections.sort(this.records, this.recordComparator);
		Iterator<NameRecord> recordIterator = this.records.iterator();
		while (recordIterator.hasNext()) {
			NameRecord record = (NameRecord)recordIterator.next();
			// The string for a record starts after the 6-byte header and count records of 12 bytes
			// each. For example, a count of 10 and a record offset of 40 give stringStorageOffset
			// + 6 + 120 + 40, which is stringStorageOffset + 166.
			reader.seek(this.stringStorageOffset + 6L + i * 2 * 6 + record.getOffset());

			int k = record.getPlatformId();
			int m = record.getEncodingId();
			// Platforms 0 and 3 decode as UTF-16. Platform 2 with encoding 0 decodes as US-ASCII
			// and with encoding 1 as UTF-16. Every other combination stays ISO-8859-1.
			String str1 = "ISO-8859-1";
			if ((k == 3) || (k == 0)) {
				str1 = "UTF-16";
			} else if (k == 2) {
				if (m == 0)
					str1 = "US-ASCII";
				else if (m == 1) {
					str1 = "UTF-16";
				}
			}

			byte[] bytes = reader.readBytes(record.getLength());
			String str2;
			// Encoding id 5 overrides the charset chosen above for any platform.
			if (m == 5) {
				// take every second byte and decode as MS949
				byte[] oddBytes = new byte[bytes.length / 2];
				int i1 = 0;

				for (int i2 = 0; i2 < bytes.length; i2++) {
					if (i2 % 2 == 1) {
						oddBytes[i1] = bytes[i2];
						i1++;
					}
				}

				str2 = new String(oddBytes, "MS949");
			} else {
				str2 = new String(bytes, str1);
			}

			record.setName(str2);
		}
		ListIterator<NameRecord> listIterator;
		boolean belowDefaultLocale;
		NameRecord record;
		// Locales from 1 to 1032 use the first rule below, and all other locales, including 0 and
		// negative values, use the second.
		if ((this.locale > 0) && (this.locale < 1033))
			belowDefaultLocale = enabled;
		else {
			belowDefaultLocale = false;
		}

		listIterator = this.records.listIterator();
		while (listIterator.hasNext()) {
			record = (NameRecord)listIterator.next();

			// For example, with locale 1025 and records in languages 0, 1025 and 1033, the
			// language 0 name is set first and the 1025 name replaces it. The loop then stops at
			// 1033 because a name is already set. If no record has language 0 or 1025, the 1033
			// record is still taken.
			if (belowDefaultLocale) {
				if (((this.selectedName != null) && (record.getLanguageId() > this.locale))
						|| (record.getLanguageId() > 1033)) {
					break;
				}
			}
			else if (record.getLanguageId() > this.locale) {
				break;
			}
			if (record.getLanguageId() != 0) {
				if ((record.getLanguageId() != 1033) && (record.getLanguageId() != this.locale))
					continue;
			}
			this.selectedName = record.getName();
		}

		// When no record matched, the fallback is the first record after sorting, which is the
		// lowest language id.
		if ((this.selectedName == null) && (this.records.size() > 0)) {
			this.selectedName = ((NameRecord)this.records.get(0)).getName();
		}

		this.records.clear();
		this.records = null;
	}

	public final void setStringStorageOffset(long stringStorageOffset) {
		this.stringStorageOffset = stringStorageOffset;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSelectedName() {
		return this.selectedName;
	}

	public final void setLength(long length) {
		this.length = length;
	}
}
