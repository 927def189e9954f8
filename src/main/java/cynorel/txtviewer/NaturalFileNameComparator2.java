/*
 * Sorts File objects so that names sharing a prefix before their last digit run compare by that
 * number's value, not by text, putting "vol3.txt" before "vol12.txt". compare casts both arguments
 * to File and delegates to compareByTrailingNumber. Names with no digits, names whose prefixes
 * differ, and any failure all fall back to a case-insensitive name comparison.
 */
package cynorel.txtviewer;

import java.io.File;
import java.util.Comparator;

final class NaturalFileNameComparator2 implements Comparator
{
	final PanelService service;
	
	NaturalFileNameComparator2(PanelService pourservice) 
	{
		super();
		service = pourservice;
	}

	private static int compareByTrailingNumber(File f1, File f2) 
	{
        int ret = 0;
        try
        {
	        //末尾の数字より前の部分がAとBで同じであれば、数字を数値として比較するロジック
			
			String as = f1.getName();
			String bs = f2.getName();
			
			String astrnum="";
			
			int i;
			boolean numdetected=false;
			// Scans from the end, skipping characters until a digit appears, then collects that
			// digit run. The loop breaks on the first non-digit before it, leaving i on that
			// character, or at -1 when the run reaches the start. For "vol12.txt" astrnum becomes
			// "12" and i is 2.
			for(i=as.length()-1;i>=0;i--)
			{
				if(as.substring(i, i+1).equals("0") 
					|| as.substring(i, i+1).equals("1") 
					|| as.substring(i, i+1).equals("2") 
					|| as.substring(i, i+1).equals("3") 
					|| as.substring(i, i+1).equals("4") 
					|| as.substring(i, i+1).equals("5") 
					|| as.substring(i, i+1).equals("6") 
					|| as.substring(i, i+1).equals("7") 
					|| as.substring(i, i+1).equals("8") 
					|| as.substring(i, i+1).equals("9") 
				)
				{
					astrnum = as.substring(i, i+1)+astrnum;
					numdetected = true;
				}
				else
					if(numdetected)
						break;
			}	
			
			if(astrnum.length()==0) //数字が入っていない場合は単純な比較
			{
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
			else
			{
				
				
				// The prefix ends with the character at i. For "vol12.txt" the prefix is "vol", so
				// "vol3.txt" qualifies.
				if(bs.indexOf(as.substring(0, i + 1))==0)	//数字の前の部分までは同じ事が分かった場合だけ、数値の比較を行う
				{
					// A digit run too long for int makes parseInt throw NumberFormatException,
					// which the catch below turns into the plain name comparison.
					int anum = Integer.parseInt(astrnum);
					
					String bstrnum="";
					numdetected=false;
					// Same scan on the second name, reusing i, so afterwards i marks the end of
					// bs's prefix.
					for(i=bs.length()-1;i>=0;i--)
					{
						if(bs.substring(i, i+1).equals("0") 
							|| bs.substring(i, i+1).equals("1") 
							|| bs.substring(i, i+1).equals("2") 
							|| bs.substring(i, i+1).equals("3") 
							|| bs.substring(i, i+1).equals("4") 
							|| bs.substring(i, i+1).equals("5") 
							|| bs.substring(i, i+1).equals("6") 
							|| bs.substring(i, i+1).equals("7") 
							|| bs.substring(i, i+1).equals("8") 
							|| bs.substring(i, i+1).equals("9") 
						)
						{
							bstrnum = bs.substring(i, i+1)+bstrnum;
							numdetected = true;
						}
						else
							if(numdetected)
								break;
					}
					
					// Numbers are only compared when each name starts with the other's prefix.
					if(as.indexOf(bs.substring(0, i + 1))!=0)
						return f1.getName().compareToIgnoreCase(f2.getName());
					// Example: "vol3.txt" against "vol12.txt" gives anum 3 and bnum 12, so ret is
					// -1 and vol3 sorts first, where text order would put it second.
					int bnum = Integer.parseInt(bstrnum);
					
					if(anum < bnum)
						ret = -1;
					else
						if(anum == bnum)
							ret = 0;
						else
							ret = 1;
				}
				else
				{
					return f1.getName().compareToIgnoreCase(f2.getName());
				}
			}
			
			
        }
        catch(Exception  er3)
        {
        	ret = f1.getName().compareToIgnoreCase(f2.getName());  
        }
        catch(Error er2)
        {
        	ret = f1.getName().compareToIgnoreCase(f2.getName());
        }
		
        return ret;
    }

	@Override
	public final int compare(Object pa, Object pb)
	{
		File a = (File) pa;
		File b = (File) pb;
		return compareByTrailingNumber(a, b);
	}
}
