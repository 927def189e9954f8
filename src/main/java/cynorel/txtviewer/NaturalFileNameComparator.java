package cynorel.txtviewer;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their last digit run when the names share a prefix, otherwise by name ignoring
 * case.
 */
final class NaturalFileNameComparator implements Comparator<Object> {
	
	final MainActivity activity; 
	
    NaturalFileNameComparator(MainActivity pActivity) {
		this.activity = pActivity;
    }

    // Compares the trailing numbers of two names when the second name starts with the first name's prefix
    private static int compareNatural(File file1, File file2) {
        // The default 1 is what is returned when num1 > num2.
        int result = 1;
        try {
	        String name1 = file1.getName();
	        String name2 = file2.getName();
	        String s = "";
	        boolean found = false;
	        // Scans name1 from the end for its last run of digits. For "ch12.txt", s becomes "12"
	        // and i stops at 1 ('h').
	        int i = name1.length() - 1;
	        while (true) {
	            if (i < 0) {
	                // If the digits reach the start of the name, i is -1 and the prefix is empty.
	                break;
	            }
	            if (name1.substring(i, i + 1).equals("0") || name1.substring(i, i + 1).equals("1") || name1.substring(i, i + 1).equals("2") || name1.substring(i, i + 1).equals("3") || name1.substring(i, i + 1).equals("4") || name1.substring(i, i + 1).equals("5") || name1.substring(i, i + 1).equals("6") || name1.substring(i, i + 1).equals("7") || name1.substring(i, i + 1).equals("8") || name1.substring(i, i + 1).equals("9")) {
	                s = name1.substring(i, i + 1) + s;
	                found = true;
	            } else if (found) {
	                break;
	            }
	            i--;
	        }
	        // If name1 has no digits, the files are compared by name only.
	        if (s.length() == 0) {
	            return file1.getName().compareToIgnoreCase(file2.getName());
	        }
	        // The prefix includes the character just before the digits, so for "ch12.txt" it is
	        // "ch". With "ch3.txt", 12 > 3 gives 1.
	        if (name2.indexOf(name1.substring(0, i + 1)) == 0) {
	            int num1 = Integer.parseInt(s);
	            String s2 = "";
	            boolean found2 = false;
	            int j;
	            for (j = name2.length() - 1; j >= 0; j--) {
	                if (name2.substring(j, j + 1).equals("0") || name2.substring(j, j + 1).equals("1") || name2.substring(j, j + 1).equals("2") || name2.substring(j, j + 1).equals("3") || name2.substring(j, j + 1).equals("4") || name2.substring(j, j + 1).equals("5") || name2.substring(j, j + 1).equals("6") || name2.substring(j, j + 1).equals("7") || name2.substring(j, j + 1).equals("8") || name2.substring(j, j + 1).equals("9")) {
	                    s2 = name2.substring(j, j + 1) + s2;
	                    found2 = true;
	                } else if (found2) {
	                    break;
	                }
	            }
	            // Numbers are only compared when each name starts with the other's prefix.
	            if (name1.indexOf(name2.substring(0, j + 1)) != 0) {
	                return file1.getName().compareToIgnoreCase(file2.getName());
	            }
	            // If name2 has no digits, s2 is empty and parseInt throws, as it does for numbers
	            // beyond int range. Both cases fall to the name compare.
	            int num2 = Integer.parseInt(s2);
	            // Equal numbers return 0 even if the rest of the names differ.
	            if (num1 <= num2) {
	                result = num1 < num2 ? -1 : 0;
	            }
	            return result;
	        }
	        return file1.getName().compareToIgnoreCase(file2.getName());
        } catch (Exception e) {
        	result = file1.getName().compareToIgnoreCase(file2.getName());
        }
        return result;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Elements that are not File throw ClassCastException.
        return compareNatural((File) obj, (File) obj2);
    }
}
