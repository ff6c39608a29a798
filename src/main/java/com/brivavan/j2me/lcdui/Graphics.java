/*
 * Emulates a j2me Graphics on a libGDX SpriteBatch. It keeps an image tint, a separate fill
 * colour, a translation added to every position, an optional current font and a clip done with the
 * GL scissor. Drawing must sit between begin and end, and begin must have run once before
 * fillRect, draw or clipping, since they use the batch. Textures switched to linear filtering by
 * setFilter(true) are recorded and set back to nearest on setFilter(false). The static anchor
 * helpers turn an anchor point into a top-left corner for images, text and AniFont.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;

import java.util.ArrayList;

/**
 * j2me-style drawing over a SpriteBatch in y-down coordinates. The batch is made at the first
 * begin(), so nothing touches GL before the first draw.
 * <p>
 * setColor(r, g, b, a) tints images; setColor(int) and setColor2D(int) set the colour of fillRect
 * and drawString; setAlpha changes the alpha of both.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private SpriteBatch batch;
	private Matrix4 projection;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	private float fillRed, fillGreen, fillBlue, fillAlpha = 1;
	private Font font;
	/**
	 * Accumulated translation added to every drawn position and clip; translate adds to it, so
	 * callers undo it by passing the negated values.
	 */
	private int tx, ty;
	private boolean linear;
	/**
	 * Textures switched to linear filtering by setFilter(true), set back by setFilter(false).
	 */
	private ArrayList<Texture> filtered = new ArrayList<Texture>();
	private Texture white;
	private Vector3 corner = new Vector3();

	/**
	 * The projection of the following passes (e.g. the world camera or the 800x480 HUD, y down).
	 */
	public void setProjectionMatrix(Matrix4 m) {
		// The matrix is copied, so later changes to m do not move the batch; it is applied now, or
		// by the first begin.
		if (projection == null)
			projection = new Matrix4();
		projection.set(m);
		if (batch != null)
			batch.setProjectionMatrix(projection);
	}

	public void begin() {
		if (batch == null) {
			batch = new SpriteBatch();
			if (projection != null)
				batch.setProjectionMatrix(projection);
		}
		batch.begin();
	}

	public void end() {
		batch.end();
	}

	public void enableBlending() {
		batch.enableBlending();
	}

	public void setBlendFunction(int src, int dst) {
		batch.setBlendFunction(src, dst);
	}

	/**
	 * Tints the following images.
	 */
	public void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	/**
	 * Opaque RGB colour for fillRect and drawString.
	 */
	public void setColor(int rgb) {
		// Forces alpha to 255, so setColor(0x336699) equals setColor2D(0xff336699).
		setColor2D(0xff000000 | rgb);
	}

	/**
	 * ARGB colour for fillRect and drawString.
	 */
	public void setColor2D(int argb) {
		// The unsigned shift makes alpha 0xff give 255 rather than -1; an alpha byte of 0x80 gives
		// about 0.5.
		fillAlpha = (argb >>> 24) / 255f;
		fillRed = (argb >> 16 & 0xff) / 255f;
		fillGreen = (argb >> 8 & 0xff) / 255f;
		fillBlue = (argb & 0xff) / 255f;
	}

	/**
	 * Changes both alphas but not the tint or fill RGB.
	 */
	public void setAlpha(float a) {
		alpha = a;
		fillAlpha = a;
	}

	public Font getFont() {
		// Falls back to the global font when none is set, and setFont(null) returns to it.
		return font != null ? font : Global.font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Moves the origin of the following drawing and clipping.
	 */
	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	/**
	 * While on, textures drawn are filtered linearly; off restores those that were not.
	 */
	public void setFilter(boolean linear) {
		this.linear = linear;
		if (!linear && !filtered.isEmpty()) {
			// Flushes first, so sprites already queued are drawn with the linear filter they were
			// batched under.
			batch.flush();
			for (Texture t : filtered)
				t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			filtered.clear();
		}
	}

	private void use(Texture tex) {
		// The tint is set again on every image draw, because fillRect leaves its fill colour on
		// the batch.
		batch.setColor(red, green, blue, alpha);
		// Flushing before switching keeps sprites of this texture that are already queued on their
		// old filter.
		if (linear && tex.getMinFilter() != TextureFilter.Linear) {
			batch.flush();
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			filtered.add(tex);
		}
	}

	/**
	 * As SpriteBatch's; the region must already be flipped for y down (Image.region is).
	 */
	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		use(region.getTexture());
		batch.draw(region, x + tx, y + ty, originX, originY, width, height, scaleX, scaleY, rotation);
	}

	/**
	 * Draws the texture region (srcX, srcY, srcWidth, srcHeight) upright in y-down coordinates,
	 * scaled and rotated around (x + originX, y + originY).
	 */
	public void draw(Texture tex, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight) {
		use(tex);
		// flipY true flips the source rectangle, so it reads upright under the y-down projection.
		batch.draw(tex, x + tx, y + ty, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY, srcWidth,
				srcHeight, false, true);
	}

	public void drawImage(Image img, float x, float y, int anchor) {
		drawImage(img, x, y, img.getWidth(), img.getHeight(), anchor);
	}

	/**
	 * Draws the image stretched to width x height, placed by the anchor.
	 */
	public void drawImage(Image img, float x, float y, float width, float height, int anchor) {
		draw(img.region, anchorX(x, width, anchor), anchorY(y, height, anchor), 0, 0, width, height, 1, 1, 0);
	}

	public void fillRect(int x, int y, int width, int height) {
		// The 1x1 white texture is made at the first fillRect; tinted by the batch colour, it
		// draws any filled rectangle.
		if (white == null) {
			Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			p.setColor(1, 1, 1, 1);
			p.fill();
			white = new Texture(p);
			p.dispose();
		}
		batch.setColor(fillRed, fillGreen, fillBlue, fillAlpha);
		batch.draw(white, x + tx, y + ty, width, height);
	}

	/**
	 * Draws str in the current font and fill colour. Vertical anchors use the capital height.
	 */
	public void drawString(String str, float x, float y, int anchor) {
		Font f = getFont();
		// Text is anchored vertically by cap height, not line height. Calling bitmapFont here
		// generates the font, so the stringWidth below measures real bounds, not the estimate.
		float h = Math.abs(f.bitmapFont().getCapHeight());
		f.draw(batch, str, anchorX(x, f.stringWidth(str), anchor) + tx, anchorY(y, h, anchor) + ty, fillRed, fillGreen,
				fillBlue, fillAlpha);
	}

	/**
	 * Limits the following drawing to the rectangle, given in the current projection's
	 * coordinates; the viewport is taken to cover the whole window.
	 */
	public void setClipF(float x, float y, float width, float height) {
		// Flushes so that sprites queued before the clip are drawn unclipped.
		batch.flush();
		Matrix4 m = batch.getProjectionMatrix();
		// Both corners are projected to normalized device coordinates, -1 to 1. Taking min and max
		// below copes with the y-down projection reversing their order.
		corner.set(x + tx, y + ty, 0).prj(m);
		float x0 = corner.x, y0 = corner.y;
		corner.set(x + tx + width, y + ty + height, 0).prj(m);
		int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
		// Maps device coordinates to window pixels: x -0.5 on an 800-wide window gives (0.5 / 2) *
		// 800 = 200.
		int left = Math.round((Math.min(x0, corner.x) + 1) / 2 * w);
		int bottom = Math.round((Math.min(y0, corner.y) + 1) / 2 * h);
		int right = Math.round((Math.max(x0, corner.x) + 1) / 2 * w);
		int top = Math.round((Math.max(y0, corner.y) + 1) / 2 * h);
		// Inverted or empty rectangles give a zero-size scissor, never a negative one.
		Gdx.gl.glScissor(left, bottom, Math.max(0, right - left), Math.max(0, top - bottom));
		Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
	}

	public void setClip(int x, int y, int width, int height) {
		setClipF(x, y, width, height);
	}

	/**
	 * Flushes before disabling, so sprites already queued are still clipped.
	 */
	public void resetClip() {
		batch.flush();
		Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	public static float anchorX(float x, float width, int anchor) {
		// HCENTER takes precedence over RIGHT, and with neither flag x is the left edge. For width
		// 100 at x 300, HCENTER gives 250 and RIGHT gives 200.
		if ((anchor & HCENTER) != 0)
			return x - width / 2;
		return (anchor & RIGHT) != 0 ? x - width : x;
	}

	public static float anchorY(float y, float height, int anchor) {
		// VCENTER takes precedence over BOTTOM; TOP and no flag both keep y as the top edge.
		if ((anchor & VCENTER) != 0)
			return y - height / 2;
		return (anchor & BOTTOM) != 0 ? y - height : y;
	}
}
