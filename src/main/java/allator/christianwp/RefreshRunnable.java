/*
 * Runnable that, when run, calls refreshList on the picker activity it was built with.
 */
package allator.christianwp;

class RefreshRunnable implements Runnable {  

	final RingtonePickerActivity activity;

	RefreshRunnable(RingtonePickerActivity a) {
		activity = a;
	}
	
	public void run() {
		activity.refreshList();
	}
	
}
