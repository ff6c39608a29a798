/*
 * Simulates particles as parallel arrays whose live entries always sit packed in slots 0 to
 * count-1. Each onUpdate spends the life cycle, emits at the rate from the definition, and ages,
 * accelerates and moves the particles. When a particle's age reaches its life, it is replaced by
 * the last live particle. paint interpolates each particle's size and colour by its age over its
 * life and draws a shared puff texture. The die handler fires once after both emission and
 * particles are exhausted, and setLifeCycle with a positive count re-arms it.
 */
package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Emits particles at its position while its life cycle (in updates) lasts. Once the life cycle has
 * ended and the last particle is gone, the die handler is called, once per life cycle.
 */
public class CatParticleSystem {

	public interface ParticleSystemDieHandler {
		void handle();
	}

	/**
	 * A soft white disc, tinted per particle; made at the first paint.
	 */
	private static Texture puff;

	private ParticleSystemDef def;
	private boolean additive;
	/**
	 * Each array has def.max entries, which is the hard cap on live particles.
	 */
	private float[] px, py, vx, vy, age, life;
	private int count;
	private float x, y;
	/**
	 * Carries the fractional emission left over between updates.
	 */
	private float toEmit;
	private float defaultSeconds = 1 / 20f;
	/**
	 * Counts updates, not seconds. With the default step, setLifeCycle(20) emits for one second.
	 */
	private int lifeCycle;
	private boolean died;
	private ParticleSystemDieHandler dieHandler;

	public CatParticleSystem(ParticleSystemDef def, boolean additive) {
		this.def = def;
		this.additive = additive;
		px = new float[def.max];
		py = new float[def.max];
		vx = new float[def.max];
		vy = new float[def.max];
		age = new float[def.max];
		life = new float[def.max];
	}

	/**
	 * The time step of onUpdate().
	 */
	public void setDefaultSecondsElapsed(float seconds) {
		defaultSeconds = seconds;
	}

	/**
	 * Emits for the next n updates; 0 stops emitting.
	 */
	public void setLifeCycle(int n) {
		lifeCycle = n;
		if (n > 0)
			died = false;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		dieHandler = handler;
	}

	public void onUpdate() {
		onUpdate(defaultSeconds);
	}

	public void onUpdate(float seconds) {
		if (lifeCycle > 0) {
			lifeCycle--;
			// whole particles only; the fraction waits for the next update
			for (toEmit += def.rate * seconds; toEmit >= 1; toEmit--) {
				// When all slots are full, the loop still decrements toEmit, so those particles
				// are dropped rather than deferred.
				if (count < px.length)
					emit();
			}
		}
		// backwards, so the last particle moved into a dead one's slot is already updated
		for (int i = count - 1; i >= 0; i--) {
			age[i] += seconds;
			if (age[i] >= life[i]) {
				// Shrinking count first makes count the index of the last live particle, which is
				// copied into slot i.
				count--;
				px[i] = px[count];
				py[i] = py[count];
				vx[i] = vx[count];
				vy[i] = vy[count];
				age[i] = age[count];
				life[i] = life[count];
				continue;
			}
			vx[i] += def.gravityX * seconds;
			vy[i] += def.gravityY * seconds;
			px[i] += vx[i] * seconds;
			py[i] += vy[i] * seconds;
		}
		// This also fires on the first update of a system that was never given a life cycle. died
		// keeps the handler from firing again until setLifeCycle(n > 0) clears it.
		if (lifeCycle <= 0 && count == 0 && !died) {
			died = true;
			if (dieHandler != null)
				dieHandler.handle();
		}
	}

	private void emit() {
		float angle = MathUtils.random(def.angleMin, def.angleMax) * MathUtils.degreesToRadians;
		float speed = MathUtils.random(def.speedMin, def.speedMax);
		px[count] = x + MathUtils.random(-def.spread, def.spread);
		py[count] = y + MathUtils.random(-def.spread, def.spread);
		vx[count] = MathUtils.cos(angle) * speed;
		vy[count] = MathUtils.sin(angle) * speed;
		age[count] = 0;
		life[count] = MathUtils.random(def.lifeMin, def.lifeMax);
		count++;
	}

	/**
	 * Draws each particle centred on its position minus (offx, offy), its size and colour moving
	 * from the start to the end values over its life.
	 */
	public void paint(Graphics g, float offx, float offy) {
		if (count == 0)
			return;
		// The puff is static, so it is built once and shared by every system.
		if (puff == null) {
			Pixmap p = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
			// overlapping translucent discs: opaque-ish in the middle, faint at the rim
			p.setColor(1, 1, 1, 0.25f);
			// Discs of radius 15, 12, 9, 6 and 3 are stacked, so the centre lies under five layers
			// of alpha and the rim under one.
			for (int r = 15; r > 0; r -= 3)
				p.fillCircle(16, 16, r);
			puff = new Texture(p);
			puff.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			p.dispose();
		}
		// The additive blend makes overlapping particles brighten one another. The normal alpha
		// blend is restored after the loop.
		if (additive)
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		float[] c0 = def.color, c1 = def.endColor;
		for (int i = 0; i < count; i++) {
			// t runs from 0 at birth towards 1 at death and drives both the size and the RGBA
			// lerp. The colour arrays hold four floats each.
			float t = age[i] / life[i];
			float size = def.sizeStart + (def.sizeEnd - def.sizeStart) * t;
			g.setColor(c0[0] + (c1[0] - c0[0]) * t, c0[1] + (c1[1] - c0[1]) * t, c0[2] + (c1[2] - c0[2]) * t,
					c0[3] + (c1[3] - c0[3]) * t);
			// The quad is centred on the particle. A size of 20 at (100, 50) with zero offsets has
			// its corner at (90, 40).
			g.draw(puff, px[i] - offx - size / 2, py[i] - offy - size / 2, 0, 0, size, size, 1, 1, 0, 0, 0, 32, 32);
		}
		if (additive)
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		// The colour is reset to white so that later draws on the same Graphics are not tinted.
		g.setColor(1, 1, 1, 1);
	}
}
