/*
 * An alert dialog that previews one ringtone and offers it for purchase. The constructor sets the
 * title and the inflated view. onCreate creates the MediaPlayer from previewResId and wires the
 * Preview, Purchase and Done buttons to listeners that reach back into this dialog's player,
 * itemName and listener fields.
 */
package allator.christianwp;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

public class RingtonePreviewDialog extends AlertDialog {
    Context context;
    /**
     * This is the product id handed to the purchase listener when Purchase is clicked.
     */
    String itemName;
    int previewResId;
    int titleResId;
    PurchaseClickListener listener = null;
    /**
     * Back, Purchase and Done each release the player and then dismiss the dialog; any other
     * close, such as a tap outside, releases it in onStop. A released player cannot be played
     * again.
     */
    MediaPlayer player;

    public RingtonePreviewDialog(Context context,
    							 String itemName,
    							 int previewResId,
    							 int titleResId,
    							 PurchaseClickListener listener) {
        super(context);
        this.context = context;
        this.itemName = itemName;
        this.previewResId = previewResId;
        this.titleResId = titleResId;
        this.listener = listener;
        setTitle(this.titleResId);
        
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // setView comes before the dialog is shown, since AlertDialog builds its content from it
        // in onCreate.
        setView(inflater.inflate(R.layout.ringtone_preview_dialog, null));
        setCancelable(true);
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    	player.release();
    	this.dismiss();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	player.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	   	player = MediaPlayer.create(context, previewResId);
	   	// With looping off, one press plays the clip once through.
	   	player.setLooping(false);

	   	// Play/Stop click handler
	   	Button button = (Button) findViewById(R.id.ringtone_preview_btn);
	   	// Buttons are looked up only after super.onCreate has installed the inflated view; before
	   	// that, findViewById finds nothing.
	   	PreviewButtonListener previewListener = new PreviewButtonListener(this);
	   	button.setOnClickListener(previewListener);

	   	// Purchase click handler
    	button = (Button) findViewById(R.id.ringtone_install_btn);
    	// The install button's label is replaced with the purchase text.
    	button.setText(R.string.ringtone_purchase);
    	PurchaseButtonListener purchaseListener = new PurchaseButtonListener(this);
    	button.setOnClickListener(purchaseListener);

	   	// Done click handler
	   	button = (Button) findViewById(R.id.ringtone_done_btn);
    	DoneButtonListener doneListener = new DoneButtonListener(this);
    	button.setOnClickListener(doneListener);
    }
}
