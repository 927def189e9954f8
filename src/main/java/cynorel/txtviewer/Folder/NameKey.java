package cynorel.txtviewer.Folder;

/**
 * Natural sort key of a file name: every run of digits is left-padded with zeros to a fixed width,
 * so "vol2" sorts before "vol10" in plain string order.
 */
final class NameKey {
	private static final int DIGITS = 12;

	static String of(String name) {
		StringBuilder key = new StringBuilder();
		int i = 0;
		while (i < name.length()) {
			char c = name.charAt(i);
			if (Character.isDigit(c)) {
				int end = i;
				while (end < name.length() && Character.isDigit(name.charAt(end))) end++;
				String run = name.substring(i, end);
				for (int pad = run.length(); pad < DIGITS; pad++) key.append('0');
				key.append(run);
				i = end;
			} else {
				key.append(c);
				i++;
			}
		}
		return key.toString();
	}
}
