/*
 * Shared helpers for localized text, money and time formatting, counter animations, asset loading,
 * randomness, JSON settings and stage coordinates. Localized text needs init or loadLanguage to
 * run first: they fill the static bundles that getTextLocale and convertMoneyToShortString read,
 * and both set initted. The counter animations write formatted values back into a label and read
 * them back on the next tick. getJsonConfig supplies the JSON settings that DataStorage uses for
 * every save and load.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.data.GameData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;

public class Util {
  public static I18NBundle locale;
  /**
   * Only loadLanguage assigns this, so the single-argument getTextLocale fallback depends on
   * loadLanguage having run.
   */
  public static I18NBundle defaultLocale;
  public static boolean initted = false;

  public static void main(String[] args) {
    System.out.println(convertMoneyToString(100_000_000_000.2));
  }

  public static String getTextLocale(String key, Object... args) {
    // The bundle string is the format pattern, so a value "%d cards" with 3 gives "3 cards"; there
    // is no default-bundle fallback here.
    return String.format(locale.get(key), args);
  }

  public static String getTextLocale(String key) {
    try {
      return locale.get(key);
    } catch (Exception ex) {
      return defaultLocale.get(key);
    }
  }

  public static void init() {
    if (initted) {
      return;
    }
    // For a device language "en" this tries i18n/lang_en, then falls back to i18n/lang; the empty
    // Locale makes the bundle load that file with no locale suffix.
    String languageCode = Locale.getDefault().getLanguage();
    System.out.println(languageCode);
    FileHandle langHandle = Gdx.files.internal("i18n/lang_" + languageCode);
    FileHandle langTitleHandle = Gdx.files.internal("i18n/lang");
    try {
      locale = I18NBundle.createBundle(langHandle, new Locale(""));
    } catch (MissingResourceException ex) {
      locale = I18NBundle.createBundle(langTitleHandle, new Locale(""));
    }
    initted = true;
  }

  /**
   * Uses '.' as the thousands separator with no decimals, so 1234567.6 rounds to "1.234.568"; the
   * counter animation strips these dots to parse the text back.
   */
  public static String convertMoneyToString(double money) {
    DecimalFormatSymbols symbols = new DecimalFormatSymbols();
    symbols.setGroupingSeparator('.');
    DecimalFormat formater = new DecimalFormat("###");
    formater.setDecimalFormatSymbols(symbols);
    formater.setGroupingSize(3);
    formater.setGroupingUsed(true);
    return formater.format(money);
  }

  public static String convertMoneyToShortString(double money) {
    DecimalFormat formater = new DecimalFormat("#.#");
    String type = "";
    // Comparing absolute values keeps the sign: -1500 becomes -1.5 plus the thousands suffix.
    // 2,560,000 becomes 2.56 and prints as "2.6" with the millions suffix, using the default
    // locale's decimal mark.
    if (Math.abs(money) >= 1_000_000_000) {
      money = money / 1_000_000_000;
      type = locale.get("money_b");
    } else {
      if (Math.abs(money) >= 1_000_000) {
        money = money / 1_000_000;
        type = locale.get("money_m");
      } else {
        if (Math.abs(money) >= 1_000) {
          money = money / 1_000;
          type = locale.get("money_k");
        } else {
          type = "";
        }
      }
    }
    return String.format("%s%s", formater.format(money), type);
  }

  public static String convertMillisToMinuteAndSecond(long millis) {
    // Integer division truncates, so 125999 ms gives 125 s and "02:05"; minutes are not capped, so
    // 3600000 ms gives "60:00".
    int total = (int) (millis / 1000);
    int minutes = total / 60;
    int seconds = total % 60;
    String time = "";
    time = time + (minutes < 10 ? "0" + minutes : minutes + "") + ":";
    time = time + (seconds < 10 ? "0" + seconds : seconds + "");
    return time;
  }

  public static void setAlpha(Actor actor, float alpha) {
    // An instant alpha action takes effect on the actor's next act, not during this call.
    actor.addAction(Actions.alpha(alpha));
  }

  /**
   * Counting starts from the number the label shows, not from moneyFrom, which only picks the
   * direction. There are 100 steps of ceil(distance/100), one every timeAnimation/100 seconds,
   * starting at once. For example, from 0 to 250 over 1 s the step is 3; the 84th tick reaches
   * 252, so the label shows 250 and the timer stops.
   */
  public static void increaseNumberAnimation(final Label label, final double moneyFrom, final double moneyTo, float timeAnimation) {
    final double step = Math.ceil(Math.abs((float) (moneyTo - moneyFrom) / 100));
    final float delay = timeAnimation / 100;
    final double fstep = (moneyFrom > moneyTo) ? -step : step;
    final Timer timer;
    (timer = new Timer()).scheduleTask(new Timer.Task() {
      @Override
      public void run() {
        // The label text must parse as a number once its '.' grouping is removed, so "1.234" is
        // read as 1234.
        double r = Double.parseDouble(label.getText().replace(".", "").toString()) + fstep;
        // Overshooting counts as arriving, and a negative target is shown as 0.
        if ((fstep >= 0 && r >= moneyTo) || (fstep < 0 && r <= moneyTo)) {
          if (moneyTo < 0)
            label.setText(Util.convertMoneyToString(0));
          else
            label.setText(Util.convertMoneyToString(moneyTo));
          timer.stop();
          timer.clear();
        } else
          label.setText(Util.convertMoneyToString(r));
      }
    }, 0, delay);
    System.out.println("VaoCHoIncress");
  }

  /**
   * Same counting scheme for plain integer text with no grouping, so the label must hold digits
   * only; the first tick waits delayHaveRun seconds. From 100 to 40 the step is ceil(0.6) = 1
   * downward.
   */
  public static void increaseNumberAnimation(final Label label, final int moneyFrom, final int moneyTo, float timeAnimation,
      float delayHaveRun) {
    int step = (int) (Math.ceil(Math.abs((moneyTo - moneyFrom) / 100.0F)));
    final int fstep = (moneyFrom > moneyTo) ? -step : step;
    final float delay = timeAnimation / 100;
    final Timer timer;
    (timer = new Timer()).scheduleTask(new Timer.Task() {
      @Override
      public void run() {
        int r = Integer.parseInt(label.getText().toString()) + fstep;
        if ((fstep >= 0 && r >= moneyTo) || (fstep < 0 && r <= moneyTo)) {
          if (moneyTo < 0)
            label.setText(String.valueOf(0));
          else
            label.setText(String.valueOf(moneyTo));
          timer.stop();
          timer.clear();
        } else
          label.setText(String.valueOf(r));
      }
    }, delayHaveRun, delay);
  }

  public static Texture getTextureFromInternal(String path) {
    // Each call makes a new object that only the caller holds, so the caller must dispose it.
    return new Texture(Gdx.files.internal(path));
  }

  public static Music getMusicFromInternal(String path) {
    return Gdx.audio.newMusic(Gdx.files.internal(path));
  }

  public static ParticleEffect getParticleFromInternal(String pathParticle, String pathParticleImages) {
    ParticleEffect effect = new ParticleEffect();
    effect.load(Gdx.files.internal(pathParticle), Gdx.files.internal(pathParticleImages));
    return effect;
  }

  // Picks a random point along the rectangle's perimeter, pushed outward by the given margin.
  public static float[] randomOutsideRectangle(float width, float height, float outside_of_screen) {
    float isw, r;
    // r is uniform over the perimeter. With width 100, height 50 and margin 10, r = 120 falls on
    // the right edge and gives (110, 20).
    r = (float) (Math.random() * (2 * width + 2 * height));
    isw = width + height;
    float sizeX = 0;
    float sizeY = 0;
    if (r < isw) {
      if (r < width) {
        sizeX = r;
        sizeY = -outside_of_screen;
      } else {
        sizeX = (width + outside_of_screen);
        sizeY = r - width;
      }
    } else {
      // Past the bottom and right edges, the top edge runs x from width down to 0; the remainder
      // falls on the left edge, where y runs from height down toward 0.
      if ((r - width - height) < width) {
        sizeX = width - (r - width - height);
        sizeY = (height + outside_of_screen);
      } else {
        sizeY = width + (height - (r - width - height));
        sizeX = -outside_of_screen;
      }
    }
    return new float[] { sizeX, sizeY };
  }

  public static int getRandomNumberInRange(int min, int max) {
    if (min > max) {
      throw new IllegalArgumentException("max must be greater than min");
    }
    // Both ends are inclusive: min 1 and max 6 gives nextInt(6) + 1, a value from 1 to 6. Equal
    // bounds return min.
    return new Random().nextInt((max - min) + 1) + min;
  }

  public static Float getRandomFloatNumberInRange(Float min, Float max) {
    if (min > max) {
      throw new IllegalArgumentException("max must be greater than min");
    }
    // nextFloat is below 1, so the result lies in [min, max).
    return new Random().nextFloat() * (max - min) + min;
  }

  public static String getCurrentTimeStamp() {
    try {

      // Formats the current time in the default time zone.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return format.format(new Date());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static Json getJsonConfig() {
    Json json = new Json();
    // With no class tags, prototypes off and unknown fields ignored, saves are plain strict JSON
    // with every field written, and files with extra fields still load.
    json.setTypeName(null);
    json.setUsePrototypes(false);
    json.setIgnoreUnknownFields(true);
    json.setOutputType(JsonWriter.OutputType.json);
    return json;
  }

  public static String convertClassNameToFieldName(String name) {
    // Lowercases only the first character when the name has two or more characters: "GameData"
    // becomes "gameData", "A" is returned unchanged, and null is returned as is.
    if (name != null && name.length() > 1) {
      StringBuilder sb = new StringBuilder(name);
      sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
      name = sb.toString();
    }
    return name;
  }

  public static void loadLanguage() {
    String langCode = GameData.getInstance().languageData.selectedLanguageCode;
    loadLanguage(langCode);
  }

  public static void loadLanguage(String langCode) {
    FileHandle langHandle = Gdx.files.internal("i18n/lang_" + langCode);
    // The base bundle is always loaded as the fallback, and it becomes the active bundle when the
    // language file is missing.
    defaultLocale = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), new Locale(""));
    try {
      locale = I18NBundle.createBundle(langHandle, new Locale(""));
    } catch (MissingResourceException ex) {
      locale = defaultLocale;
    }
    initted = true;
  }

  public static Vector2 getActorPositionOnStage(Actor actor) {
    Actor root = actor;
    // Adds the actor's center to the center of each ancestor. For example, a 20×20 actor at (0,0)
    // inside a 100×100 parent at (50,50) with no further ancestors gives (10,10) plus (100,100),
    // which is (110,110).
    Vector2 pos = new Vector2(actor.getX(Align.center), actor.getY(Align.center));

    while (root.hasParent()) {
      root = root.getParent();
      Vector2 vec = new Vector2(root.getX(Align.center), root.getY(Align.center));
      pos.x += vec.x;
      pos.y += vec.y;
    }
    return pos;
  }

  public static String getDeviceID() {
    return "123456789ABCXYZ";
  }
}
