/*
 * Exercises RingtonePickerActivity with the owned products set through MarketServices' test hook.
 * rows() flattens the sectioned list into text, and tap() clicks only enabled rows, then returns
 * the latest dialog. Together they cover the owned and available sections, the preview dialog's
 * MediaPlayer lifecycle, the install dialog copying audio into the phone's ringtone, billing
 * alerts, and keeping the tapped item across a rotation.
 */
package allator.christianwp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fishnoodle._engine30.SetRingtoneDialog;
import fishnoodle.billing.MarketServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtonePickerTest {
	/**
	 * Kept so tappedItemSurvivesRotation can recreate the same activity.
	 */
	private ActivityController<RingtonePickerActivity> controller;

	@Before
	public void mediaInfo() {
		// Every media source reports 2000 ms long with no preparation delay, so ShadowMediaPlayer
		// can prepare and play without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
	}

	@After
	public void ownNothing() {
		// Clearing the owned products after each test keeps one test's purchases out of the next.
		MarketServices.setOwnedProductsForTest();
	}

	private RingtonePickerActivity open(String... owned) {
		// Ownership is set before setup so the list built at creation already reflects it.
		MarketServices.setOwnedProductsForTest(owned);
		controller = Robolectric.buildActivity(RingtonePickerActivity.class).setup();
		return controller.get();
	}

	private static ListView list(RingtonePickerActivity activity) {
		return activity.findViewById(R.id.listView);
	}

	/** Each row as "header" or "label price colour". */
	private static String rows(RingtonePickerActivity activity) {
		ListView list = list(activity);
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row on every call.
			View row = adapter.getView(i, null, list);
			TextView label = row.findViewById(R.id.text_label);
			if (label == null) {
				rows.append(((TextView) row.findViewById(R.id.text)).getText()).append(adapter.isEnabled(i) ? "!" : "");
			} else {
				TextView price = row.findViewById(R.id.text_price);
				rows.append(label.getText()).append(' ').append(price.getText())
						.append(String.format(" %X/%X", label.getCurrentTextColor(), price.getCurrentTextColor()));
			}
			rows.append('|');
		}
		return rows.toString();
	}

	private static Dialog tap(RingtonePickerActivity activity, int position) {
		ListView list = list(activity);
		// Headers are disabled, so tapping one performs no click and returns whatever dialog was
		// shown last.
		if (list.getAdapter().isEnabled(position)) {
			list.performItemClick(null, position, position);
		}
		// Idling runs work the click posted, so any dialog it opens is already showing.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listShowsSectionsAndFollowsOwnership() {
		RingtonePickerActivity activity = open();
		// With nothing owned, position 0 is the header and 1 to 3 are Church Bells, Choir and
		// Harp; the taps below rely on these positions.
		assertEquals("Available ringtones|Church Bells $0.99 FF666666/FF666666|Choir $0.99 FF666666/FF666666|"
				+ "Harp $0.99 FF666666/FF666666|", rows(activity));
		MarketServices.setOwnedProductsForTest("rt_choir");
		// Changing ownership alone does not refresh the list; writing any key to WallpaperPrefs
		// does, so a throwaway key is written.
		activity.getSharedPreferences("WallpaperPrefs", Context.MODE_PRIVATE).edit().putString("any", "x").commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Choir moves to an Owned section that is placed first and turns white.
		assertEquals("Owned ringtones|Choir $0.99 FFFFFFFF/FFFFFFFF|Available ringtones|"
				+ "Church Bells $0.99 FF666666/FF666666|Harp $0.99 FF666666/FF666666|", rows(activity));
	}

	@Test
	public void ownershipIsJoinedContainsAndUnlockAllOwnsAll() {
		assertEquals("Owned ringtones|Church Bells $0.99 FFFFFFFF/FFFFFFFF|Choir $0.99 FFFFFFFF/FFFFFFFF|"
				+ "Harp $0.99 FFFFFFFF/FFFFFFFF|", rows(open("rt_unlock_all")));
		// Owned names are matched as one joined string, so the fragments rt_ha and rp together
		// contain rt_harp and Harp counts as owned.
		assertTrue(rows(open("rt_ha", "rp")).startsWith("Owned ringtones|Harp "));
	}

	@Test
	public void previewPlaysAndPurchaseReachesStore() {
		RingtonePickerActivity activity = open();
		String before = rows(activity);
		// Position 0 is the header and no dialog exists yet, so null comes back.
		assertEquals(null, tap(activity, 0));
		// An unowned row opens the preview dialog for its product, here position 2, Choir.
		RingtonePreviewDialog dialog = (RingtonePreviewDialog) tap(activity, 2);
		assertEquals("rt_choir", dialog.itemName);
		Button play = dialog.findViewById(R.id.ringtone_preview_btn);
		play.performClick();
		assertTrue(dialog.player.isPlaying());
		assertEquals("Stop", play.getText());
		play.performClick();
		assertFalse(dialog.player.isPlaying());
		assertEquals("Play", play.getText());
		// Install closes the dialog and releases the player, which ends in state END; the
		// unchanged rows show nothing was bought.
		dialog.findViewById(R.id.ringtone_install_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.player).getState());
		assertEquals(before, rows(activity));

		// Once billing is reported unsupported, install shows an alert instead of reaching the
		// store.
		activity.onBillingSupported(false);
		tap(activity, 1).findViewById(R.id.ringtone_install_btn).performClick();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Purchases not supported", shadowOf(alert).getTitle());
	}

	@Test
	public void doneAndBackReleaseThePlayer() {
		RingtonePickerActivity activity = open();
		RingtonePreviewDialog dialog = (RingtonePreviewDialog) tap(activity, 1);
		// Done and back both release the player, so neither path leaves it prepared.
		dialog.findViewById(R.id.ringtone_done_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.player).getState());
		dialog = (RingtonePreviewDialog) tap(activity, 1);
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(dialog.player).getState());
	}

	@Test
	public void ownedRingtoneBecomesThePhoneRingtone() throws Exception {
		// Owning rt_bells puts an Owned header at 0 and Bells at 1, and an owned row opens the
		// set-ringtone dialog instead of a preview.
		RingtonePickerActivity activity = open("rt_bells");
		SetRingtoneDialog dialog = (SetRingtoneDialog) tap(activity, 1);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
		try (InputStream in = activity.getContentResolver().openInputStream(ringtone)) {
			// Equal available() counts serve as a size check that the whole raw file was copied.
			assertEquals(activity.getResources().openRawResource(R.raw.rt_bells).available(), in.available());
		}
	}

	@Test
	public void billingAlertsKeepTheList() {
		RingtonePickerActivity activity = open();
		String before = rows(activity);
		// A failed restore only shows an alert; the list must stay as it was.
		activity.onRestoreTransactionsResponse(false);
		assertEquals("Restore failed", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(before, rows(activity));
		// Dialog id 1 is the connection-failure alert.
		activity.showDialog(1);
		assertEquals("Cannot connect", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}

	@Test
	public void tappedItemSurvivesRotation() {
		RingtonePickerActivity activity = open();
		// Position 3 is Harp; tapping it records selectedItem, which must survive recreate.
		tap(activity, 3);
		activity = controller.recreate().get();
		assertEquals("harp", activity.selectedItem.getName());
		// Robolectric's activity keeps dialogs itself and restores none, so the test asks for
		// dialog 5 as the system's restore of managed dialogs does.
		activity.showDialog(5);
		RingtonePreviewDialog dialog = (RingtonePreviewDialog) ShadowDialog.getLatestDialog();
		assertEquals("rt_harp", dialog.itemName);
		// The restored dialog must be built on the new activity, not the destroyed one.
		assertSame(activity, dialog.context);
	}
}
