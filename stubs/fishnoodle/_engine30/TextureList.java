package fishnoodle._engine30;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.HashMap;

/** Stand-in for the outside engine's textures: each is loaded from the drawable of its name. */
public final class TextureList {
	private final Context context;
	private final HashMap<String, cr> textures = new HashMap<String, cr>();

	TextureList(Context context) {
		this.context = context;
	}

	/** Drops every texture. */
	public void a() {
		textures.clear();
	}

	/** Loads the image resource of that name; nothing is loaded when there is none. */
	public void a(String name, boolean mipmap, boolean clamp) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		Bitmap bitmap = id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
		if (bitmap != null) {
			int[] handle = new int[1];
			GLES20.glGenTextures(1, handle, 0);
			textures.put(name, new cr(handle[0], bitmap.getWidth(), bitmap.getHeight()));
			bitmap.recycle();
		}
	}

	/** The loaded texture of that name, or null. */
	public cr c(String name) {
		return textures.get(name);
	}

	/** Binds the named texture. */
	public void d(String name) {
		cr texture = textures.get(name);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture == null ? 0 : texture.handle);
	}

	/** Drops the named texture. */
	public void e(String name) {
		textures.remove(name);
	}
}
