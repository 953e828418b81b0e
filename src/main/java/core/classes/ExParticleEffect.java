package core.classes;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

/**
 * A copy of a loaded effect that its actor can scale as a whole.
 */
public class ExParticleEffect extends ParticleEffect {

    public ExParticleEffect(ParticleEffect effect) {
        super(effect);
    }

    public void setScale(float scale) {
        scaleEffect(scale);
    }
}
