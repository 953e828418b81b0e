/*
 * Gathers the game's shared settings as static fields: a virtual layout size with screen positions
 * derived from it, money amounts, timers and the integer codes for card, player, game and button
 * states. The layout fields are not final. updateSizeBaseOnScreen reshapes WIDTH or HEIGHT to the
 * device's aspect ratio, then rebuilds CENTER, the button and card positions and the four seat
 * positions from the new size. Other code reads these fields directly, so positions fit the screen
 * only once that method has run, and a vector taken earlier keeps its initial values.
 */
package com.raltebex.tlmn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Config {
    /**
     * Virtual world size. updateSizeBaseOnScreen keeps one of the two and recomputes the other
     * from the screen's aspect ratio.
     */
    public static float HEIGHT = 1080f;
    public static float WIDTH = 1920f;
    /**
     * Built from the initial 1920 x 1080, so it is (960, 540) until updateSizeBaseOnScreen
     * replaces it.
     */
    public static Vector2 CENTER = new Vector2(WIDTH / 2, HEIGHT / 2);
    public static Vector2 PADDING = new Vector2(60, 40);
    public static Vector2 BTN_SIZE = new Vector2(220, 85);
    public static Vector2 BTN_ICON_SIZE = new Vector2(80, 80);
    public static Vector2 BADGE_SIZE = new Vector2(160, 40);
    /**
     * These start as fixed numbers. updateSizeBaseOnScreen replaces them with positions measured
     * from the new CENTER, such as CENTER.x + 320 for the hit button and CENTER.x - 320 for the
     * skip button.
     */
    public static Vector2 BTN_HIT_POSITION = new Vector2(1280, 420);
    public static Vector2 BTN_SKIP_POSITION = new Vector2(640, 420);
    public static Vector2 CARD_HIT_POSITION = new Vector2(960, 620);
    public static Vector2 BTN_NEW_GAME_POSITION = new Vector2(CENTER.x, 400);
    public static Vector2 PLAYER_BOX_SIZE = new Vector2(324, 120);
    public static Vector2 MEDAL_SIZE = new Vector2(210, 75);
    public static final Color COLOR_YELLOW = new Color(0xfccd1fff);

    //Const
    public static final int TOTAL_BOARDS = 6;
    /**
     * Fifteen stakes in ascending order, from 5000 up to 1000000000.
     */
    public static final double[] BET_MONEY = {
            5000, 20000, 100000, 200000, 500000,
            1000000, 2000000, 5000000, 10000000,
            20000000, 50000000, 100000000, 200000000,
            500000000, 1000000000};
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=githit.game.tlmn";
    // Player Positions
    public static Vector2 PLAYER0_POS = new Vector2(WIDTH / 2, PLAYER_BOX_SIZE.y / 2 + PADDING.y);
    public static Vector2 PLAYER1_POS = new Vector2(WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING.x, HEIGHT * 0.55f);
    public static Vector2 PLAYER2_POS = new Vector2(WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING.y);
    public static Vector2 PLAYER3_POS = new Vector2(PLAYER_BOX_SIZE.x / 2 + PADDING.x, HEIGHT * 0.55f);
    /**
     * Indexed by seat number. updateSizeBaseOnScreen builds a new array and new vectors, so a
     * reference taken before that call still holds the old positions.
     */
    public static Vector2[] PLAYER_POS = new Vector2[]{
            PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS,
    };

    public static final double MIN_WALLET_TO_START_GAME = 5000;
    public static final float DELAY_TIME_FOR_INTERSTITIAL_ADS = 2.3f;
    /**
     * 300000 ms is five minutes.
     */
    public static final int SHOW_INTERSTITIAL_ADS_COUNTDOWN = 300000; // DEFINE BY MILLISECOND
    public static final int BONUS_COUNTDOWN = 900000; // DEFINE BY MILLISECOND ~ 15 PHUT
    public static final double BONUS_VALUE = 50000;
    public static final int MAX_BONUS_COUNTER = 5;
    public static final int MONEY_PLUS = 1;
    /**
     * Comparison outcomes as signs: 1, 0 and -1.
     */
    public static final int COMPARE_LONHON = 1;
    public static final int COMPARE_NONE = 0;
    public static final int COMPARE_NHOHON = -1;
    public static final int MONEY_MINUS = -1;

    // CARD
    public static final Vector2 CARD_SIZE = new Vector2(180, 255);
    public static final int USER_AVATAR_DEFAULT = 3;
    public static final int AVATAR_MAX_ID = 20;
    public static final int AVATAR_MIN_ID = 1;
    public static final int BTN_STATUS_SHOW = 0;
    public static final int BTN_STATUS_HIDE = -1;
    public static final int BTN_STATUS_ACTIVE = 1;
    /**
     * Card state codes. CARD_LEVELS and CARD_VALUES sit among them but are counts rather than
     * states: 4 times 13 gives the 52 of TOTAL_CARD.
     */
    public static final int CARD_INIT = 0;
    public static final int CARD_DISTRIBUTE = 1;
    public static final int CARD_DISTRIBUTE_COMPLETE = 2;
    public static final int CARD_LEVELS = 4;
    public static final int CARD_VALUES = 13;
    public static final int CARD_PLAYING = 5;
    public static final int CARD_SELECTED = 6;
    public static final int CARD_HITTED = 7;
    public static final int CARD_REMOVED = 8;
    public static final int CARD_SHOW_ON_COMPLETE = 9;

    //CONSTANTS
    public static final int RULE_NONE = 0;
    public static final int RULE_COC = 1;
    public static final int RULE_DOI = 2;
    public static final int RULE_BACON = 3;
    public static final int RULE_TUQUY = 4;
    public static final int RULE_BADOITHONG = 5;
    public static final int RULE_BONDOITHONG = 6;
    public static final int RULE_NAMDOITHONG = 7;
    public static final int RULE_SANH = 8;

    /**
     * Sort mode codes 0 to 2.
     */
    public static final int SORT_ASC = 0;
    public static final int SORT_DOI = 1;
    public static final int SORT_SANH = 2;

    public static final float CARD_SCALE = 1;
    /**
     * A small card is drawn at 0.3 of full size, and CARD_SMALL_SIZE below is derived from this.
     */
    public static final float CARD_SMALL_SCALE = 0.3f;
    public static final int TOTAL_CARD = 52;

    public static final int CARD_HEO = 13;

    public static final int PLAYER_INIT = 0;
    public static final int PLAYER_DISTRIBUTE = 1;
    public static final int PLAYER_CARD = 13;
    public static final int PLAYER_WAITING_TO_PLAY = 2;
    public static final int PLAYER_PLAYING = 3;
    public static final int PLAYER_COMPLETE = 4;

    /**
     * Game state codes run from 0 to 3, with GAME_NONE at -1 for no state.
     */
    public static final int GAME_INIT = 0;
    public static final int GAME_DISTRIBUTE = 1;
    public static final int GAME_PLAYING = 2;
    public static final int GAME_COMPLETE = 3;
    public static final int GAME_SHOW_INTERSTITIAL_ADS = 3;
    public static final int GAME_NONE = -1;

    /**
     * Type codes 0 to 4.
     */
    public static final int TYPE_THUONG = 0;
    public static final int TYPE_BAI_LON = 1;
    public static final int TYPE_CHAT_BAI = 2;
    public static final int TYPE_HEO = 3;
    public static final int TYPE_DOI_HEO = 4;

    /**
     * Completion codes: 0 to 3 for finishing order, 4 to 6 for the other outcomes.
     */
    public static final int COMPLETE_FIRST = 0;
    public static final int COMPLETE_SECOND = 1;
    public static final int COMPLETE_THIRD = 2;
    public static final int COMPLETE_FOURTH = 3;
    public static final int COMPLETE_ANTRANG = 4;
    public static final int COMPLETE_CHAY = 5;
    public static final int COMPLETE_HITTED_ALL = 6;

    public static final int COMPLETE_FIRST_SCORE = 2;
    public static final int COMPLETE_SECOND_SCORE = 1;

    public static final int COMPLETE_GAME_SCORE = 1;

    // GAME RULES
    public static final int X2_DAILY_GIFT = 2;

    /**
     * 100 * 1000 is 100000 and 500 * 1000 is 500000.
     */
    public static final double ONLINE_REWARD_BASE_MONEY = 100 * 1000;
    public static final double DAILY_REWARD_BASE_MONEY = 500 * 1000;
    public static final double MIN_WALLET_TO_GIVE_MONEY = 5000;
    public static final double MONEY_GIVEN = 10000;

    public static final double MONEY_FOR_ADS = 200000;

    public static final int MAX_ONLINE_REWARD_COUNTER = 5;
    /**
     * 20 * 60 * 1000 ms is twenty minutes, or 1200000. This one is a long, unlike the int
     * countdowns above.
     */
    public static final long ONLINE_REWARD_COUNTDOWN = 20 * 60 * 1000;
    public static final float ONLINE_REWARD_ITEM_WIDTH = 80;
    public static final float ONLINE_REWARD_ITEM_HEIGHT = 120;

    /**
     * Parallel arrays indexed by board, each with TOTAL_BOARDS entries. Board 3, "T04", costs
     * 10000000 and has multiple 7, and board 0 costs nothing.
     */
    public static final String[] ARR_BOARDS = {"T01", "T02", "T03", "T04", "T05", "T06"};
    public static final double[] ARR_BOARDS_PRICE = {0, 1000000, 3000000, 10000000, 50000000, 200000000};
    public static final int[] ARR_BOARDS_MULTIPLE = {0, 3, 5, 7, 10, 15};

    public static final float BADGE_SHORT_WIDTH = 135;

    /**
     * Needs Gdx.graphics, so it can only run once the libGDX application has started. The ratio is
     * height over width. A portrait screen keeps HEIGHT and narrows WIDTH, and any other screen
     * keeps WIDTH and sets HEIGHT. The side kept is never changed, so running it again on the same
     * screen gives the same values.
     */
    public static void updateSizeBaseOnScreen() {
        Graphics display = Gdx.graphics;
        float screenRatio = (float) display.getHeight() / display.getWidth();
        if (screenRatio > 1) {
            // Portrait 1080 x 2400 gives a ratio of 2.222, so WIDTH becomes 1080 / 2.222 = 486
            // while HEIGHT stays 1080.
            WIDTH = HEIGHT / screenRatio;
        } else {
            // Landscape 2400 x 1080 gives a ratio of 0.45, so HEIGHT becomes 0.45 * 1920 = 864
            // while WIDTH stays 1920.
            HEIGHT = screenRatio * WIDTH;
        }
        // New vector objects replace the old ones. Sizes such as PADDING and PLAYER_BOX_SIZE stay
        // as they were.
        CENTER = new Vector2(WIDTH / 2, HEIGHT / 2);
        BTN_HIT_POSITION = new Vector2(CENTER.x + 320, 420);
        BTN_SKIP_POSITION = new Vector2(CENTER.x - 320, 420);
        BTN_NEW_GAME_POSITION = new Vector2(CENTER.x, 350);
        CARD_HIT_POSITION = new Vector2(CENTER.x, CENTER.y + 75);
        // Same formulas as the field initializers, now applied to the fitted WIDTH and HEIGHT.
        PLAYER0_POS = new Vector2(WIDTH / 2, PLAYER_BOX_SIZE.y / 2 + PADDING.y);
        PLAYER1_POS = new Vector2(WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING.x, HEIGHT * 0.55f);
        PLAYER2_POS = new Vector2(WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING.y);
        PLAYER3_POS = new Vector2(PLAYER_BOX_SIZE.x / 2 + PADDING.x, HEIGHT * 0.55f);
        PLAYER_POS = new Vector2[]{
                PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS,
        };
    }

    /**
     * 180 * 0.3 by 255 * 0.3 gives 54 x 76.5. updateSizeBaseOnScreen does not change it.
     */
    public static final Vector2 CARD_SMALL_SIZE = new Vector2(CARD_SIZE.x * CARD_SMALL_SCALE, CARD_SIZE.y * CARD_SMALL_SCALE);
    public static final float CARD_WIDTH_SM = 150;
    public static final float CARD_HEIGHT_SM = 200;
    public static final Color COLOR_LIGHT_YELLOW = new Color(0xffefc9ff);
}
