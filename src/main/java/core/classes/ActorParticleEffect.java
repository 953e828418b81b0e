/*
 * Runs a libGDX particle effect as a scene2d Actor, so the stage's act and draw calls update and
 * render it. Each act first runs queued actions, then advances the effect by delta unless isStop
 * is set, then fires onCompleteAnimation if the effect reports completion. setDelayStop depends on
 * that action step to freeze the effect later. Position and scale calls go to the effect, not to
 * the Actor's own fields.
 */
package core.classes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

public class ActorParticleEffect extends Actor {
    public ExParticleEffect particleEffect;

    public boolean isLoop;
    public RunnableAction onCompleteAnimation;

    public boolean isStop = false;

    public ActorParticleEffect(ParticleEffect particleEffect, boolean isLoop) {
        this.particleEffect = new ExParticleEffect(particleEffect);
        this.isLoop = isLoop;
        // Does nothing by default. act runs it on every frame in which the effect is complete, not
        // just once.
        this.onCompleteAnimation = new RunnableAction() {
            @Override
            public void run() {

            }
        };
    }

    /**
     * scaleSize multiplies each emitter's sizes, so calls build on each other: 2 and then 2 again
     * gives 4.
     */
    public void setScaleEmitters(float scale) {
        for (ParticleEmitter particleEmitter : particleEffect.getEmitters()) {
            particleEmitter.scaleSize(scale);
        }
    }

    /**
     * Only the emitters are scaled; the Actor's scaleX and scaleY stay unchanged.
     */
    @Override
    public void setScale(float scale) {
        this.setScaleEmitters(scale);
    }

    public void setParticleEffectScale(float scale) {
        particleEffect.setScale(scale);
    }

    /**
     * Example: setDelayStop(1.5f) keeps the effect updating for 1.5 seconds of act time and then
     * freezes it, while draw keeps rendering the frozen particles.
     */
    public void setDelayStop(float delay) {
        isStop = false;
        this.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        isStop = true;
                    }
                })
        ));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        particleEffect.draw(batch);
    }

    @Override
    public void act(float delta) {
        // Runs the queued actions, including the delayed step from setDelayStop, before the isStop
        // check.
        super.act(delta);
        if (!isStop) particleEffect.update(delta);


        if (particleEffect.isComplete()) {
            onCompleteAnimation.run();
        }
    }

    /**
     * The effect is reset before it starts, so a finished or running effect plays again from the
     * beginning.
     */
    public void start() {
        particleEffect.reset();
        particleEffect.start();

    }

    public void allowCompletion() {
        particleEffect.allowCompletion();
    }

    @Override
    public void setPosition(float x, float y) {
        particleEffect.setPosition(x, y);
    }

    public ParticleEffect getEffect() {
        return particleEffect;
    }
}
