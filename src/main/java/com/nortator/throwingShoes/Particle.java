/*
 * Wraps a libGDX ParticleEffect so callers give positions with y measured down from the top, and
 * can tune the effect and start it at most once until reSet. Every tuning setter, and getX and
 * getY, touch only the first emitter, so on an effect with no emitters they throw.
 */
package com.nortator.throwingShoes;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import framework.Global;

public class Particle extends ParticleEffect {
	/**
	 * Guards start so that repeated calls do not restart the effect; reSet clears it.
	 */
	private boolean isStart = false;

	public void draw(SpriteBatch spriteBatch, float delta) {
		super.draw(spriteBatch, delta);
	}

	public void setPosition(float x, float y) {
		// Flips y against Global.scrHeight: y 100 on a 480-high screen places the effect at 380.
		super.setPosition(x, Global.scrHeight - y);
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		super.load(effectFile, imagesDir);
	}

	public void dispose() {
		super.dispose();
	}

	public void start() {
		if (!isStart) {
			isStart = true;
			super.start();
		}
	}

	public void setDuration(int duration) {
		super.setDuration(duration);
	}

	public Array<ParticleEmitter> getEmitters() {
		return super.getEmitters();
	}

	/**
	 * High min and max get the same speed, so the wind's high value is fixed rather than a range.
	 */
	public void setWindHighMax(float speed) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getWind().setHighMax(speed);
		emitter.get(0).getWind().setHighMin(speed);
	}

	public void setContinuous(boolean isContinuous) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setContinuous(isContinuous);
	}

	public void setWind(float[] scaling, float[] timeline) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getWind().setScaling(scaling);
		emitter.get(0).getWind().setTimeline(timeline);
	}

	public void setGravityHighMax(float speed) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getGravity().setHighMax(speed);
	}

	public float getX() {
		return this.getEmitters().get(0).getX();
	}

	/**
	 * Returns the emitter's stored y, which is already flipped, so after setPosition(x, 100) on a
	 * 480-high screen this returns 380.
	 */
	public float getY() {
		return this.getEmitters().get(0).getY();
	}

	public void SetParticleEmitterCount(int minCount, int maxCount) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setMinParticleCount(minCount);
		emitter.get(0).setMaxParticleCount(maxCount);
	}

	public void SetParticleVelocity(int minSpeed, int maxSpeed) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		// Only the high range is set; the low range keeps its current values.
		emitter.get(0).getVelocity().setHighMin(minSpeed);
		emitter.get(0).getVelocity().setHighMax(maxSpeed);
	}

	public void setParticleAdditive(boolean isAdditive) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setAdditive(isAdditive);
	}

	public void setParticleScale(int scale) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getXScale().setHighMax(scale);
	}

	public void setParticleAngle(int angle) {
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getAngle().setHigh(angle);
	}

	public void reSet() {
		Array<ParticleEmitter> emitter = this.getEmitters();
		// Clearing the flag lets start run again; only the first emitter is reset.
		this.isStart = false;
		emitter.get(0).reset();
	}
}
