/*
 * Loads and holds the game's shared textures, atlases, fonts, particle effects and audio as static
 * fields, so any screen can read them directly. load must run once libGDX is active, since
 * creating textures and audio needs the running backend, and a flag keeps repeat calls from
 * loading twice. playEffectSound and getSound find Music clips by their field name through
 * reflection. getTexture does the same for textures, with a default table image as the fallback.
 * Sound playback checks the user's settings in GameData before anything is played.
 */
package com.raltebex.tlmn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.data.GameData;

import core.Util;

public class Assets {
    /**
     * Set only after every asset has loaded, so an exception partway through leaves it false and
     * the next load call starts over.
     */
    public static boolean loaded;
    /**
     * T01 to T06 are the table backgrounds picked by name through getTexture.
     */
    public static Texture background, T01, T02, T03, T04, T05, T06, reddot, dialog;
    public static Skin skin;
    public static TextureAtlas avatar, card, ranking, texts, buttons, model, chip, boardSelection, playerbox, prime, medal, shop, level, onlineReward;
    public static BitmapFont font, fontNumber;
    public static ParticleEffect flicker, effectClaimReward;
    public static Music backgroundSound;
    public static Music chat1Sound;
    public static Music chat2Sound;
    public static Music chat3Sound;
    public static Music chat4Sound;
    public static Music surprise1Sound;
    public static Music surprise2Sound;
    public static Music surprise3Sound;
    public static Music surprise4Sound;
    public static Music surprise5Sound;
    public static Music heo1Sound;
    public static Music heo2Sound;
    public static Music hit1Sound;
    public static Music hit2Sound;
    public static Music hit3Sound;
    public static Music loseSound;
    public static Music winSound;
    public static Music bossWinSound;
    public static Music skipSound;
    public static Music distributeSound;
    public static Music anTrangSound;
    /**
     * The only Sound field; the Music cast in getSound would throw for this name, so it cannot be
     * played through playEffectSound.
     */
    public static Sound openRewardSound;
    public static Music clickSound;
    public static Music spinSound;
    public static Music spinStopSound;
    public static Music startGameSound;
    public static Music dailyGiftSound;

    public static void load() {
        // Makes repeat calls free no-ops, so callers may call load whenever they need assets.
        if (loaded) return;

        background = new Texture(Gdx.files.internal("images/background.jpg"));
        T01 = new Texture(Gdx.files.internal("images/tables/T01.jpg"));
        T02 = new Texture(Gdx.files.internal("images/tables/T02.jpg"));
        T03 = new Texture(Gdx.files.internal("images/tables/T03.jpg"));
        T04 = new Texture(Gdx.files.internal("images/tables/T04.jpg"));
        T05 = new Texture(Gdx.files.internal("images/tables/T05.jpg"));
        T06 = new Texture(Gdx.files.internal("images/tables/T06.jpg"));
        reddot = Util.getTextureFromInternal("images/reddot.png");
        dialog = new Texture(Gdx.files.internal("images/dialog.png"));
        avatar = new TextureAtlas("images/avatar.txt");
        card = new TextureAtlas("images/card.txt");
        skin = new Skin(Gdx.files.internal("fonts/uiskin.json"));
        ranking = new TextureAtlas("images/ranking.txt");
        boardSelection = new TextureAtlas("images/boardSelection.txt");
        model = new TextureAtlas("images/model.txt");
        buttons = new TextureAtlas("images/buttons.txt");
        texts = new TextureAtlas("images/texts.txt");
        chip = new TextureAtlas("images/chip.txt");
        prime = new TextureAtlas("images/prime.txt");
        medal = new TextureAtlas("images/medal.txt");
        playerbox = new TextureAtlas("images/playerbox.txt");
        shop = new TextureAtlas("images/shop.txt");
        level = new TextureAtlas("images/level.txt");
        onlineReward = new TextureAtlas("images/onlineReward.txt");

        font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"));
        fontNumber = new BitmapFont(Gdx.files.internal("fonts/fontNumber.fnt"));

        flicker = Util.getParticleFromInternal("images/particles/flicker.p", "images/particles");
        effectClaimReward = Util.getParticleFromInternal("images/particles/effectClaimReward.p", "images/particles");

        backgroundSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/background.mp3"));
        chat1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat1.mp3"));
        chat2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat2.mp3"));
        chat3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat3.mp3"));
        chat4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/chat4.mp3"));
        surprise1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise1.mp3"));
        surprise2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise2.mp3"));
        surprise3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise3.mp3"));
        surprise4Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise4.mp3"));
        surprise5Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/surprise5.mp3"));
        heo1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo1.mp3"));
        heo2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/heo2.mp3"));
        hit1Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit1.mp3"));
        hit2Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit2.mp3"));
        hit3Sound = Gdx.audio.newMusic(Gdx.files.internal("sounds/hit3.mp3"));
        loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
        winSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/win.mp3"));
        bossWinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/bossWin.mp3"));
        skipSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/skip.mp3"));
        distributeSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/distribute.mp3"));
        anTrangSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/anTrang.mp3"));
        clickSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/click.mp3"));
        spinSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spin.mp3"));
        spinStopSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinStop.mp3"));
        startGameSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/startGame.mp3"));
        dailyGiftSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/dailyGift.mp3"));
        openRewardSound = Gdx.audio.newSound(Gdx.files.internal("sounds/openrewardnew.ogg"));

        // Background music loops at 40% volume and starts only when the background-sound setting
        // is on; the effect sounds are just created here and not played.
        backgroundSound.setLooping(true);
        backgroundSound.setVolume(0.4f);
        if(GameData.getInstance().settingsData.isBackgroundSoundOn) backgroundSound.play();

        loaded = true;
    }

    /**
     * Does nothing when effect sounds are off. Otherwise each call makes its own Timer that plays
     * the clip once after delay seconds, e.g. ("clickSound", 0.5f, 1f) plays the click at full
     * volume half a second later.
     */
    public static void playEffectSound(String soundName, float delay, float volume) {
        if(GameData.getInstance().settingsData.isEffectSoundOn) {
            // Delay effect sound
            Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // The name is looked up only when the task runs, so a wrong name fails at that
                    // moment rather than when the sound is scheduled.
                    Music sound = getSound(soundName);
                    sound.setVolume(volume);
                    sound.play();
                    // The timer is stopped and cleared after its single task, so it does not stay
                    // scheduled.
                    timer.stop();
                    timer.clear();
                }
            }, delay);
        }
    }

    public static Music getSound(String name) {
        try {
            // The fields are static, so the argument to get is ignored. A name with no matching
            // field prints the stack trace and returns null; a non-Music field throws
            // ClassCastException, which is not caught.
            return (Music) Assets.class.getDeclaredField(name).get(name);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Texture getTexture(String name) {
        try {
            // Uses the same reflective lookup as getSound, e.g. "T03" returns that table texture.
            return (Texture) Assets.class.getDeclaredField(name).get(name);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only when the lookup fails, so a misspelled table name shows the T01 background
        // instead of null.
        return T01;
    }
}
