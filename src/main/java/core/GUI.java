/*
 * Static factories that build scene2d images, labels and button-like groups from textures, atlas
 * regions and fonts. The button and group builders call the image and label builders, then center
 * each child on the group's local origin (0,0). The group itself keeps zero size, so placing the
 * group at a point centers the whole button on that point. Labels without an explicit font use the
 * shared Assets.font, and the default button background comes from the Assets.buttons atlas.
 */
package core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;

public class GUI {
  public static Image createImage(Texture texture, float w, float h) {
    Image img = new Image(texture);
    // Any value of -1 or below keeps the size the Image took from the texture, so createImage(tex,
    // 200, -1) sets width 200 and keeps the native height; 0 counts as a real size.
    if (w > -1) {
      img.setWidth(w);
    }
    if (h > -1) {
      img.setHeight(h);
    }
    // A centered origin makes later rotation and scale actions pivot on the image's middle, not
    // its bottom-left corner.
    img.setOrigin(Align.center);
    return img;
  }

  public static Image createImage(TextureAtlas.AtlasRegion region, float w, float h) {
    Image img = new Image(region);
    if (w > -1) {
      img.setWidth(w);
    }
    if (h > -1) {
      img.setHeight(h);
    }
    img.setOrigin(Align.center);
    return img;
  }
  
  public static Image createImage(TextureAtlas.AtlasRegion region, float h) {
    Image img = new Image(region);
    // The Image constructor already sized itself to the region, so this keeps the region's own
    // width and only the height can change.
    img.setWidth(img.getWidth());
    if (h > -1) {
      img.setHeight(h);
    }
    img.setOrigin(Align.center);
    return img;
  }
  
  public static Image createImage(TextureAtlas.AtlasRegion region) {
    Image img = new Image(region);
    // The image is sized to the region's pixel size, so it matches createImage(region, -1, -1).
    if (region.getRegionWidth() > -1) {
      img.setWidth(region.getRegionWidth());
    }
    if (region.getRegionHeight() > -1) {
      img.setHeight(region.getRegionHeight());
    }
    img.setOrigin(Align.center);
    return img;
  }

  public static Group createButton(String text, float w, float h) {
    Group grp = new Group();

    Image img = createImage(Assets.buttons.findRegion("btnGreen"), w, h);
    // Align.center puts the image's middle, not its corner, at (0,0), so the label placed the same
    // way lands exactly on top of it.
    img.setPosition(0, 0, Align.center);
    grp.addActor(img);

    // The label is added after the image, so it draws over the background.
    Label label = createLabel(text, Color.WHITE);
    label.setPosition(0, 0, Align.center);
    label.setAlignment(Align.center);
    grp.addActor(label);

    return grp;
  }

  public static Group createButton(TextureAtlas.AtlasRegion region, String text, float w, float h) {
    Group grp = new Group();

    Image img = createImage(region, w, h);
    img.setPosition(0, 0, Align.center);
    grp.addActor(img);

    Label label = createLabel(text, Color.WHITE);
    label.setPosition(0, 0, Align.center);
    label.setAlignment(Align.center);
    grp.addActor(label);

    return grp;
  }

  public static Group createButton(TextureAtlas.AtlasRegion region, String text, float w, float h, Color color) {
    Group grp = new Group();

    Image img = createImage(region, w, h);
    img.setPosition(0, 0, Align.center);
    grp.addActor(img);

    Label label = createLabel(text, color);
    label.setPosition(0, 0, Align.center);
    label.setAlignment(Align.center);
    grp.addActor(label);

    return grp;
  }

  /**
   * Two stacked images with no text; the second is added last, so it draws over the first, and
   * each can have its own size.
   */
  public static Group createButton(TextureAtlas.AtlasRegion regionMain, TextureAtlas.AtlasRegion regionSecond,
          float w, float h, float w1, float h1) {
    Group grp = new Group();

    Image img = createImage(regionMain, w, h);
    img.setPosition(0, 0, Align.center);
    grp.addActor(img);

    Image imgsecond = createImage(regionSecond, w1, h1);
    imgsecond.setPosition(0, 0, Align.center);
    grp.addActor(imgsecond);
    return grp;
  }
  
  public static Group createButton(TextureAtlas.AtlasRegion region, String text, float w, float h, BitmapFont font, float fontScale) {
    Group grp = new Group();

    Image img = createImage(region, w, h);
    img.setPosition(0, 0, Align.center);
    grp.addActor(img);
    
    // The fontScale label builder already centers the text, so no second setAlignment is needed
    // here.
    Label label = createLabel(font, text, fontScale);
    label.setPosition(0, 0, Align.center);
    grp.addActor(label); 
    return grp;
  }

  public static Label createLabel(BitmapFont font, String text, float fontScale) {
    // Text color defaults to white.
    return createLabel(font, text, Color.WHITE, fontScale);
  }

  public static Label createLabel(String text, Color color) {
    return createLabel(Assets.font, text, color);
  }

  public static Label createLabel(BitmapFont font, String text, Color color) {
    // A new LabelStyle per call means changing one label's style color does not affect labels made
    // by other calls.
    Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
    Label lblContent = new Label(text, labelStyle);
    lblContent.setAlignment(Align.center);
    return lblContent;
  }

  public static Label createLabel(BitmapFont font, String text, Color color, float fontScale) {
    Label.LabelStyle labelStyle = new Label.LabelStyle(font, color);
    Label lblContent = new Label(text, labelStyle);
    lblContent.setOrigin(Align.center);
    // fontScale is applied both as the font scale and as the actor scale, with the origin at the
    // center.
    lblContent.setFontScale(fontScale);
    lblContent.setScale(fontScale);
    lblContent.setAlignment(Align.center);
    return lblContent;
  }

  public static Group createGroupLabel(BitmapFont font, String text, Color color, float fontScale) {
    // Wrapping the label in a group lets callers move or animate the text around its center
    // without recomputing the label's size.
    Group grp = new Group();
    Label lblContent = createLabel(font, text, color, fontScale);
    lblContent.setPosition(0, 0, Align.center);
    lblContent.setAlignment(Align.center);
    grp.addActor(lblContent);
    return grp;
  }
}
