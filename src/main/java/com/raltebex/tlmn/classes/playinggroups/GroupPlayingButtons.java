/*
 * Owns the in-game action buttons (hit, skip, sort, new game and start/distribute) and routes
 * their taps to PlayingScreen's fire*Event methods. init creates all five but adds only hit, skip
 * and distribute to the group. Hit and skip start off-screen on opposite sides and slide in or out
 * through displayBtnHit and displayBtnSkip, which take a status constant. Sort is added later by
 * showButtonSort, and new game by hidePlayingButtons, which also removes hit, skip and sort. Only
 * the hit button's state is tracked, in BTN_HIT_STATUS, so only its entry animation depends on
 * where it was.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.platform.PlatformProxy;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;
import core.Util;

public class GroupPlayingButtons extends Group {

    public PlayingScreen screen;

    public Group btnHit, btnSkip, btnDistribute, btnSort, btnNewGame;

    public int BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;  // 1: enabled at BTN_HIT_POSITION - 0: disabled at BTN_HIT_POSITION - -1: disabled out of screen

    /**
     * Built from Config.BTN_SIZE as its own Vector2, so changing it leaves the config value
     * untouched.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_SIZE);


    public GroupPlayingButtons(PlayingScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        btnHit = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionHitCard")),
                BTN_SIZE.x, BTN_SIZE.y,
                129, 62
        );
        // Starts 500 px past the right edge, the same spot displayBtnHit hides it to.
        btnHit.setPosition(Config.WIDTH + 500, Config.BTN_HIT_POSITION.y, Align.center);
        addActor(btnHit);
        // Both buttons are hidden before the event fires, so neither stays touchable while the
        // screen handles the hit.
        Tweens.touchWithoutSound(btnHit, new RunnableAction(){
            @Override
            public void run(){
                displayBtnHit(Config.BTN_STATUS_HIDE);
                displayBtnSkip(Config.BTN_STATUS_HIDE);
                screen.fireHitCardsEvent();
            }
        });
        // Matches the off-screen start, so the first ACTIVE call takes the slide-in branch.
        BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;


        btnSkip = GUI.createButton(
                Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionSkipTurn")),
                BTN_SIZE.x, BTN_SIZE.y,
                183, 63
        );
        // Starts at x -500, left of the screen, matching the hide target in displayBtnSkip.
        btnSkip.setPosition(-500, Config.BTN_HIT_POSITION.y, Align.center);
        addActor(btnSkip);
        Tweens.touchWithoutSound(btnSkip, new RunnableAction(){
            @Override
            public void run(){
                Assets.playEffectSound("skipSound", 0f, 1.0f);
                displayBtnHit(Config.BTN_STATUS_HIDE);
                displayBtnSkip(Config.BTN_STATUS_HIDE);
                screen.fireSkipTurnEvent();
            }
        });




        // SORT
        btnSort = GUI.createButton(
                Assets.buttons.findRegion("btnBlue"),
                Assets.texts.findRegion(Util.getTextLocale("regionSortCard")),
                BTN_SIZE.x, BTN_SIZE.y,
                164, 67
        );
        // Placed in the bottom-right corner: inset by the padding plus half a button, since the
        // position is the button's centre. It is not added here; showButtonSort adds it.
        btnSort.setPosition(Config.WIDTH - Config.PADDING.x - Config.BTN_SIZE.x / 2f, Config.PADDING.y + Config.BTN_SIZE.y / 2f, Align.center);
        Tweens.touch(btnSort, new RunnableAction() {
            @Override
            public void run() {
                screen.fireSortCardsEvent();
            }
        });

        // NEWGAME
        btnNewGame = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionNewGame")),
                BTN_SIZE.x, BTN_SIZE.y,
                180, 69
        );
        // Created but not added; hidePlayingButtons puts it on screen.
        btnNewGame.setPosition(Config.BTN_NEW_GAME_POSITION.x, Config.BTN_NEW_GAME_POSITION.y, Align.center);
        Tweens.touch(btnNewGame, new RunnableAction() {
            @Override
            public void run() {
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_newdesk");

                screen.fireStartNewBoardEvent();
            }
        });


        btnDistribute = GUI.createButton(
                Assets.buttons.findRegion("btnGreen"),
                Assets.texts.findRegion(Util.getTextLocale("regionStartGame")),
                BTN_SIZE.x, BTN_SIZE.y,
                185, 62
        );
        // Shares the new-game position, so the two should not be shown together.
        btnDistribute.setPosition(Config.BTN_NEW_GAME_POSITION.x, Config.BTN_NEW_GAME_POSITION.y, Align.center);
        addActor(btnDistribute);
        Tweens.bounce2(btnDistribute);
        Tweens.touch(btnDistribute, new RunnableAction() {
            @Override
            public void run() {
                // Removing itself first stops a second tap from starting the deal twice.
                btnDistribute.remove();
                screen.fireStartDistributeEvent();
            }
        });

    }

    // DISPLAY BTN_HIT - SKIP
    public void displayBtnHit(int status) {
        // ACTIVE from HIDE slides in over 0.2 s, then fades to full and pops to 1.2. From SHOW it
        // is already in place, so it only fades up with a smaller 1.1 pop. From ACTIVE nothing
        // animates; only touchability is set.
        if (status == Config.BTN_STATUS_ACTIVE) {
            btnHit.setTouchable(Touchable.enabled);
            if (BTN_HIT_STATUS == Config.BTN_STATUS_HIDE) {
                btnHit.addAction(Actions.sequence(
                        Actions.moveToAligned(Config.BTN_HIT_POSITION.x, Config.BTN_HIT_POSITION.y, Align.center, 0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                btnHit.addAction(Actions.alpha(1f, 0.1f));
                                btnHit.addAction(Actions.sequence(
                                        Actions.scaleTo(1.2f, 1.2f, 0.1f),
                                        Actions.scaleTo(1f, 1f, 0.05f)
                                ));

                            }
                        }
                ));
            } else if (BTN_HIT_STATUS == Config.BTN_STATUS_SHOW) {
                btnHit.addAction(Actions.alpha(1f, 0.1f));
                btnHit.addAction(Actions.sequence(
                        Actions.scaleTo(1.1f, 1.1f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f)
                ));
            }

            BTN_HIT_STATUS = Config.BTN_STATUS_ACTIVE;
        } else if (status == Config.BTN_STATUS_SHOW) {
            // SHOW drops to half alpha at once, then slides into place, visible but untouchable.
            btnHit.setTouchable(Touchable.disabled);
            btnHit.addAction(Actions.sequence(
                    Actions.alpha(0.5f),
                    Actions.moveToAligned(Config.BTN_HIT_POSITION.x, Config.BTN_HIT_POSITION.y, Align.center, 0.2f)
            ));
            BTN_HIT_STATUS = Config.BTN_STATUS_SHOW;
        } else {
            // Any other status hides it. Alpha goes to 0 only after the slide, so the button stays
            // visible while leaving.
            btnHit.setTouchable(Touchable.disabled);
            btnHit.addAction(Actions.sequence(
                    Actions.moveToAligned(Config.WIDTH + 500, Config.BTN_HIT_POSITION.y, Align.center, 0.2f),
                    Actions.alpha(0f)
            ));
            BTN_HIT_STATUS = Config.BTN_STATUS_HIDE;
        }
    }
    /**
     * No state is kept here, so every call replays its move from wherever the button is. ACTIVE
     * sets full alpha instantly, unlike the hit button's fade.
     */
    public void displayBtnSkip(int status) {
        if (status == Config.BTN_STATUS_ACTIVE) {
            btnSkip.setTouchable(Touchable.enabled);
            btnSkip.addAction(Actions.sequence(
                    Actions.alpha(1f),
                    Actions.moveToAligned(Config.BTN_SKIP_POSITION.x, Config.BTN_SKIP_POSITION.y, Align.center, 0.2f)
            ));
        } else if (status == Config.BTN_STATUS_SHOW) {
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(Actions.sequence(
                    Actions.alpha(0.5f),
                    Actions.moveToAligned(Config.BTN_SKIP_POSITION.x, Config.BTN_SKIP_POSITION.y, Align.center, 0.2f)
            ));
        } else {
            // Any other status slides it to x -500 and then makes it transparent.
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(Actions.sequence(
                    Actions.moveToAligned(-500, Config.BTN_SKIP_POSITION.y, Align.center, 0.2f),
                    Actions.alpha(0f)
            ));
        }
    }


    public void hidePlayingButtons()
    {
        btnHit.remove();
        btnSkip.remove();
        btnSort.remove();

        // The button is repositioned before being added, so it always appears at the new-game
        // spot.
        btnNewGame.setPosition(Config.BTN_NEW_GAME_POSITION.x, Config.BTN_NEW_GAME_POSITION.y, Align.center);
        addActor(btnNewGame);
    }

    public void hideBtnNewGame(){
        // Only detaches the button; it stays built, so hidePlayingButtons can add it again.
        btnNewGame.remove();
    }

    public void showButtonSort(){
        addActor(btnSort);
    }
}
