package cynorel.txtviewer;

import java.text.Collator;
import java.util.Comparator;

final class NaturalOrderComparator
	implements Comparator
{
	private final Collator collator;

	NaturalOrderComparator() {
		this.collator = Collator.getInstance();
	}

	/**
	 * Compares the last run of digits in each string as an int. Example: "ab10" yields 10, and its
	 * prefix is "a", which excludes the character just before the digits. For "a10" the prefix is
	 * empty, so any second string whose own prefix starts "a10" qualifies. Equal numbers return 0
	 * even when the text differs.
	 */
	private static int compareNumericSuffix(String first, String second) {
		int result = 1;

		try {
			String str1 = "";

			// collect the last run of digits of the first string
			int i = first.length() - 1;
			boolean flag1 = false;

			while (i >= 0) {
				if ((first.substring(i, i + 1).equals("0")) || (first.substring(i, i + 1).equals("1")) || (first.substring(i, i + 1).equals("2")) || (first.substring(i, i + 1).equals("3")) || (first.substring(i, i + 1).equals("4")) || (first.substring(i, i + 1).equals("5")) || (first.substring(i, i + 1).equals("6")) || (first.substring(i, i + 1).equals("7")) || (first.substring(i, i + 1).equals("8")) || (first.substring(i, i + 1).equals("9"))) {
					str1 = first.substring(i, i + 1) + str1;
					flag1 = true;
				} else if (flag1) {
					break;
				}
				i--;
			}
			if (i < 0)
				i = 0;

			// A first string with no digits falls back to case-insensitive text order.
			if (str1.length() == 0)
				return first.compareToIgnoreCase(second);
			// numbers are only compared when each string starts with the other's prefix
			if (second.indexOf(first.substring(0, i)) == 0) {
				int k = Integer.parseInt(str1);
				String str2 = "";

				int j = second.length() - 1;
				boolean flag2 = false;
				while (j >= 0) {
					if ((second.substring(j, j + 1).equals("0")) || (second.substring(j, j + 1).equals("1")) || (second.substring(j, j + 1).equals("2")) || (second.substring(j, j + 1).equals("3")) || (second.substring(j, j + 1).equals("4")) || (second.substring(j, j + 1).equals("5")) || (second.substring(j, j + 1).equals("6")) || (second.substring(j, j + 1).equals("7")) || (second.substring(j, j + 1).equals("8")) || (second.substring(j, j + 1).equals("9"))) {
						str2 = second.substring(j, j + 1) + str2;
						flag2 = true;
					} else if (flag2) {
						break;
					}
					j--;
				}
				if (j < 0)
					j = 0;
				if (first.indexOf(second.substring(0, j)) != 0)
					return first.compareToIgnoreCase(second);
				// If the second string has no digits, or a run is too long for an int, parseInt
				// throws and the catch falls back to text order.
				int m = Integer.parseInt(str2);

				if (k == m) {
					int n = 0;

					return n;
				}
				if (k < m)
					return -1;
				return result;
			}

			return first.compareToIgnoreCase(second);
		} catch (Exception e) {
			// fall back to a plain comparison
		}

		return first.compareToIgnoreCase(second);
	}

	@Override
	public final int compare(Object first, Object second) {
		String str1 = (String)first;
		String str2 = (String)second;

		return compareNumericSuffix(str1, str2);
	}
}
