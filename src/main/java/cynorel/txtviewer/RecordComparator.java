/*
 * Orders NameRecords by language id and then by name id, using the sign of the difference. For
 * example, languages 1033 and 1042 give -9, so 1033 sorts first. NameTable's selection loop
 * depends on this ascending order.
 */
package cynorel.txtviewer;

import java.util.Comparator;

final class RecordComparator
	implements Comparator
{
	final NameTable nameTable;

	RecordComparator(NameTable nameTable) {
		this.nameTable = nameTable;
	}

	@Override
	public final int compare(Object first, Object second) {
		NameRecord record1 = (NameRecord)first;
		NameRecord record2 = (NameRecord)second;

		int i = record1.getLanguageId() - record2.getLanguageId();
		int j = record1.getNameId() - record2.getNameId();

		if (i == 0)
			return j;
		return i;
	}
}
