/*
 * Orders strings with the default-locale Collator, so sorting follows locale rules instead of raw
 * char codes. Both arguments must be Strings, or the casts throw ClassCastException.
 */
package cynorel.txtviewer;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator
	implements Comparator
{
	private final Collator collator;

	CollatorComparator() {
		this.collator = Collator.getInstance();
	}

	@Override
	public final int compare(Object first, Object second) {
		String str1 = (String)first;
		String str2 = (String)second;

		return this.collator.compare(str1, str2);
	}
}
