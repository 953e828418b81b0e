/*
 * Builds and drives a modal rating prompt made of a dimmed full-screen backdrop and a dialog
 * group. The dialog holds a title, two buttons and five stars. The whole group starts invisible
 * and transparent, with the dialog 300 units above center. show slides the dialog down while
 * fading in; hide reverses that, then hides the group and runs a callback. The continue button and
 * the fourth or fifth star go through hide to opening the store and saving a flag in the shared
 * RatingData. The close button and the first three stars only hide the prompt.
 */
package com.raltebex.tlmn.classes.playinggroups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.RatingData;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GroupSuggestRating extends Group {

    public PlayingScreen screen;

    //    Objects
    public Group suggestRatingModal, btnRating, btnClose;
    public ActorBackgroundOpacity backgroundOpacity;
    public Vector2 posCenter;
    /**
     * Filled by initStars from left to right; touching star i lights stars 0 through i.
     */
    public ArrayList<Image> stars;

    //    Sizes
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_ICON_SIZE);
    /**
     * Size of the dialog image; the other children are placed as offsets from its center, which
     * sits at the group's origin.
     */
    public final float WIDTH = 1000f;
    public final float HEIGHT = 500f;

    //    Construction
    public GroupSuggestRating(final PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    /* Initialize the background, the rating dialog, its label, buttons and stars, and attach touch listeners to the buttons. */
    public void init() {
//        Background
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));

//        Board
//        Board Group
        suggestRatingModal = new Group();
//        Board
        Image suggestRating = GUI.createImage(Assets.dialog, WIDTH, HEIGHT);
        Label lbLuckyWheel = GUI.createLabel(Assets.font, Util.getTextLocale("rate"), Color.WHITE);
        // Continue button; touching it takes the store path, while btnClose below only dismisses
        // the prompt.
        btnRating = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion(Util.getTextLocale("regionContinue")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 176, 66);
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62);

//      Start above the center, it slides down when shown
        suggestRatingModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);

        // The backdrop spans Config.WIDTH by Config.HEIGHT and is centred, so it covers the whole
        // screen behind the dialog.
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);

//      Background modal
        suggestRating.setPosition(0, 0, Align.center);
        lbLuckyWheel.setPosition(0, 150, Align.center);

        btnRating.setPosition(150, -150, Align.center);
        btnClose.setPosition(-150, -150, Align.center);

//        Adds actor to Board Group
        addActor(backgroundOpacity);
        addActor(suggestRatingModal);
        suggestRatingModal.addActor(suggestRating);
        suggestRatingModal.addActor(lbLuckyWheel);
        suggestRatingModal.addActor(btnRating);
        suggestRatingModal.addActor(btnClose);

        // Must come after suggestRatingModal is created, since each star is added to it.
        initStars();

//        Hide dialog at the first time
        backgroundOpacity.addAction(alpha(0));
        suggestRatingModal.addAction(alpha(0));
        // Invisible actors are neither drawn nor hit, so the prompt stays inert until show is
        // called.
        setVisible(false);

//        Tween For Buttons
        Tweens.touch(btnRating, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                        // Runs only after the fade-out. The flag is set and saved even if opening
                        // the store failed, because the store-opening method catches its own
                        // errors.
                        rateMyFuckingGame();
                        GameData.getInstance().ratingData.isClickedRatingUrl = true;
                        GameData.saveData(GameData.getInstance().ratingData, RatingData.class);
                    }
                });
            }
        });

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    public void initStars() {
        stars = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Image star = GUI.createImage(Assets.prime.findRegion("starBack"), 80, 80);
            // Stars sit 90 apart around x 0: i 0 lands at -180, i 2 at 0 and i 4 at 180.
            star.setPosition((i - 2) * 90, 0, Align.center);
            stars.add(star);
            suggestRatingModal.addActor(star);

            // Copied to a final local so the anonymous listener can read this star's index.
            final int finalI = i;
            Tweens.touch(star, new RunnableAction() {
                @Override
                public void run() {
                    // Lights this star and all before it, then hides. For example, the fourth star
                    // (finalI 3) lights four stars and takes the store branch.
                    changeDrawableOfStars(finalI);
                    // One to three stars only dismiss the prompt.
                    if (finalI < 3)
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                            }
                        });
                    else
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                                rateMyFuckingGame();
                                GameData.getInstance().ratingData.isClickedRatingUrl = true;
                                GameData.saveData(GameData.getInstance().ratingData, RatingData.class);
                            }
                        });
                }
            });
        }
    }

    /**
     * Swaps stars 0 through index to the starFront region, building a new drawable for each. Stars
     * after index keep whatever drawable they had, since nothing here sets starBack again. index
     * must be below stars.size().
     */
    public void changeDrawableOfStars(int index) {
        for (int j = 0; j <= index; j++) {
            stars.get(j).setDrawable(new TextureRegionDrawable(Assets.prime.findRegion("starFront")));
        }
    }

    /* Shows the rating dialog. It moves down to the center while the dialog and background fade in.*/
    public void show() {
        // Visibility comes first so the fade and slide are drawn from their first frame.
        setVisible(true);
        backgroundOpacity.addAction(alpha(1, 0.3f, Interpolation.sine));
        // Slides the modal from where it is back to the screen center; after init or hide, that is
        // 300 above center.
        suggestRatingModal.addAction(moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        suggestRatingModal.addAction(alpha(1, 0.3f, Interpolation.sine));
    }

    /* Hides the rating dialog. It moves up while the dialog and background fade out, then the listener runs.*/
    public void hide(final RunnableAction listener) {
        backgroundOpacity.addAction(alpha(0, 0.3f, Interpolation.sine));
        // Runs alongside the fades and returns the dialog to the start position that show expects.
        suggestRatingModal.addAction(moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // The sequence hides the group and runs the listener only once the 0.3 second fade has
        // finished, so callbacks see the prompt already gone.
        suggestRatingModal.addAction(sequence(
                alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }, listener));
    }

    public void rateMyFuckingGame() {
        try {
            // Any exception from the platform's URI handler is caught and only logged, so a
            // failure never reaches the touch callback.
            Gdx.net.openURI(Config.STORE_URL);
        } catch (Exception e) {
            System.out.println("Can not open store");
        }
    }

}
