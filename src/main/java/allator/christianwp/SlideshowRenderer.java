/*
 * Renders a slideshow of named image textures that changes images on a timer, gives each image a
 * zoom or pan, and blends from one image to the next through a selectable transition. Every
 * preference change, including the one the constructor simulates, goes through
 * onSharedPreferenceChanged. That method rebuilds the image list, the zoom/pan modes and the
 * transition map, and raises needsReload; d() raises it too. Each h() call reloads textures when
 * flagged, eases the scroll offset and the cameras, advances the zoom/pan, and then draws through
 * drawImages and drawLegalOverlay. h(), drawImages and onSharedPreferenceChanged are all
 * synchronized on the renderer, so a preference change never lands partway through a frame.
 */
package allator.christianwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLES20;

import fishnoodle._engine30.a_2;
import fishnoodle._engine30.an;
import fishnoodle._engine30.aq;
import fishnoodle._engine30.ar;
import fishnoodle._engine30.ba;
import fishnoodle._engine30.cf;
import fishnoodle._engine30.cr;
import fishnoodle._engine30.ct;
import fishnoodle._engine30.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SlideshowRenderer extends fishnoodle._engine30.d implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Nothing in this class assigns it, so setInstance must be called before getInstance, which
	 * throws while the field is null.
	 */
	protected static SlideshowRenderer instance = null;

	static public void setInstance(SlideshowRenderer _instance) {
		instance = _instance;
	}

	static public SlideshowRenderer getInstance() {
		if (instance == null) {
			throw new RuntimeException("Accessing SlideshowRenderer instance before it's created!");
		}

		return instance;
	}

	protected final ar timer = new ar();

	protected v frontCamera = new v(1);
	protected v backCamera = new v(1);
	protected v cameraView = new v(0);
	/**
	 * targetOffset takes the first argument of a(float, float) unchanged, and smoothedOffset eases
	 * toward it in updateCamera; drawImages will not change images until the two are within
	 * 0.00001.
	 */
	protected float targetOffset = 0.0f;
	protected float smoothedOffset = 0.0f;
	protected float fieldOfView = 45.0f;

	/**
	 * Positions in this array are the keys of transitionMap and the indexes into
	 * transitionEffects, so all three must stay aligned.
	 */
	final protected String[] transitionNames;
	protected HashMap<Integer, String> transitionMap = null;
	/**
	 * Holds a null entry for p_crossfade, and the whole array is null when there are no transition
	 * names; every use checks both before touching an effect.
	 */
	protected a_2[] transitionEffects = null;
	/**
	 * During phase 1, currentImage is the incoming image drawn underneath and nextImage is the
	 * outgoing one drawn on top. An empty string means there is no image, and image_missing,
	 * images_unavailable and images_not_selected are reserved names with their own cached ratios.
	 */
	protected String currentImage = "";
	protected String nextImage = "";
	protected float currentImageAspectRatio = 1.0f;
	protected float nextImageAspectRatio = 1.0f;
	/**
	 * Each of these three ratios falls back to 1.0 when its texture is absent or reports a value
	 * of zero or below.
	 */
	protected float missingImageAspectRatio = 1.0f;
	protected float unavailableImageAspectRatio = 1.0f;
	protected float notSelectedImageAspectRatio = 1.0f;
	protected String transitionName = "p_crossfade";
	/**
	 * lastChangeTime records timer.c when phase 0 begins, and crossfadeStartTime records it when
	 * phase 1 begins; the phase lengths are measured from these values.
	 */
	protected float lastChangeTime = 0.0f;
	protected float crossfadeDuration = 1.0f;
	protected float crossfadeStartTime = 0.0f;
	/**
	 * 0 means a single image is held; 1 means a transition is running between nextImage and
	 * currentImage.
	 */
	protected int phase = 0;

	// user prefs
	protected float imageInterval = 4.0f;
	protected boolean fillScreen = true;
	protected ArrayList<String> imageNames = new ArrayList<String>();
	protected int maxImages = 125;
	protected int currentImageIndex = 0;
	protected int currentTransitionIndex = 0;
	protected ArrayList<Integer> zoomPanModes = new ArrayList<Integer>();
	/**
	 * Set to -1 only when the preferences give no zoom/pan modes.
	 */
	protected int currentZoomPanIndex = 0;

	protected int zoomPanMode = 0;
	protected ct currentScale = new ct(1.0f, 1.0f, 1.0f);
	/**
	 * previousScale and previousOffset keep the outgoing image's framing, because applyZoomPanMode
	 * copies current into previous before setting up the new image; phase 1 draws nextImage with
	 * these values.
	 */
	protected ct previousScale = new ct(1.0f, 1.0f, 1.0f);
	protected ct currentOffset = new ct(0.0f, 0.0f, 0.0f);
	protected ct previousOffset = new ct(0.0f, 0.0f, 0.0f);
	protected float panDuration = 0.0f;
	protected float panStartTime = 0.0f;
	protected float scaleFrom = 1.0f;
	protected float scaleTo = 1.0f;
	/**
	 * Change of scale per unit of timeDelta, chosen so that scaleFrom reaches scaleTo after
	 * panDuration.
	 */
	protected float scaleRate = 0.0f;
	protected ct offsetFrom = new ct(0.0f, 0.0f, 0.0f);
	protected ct offsetTo = new ct(0.0f, 0.0f, 0.0f);
	protected ct offsetRate = new ct(0.0f, 0.0f, 0.0f);
	/**
	 * Counts down by timeDelta while the overlay is drawn, and nothing in this class raises it
	 * again, so the notice fades out only once per renderer.
	 */
	protected float legalFadeTime = 3.0f;

	private boolean needsReload = false;

	public SlideshowRenderer(Context context) {
		super(context);

		// Cache resources
		transitionNames = context.getResources().getStringArray(R.array.array_transitionsvalues);

		// All the notifications about user pref changes need to go through one place
		// for simplicity.  We load the initial prefs by simulating a change here.
		SharedPreferences sharedPreferences = context.getSharedPreferences("WallpaperPrefs", 0);
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(sharedPreferences, "");

		// The listener call above has already filled imageNames; this block picks the starting
		// pair again from that list.
		int numImages = imageNames.size();

		if (numImages > 1) {
			// Pick which one will be 'next'
			currentImageIndex = aq.a(0, numImages);

			// Pick a different one to be 'current'
			int nextImageIndex = aq.a(0, numImages-1);
			// Bumping any pick at or above currentImageIndex skips that slot, so the two picks
			// differ whenever the second pick stays below numImages-1. For example, with 5 images
			// and a first pick of 3, a second pick of 3 becomes 4 and a pick of 1 stays 1.
			if (nextImageIndex >= currentImageIndex) {
				nextImageIndex++;
			}

			// nextImage is read before currentImageIndex is overwritten, so currentImageIndex ends
			// up pointing at currentImage's slot.
			nextImage = imageNames.get(currentImageIndex);
			currentImageIndex = nextImageIndex;
			currentImage = imageNames.get(currentImageIndex);
		}
		else if (numImages == 1) {
			nextImage = imageNames.get(0);
			currentImage = nextImage;
		}
	}

	/**
	 * Runs from the synchronized h(), so the textures are rebuilt on the render thread.
	 * needsReload is cleared only after loadImageSettings returns, so any number of preference
	 * changes or d() calls collapse into one reload.
	 */
	private void reloadIfNeeded() {
		if (needsReload) {
			b.b.a();
			b.a.a();
			loadImageSettings();
			needsReload = false;
		}
	}

	private void loadImageSettings() {
		// The three reserved textures are loaded first because their ratios are copied below when
		// currentImage or nextImage carries a reserved name.
		b.b.a("image_missing", false, true);
		cr texture = b.b.c("image_missing");
		if (texture != null) {
			// Ratio taken from texture.a(); a result of 0 or below, such as 0, is replaced by 1.0
			// so later divisions in applyCameraDistance stay finite.
			missingImageAspectRatio = texture.a();
			if (missingImageAspectRatio <= 0.0f)
				missingImageAspectRatio = 1.0f;
		} else {
			missingImageAspectRatio = 1.0f;
		}

		b.b.a("images_unavailable", false, true);
		texture = b.b.c("images_unavailable");
		if (texture != null) {
			unavailableImageAspectRatio = texture.a();
			if (unavailableImageAspectRatio <= 0.0f)
				unavailableImageAspectRatio = 1.0f;
		} else {
			unavailableImageAspectRatio = 1.0f;
		}

		b.b.a("images_not_selected", false, true);
		texture = b.b.c("images_not_selected");
		if (texture != null) {
			notSelectedImageAspectRatio = texture.a();
			if (notSelectedImageAspectRatio <= 0.0f)
				notSelectedImageAspectRatio = 1.0f;
		} else {
			notSelectedImageAspectRatio = 1.0f;
		}

		// A reserved name skips a second load and copies that name's cached ratio; an empty
		// currentImage leaves currentImageAspectRatio as it was.
		if (!currentImage.equals("") && !currentImage.equals("image_missing") && !currentImage.equals("images_unavailable") && !currentImage.equals("images_not_selected")) {

			b.b.a(currentImage, false, true);
			texture = b.b.c(currentImage);

			if (texture != null) {
				currentImageAspectRatio = texture.a();
				if (currentImageAspectRatio <= 0.0f)
					currentImageAspectRatio = 1.0f;
			} else {
				currentImageAspectRatio = 1.0f;
			}
		} else {

			if (currentImage.equals("image_missing")) {
				currentImageAspectRatio = missingImageAspectRatio;
			} else if (currentImage.equals("images_unavailable")) {
				currentImageAspectRatio = unavailableImageAspectRatio;
			} else if (currentImage.equals("images_not_selected")) {
				currentImageAspectRatio = notSelectedImageAspectRatio;
			}
		}

		// When nextImage equals currentImage, nothing is loaded twice and it inherits
		// currentImageAspectRatio.
		if (!nextImage.equals("") && !nextImage.equals(currentImage) && !nextImage.equals("image_missing") && !nextImage.equals("images_unavailable") && !nextImage.equals("images_not_selected")) {

			b.b.a(nextImage, false, true);
			texture = b.b.c(nextImage);

			if (texture != null) {
				nextImageAspectRatio = texture.a();
				if (nextImageAspectRatio <= 0.0f)
					nextImageAspectRatio = 1.0f;
			} else {
				nextImageAspectRatio = 1.0f;
			}
		} else {
			if (nextImage.equals("image_missing")) {
				nextImageAspectRatio = missingImageAspectRatio;
			} else if (nextImage.equals("images_unavailable")) {
				nextImageAspectRatio = unavailableImageAspectRatio;
			} else if (nextImage.equals("images_not_selected")) {
				nextImageAspectRatio = notSelectedImageAspectRatio;
			} else {
				nextImageAspectRatio = currentImageAspectRatio;
			}
		}

		b.b.a("legal", false, true);

		b.a.c("plane_rendertarget");

		// transitionEffects is rebuilt on every reload in step with transitionNames, so any effect
		// state from before the reload is discarded.
		if (transitionNames.length > 0) {
			transitionEffects = new a_2[transitionNames.length];
			for (int i = 0; i < transitionNames.length; i++) {
				ba effect = b.a.c(transitionNames[i]);

				if (transitionNames[i].equals("p_crossfade")) {
					transitionEffects[i] = null;
				} else {
					// The second argument is effect.a() and the third is (effect.a()+1)/10; for
					// example, a value of 4 gives 0.5.
					transitionEffects[i] = new a_2(0, effect.a(), (float)(effect.a()+1) / 10.0f, false);
					transitionEffects[i].a();
					transitionEffects[i].b();
				}
			}
		} else {
			// With no transition names, only p_crossfade is loaded, and the null array sends
			// drawImages down its plain crossfade path.
			transitionEffects = null;
			b.a.c("p_crossfade");
		}
	}

    // Stop listening for preference changes
    @Override
    public void a() {
    	SharedPreferences sharedPreferences = a.getSharedPreferences("WallpaperPrefs", 0);
    	sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.a();
    }

    // Engine events ----------------------------------------------------------------

    @Override
    public void a(float aX, float aY) {
    	super.a(aX, aY);
    	// Only this value is stored; updateCamera does the easing.
    	targetOffset = aX;
    }

    @Override
    public void a(float x, float y, int type) {
    }

	@Override
	public void b() {
    	super.b();
	}

    @Override
    public void c() {
    	super.c();
	}

	@Override
	public void d() {
    	super.d();

    	an.a.a(1.0f, 0.0f, 0.0f, 1.0f);

    	b.c.a("simple", "simple_vs", "simple_ps");
    	b.c.a("animblendedtint", "slideshow_vs", "tint_ps");
    	b.c.a("tint", "simple_vs", "tint_ps");

        // Textures and transition effects are not rebuilt here; the flag makes the next h() call
        // rebuild them before anything is drawn.
        needsReload = true;
	}

    @Override
    public float j() {
    	return 30.0f;
    }

    // Positions a camera looking along +Y so the image fills the screen,
    // shifted by the scroll offset
	protected void applyCameraPan(v inCamera, float inAspectRatio, float inPan) {

    	float distance = 100.0f;
    	float offsetX = 0.0f;
    	float offsetY = 0.0f;
    	// When fillScreen is off or o() is true, both offsets stay 0 and the camera stays centred
    	// whatever inPan is.
    	if (fillScreen && !o()) {
        	if (inAspectRatio > m()) {

				// 57.2957763671875 converts degrees to radians
				float heightMatchDistance = (float)Math.tan(v.b(fieldOfView, m()) * 0.5 / 57.2957763671875) * 200.0f;
		    	// offsetX is how far the image reaches beyond the view horizontally; for example,
		    	// with m() of 0.5 and a ratio of 1, it equals heightMatchDistance.
		    	offsetX = heightMatchDistance / m() * inAspectRatio - heightMatchDistance;

			} else {

				float widthMatchDistance = (float)Math.tan(v.a(fieldOfView, m()) * 0.5 / 57.2957763671875) * 200.0f;
		    	offsetY = m() * widthMatchDistance / inAspectRatio - widthMatchDistance;
			}
    	}

    	// eyeX runs from -0.5*offsetX at inPan 0 to +0.5*offsetX at inPan 1, so offsetX 40 with
    	// inPan 0.25 gives -10. eyeZ runs the opposite way over offsetY.
    	float eyeX = offsetX * inPan + -0.5f * offsetX;
    	float eyeZ = 0.5f * offsetY - offsetY * inPan;
    	inCamera.a(m());
    	inCamera.a(v.a(fieldOfView, m()), 2.0f, 500.0f);
    	inCamera.a(eyeX, 0.0f, eyeZ, eyeX, distance, eyeZ, 0.0f, 0.0f, 1.0f);
	}

    protected void updateCamera(float timeDelta) {

    	final float smoothingPercentPerSecond = 1.75f;
    	// Each call closes timeDelta*1.75 of the remaining gap; for example, a gap of 0.4 with
    	// timeDelta 0.1 moves 0.07. The step stays short of the target while timeDelta is below
    	// 1/1.75.
    	smoothedOffset += timeDelta * smoothingPercentPerSecond * (targetOffset - smoothedOffset);

		if (n()) {
			fieldOfView = 45.0f;
		}
		else {
			fieldOfView = 45.0f;
		}

		// 2D Ortho Camera used for overlays
		cameraView.a(-m(), m(), 1.0f, -1.0f, 0.0f, 1.0f);
		cameraView.a(0,0,0, 0,0,-1, 0,1,0);

    	// nextImageAspectRatio drives the camera for the outgoing image.
    	applyCameraPan(frontCamera, currentImageAspectRatio, smoothedOffset);
    	applyCameraPan(backCamera, nextImageAspectRatio, smoothedOffset);

    	// Only frontCamera is bound here; drawImages binds backCamera itself when it draws the
    	// outgoing image in phase 1, and the next call here binds frontCamera again.
    	b.a(frontCamera);
    }

	protected void applyCameraDistance(float aspectRatio) {

    	b.f();
    	b.a(0,100,0);

    	float distance = 100.0f;

    	float matchDistance = 0.0f;
    	// Whatever n() returns, this reduces to fillScreen with aspectRatio <= m(), or fillScreen
    	// off with aspectRatio >= m(); those cases use v.b and the rest use v.a.
    	if (n() && fillScreen && aspectRatio <= m() || n() && !fillScreen && aspectRatio >= m() || !n() && fillScreen && aspectRatio <= m() || !n() && !fillScreen && aspectRatio >= m()) {
    		matchDistance = (float)Math.tan(v.b(fieldOfView, m()) * 0.5 / 57.2957763671875) * distance / 8.0f;
    	}
    	else {
    		matchDistance = (float)Math.tan(v.a(fieldOfView, m()) * 0.5 / 57.2957763671875) * distance / 8.0f;
    	}

    	// Divide by the image aspect when the image is narrower (fill) or wider (fit) than the screen
    	if (fillScreen) {
    		if (aspectRatio <= m())
	            matchDistance /= aspectRatio;
    	}
    	else {
    		if (aspectRatio >= m())
	            matchDistance /= aspectRatio;
    	}

    	// If T is the base value from the tangent, fill with ratio 0.5 passes (T, 2T, 2T), fit
    	// with ratio 2 passes (T, T/2, T/2), and any other case passes (T*ratio, T, T).
    	b.b(matchDistance*aspectRatio, matchDistance, matchDistance);
    }

    protected void applyZoomPanMode(int mode) {

    	// Copying must come before the new mode overwrites currentScale and currentOffset, or the
    	// outgoing image would lose its framing during the crossfade.
    	previousScale.a(currentScale);
    	previousOffset.a(currentOffset);

    	// Modes: 1 zoom in, 2 zoom out, 3 pan, 4 zoom and pan, anything else none
		zoomPanMode = mode;
		// updateZoomPan measures the 90% point of panDuration from this value of timer.c.
		panStartTime = timer.c;

    	switch (zoomPanMode) {
    	case 1:		// Zoom In!
    		panDuration = aq.a(4.0f, 14.0f);
    		//		START values
    		//			  none scale 1.0
    		//
    		//		END values
    		//     Ken Burns style centers you on screen (subtract 0.5f * new scale to get upper left)
    		//
    		//        +....+-----+------+......+  (e1,e1)
    		//        :    |     |      |      :
    		//        :    |     |      |      :
    		//        +....+-----+------+  :...:
    		//        |    |            |  :   :
    		//        +....+------------+..+...+  (s1,s1)

    		scaleFrom = 1.0f;
    		scaleTo = aq.a(0.5f, 0.95f);
    		// Negative here, because scale falls from 1 toward scaleTo.
    		scaleRate = (scaleTo - scaleFrom) / panDuration;

    		// Offset moves within the near-final viewing region which is symmetric about the origin
    		offsetFrom.a(0.0f, 0.0f, 0.0f);
    		// The bounds are ±0.5*(1-scaleTo) on each axis; for example, scaleTo 0.8 gives -0.1
    		// and 0.1, which keeps the final window inside the image.
    		offsetTo.a(aq.a(0.5f*(-1.0f + scaleTo), 0.5f*(+1.0f - scaleTo)), aq.a(0.5f*(-1.0f + scaleTo), 0.5f*(+1.0f - scaleTo)), 0.0f);
    		// Linear rates, so the offset reaches offsetTo at the same time as the scale reaches
    		// scaleTo.
    		offsetRate.a((offsetTo.a - offsetFrom.a) / panDuration, (offsetTo.b - offsetFrom.b) / panDuration, 0.0f);

    		currentScale.a(scaleFrom, scaleFrom, 1.0f);
    		currentOffset.a(offsetFrom);
    		break;

    	case 2:		// Zoom Out!
    		panDuration = aq.a(4.0f, 14.0f);
    		//		START values
    		//        +....+-----+------+......+  (e1,e1)
    		//        :    |     |      |      :
    		//        :    |     |      |      :
    		//        +....+-----+------+  :...:
    		//        |    |            |  :   :
    		//        +....+------------+..+...+  (s1,s1)
    		//
    		//		END values
    		//     Ken Burns style centers you on screen (subtract 0.5f * new scale to get upper left)
    		//			none scale 1.0

    		scaleFrom = aq.a(0.5f, 0.95f);
    		scaleTo = 1.0f;
    		scaleRate = (scaleTo - scaleFrom) / panDuration;

    		// Offset moves within the near-final viewing region which is symmetric about the origin
    		offsetFrom.a(aq.a(0.5f*(-1.0f + scaleFrom), 0.5f*(+1.0f - scaleFrom)), aq.a(0.5f*(-1.0f + scaleFrom), 0.5f*(+1.0f - scaleFrom)), 0.0f);
    		offsetTo.a(0.0f, 0.0f, 0.0f);
    		offsetRate.a((offsetTo.a - offsetFrom.a) / panDuration, (offsetTo.b - offsetFrom.b) / panDuration, 0.0f);

    		currentScale.a(scaleFrom, scaleFrom, 1.0f);
    		currentOffset.a(offsetFrom);
    		break;

    	case 3:		// Pan L<->R, T<->B, or some Points in-between
    		panDuration = aq.a(4.0f, 14.0f);
    		// Scale stays fixed while the offset pans across the image

    		float panSizeNominal = aq.a(0.05f, 0.50f);
    		// The upper bound 1-panSizeNominal leaves room for the pan distance inside the image
    		// at this scale.
    		scaleFrom = aq.a(0.5f, 1.0f - panSizeNominal);
    		scaleTo = scaleFrom;		// Scale never changes
    		scaleRate = 0.0f;

    		float panAxesRandom = aq.a(0.0f, 1.0f);

    		// Split the pan distance between the X and Y axes
    		offsetFrom.a(panAxesRandom * aq.a(0.5f*panSizeNominal, 0.5f*(1.0f - scaleFrom)), (1.0f - panAxesRandom) * aq.a(0.5f*panSizeNominal, 0.5f*(1.0f - scaleFrom)), 0.0f);
    		if (aq.a()) {	// Flip/Negate the X axis
    			offsetFrom.a *= -1.0f;
    		}
    		if (aq.a()) {	// Flip/Negate the Y axis
    			offsetFrom.b *= -1.0f;
    		}
    		// Each axis moves toward and past zero by its share of the pan, so a flipped start
    		// pans the other way.
    		offsetTo.a((offsetFrom.a>=0.0f ? offsetFrom.a-panAxesRandom*panSizeNominal : offsetFrom.a+panAxesRandom*panSizeNominal), (offsetFrom.b>=0.0f ? offsetFrom.b-(1.0f-panAxesRandom)*panSizeNominal : offsetFrom.b+(1.0f-panAxesRandom)*panSizeNominal), 0.0f);
    		offsetRate.a((offsetTo.a - offsetFrom.a) / panDuration, (offsetTo.b - offsetFrom.b) / panDuration, 0.0f);

    		currentScale.a(scaleFrom, scaleFrom, 1.0f);
    		currentOffset.a(offsetFrom);
    		break;

    	case 4:		// Zoom In/Out Pan

    		panDuration = aq.a(4.0f, 14.0f);

    		float panZoomSizeNominal = aq.a(0.05f, 0.50f);
    		float panZoomAxesRandom = aq.a(0.0f, 1.0f);

    		if (aq.a()) {
    			// Zoom In
    			//
    			//        +....+-----+------+......+  (e1,e1)
    			//        :    |     |      |      :
    			//        :    |     |      |      :
    			//        +....+-----+------+  :...:
    			//        |    |            |  :   :
    			//        +....+------------+..+...+  (s1,s1)
    			//
    			scaleFrom = aq.a(+0.5f, 1.0f - panZoomSizeNominal);
    			// In this branch scaleTo is at least scaleFrom; in the other branch scaleFrom is
    			// at least scaleTo.
    			scaleTo = scaleFrom + aq.a(0.0f, 1.0f - panZoomSizeNominal - scaleFrom);

    			// Start offset bounded by the starting scale
    			offsetFrom.a(panZoomAxesRandom * aq.a(0.5f*panZoomSizeNominal, 0.5f*(1.0f - scaleFrom)), (1.0f - panZoomAxesRandom) * aq.a(0.5f*panZoomSizeNominal, 0.5f*(1.0f - scaleFrom)), 0.0f);

    		} else {
    			// Zoom Out
    			//
    			//        +....+-----+------+......+  (e1,e1)
    			//        :    |     |      |      :
    			//        :    |     |      |      :
    			//        +....+-----+------+  :...:
    			//        |    |            |  :   :
    			//        +....+------------+..+...+  (s1,s1)
    			//
    			scaleTo = aq.a(0.5f, 1.0f - panZoomSizeNominal);
    			scaleFrom = scaleTo + aq.a(0.0f, 1.0f - panZoomSizeNominal - scaleTo);

    			// Start offset bounded by the ending scale
    			offsetFrom.a(panZoomAxesRandom * aq.a(0.5f*panZoomSizeNominal, 0.5f*(1.0f - scaleTo)), (1.0f - panZoomAxesRandom) * aq.a(0.5f*panZoomSizeNominal, 0.5f*(1.0f - scaleTo)), 0.0f);

    		}
    		scaleRate = (scaleTo - scaleFrom) / panDuration;

    		if (aq.a()) {	// Flip/Negate the X axis
    			offsetFrom.a *= -1.0f;
    		}
    		if (aq.a()) {	// Flip/Negate the Y axis
    			offsetFrom.b *= -1.0f;
    		}

    		offsetTo.a((offsetFrom.a>=0.0f ? offsetFrom.a-panZoomAxesRandom*panZoomSizeNominal : offsetFrom.a+panZoomAxesRandom*panZoomSizeNominal), (offsetFrom.b>=0.0f ? offsetFrom.b-(1.0f-panZoomAxesRandom)*panZoomSizeNominal : offsetFrom.b+(1.0f-panZoomAxesRandom)*panZoomSizeNominal), 0.0f);
    		offsetRate.a((offsetTo.a - offsetFrom.a) / panDuration, (offsetTo.b - offsetFrom.b) / panDuration, 0.0f);

    		currentScale.a(scaleFrom, scaleFrom, 1.0f);
    		currentOffset.a(offsetFrom);
    		break;

    	default:
    		// Mode 0 and any unknown mode reset to identity framing, and updateZoomPan leaves them
    		// alone.
    		panDuration = 0.0f;

    		currentScale.a(1.0f, 1.0f, 1.0f);
    		currentOffset.a(0.0f, 0.0f, 0.0f);
    		break;
    	}
    }

	protected void drawLegalOverlay(float timeDelta) {

    	// Drawn only while o() is true.
    	if (o() == true && legalFadeTime > 0.0f) {

    		legalFadeTime -= timeDelta;

    		// Fading legal notice overlay
    		an.a.l(GLES20.GL_BLEND);
    		an.a.d(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    		an.a.f(GLES20.GL_FRONT);

    		b.a(cameraView);
    		b.f();
    		b.b(0.35f, 0.025f, 1.0f);
    		b.a(0.0f, -0.73f, 0.0f);

    		cf tintEffect = b.c.a("tint");
    		b.a(tintEffect);
    		// Alpha holds at 1 while more than 1 remains and then tracks the countdown; for
    		// example, 0.4 left gives 0.4.
    		float tintAlpha = (legalFadeTime > 1.0f ? 1.0f : legalFadeTime);
    		tintEffect.a(42, tintAlpha, tintAlpha, tintAlpha, tintAlpha);
    		tintEffect.a(15, 0);

    		b.b.d("legal");
    		b.a(b.a.d("plane_rendertarget"));

    		an.a.f(GLES20.GL_BACK);
    	}
	}

    protected void updateZoomPan(float timeDelta) {

		// Update the shift and scale values used in the animblendtint effect
    	switch (zoomPanMode) {
    	case 1:	// Zoom In!
    	case 2:	// Zoom Out!
    	case 3:	// Pan L<->R, T<->B, or some Points in-between
    	case 4:	// Zoom and Pan
    	{

    		// Move in increments; near the end, aim straight at the end point
    		if (timer.c - panStartTime > panDuration * 0.9f) {
        		scaleRate = scaleTo - currentScale.a;
        		offsetRate.a = offsetTo.a - currentOffset.a;
        		offsetRate.b = offsetTo.b - currentOffset.b;
        		offsetRate.c = offsetTo.c - currentOffset.c;
    		}
    		currentScale.c(scaleRate*timeDelta, scaleRate*timeDelta, 0.0f);
    		// Range Checks
        	if (scaleFrom >= scaleTo) {
        		if (currentScale.a < scaleTo)
        			currentScale.a = scaleTo;
        	} else if (scaleFrom < scaleTo) {
        		if (currentScale.a > scaleTo)
        			currentScale.a = scaleTo;
        	}
        	if (scaleFrom >= scaleTo) {
        		if (currentScale.b < scaleTo)
        			currentScale.b = scaleTo;
        	} else if (scaleFrom < scaleTo) {
        		if (currentScale.b > scaleTo)
        			currentScale.b = scaleTo;
        	}

    		currentOffset.c(offsetRate.a*timeDelta, offsetRate.b*timeDelta, 0.0f);
        	// Offsets are clamped per axis in the same way; once clamped, they stay at the target
        	// until applyZoomPanMode runs for the next image.
        	if (offsetFrom.a >= offsetTo.a) {
        		if (currentOffset.a < offsetTo.a)
        			currentOffset.a = offsetTo.a;
        	} else if (offsetFrom.a < offsetTo.a) {
        		if (currentOffset.a > offsetTo.a)
        			currentOffset.a = offsetTo.a;
        	}

        	if (offsetFrom.b >= offsetTo.b) {
        		if (currentOffset.b < offsetTo.b)
        			currentOffset.b = offsetTo.b;
        	} else if (offsetFrom.b < offsetTo.b) {
        		if (currentOffset.b > offsetTo.b)
        			currentOffset.b = offsetTo.b;
        	}

    		break;
    	}
    	default: // None
    		break;
    	}
    }

	@Override
	public synchronized void h() {

    	timer.a();

        // Read after timer.a() and used as the single timeDelta for every update this frame.
        final float timeDelta = timer.d;

        // Comes before updateCamera because the aspect ratios that the cameras depend on are
        // loaded here.
        reloadIfNeeded();

        // Update the camera shift
        updateCamera(timeDelta);

        // Update the time slice of the transition effect
        if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
            // Advanced before drawImages reads e(), f(), g() and d() from the same effect.
            transitionEffects[currentTransitionIndex].a(timeDelta);
        }
        // Update the shift and scale values used in the animblendtint effect
        updateZoomPan(timeDelta);

        // Clear to black
        an.a.a(0.0f, 0.0f, 0.0f, 1.0f);
        an.a.a(false);
        an.a.b(GLES20.GL_COLOR_BUFFER_BIT);

        drawImages();

        drawLegalOverlay(timeDelta);
	}

    // Preferences events

    @Override
    public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		needsReload = true;

    	Resources res = a.getResources();

		// Always throw out chances at crossfade when a change comes in for safety.
		phase = 0;
    	// Restarts the imageInterval wait from timer.c, so after any change the next image switch
    	// is a full interval away.
    	lastChangeTime = timer.c;

	    String allImages = sharedPreferences.getString("pref_images", "image001,image002,image003,image004,image005,image006,image007,image008,image009,image010,image011,image012,image013,image014,image015,image016,image017,image018,image019,image020,image021,image022,image023,image024,image025,image026,image027,image028");
	    imageNames.clear();
	    if (!allImages.equals("")) {
	    	// split drops trailing empty tokens but keeps inner ones, so "a,,b" yields three
	    	// names, one of them empty.
	    	String[] imageNamesList = allImages.split(",");
			for (int i = 0; i < imageNamesList.length; i++) {
				imageNames.add(imageNamesList[i]);
			}

			// The reserved names count as invalid here, which forces a fresh pick once real images
			// are listed.
			if (!currentImage.equals("") && !currentImage.equals("image_missing") && !currentImage.equals("images_unavailable") && !currentImage.equals("images_not_selected")) {
				// The currentImage is still valid; only pick a new 'next' if both are the same
				if (currentImage.equals(nextImage)) {
					// Only nextImage is picked again, and currentImageIndex then points at
					// nextImage's slot; with more than one image, that pick may still equal
					// currentImage.
					int numImages = imageNames.size();
					if (numImages > 1) {
						currentImageIndex = aq.a(0, numImages);
						nextImage = imageNames.get(currentImageIndex);
					}
					else if (numImages == 1) {
						nextImage = imageNames.get(0);
					}
					else {
						nextImage = "";
						currentImage = "";
					}
				}
			}
			else {
				// The currentImage is invalid, pick a new one
		    	int numImages = imageNames.size();
		    	if (numImages > 1) {

					// Pick which one will be 'next'
					currentImageIndex = aq.a(0, numImages);

					// Pick a different one to be 'current'
					int nextImageIndex = aq.a(0, numImages-1);
					if (nextImageIndex >= currentImageIndex) {
						nextImageIndex++;
					}
					nextImage = imageNames.get(currentImageIndex);
					currentImageIndex = nextImageIndex;
					currentImage = imageNames.get(currentImageIndex);
		    	}
		    	else if (numImages == 1){
					nextImage = imageNames.get(0);
					currentImage = nextImage;
		    	}
		    	else {
					nextImage = "";
					currentImage = "";
		    	}
			}
	    } else {
	    	// No images selected
			nextImage = "";
			currentImage = "";
	    }

		// Show images_not_selected when there is nothing else to show
		if (currentImage.equals("")) {
			nextImage = "images_not_selected";
			currentImage = "images_not_selected";
			// These copy whatever notSelectedImageAspectRatio held from the last reload, which is
			// 1.0 before the first one.
			currentImageAspectRatio = notSelectedImageAspectRatio;
			nextImageAspectRatio = notSelectedImageAspectRatio;
        }

	    String zoomPanModesString = sharedPreferences.getString("pref_zoompan", res.getString(R.string.pref_zoompan_default));
	    // Splits on commas not preceded by a backslash, so "zooms,pans" gives two tokens and
	    // "a\,b" stays one; the tokens here are not unescaped.
	    String[] zoomPanNamesList = zoomPanModesString.split("(?<!\\\\),");
	    String[] zoomPanNames = res.getStringArray(R.array.array_zoompansvalues);
	    zoomPanModes.clear();
	    // Only tokens that also appear in the resource array count. "zooms" adds both 1 and 2, and
	    // repeated tokens add repeats, so "none,zoomspans" gives [0, 4].
	    for (int i = 0; i < zoomPanNamesList.length; i++) {
	    	for (int j = 0; j < zoomPanNames.length; j++) {
	    		if (zoomPanNames[j].equals(zoomPanNamesList[i])) {
			    	if (zoomPanNames[j].equals("none"))
			    		zoomPanModes.add(0);
			    	else if (zoomPanNames[j].equals("zooms")) {
				    	zoomPanModes.add(1);
			    		zoomPanModes.add(2);
			    	} else if (zoomPanNames[j].equals("pans"))
				    	zoomPanModes.add(3);
			    	else if (zoomPanNames[j].equals("zoomspans"))
				    	zoomPanModes.add(4);
	    		}
	    	}
		}
    	// Pick a random zoom/pan mode to start with
    	int zoomPanModesSize = zoomPanModes.size();
    	if (zoomPanModesSize > 1) {
			currentZoomPanIndex = aq.a(0, zoomPanModes.size());
			applyZoomPanMode(zoomPanModes.get(currentZoomPanIndex));
    	}
    	else if (zoomPanModesSize == 1) {
			currentZoomPanIndex = 0;
			applyZoomPanMode(zoomPanModes.get(currentZoomPanIndex));
    	}
    	else {
			// No matching mode leaves index -1 and applies mode 0, so drawImages skips choosing a
			// zoom/pan mode on image changes.
			currentZoomPanIndex = -1;
			applyZoomPanMode(0);
    	}

        if (transitionNames.length > 0) {

		    String transitionNamesString = sharedPreferences.getString("pref_transitions", res.getString(R.string.pref_transitions_default));
		    String[] transitionNamesList = transitionNamesString.split("(?<!\\\\),");
		    // Keys are positions in transitionNames. The pick below walks the HashMap's iteration
		    // order, so a pick of 1 takes the second entry in that order, not key 1.
		    transitionMap = new HashMap<Integer, String>();
		    for (int i = 0; i < transitionNamesList.length; i++) {
		    	// Turns an escaped "\," back into a comma so that the names can match the resource
		    	// values.
		    	transitionNamesList[i] = transitionNamesList[i].replaceAll("\\\\,", ",");
		    	transitionNamesList[i] = transitionNamesList[i].replaceAll("\\\\\\\\", "\\");
			    for (int j = 0; j < transitionNames.length; j++) {
			    	if (transitionNames[j].equals(transitionNamesList[i])) {
			    		transitionMap.put(j, transitionNames[j]);
			    	}
			    }
			}

        	int transitionsSize = transitionMap.size();
	    	if (transitionsSize > 1) {

	        	// Pick a random transition
	    		int randomTransitionIndex = aq.a(0, transitionsSize);
    			// Index 0 is the default if the walk ends without reaching the picked position.
    			currentTransitionIndex = 0;
    			transitionName = transitionNames[0];
	    		int i = 0;
	        	for (Iterator<Map.Entry<Integer, String>> it = transitionMap.entrySet().iterator(); it.hasNext();) {
	        		Map.Entry<Integer, String> entry = it.next();
			        if (i == randomTransitionIndex) {
		    			currentTransitionIndex = entry.getKey();
		    			transitionName = entry.getValue();
		    			break;
			        }
			        i++;
	        	}

			    // Calls a() then b() on the chosen effect, the same pair loadImageSettings calls
			    // right after creating one.
			    if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
			        transitionEffects[currentTransitionIndex].a();
			        transitionEffects[currentTransitionIndex].b();
			    }
	    	}
	    	else if (transitionsSize == 1) {

    			currentTransitionIndex = 0;
    			transitionName = transitionNames[0];
	        	for (Iterator<Map.Entry<Integer, String>> it = transitionMap.entrySet().iterator(); it.hasNext();) {
	        		Map.Entry<Integer, String> entry = it.next();
			        currentTransitionIndex = entry.getKey();
			        transitionName = entry.getValue();
			        break;
	        	}

	    		if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
	    			transitionEffects[currentTransitionIndex].a();
	    			transitionEffects[currentTransitionIndex].b();
	    		}
	    	}
	    	else {
    			// When no preference name matches, the first resource transition is used.
    			currentTransitionIndex = 0;
    			transitionName = transitionNames[0];
	    	}
		} else {
			// No transitions, just crossfade
			currentTransitionIndex = 0;
			transitionName = "p_crossfade";
		}

	    // Float.parseFloat throws NumberFormatException for non-numeric text; the default is "4".
	    imageInterval = Float.parseFloat(sharedPreferences.getString("pref_imagetime", String.valueOf(4)));
	    fillScreen = sharedPreferences.getBoolean("pref_fillscreen", true);
    }

	/**
	 * Also entered from the synchronized h(); Java locks are reentrant, so the nested call takes
	 * the same lock without blocking.
	 */
	protected synchronized void drawImages() {

    	if (!currentImage.equals("")) {
			cf shaderFx = b.c.a("animblendedtint");
	        b.a(shaderFx);
			shaderFx.a(42, 1.0f, 1.0f, 1.0f, 1.0f);
			shaderFx.a(34, currentScale);
			shaderFx.a(33, currentOffset);

	    	ba transition;

			// No blending for the first draw
			an.a.j(GLES20.GL_BLEND);

	        // Phase 0 draws currentImage alone through transitionName with the arguments 0, 0,
	        // 0.0.
	        if (phase == 0) {

		    	transition = b.a.d(transitionName);

		    	applyCameraDistance(currentImageAspectRatio);
		    	b.g();
				b.b.d(currentImage);
				transition.a(shaderFx, 0, 0, 0.0f);

				// Advance once the interval has passed and the scroll has settled
				if ((timer.c - lastChangeTime > imageInterval) && (Math.abs(targetOffset - smoothedOffset) < 0.00001f)) {
					// Switch images now; the crossfade runs in the following frames

		    		if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
		    			transitionEffects[currentTransitionIndex].c();
		    		}

		    		int numImages = imageNames.size();

			    	if (numImages > 1) {

						// Pick the image to show next
						int nextImageIndex = aq.a(0, numImages-1);
						// The same skip trick as in the constructor. With 4 images and
						// currentImageIndex 1, a pick of 0 stays 0, 1 becomes 2 and 2 becomes 3.
						currentImageIndex = (nextImageIndex >= currentImageIndex) ? nextImageIndex+1 : nextImageIndex;

						// The old current image becomes the one that fades out
						if (!nextImage.equals(currentImage)) {
							b.b.e(nextImage);
						}
						// The outgoing image keeps its ratio, so the backCamera framing computed
						// by updateCamera matches it.
						nextImage = currentImage;
						nextImageAspectRatio = currentImageAspectRatio;

						currentImage = imageNames.get(currentImageIndex);
						// If a duplicate name makes the two equal, the ratio copied from the
						// outgoing image is kept.
						if (!currentImage.equals(nextImage)) {
							b.b.a(currentImage, false, true);
							cr texture = b.b.c(currentImage);
							if (texture != null) {
								currentImageAspectRatio = texture.a();
								if (currentImageAspectRatio <= 0.0f)
									currentImageAspectRatio = 1.0f;
							} else {
								currentImageAspectRatio = 1.0f;
							}
						}
			    	} else if (numImages == 1) {
						String nameToCheck = imageNames.get(0);

						boolean currentChanged = false;
						boolean nextChanged = false;

						// With one image, the name may still change when prefs swap in a different
						// single image. Reload when either slot changed, so both take its aspect ratio.
						if (!nameToCheck.equals(currentImage)) {
							b.b.e(currentImage);
							currentImage = nameToCheck;
							currentChanged = true;
						}

						if (!nameToCheck.equals(nextImage)) {
							b.b.e(nextImage);
							nextImage = nameToCheck;
							nextChanged = true;
						}

						if (currentChanged || nextChanged) {
							b.b.a(nameToCheck, false, true);
							cr texture = b.b.c(nameToCheck);
							if (texture != null) {
								currentImageAspectRatio = texture.a();
								nextImageAspectRatio = currentImageAspectRatio;
								if (currentImageAspectRatio <= 0.0f) {
									currentImageAspectRatio = 1.0f;
									nextImageAspectRatio = 1.0f;
								}
							} else {
								currentImageAspectRatio = 1.0f;
								nextImageAspectRatio = currentImageAspectRatio;
							}
						}
			    	}

					// Pick a different zoom/pan mode for the new image
					int zoomPanModesSize = zoomPanModes.size();
					if (zoomPanModesSize > 1) {
						zoomPanModesSize -= 1;
						int nextZoomPanIndex = aq.a(0, zoomPanModesSize);
						currentZoomPanIndex = (nextZoomPanIndex >= currentZoomPanIndex) ? nextZoomPanIndex+1 : nextZoomPanIndex;
						applyZoomPanMode(zoomPanModes.get(currentZoomPanIndex));
					}
			    	else if (zoomPanModesSize == 1) {
						applyZoomPanMode(zoomPanModes.get(currentZoomPanIndex));
			    	}

					// Refresh the cameras for the new images
					updateCamera(0.0f);

					phase = 1;
	    			crossfadeStartTime = timer.c;
				}

	        } else {

		    	// Crossfade phase

	        	float currentImageStartTime = 0.0f;

    			if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
    				// A plain crossfade adds nothing; otherwise the effect's d() delays the fade
    				// by that amount.
    				currentImageStartTime = transitionEffects[currentTransitionIndex].d();
    			}

    			// Enough time has elapsed to finish current crossfade and set up
    			// for the next one
    			if (timer.c - crossfadeStartTime > crossfadeDuration + currentImageStartTime) {

    		    	if (transitionNames.length > 0) {

    		    		int transitionsSize = transitionMap.size();
    			    	if (transitionsSize > 1) {

    			        	// Pick a transition that is different than the current one
    		    			int randomTransitionIndex = aq.a(0, transitionsSize-1);

    		    			int oldTransitionIndex = currentTransitionIndex;
		        			currentTransitionIndex = 0;
		        			transitionName = transitionNames[0];
    		    		    int i = 0;
    		    		    for (Iterator<Map.Entry<Integer, String>> it = transitionMap.entrySet().iterator(); it.hasNext();) {
    		    		    	Map.Entry<Integer, String> entry = it.next();
	    			        	if (i == randomTransitionIndex) {

	    			        		// Don't pick the same one

	    			        		if (entry.getKey() == oldTransitionIndex) {
	    			        			randomTransitionIndex++;
	    			        		}
	    			        		else {
	    			        			currentTransitionIndex = entry.getKey();
	    			        			transitionName = entry.getValue();
	    			        			break;
	    			        		}
	    			        	}
	    				        i++;
	    			        }

	    			    	if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
	    			    		transitionEffects[currentTransitionIndex].a();
	    			    		transitionEffects[currentTransitionIndex].b();
	    			    	}
     			    	}
    			    	else if (transitionsSize == 1) {
        			    	if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
        			    		transitionEffects[currentTransitionIndex].a();
        			    		transitionEffects[currentTransitionIndex].b();
        			    	}
    			    	}
    		    	}

    		    	// The frame that ends phase 1 draws currentImage alone, just as phase 0 does,
    		    	// so there is no blank frame at the switch.
    		    	transition = b.a.d(transitionName);

    				applyCameraDistance(currentImageAspectRatio);
    				b.g();
    				b.b.d(currentImage);
    				transition.a(shaderFx, 0, 0, 0.0f);

    				phase = 0;
    				lastChangeTime = timer.c;
    			}
    			else {
    				// New image underneath
    				transition = b.a.d("p_crossfade");

    				applyCameraDistance(currentImageAspectRatio);
    				b.g();
    				b.b.d(currentImage);
    				transition.a(shaderFx, 0, 0, 0.0f);

    				// Previous image on top, fading out through the transition
    				an.a.l(GLES20.GL_BLEND);
    				an.a.d(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    				// The outgoing image is drawn with the framing saved by applyZoomPanMode, not
    				// with the new image's framing.
    				shaderFx.a(34, previousScale);
    				shaderFx.a(33, previousOffset);

    		    	transition = b.a.d(transitionName);
    		    	b.a(backCamera);
    				applyCameraDistance(nextImageAspectRatio);
    		    	b.g();
    				b.b.d(nextImage);

    				if (transitionEffects != null && transitionEffects[currentTransitionIndex] != null) {
    					// Alpha stays at 1 until the effect's delay has passed and then falls
    					// linearly. With a delay of 0.5 and a duration of 1, an elapsed 1.0 gives
    					// 0.5.
    					if (timer.c - crossfadeStartTime > currentImageStartTime) {
    	    				shaderFx.a(42, 1.0f, 1.0f, 1.0f, 1.0f-( ((timer.c - currentImageStartTime)-crossfadeStartTime) / crossfadeDuration));
    					}
    					else
    	    				shaderFx.a(42, 1.0f, 1.0f, 1.0f, 1.0f);

    					a_2 effect = transitionEffects[currentTransitionIndex];
	    				transition.a(shaderFx, effect.e(), effect.f(), effect.g());
    				}
    				else {
	    				// Alpha falls from 1 to 0 over crossfadeDuration; for example, 0.25
	    				// elapsed out of 1 gives 0.75. After that, the branch that ends phase 1
	    				// takes over.
	    				shaderFx.a(42, 1.0f, 1.0f, 1.0f, 1.0f-((timer.c - crossfadeStartTime) / crossfadeDuration));
	    				// Just the crossfade (straight blend of two objects)
	    				transition.a(shaderFx, 0, 1, 0.0f);
    				}
    			} // Else in crossfadeDuration
	        } // Phase 0/1
    	}
	}
}
