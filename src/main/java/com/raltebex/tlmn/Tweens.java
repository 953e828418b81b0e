/*
 * Builds scene2d action chains that animate actors: click feedback with a short squash, looping
 * pulses, sparkle images scattered over an actor's bounds, slide-and-fade entrances, zooms and
 * long drifting loops. Each method adds actions (and sometimes new images placed in the actor's
 * parent) and returns at once, and the stage's act loop plays them later. The four side constants
 * pick the starting side for the side-taking fadeIn overloads. Methods that add images call
 * getParent() on the actor, so the actor must already sit in a group.
 */
package com.raltebex.tlmn;

import static com.badlogic.gdx.math.Interpolation.fastSlow;
import static com.badlogic.gdx.math.Interpolation.sine;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import core.GUI;
import core.Util;

public class Tweens {
	/**
	 * Side codes read by fadeIn; any other value leaves the actor in place so it only fades.
	 */
	public static final int TOP = 0;
	public static final int LEFT = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;
	
	/**
	 * Each click plays the click sound, then shrinks the actor to 0.9 and back over 0.1 s in
	 * total, and only then runs the given action, so the callback fires after the squash ends.
	 * Each call adds another listener, so calling twice on one actor runs both callbacks per
	 * click.
	 */
	public static void touch(final Actor actor, final RunnableAction run) {
		actor.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Assets.playEffectSound("clickSound", 0, 1);
				actor.addAction(sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f),
						Actions.scaleTo(1.0f, 1.0f, 0.05f), run));
			}
		});
	}
	
	//use with addAction()
	public static SequenceAction touchEffect(float scale) {
		// The dip is 0.1 below the given scale: for example, 1.2 dips to 1.1 and returns to 1.2
		// over 0.1 s. A new sequence is built on every call.
		return new SequenceAction(Actions.scaleTo(scale - 0.1f, scale - 0.1f, 0.05f),
				Actions.scaleTo(scale, scale, 0.05f));
	}
	
	/**
	 * Same squash-then-run as touch, with no sound.
	 */
	public static void touchWithoutSound(final Actor actor,
			final RunnableAction run) {
		actor.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				actor.addAction(sequence(Actions.scaleTo(0.9f, 0.9f, 0.05f),
						Actions.scaleTo(1.0f, 1.0f, 0.05f), run));
			}
		});
	}

	/**
	 * Loops with no end: a 2 s wait, then a 0.2 s press pulse.
	 */
	public static void fakeClick(final Actor actor) {
		actor.addAction(Actions.forever(sequence(Actions.delay(2),
				Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f))));
	}
	
	/**
	 * Centres a rotating sunshine image behind the actor. The image is 1.5 times the actor's width
	 * on both sides. The actor itself pulses between scale 0.6 and 0.8, one second each way.
	 */
	public static void lightRotating(final Actor actor) {
		Image sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"), actor.getWidth()*1.5f, actor.getWidth()*1.5f);
		sunshine.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
		// Centre origin so rotateBy spins the image in place rather than around its bottom-left
		// corner.
		sunshine.setOrigin(sunshine.getWidth()/2f, sunshine.getHeight()/2f);
		// 15 degrees per 0.1 s is 150 degrees per second, without end.
		sunshine.addAction(Actions.forever(Actions.rotateBy(15f,0.1f)));
		
		actor.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.6f,0.6f,1), Actions.scaleTo(0.8f,0.8f,1))));
		
		// The sunshine is added first, then the actor is removed and re-added to the same parent,
		// which puts it last among the children so it draws over the sunshine.
		actor.getParent().addActor(sunshine);
		actor.remove();
		sunshine.getParent().addActor(actor);
		
	}
	/**
	 * Same sunshine backdrop as lightRotating, without the scale pulse on the actor.
	 */
	public static void lightRotating2(final Actor actor) {
		Image sunshine = GUI.createImage(Assets.prime.findRegion("sunshine"),actor.getWidth()*1.5f,actor.getWidth()*1.5f);
		sunshine.setPosition(actor.getX(Align.center), actor.getY(Align.center), Align.center);
		sunshine.setOrigin(sunshine.getWidth()/2f, sunshine.getHeight()/2f);
		sunshine.addAction(Actions.forever(Actions.rotateBy(15f,0.1f)));
		actor.getParent().addActor(sunshine);
		actor.remove();
		sunshine.getParent().addActor(actor);
	}
	
	/**
	 * Scatters 10 star images at random points in the actor's bounds, inside a new Group added to
	 * the actor's parent.
	 */
	public static void flicker(Actor actor) {
		float x, y;
		Group act = new Group();
		for (int i = 0; i < 10; i++) {
			x = (float) (Math.random() * actor.getWidth()) + actor.getX();
			y = (float) (Math.random() * actor.getHeight()) + actor.getY();
			// Math.random()*4 is in [0,4); times 0.1 plus 0.1 gives a scale in [0.1, 0.5).
			float scale = (float) (Math.random() * 4) * 0.1f + 0.1f;
			// Per-star start delay in [0, 4) seconds, so the stars twinkle out of step.
			float delay = (float) (Math.random() * 40) * 0.1f;
			Image star = GUI.createImage(Assets.prime.findRegion("flicker1"),-1,-1);
			star.setTouchable(Touchable.disabled);
			star.setScale(scale);
			star.setPosition(x, y, Align.center);
			// Starts transparent so nothing shows during the first delay.
			Util.setAlpha(star, 0);
			// Both loops use the same delay and last delay + 3 s per cycle, so each fade-out and
			// 100-unit rise stay in step, and the star snaps back to its point when invisible.
			star.addAction(forever(sequence(delay(delay), Actions.alpha(1),
					Actions.alpha(0, 3))));
			star.addAction(forever(sequence(delay(delay), Actions.alpha(1),
					Actions.moveToAligned(x, y + 100, Align.center, 3),
					Actions.moveToAligned(x, y, Align.center))));
			act.addActor(star);
		}
		actor.getParent().addActor(act);
	}
	
	/**
	 * One 60x60 star blinks at a random point in the actor's bounds: full alpha, a 0.8 s fade, a
	 * 0.7 s wait, then a jump to a new random point.
	 */
	public static void flicker2(final Actor act) {
		
		// Random Position
		class TweenData {
			float x;
			float y;
		};
		final TweenData tweenData = new TweenData();
		// Left edge plus [0, width), so the point lies inside the actor's bounds.
		tweenData.x = (float) (Math.random() * act.getWidth()) + act.getX();
		tweenData.y = (float) (Math.random() * act.getHeight()) + act.getY();
		System.out.println(act.getWidth());
		System.out.println(act.getHeight());
		System.out.println(tweenData.x);
		final Image star = GUI.createImage(Assets.prime.findRegion("flicker"),60,60);
		star.setPosition(tweenData.x, tweenData.y, Align.center);
		star.setTouchable(Touchable.disabled);

		star.addAction(forever(sequence(Actions.alpha(1), Actions.alpha(0, 0.8f), Actions.delay(0.7f), new RunnableAction() {
					public void run() {
						tweenData.x = (float) (Math.random() * act.getWidth()) + act.getX();
						tweenData.y = (float) (Math.random() * act.getHeight()) + act.getY();
						star.setPosition(tweenData.x, tweenData.y, Align.center);
						System.out.println(act.getWidth());
						System.out.println(act.getHeight());
						System.out.println(tweenData.x);
					}
				})));

		// Action Rotate
		star.addAction(forever(sequence(rotateTo(90, 0.8f), rotateTo(0), delay(0.7f))));

		act.getParent().addActor(star);
	}
	
	/**
	 * Three 40x40 stars start at random points in the actor's bounds and fly outward with fastSlow
	 * easing while fading over 0.5 s; they go into the given group.
	 */
	public static void flickerMoveRandom(final Group group, final Actor actor) {
		for (int i = 0; i < 3; i++) {
				// Random Position
				final float x = (float) (Math.random() * actor.getWidth()) + actor.getX();
				final float y = (float) (Math.random() * actor.getHeight()) + actor.getY();
				// Offsets in [-200, 200), so a star can travel in any direction.
				float dx = (float) (Math.random() * 400) - 200;
				float dy = (float) (Math.random() * 400) - 200;
				final Image star = GUI.createImage(Assets.prime.findRegion("flicker2"),40,40);
				star.setPosition(x, y, Align.center);
				star.addAction(moveToAligned(x + dx, y + dy, Align.center,
						0.5f, fastSlow));
				// When the 0.5 s fade ends, the runnable removes the passed actor from its parent.
				star.addAction(sequence(alpha(0, 0.5f, fastSlow),
						new RunnableAction() {
							public void run() {
								actor.remove();
							}
						}));
				group.addActor(star);
		}
	}
	
	/**
	 * Moves the actor 200 units toward the chosen side, then slides it back to its original centre
	 * over 0.3 s while fading in. For example, centre (400,300) with LEFT starts at (200,300).
	 */
	public static void fadeIn(final Actor act, int side) {
		final float actorX = act.getX(Align.center);
		final float actorY = act.getY(Align.center);
		float offset = 200f;
		switch (side) {
		case TOP:
			act.setPosition(actorX, actorY + offset, Align.center);
			break;
		case LEFT:
			act.setPosition(actorX - offset, actorY, Align.center);
			break;
		case BOTTOM:
			act.setPosition(actorX, actorY - offset, Align.center);
			break;
		case RIGHT:
			act.setPosition(actorX + offset, actorY, Align.center);
			break;
		default:
			act.setPosition(actorX, actorY, Align.center);
		}
		// alpha(0) hides at once; the runnable then adds the move and the fade as two separate
		// actions so they run together.
		act.addAction(sequence(alpha(0), new RunnableAction() {
			public void run() {
				act.addAction(moveToAligned(actorX, actorY, Align.center, 0.3f));
				act.addAction(alpha(1, 0.3f));
			}
		}));
	}
	
	/**
	 * Same as the two-argument fadeIn, but the actor waits time seconds, invisible at the offset
	 * point, before sliding back.
	 */
	public static void fadeIn(final Actor act, int side, float time) {
		final float actorX = act.getX(Align.center);
		final float actorY = act.getY(Align.center);
		float offset = 200f;
		switch (side) {
		case TOP:
			act.setPosition(actorX, actorY + offset, Align.center);
			break;
		case LEFT:
			act.setPosition(actorX - offset, actorY, Align.center);
			break;
		case BOTTOM:
			act.setPosition(actorX, actorY - offset, Align.center);
			break;
		case RIGHT:
			act.setPosition(actorX + offset, actorY, Align.center);
			break;
		default:
			act.setPosition(actorX, actorY, Align.center);
		}
		act.addAction(sequence(alpha(0), Actions.delay(time), new RunnableAction() {
			public void run() {
				act.addAction(moveToAligned(actorX, actorY, Align.center, 0.3f));
				act.addAction(alpha(1, 0.3f));
			}
		}));
	}
	
	/**
	 * Fades in place: hidden at once, then fully visible 0.3 s after time seconds.
	 */
	public static void fadeIn(final Actor act, float time) {
		act.addAction(sequence(alpha(0), Actions.delay(time), Actions.alpha(1,0.3f)));
	}
	
	/**
	 * Alpha swings between 0.5 and 0.2, one second each way; the first step starts from the
	 * actor's current alpha.
	 */
	public static void fadeInOut(Actor actor){
		actor.addAction(forever(sequence(alpha(0.5f,1),alpha(0.2f,1))));
	}
	
	/**
	 * Only scales to 1 after the delay; the starting scale is whatever the caller set.
	 */
	public static void flipIn(Actor actor,float time){
		actor.addAction(sequence(Actions.delay(time),Actions.scaleTo(1,1,0.3f)));
	}
	
	public static void bounce(Actor actor){
        float actorX = actor.getX(Align.center);
        float actorY = actor.getY(Align.center);
        // Centre origin keeps the squash centred. Each loop waits 3 s, narrows to 0.9 width over
        // 0.5 s, shortens to 0.9 height over 0.1 s, then snaps to 1.
        actor.setOrigin(Align.center);
        actor.addAction(forever(sequence(delay(3),scaleTo(0.9f, 1f, 0.5f), scaleTo(1,0.9f, 0.1f), scaleTo(1,1))));
    }
    
    public static void bounce2(Actor actor){
        float actorX = actor.getX(Align.center);
        float actorY = actor.getY(Align.center);
        actor.setOrigin(Align.center);
        // Every 3 s it hops 10 up and back, then 5 up and back, 0.6 s in all, around the centre
        // read at call time.
        actor.addAction(forever(sequence(delay(3), moveToAligned(actorX, actorY+10, Align.center, 0.2f), moveToAligned(actorX, actorY, Align.center, 0.2f), moveToAligned(actorX, actorY+5, Align.center, 0.1f), moveToAligned(actorX, actorY, Align.center, 0.1f))));
    }
    
    public static void zoomIn(final Actor actor){
    	// Starts at three times the x scale and shrinks back over 0.3 s; both axes come from
    	// getScaleX.
    	float scale = actor.getScaleX();
		actor.setScale(3*scale);
		actor.addAction(scaleTo(scale,scale,0.3f));
    }
    
    public static void zoomIn(final Actor actor,float time){
    	float scale = actor.getScaleX();
    	// Hidden during the delay so the enlarged actor does not show before it animates.
    	actor.setVisible(false);
		actor.setScale(3*scale);
		actor.addAction(sequence(delay(time), new RunnableAction() {
			public void run() {
				actor.setVisible(true);
			}
		},scaleTo(scale,scale,0.3f)));
    }
    
    public static void zoomOut(final Actor actor){
    	// Grows from zero back to the scale it had, over 0.3 s.
    	float scale = actor.getScaleX();
		actor.setScale(0);
		actor.addAction(scaleTo(scale,scale,0.3f));
    }
    
    public static void zoomOut(final Actor actor,float time){
    	float scale = actor.getScaleX();
    	actor.setVisible(false);
		actor.setScale(0);
		actor.addAction(sequence(delay(time), new RunnableAction() {
			public void run() {
				actor.setVisible(true);
			}
		},scaleTo(scale,scale,0.3f)));
    }
    
    /**
     * speed (40 to 60) is the duration in seconds of each leg, and delayTime lies in [0, speed).
     */
    public static void bobble(Actor actor, float W, float H){
		float x = actor.getX(Align.center);
		float y = actor.getY(Align.center);
		float speed = (float) (Math.random()*20) + 40;
		float delayTime = (float)(Math.random()*speed);
		// rally point first, then final point, then back to the start
		float rallyX, rallyY, finalX, finalY;
		// Starting left or right of the area: the rally point is a random x just past the top or
		// bottom edge, and the final point is just past the left or right edge. For example,
		// vertical 1, H 800 and height 50 give rallyY = 25 + 800 = 825.
		if (x < 0 || x > W) {
			int vertical = (int) (Math.random() * 2);
			int horizontal = (int) (Math.random() * 2);
			rallyX = (float) (Math.random() * W);
			rallyY = ((vertical == 0) ? -actor.getHeight() : actor.getHeight()) / 2 + vertical * H;
			finalX = ((horizontal == 0) ? -actor.getWidth() : actor.getWidth()) / 2 + horizontal * W;
			finalY = (float) (Math.random() * H);
		} else if (y < 0 || y > H) {
			int vertical = (int) (Math.random() * 2);
			int horizontal = (int) (Math.random() * 2);
			rallyX = horizontal * W + ((horizontal == 0) ? -actor.getWidth() : actor.getWidth()) / 2;
			rallyY = (float) (Math.random() * H);
			finalX = (float) (Math.random() * W);
			finalY = vertical * H + ((vertical == 0) ? -actor.getHeight() : actor.getHeight()) / 2;
		} else {
			// Inside the area every target equals the start, so the actor stays put.
			rallyX = finalX = x;
			rallyY = finalY = y;
		}
		
		// One lap lasts delayTime + 3*speed, for example 20 + 150 = 170 s, and the delay repeats
		// every lap.
		actor.addAction(forever(sequence(delay(delayTime),
					moveToAligned(rallyX, rallyY, Align.center, speed),
					moveToAligned(finalX, finalY, Align.center, speed),
					moveToAligned(x, y, Align.center, speed))));
	}
	
	/**
	 * Hidden at scale 1.5; after time seconds it turns visible and eases to 1 over 0.2 s with
	 * sine, and then the pop copy is spawned.
	 */
	public static void fakeModelFadeout(final Image act, float time) {
		act.addAction(sequence(alpha(0), Actions.scaleTo(1.5f, 1.5f), Actions.delay(time), alpha(1),
				Actions.scaleTo(1, 1, 0.2f, sine),
				new RunnableAction() {
			public void run() {
						final Image fakePop = new Image(act.getDrawable());
						// The copy goes into act's parent, so act must still be in a group when
						// this runnable fires.
						act.getParent().addActor(fakePop);
						fakePop.setWidth(act.getWidth());
						fakePop.setHeight(act.getHeight());
						fakePop.setPosition(act.getX(Align.center),
								act.getY(Align.center), Align.center);
						fakePop.setOrigin(Align.center);
						// Fade and growth both take 0.3 s, so removal after the scale lands once
						// the copy is fully transparent.
						fakePop.addAction(Actions.alpha(0, 0.3f));
						fakePop.addAction(sequence(Actions.scaleTo(1.5f, 1.5f,
								0.3f), new RunnableAction() {
							public void run() {
								fakePop.remove();
							}
						}));

					}
				}));
	}
	
}
