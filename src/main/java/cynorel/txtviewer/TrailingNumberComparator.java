/*
 * Orders strings by their last run of digits, parsed as an int, after first dropping the leading
 * offset characters when offset is positive. A string without digits sorts before one with digits.
 * Two strings without digits compare by plain String.compareTo.
 */
package cynorel.txtviewer;

import java.util.Comparator;

final class TrailingNumberComparator
	implements Comparator
{
	private final int offset;

	TrailingNumberComparator(int offset) {
		this.offset = offset;
	}

	@Override
	public final int compare(Object first, Object second) {
		String str1 = (String)first;
		String str2 = (String)second;

		if (this.offset > 0) {
			// offset must not exceed either string's length, or substring throws
			// StringIndexOutOfBoundsException.
			str1 = str1.substring(this.offset);
			str2 = str2.substring(this.offset);
		}

		// n: index of the last digit of the trailing number, -1 if none
		int n = -1;
		int i = 0;
		int j = str1.length() - 1;
		boolean inNumber = false;

		// For example, in "page12.txt" the scan skips ".txt", sets n at '2' (index 5) and stops at
		// 'e' with j = 3, giving substring(4, 6), which is "12". A number that reaches the start
		// of the string leaves j at -1.
		while (j >= 0) {
			if ((!inNumber) && (Character.isDigit(str1.charAt(j)))) {
				inNumber = true;
				n = j;
			} else if ((inNumber) && (!Character.isDigit(str1.charAt(j))))
				break;
			j--;
		}

		String str3;
		if (n >= 0)
			str3 = str1.substring(j + 1, n + 1);
		else {
			str3 = "";
		}

		int k = -1;
		int m = 0;
		j = str2.length() - 1;
		inNumber = false;
		while (j >= 0) {
			if ((!inNumber) && (Character.isDigit(str2.charAt(j)))) {
				inNumber = true;
				k = j;
			} else if ((inNumber) && (!Character.isDigit(str2.charAt(j))))
				break;
			j--;
		}
		String str4;
		if (k >= 0)
			str4 = str2.substring(j + 1, k + 1);
		else {
			str4 = "";
		}

		if (str3.length() > 0) {
			// A run beyond int range, such as 3000000000, makes parseInt throw
			// NumberFormatException, which nothing here catches.
			i = Integer.parseInt(str3);
			if (str4.length() > 0) {
				m = Integer.parseInt(str4);
				// Equal numbers return 0 even when the text differs, so "a02" and "b2" compare as
				// equal.
				if (i == m)
					return 0;
				if (i < m)
					return -1;
				return 1;
			}

			return 1;
		}

		// A name without a number comes before one with a number; two such names compare as names.
		if (str4.length() > 0)
			return -1;
		return str1.compareTo(str2);
	}
}
