package com.dorrobex.uilistbook;

import java.util.Comparator;

public class ContactComparator implements Comparator<Contact> {
	
	/**
	 * Static flags are shared by every comparator. With isSort false, all items compare equal,
	 * and Collections.sort, being stable, keeps insertion order.
	 */
	public static boolean isSort = true;
	public static int sortOrder = 0;
	
    @Override
    public int compare(Contact lhs, Contact rhs) {
    	if(!isSort){
			return 0;
    	}
        if (lhs.getPhonetic() == null || rhs.getPhonetic() == null) {
            // contacts without a phonetic come first
            return lhs.getPhonetic() == null ? (rhs.getPhonetic() == null ? 0 : -1) : 1;
        }
        String l = lhs.getPhonetic();
        String r = rhs.getPhonetic();
        // The "~" prefix places "#" entries after the letters, because '~' sorts after the
        // lowercase letters.
        if (l.startsWith("#")) {
            l = "~" + l;
        }
        if (r.startsWith("#")) {
            r = "~" + r;
        }
    	// Any nonzero sortOrder reverses the order.
    	if(sortOrder != 0){
    		return -l.toLowerCase().compareTo(r.toLowerCase());
    	}
        return l.toLowerCase()
                .compareTo(r.toLowerCase());
    }
}
