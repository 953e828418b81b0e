/*
 * Helpers for input feedback, effect sounds and short on-screen messages on libGDX scene2d actors.
 * Click handlers play the click sound through playSound and then run the given callback, either
 * after a touch animation or at once. playSound only schedules anything while the effect-sound
 * setting in GameData is on. alert adds a self-removing label to a stage.
 */
package com.raltebex.tlmn;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.raltebex.tlmn.data.GameData;

import core.GUI;

public class Events {

    /**
     * The callback is the last action of a sequence, so it runs only after the touch effect ends,
     * not during the click.
     */
    public static void touch(final Actor act, final RunnableAction callback) {
        act.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Events.playSound(Assets.clickSound);
                // Scale is read at click time, so the effect works from whatever scale the actor
                // has then.
                float scale = act.getScaleX();
                act.addAction(Actions.sequence(Tweens.touchEffect(scale), callback));
            }

        });
    }

    public static void touchWithoutAnimation(final Actor act, final RunnableAction callback) {
        act.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only pointer 0 reacts, so a second finger on a touch screen does nothing. The
                // callback runs inside the click handler, not as an action.
                if (event.getPointer() == 0) {
                    Events.playSound(Assets.clickSound);
                    callback.run();
                }
            }

        });
    }


    public static void stopBackgroundSound() {
        Assets.backgroundSound.stop();
    }

    public static void playBackgroundSound() {
        Assets.backgroundSound.play();
    }

    /**
     * The setting is checked when the call is made, not when the sound plays. Each call makes its
     * own Timer with one task, and after playing, the task stops and clears that timer. delayTime
     * is in seconds, as libGDX Timer uses.
     */
    public static void playSound(final Music music, float delayTime) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            final Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    music.play();
                    timer.stop();
                    timer.clear();
                }
            }, delayTime);
        }
    }

    /**
     * Zero delay still goes through a Timer, so the sound starts after this call returns rather
     * than within it.
     */
    public static void playSound(final Music music) {
        playSound(music, 0);
    }

    public static void playSound(final Sound sound, float delayTime) {
        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            final Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    sound.play();
                    timer.stop();
                    timer.clear();
                }
            }, delayTime);
        }
    }

    public static void playSound(final Sound sound) {
        playSound(sound, 0);
    }

    /**
     * The label fades in over 0.2 s while rising 20 units over 0.5 s. After a further 1.5 s it
     * fades out over 0.2 s and removes itself, about 2.2 s in all.
     */
    public static void alert(Stage stage, String message) {
        Label alertLabel = GUI.createLabel(Assets.font, message, Color.WHITE, 0.5f);
        alertLabel.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // Hidden here and set to alpha 0 before being shown, so it never appears at full opacity
        // for a frame.
        alertLabel.setVisible(false);
        stage.addActor(alertLabel);
        alertLabel.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.sequence(
                        Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine),
                        Actions.delay(1.5f),
                        Actions.alpha(0, 0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                alertLabel.remove();
                            }
                        }
                )
        ));
    }
}
