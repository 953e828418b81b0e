/*
 * Holds one playing card's value and level together with two scene2d images, a back and a front,
 * and animates them through dealing, play and the end of a round. state moves through Config
 * constants as each animation finishes. animationDistribute flies the back out, then one of the
 * sort methods settles it. The main-hand sort flips the card face-up and attaches the click
 * listener, and clicks are forwarded to cardSet. The hit animations move front onto
 * hittedCardLayer, and the end-of-round methods show or remove it. x and y hold the target of the
 * latest move, and several animations read them as the start of the next.
 */
package com.raltebex.tlmn.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.screens.PlayingScreen;

import core.GUI;

import java.util.Random;

public class Card {

    public PlayingScreen screen;

    /**
     * value and level together pick the front texture region, and they are what the rule checks
     * compare; value also offsets the back image in init.
     */
    public int value, level;

    public int state;        // 0: new   1: distributing   2: distributed   5: in hand   6: selected   8: removed from board
    public int face;        // 0 - back     1 - front
    /**
     * CardSet.sortCards sets this to the card's list position, so a 13-card hand gets 0 to 12.
     * Several animations use it to stagger per-card delays.
     */
    public int zIndex;

    /**
     * Target layout position of the card's latest move, not the actor's live position.
     * animationBaiLon, animationChatBai and animationMoveBack compute from it, so each move method
     * updates it.
     */
    public float x, y;

    public Image back, front;

    /**
     * Set only by CardSet.addCard. It must be set before the card reaches a clickable state, since
     * onClickCard calls it.
     */
    public CardSet cardSet;

    /**
     * Leaves screen, images and cardSet null, so only value and level are usable; init and every
     * animation method need the other constructor.
     */
    public Card(int value, int level) {
        this.value = value;
        this.level = level;
    }

    public Card(PlayingScreen screen, int value, int level) {
        this.screen     = screen;
        this.value      = value;
        this.level      = level;
        this.state      = Config.CARD_INIT;
        this.face       = 0;
        this.x          = 0;
        this.y          = 0;
        this.zIndex  = 1;

        // init must run after screen is assigned, because it adds back to screen.backCardLayer.
        init();
    }

