/*
 * One ringtone in the picker list, holding a base name and a purchase state; its product id and
 * resource lookups are all built by adding the "rt_" prefix to the name.
 */
package allator.christianwp;

class RingtoneItem {
	
	final RingtonePickerActivity activity;
	
	private String name;
	// 0 = available, 1 = purchased
	private int state;

	public RingtoneItem(RingtonePickerActivity a, String name, int state) {
		activity = a;
		this.name = name;
		this.state = state;
	}

	public String getName() {
		return name;
	}
	
	public int getState() {
		return state;
	}
	
	public String getPrefixedName() {
		return ("rt_" + name);
	}
	
	/**
	 * "unlock_all" is its own product id unprefixed; every other name becomes "rt_" + name, so
	 * "bells" gives "rt_bells".
	 */
	public String getProductId() {
		if (name.compareTo("unlock_all") == 0) {
			return name;
		} else {
			return ("rt_" + name);		
		}
	}
	
	/**
	 * Looks up the string resource named rt_<name> through ResourceHelper; getRawResId does the
	 * same for the raw resource.
	 */
	public int getStringResId() {
		String resName = "rt_" + name;
		return fishnoodle._engine30.ResourceHelper.getIdentifier(resName, "string");		
	}
	
	public int getRawResId() {
		String resName = "rt_" + name;
		return fishnoodle._engine30.ResourceHelper.getIdentifier(resName, "raw");		
	}
	
	public String getLocalizedName() {
		return fishnoodle._engine30.ResourceHelper.getString("rt_" + name);
	}
	
}
