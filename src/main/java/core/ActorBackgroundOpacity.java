/*
 * Paints a tinted rectangle as a scene2d actor. Each constructor builds a white texture sized to
 * the truncated width and height (10.7 gives 10 pixels), then sets size and color. draw multiplies
 * the color's alpha by the parent's alpha and stretches the texture over the actor's float bounds.
 */
package core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a solid rectangle of the given color. The texture is white; the color is the draw tint, so
 * it applies once.
 */
public class ActorBackgroundOpacity extends Actor {
    public Texture texture = null;

    public ActorBackgroundOpacity(float x, float y, float w, float h, Color color) {
        createTexture((int)w, (int)h, color);
        setSize(w, h);
        setColor(color);
        setPosition(x, y);
    }

    public ActorBackgroundOpacity(float w, float h, Color color) {
        createTexture((int)w, (int)h, color);
        setSize(w, h);
        setColor(color);
    }

    private void createTexture(int w, int h, Color color) {
        if (texture == null) {
            Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fillRectangle(0, 0, w, h);
            this.texture = new Texture(pixmap);
            // The texture has already taken the pixel data, so the pixmap's native memory can be
            // freed here.
            pixmap.dispose();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, (color.a * parentAlpha));
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