    /**
     * back is put on backCardLayer at once, but front stays detached until a later animation adds
     * it to a layer. Both get a centre origin, so rotation and scaling pivot on the card's middle.
     */
    public void init() {
        back   = GUI.createImage(Assets.card.findRegion("back"), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        // back is placed half a card height above the centre, shifted value units left and value
        // units up from front's spot. For example, value 5 sits 5 left and 5 higher, so backs of
        // different values do not coincide.
        back.setPosition(Config.CENTER.x - value, Config.CENTER.y + Config.CARD_SIZE.y/2f + value, Align.center);
        back.setOrigin(Align.center);
        back.setZIndex(zIndex);
        screen.backCardLayer.addActor(back);

        // For value 3 and level 2 the region name is "3-2", so the atlas needs one region per
        // value-level pair.
        String regionName = Integer.toString(value) + "-" + Integer.toString(level);
        front = GUI.createImage(Assets.card.findRegion(regionName), Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        front.setPosition(Config.CENTER.x, Config.CENTER.y + Config.CARD_SIZE.y/2f, Align.center);
        front.setZIndex(zIndex);
        front.setOrigin(Align.center);
    }

    /**
     * Clicks only count while the card is in hand or selected; during dealing or after being
     * played they are ignored.
     */
    public void onClickCard() {
        if(state == Config.CARD_PLAYING || state == Config.CARD_SELECTED) {
            cardSet.onClickCard(this);
        }
    }

    public void setCardPositionOnClicked() {
        // A selected card rides 40 units above its layout y, and a deselected one returns to y.
        // The caller has to set state before calling, as CardSet.onClickCard does.
        float tmpY = state == Config.CARD_SELECTED ? (y + 40f) : y;
        front.addAction(Actions.moveToAligned(x, tmpY, Align.center, 0.05f));
        // A 6% pop up and back over 0.05 s in total, running in parallel with the move.
        front.addAction(Actions.sequence(Actions.scaleTo(1.06f, 1.06f, 0.025f), Actions.scaleTo(1f,1f, 0.025f)));
    }

    /**
     * Only back travels to (x1, y1) with a random tilt and the given scale. front is merely
     * repositioned there at the end so a later flip starts from the same spot.
     */
    public void animationDistribute(float x1, float y1, float scale) {

        // Whole degrees from 0 to 179.
        float rotation = new Random().nextInt(180);
        state = Config.CARD_DISTRIBUTE;
        x = x1;
        y = y1;

        // Raises back above cards dealt earlier in the same layer.
        back.toFront();

        // Rotation, scale and move all run 0.3 s in parallel. The runnable after the move marks
        // the card dealt (CARD_DISTRIBUTE_COMPLETE) and parks front under it.
        back.addAction(Actions.rotateTo(rotation, 0.3f));
        back.addAction(Actions.scaleTo(scale, scale, 0.3f));
        back.addAction(Actions.sequence(
                Actions.moveToAligned(x1, y1, Align.center, 0.3f),
                new RunnableAction(){
                    public void run() {
                        back.clearActions();
                        front.setPosition(x1, y1, Align.center);
                        state = Config.CARD_DISTRIBUTE_COMPLETE;
                    }
                }
        ));
    }

    /**
     * For a card that stays face-down. back shrinks to CARD_SMALL_SCALE while straightening over
     * 0.3 s, then moves in 0.2 s, and only then does state become CARD_PLAYING. Unlike the other
     * sort methods it leaves x and y unchanged.
     */
    public void animationSortCardAfterDistribute(float x1, float y1) {

        float rotation = 0;

        // Aligns front with back's current centre so any later front animation starts where the
        // card is seen.
        front.setPosition(back.getX(Align.center), back.getY(Align.center), Align.center);
        back.toFront();

        back.addAction(Actions.scaleTo(Config.CARD_SMALL_SCALE, Config.CARD_SMALL_SCALE, 0.3f));
        back.addAction(Actions.sequence(
                Actions.rotateTo(rotation, 0.3f),
                Actions.moveToAligned(x1, y1, Align.center, 0.2f),
                new RunnableAction(){
                    public void run() {
                        back.clearActions();
                        state = Config.CARD_PLAYING;
                    }
                }
        ));
    }

    /**
     * Flips a dealt card face-up into the main hand. back straightens, snaps to full scale, moves
     * to (x1, y1), takes the hand rotation, waits, then collapses horizontally. front, already
     * parked at that spot with zero width, then widens to full size, which reads as a flip.
     */
    public void animationSortCardsOfPlayerMainAfterDistribute(float x1, float y1, float rotation) {

        x = x1;
        y = y1;

        front.setPosition(screen.handler.players[0].cardPos.x, screen.handler.players[0].cardPos.y, Align.center);
        screen.playerMainCardLayer.addActor(front);
        front.toFront();

        // Zero x-scale keeps front invisible until back's collapse hands over to it.
        front.setScale(0,1);
        front.setPosition(x1, y1, Align.center);
        front.setRotation(rotation);

        back.toBack();
        // The delay is (12 - zIndex) * 0.03 s: zIndex 12 waits 0 s and zIndex 0 waits 0.36 s, so
        // cards flip one after another.
        back.addAction(Actions.sequence(
                Actions.rotateTo(0f, 0.3f),
                Actions.scaleTo(1f, 1f),
                Actions.moveToAligned(x1, y1, Align.center, 0.2f),
                Actions.rotateTo(rotation),
                Actions.delay( (12-zIndex)*0.03f ),
                Actions.scaleTo(0f, 1f, 0.035f),
                new RunnableAction(){
                    public void run() {
                        back.clearActions();
                        back.remove();

                        // Only the first card to get here attaches playerMainCardLayer to
                        // cardLayer; playerBox is then raised so it stays above the hand.
                        if(screen.playerMainCardLayer.getParent() == null) {
                            screen.cardLayer.addActor(screen.playerMainCardLayer);
                            screen.handler.players[0].playerBox.toFront();
                        }

                        front.addAction(Actions.sequence(
                                Actions.scaleTo(1f, 1f, 0.035f),
                                new RunnableAction(){
                                    public void run() {
                                        front.clearActions();

                                        // The listener is added only after the flip, in the same
                                        // step that sets CARD_PLAYING, so a card cannot be clicked
                                        // mid-deal.
                                        front.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                onClickCard();
                                            }
                                        });

                                        state = Config.CARD_PLAYING;
                                    }
                                }
                        ));
                    }
                }
        ));
    }

    /**
     * Removes both images from their layers, so the card leaves the hand, and plays front onto
     * hittedCardLayer at (x1, y1).
     */
    public void animationDanhThuong(float x1, float y1) {
        x = x1;
        y = y1;

        back.remove();
        front.remove();

        screen.hittedCardLayer.addActor(front);

        // Math.random() * 9 lies in [0, 9), so the tilt is in [-4, 5) degrees.
        float rotation = (float)(Math.random() * 9f) - 4f;
        front.setRotation(rotation);

        // The move overshoots 5 left and 5 up in 0.25 s, then settles in 0.05 s. The scale
        // sequence below runs in parallel on the same 0.3 s timing: it snaps to 0.8, swells to
        // 0.9, and returns to 0.8.
        front.addAction(Actions.sequence(
                Actions.moveToAligned(x1-5, 5+y1, Align.center, 0.25f),
                Actions.moveToAligned(x1, y1, Align.center, 0.05f)
            )
        );
        front.addAction(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f),
                Actions.scaleTo(0.9f, 0.9f, 0.25f),
                Actions.scaleTo(0.8f, 0.8f, 0.05f)
            )
        );
    }

    /**
     * front appears invisibly at the midpoint between the previous target and (x1, y1), becomes
     * visible, and blows up to 5x in 0.05 s. It then slides to (x1, y1) while shrinking to 0.8
     * over 0.2 s.
     */
    public void animationBaiLon(float x1, float y1) {

        // x1 - _x * 0.5 is the midpoint. For example, going from x 100 to x1 300 gives _x 200, so
        // the start is 300 - 100 = 200.
        float _x = x1 - x, _y = y1 - y;
        x = x1;
        y = y1;

        back.remove();
        front.remove();

        screen.hittedCardLayer.addActor(front);

        float rotation = (float)(Math.random() * 9f) - 4f;
        front.setRotation(rotation);

        front.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.moveToAligned(x1 - _x*0.5f, y1 - _y*0.5f, Align.center, 0f),
                Actions.alpha(1),
                Actions.scaleTo(5f, 5f, 0.05f),
                new RunnableAction(){
                    public void run() {
                        // actor is front, the actor the enclosing sequence was added to.
                        actor.addAction(Actions.moveToAligned(x1, y1, Align.center, 0.2f));
                        actor.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
                    }
                }
            )
        );
    }

    /**
     * Runs the same slam as animationBaiLon. Once front has settled at 0.8, a second copy of the
     * face is spawned at (x1, y1); it grows to 1.4x and fades out over 0.4 s, and
     * Tweens.flickerMoveRandom is also applied to it.
     */
    public void animationChatBai(float x1, float y1) {

        float _x = x1 - x, _y = y1 - y;
        x = x1;
        y = y1;

        back.remove();
        front.remove();

        screen.hittedCardLayer.addActor(front);

        float rotation = (float)(Math.random() * 9f) - 4f;
        front.setRotation(rotation);

        front.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.moveToAligned(x1 - _x*0.5f, y1 - _y*0.5f, Align.center, 0f),
                Actions.alpha(1),
                Actions.scaleTo(5f, 5f, 0.05f),
                new RunnableAction(){
                    public void run() {
                        actor.addAction(Actions.moveToAligned(x1, y1, Align.center, 0.2f));
                        actor.addAction(
                                Actions.sequence(
                                    Actions.scaleTo(0.8f, 0.8f, 0.2f),
                                    new RunnableAction() {
                                        public void run() {

                                            String regionName = Integer.toString(value) + "-" + Integer.toString(level);
                                            // Built at 0.8 of CARD_SIZE to match front's final
                                            // scale, so the copy starts exactly over the card.
                                            final Image clone = GUI.createImage(Assets.card.findRegion(regionName), Config.CARD_SIZE.x * 0.8f, Config.CARD_SIZE.y * 0.8f);
                                            clone.setPosition(x1, y1, Align.center);
                                            clone.setOrigin(Align.center);
                                            screen.hittedCardLayer.addActor(clone);

                                            // Fading and growing run in parallel over 0.4 s, and
                                            // the copy is removed when the growth ends.
                                            clone.addAction(Actions.alpha(0, 0.4f));

                                            clone.addAction(
                                                    Actions.sequence(
                                                            Actions.scaleTo(1.4f, 1.4f, 0.4f),
                                                            new RunnableAction(){
                                                                public void run(){
                                                                    clone.remove();
                                                                }
                                                            }
                                                    )
                                            );

                                            Tweens.flickerMoveRandom(screen.hittedCardLayer, clone);
                                        }
                                    }
                                )
                        );
                    }
                }
            )
        );
    }

    /**
     * Shifts the target 80 units right when side is 1, otherwise 80 left, and 60 up. It always
     * greys front, and only front moves.
     */
    public void animationMoveBack(int side) {

        x = side == 1 ? x + 80 : x - 80;
        y += 60;
        tintCardFront(true);
        front.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
    }

    /**
     * Face-down hands show back, so only back is raised and moved.
     */
    public void animationSortCardBackOfBots(float x1, float y1) {
        x = x1;
        y = y1;

        back.toFront();
        back.addAction(Actions.moveToAligned(x, y, Align.center, 0.05f));
    }

    /**
     * The main hand shows front, so only front turns and moves, both in 0.1 s.
     */
    public void animationSortCardFrontOfPlayerMain(float x1, float y1, float rotation) {

        x = x1;
        y = y1;

        front.toFront();
        front.addAction(Actions.rotateTo(rotation, 0.1f));
        front.addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
    }

    /**
     * Moves front to remainCardLayer, clears its listeners so clicks stop, resets rotation, and
     * shrinks it to CARD_SMALL_SCALE; front is greyed only when isWithSidePlayer is true.
     */
    public void animationShowCardOnComplete(float x1, float y1, boolean isWithSidePlayer) {

        x = x1;
        y = y1;

        tintCardFront(isWithSidePlayer);

        screen.remainCardLayer.addActor(front);
        front.toFront();

        front.clearListeners();
        front.setRotation(0);
        front.addAction(Actions.scaleTo(Config.CARD_SMALL_SCALE, Config.CARD_SMALL_SCALE, 0.1f));
        front.addAction(
            Actions.sequence(
                    Actions.moveToAligned(x, y, Align.center, 0.1f),
                    Actions.scaleTo(0.36f, 0.36f,zIndex*0.04f),
                    Actions.scaleTo(Config.CARD_SMALL_SCALE, Config.CARD_SMALL_SCALE, 0.04f)
            )
        );
    }

    public void animationRemoveFromBoard(float delay) {

        // After delay seconds the front vanishes at once (scale and alpha 0), state becomes
        // CARD_REMOVED and front leaves its layer. back is not touched.
        front.addAction(
                Actions.sequence(
                        Actions.delay(delay),
                        new RunnableAction(){
                            public void run() {
                                front.addAction(Actions.sequence(
                                        Actions.scaleTo(0,0, 0f),
                                        Actions.alpha(0),
                                        new RunnableAction(){
                                            @Override
                                            public void run() {
                                                state = Config.CARD_REMOVED;
                                                front.remove();
                                            }
                                        }
                                ));
                            }
                        }
                )
        );
    }

    /**
     * Tints front grey through its colour. Passing false leaves the current colour as it is, so a
     * tint once set stays until something else resets it.
     */
    public void tintCardFront(boolean isWithSidePlayer) {
        if(isWithSidePlayer) {
            front.setColor(new Color(0x999999FF));
        }
    }
}
