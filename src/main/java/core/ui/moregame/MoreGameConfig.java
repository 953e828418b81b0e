/*
 * Pixel sizes for a more-game icon and its red dot.
 */
package core.ui.moregame;

import com.badlogic.gdx.math.Vector2;

class MoreGameConfig {
    public static final Vector2 ICON_SIZE = new Vector2(136, 136);
    public static final Vector2 REDDOT_SIZE = new Vector2(15, 15);
}
