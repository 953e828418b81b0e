/*
 * Manages a modal more-games overlay: a dimmed full-screen backdrop and a board holding a dialog,
 * title, close button and three store tiles. init() builds it hidden and transparent, with the
 * board 300 units above center. show() makes it visible and, over 0.3 seconds, fades both parts in
 * while sliding the board to center; hide() reverses both and turns visibility off only after the
 * board's fade ends.
 */
package core.ui.moregame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupMoreGame extends Group {

    public MenuScreen screen;

    public ActorBackgroundOpacity backgroundOpacity;

    public Group boardModal;

    public Image bailieng;
    public Image baucua;
    public Image pikachu;
    public Image baicao;
    public Image maubinh;

    /*
    custom nội dung
     */
    public Label moreGame;
    public Group groupMoreGame;
    public ButtonMoreGame btnLieng;
    public ButtonMoreGame btnCao;
    public ButtonMoreGame btnMaubinh;
    public ButtonMoreGame btnPikachu;
    public ButtonMoreGame btnBaucua;

    public Label lbBailieng;
    public Label lbMaubinh;
    public Label lbBaicao;
    public Label lbBaucua;
    public Label lbPikachu;

    public GroupMoreGame(MenuScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // Covers Config.WIDTH by Config.HEIGHT with 80% black; the actor's own alpha is animated
        // separately in show() and hide().
        backgroundOpacity = new ActorBackgroundOpacity(
                0, 0,
                Config.WIDTH, Config.HEIGHT,
                new Color(0, 0, 0, .8f)
        );

        boardModal = new Group();

        Image dialog = GUI.createImage(Assets.dialog, 1280, 920);
        Image title = GUI.createImage(MoreGameAssets.textureAtlas.findRegion("moreGame"), 300, 70);

        groupMoreGame = new Group();

        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"),
                Assets.texts.findRegion(Util.getTextLocale("regionClose")),
                Config.BTN_SIZE.x, Config.BTN_SIZE.y,
                134, 62);

        // The board's hidden resting point is 300 above center, where the slide in show() starts
        // and the one in hide() ends.
        boardModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);

        // Child offsets are relative to the board's origin: the dialog is centered on it, the
        // title 330 above, the close button 330 below.
        dialog.setPosition(0, 0, Align.center);
        title.setPosition(0, 330, Align.center);
        groupMoreGame.setPosition(0, 175, Align.center);
        btnClose.setPosition(0, -330, Align.center);

        addActor(backgroundOpacity);
        addActor(boardModal);
        boardModal.addActor(dialog);
        boardModal.addActor(title);
        boardModal.addActor(groupMoreGame);
        boardModal.addActor(btnClose);

        // Alpha actions without a duration take effect on the actor's next act, so both parts
        // start transparent.
        backgroundOpacity.addAction(Actions.alpha(0));
        boardModal.addAction(Actions.alpha(0));
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        initGroupGame();
    }

    public void initGroupGame(){

        // Arguments are the atlas icon region, the shown name, the store bundle id and whether to
        // show the red dot.
        btnCao = new ButtonMoreGame("baicao","Bài cào","raltebex.game.baicao",false);
        btnLieng = new ButtonMoreGame("bailieng","Bài liêng","raltebex.game.bailieng",false);
        btnMaubinh = new ButtonMoreGame("maubinh","Mậu binh","com.maubinh.binhxapxam",false);
        // The tiles never set a size, so Align.center places their origin, the icon's bottom-left
        // corner, at these points; x offsets of -0.55, -0.15 and 0.25 times CENTER.x put them left
        // to right, for example -352, -96 and 160 if CENTER.x were 640.
        btnMaubinh.setPosition(-1*Config.CENTER.x * .55f, Config.CENTER.y * .1f, Align.center);
        btnLieng.setPosition(-1*Config.CENTER.x * .15f, Config.CENTER.y * .1f, Align.center);
        btnCao.setPosition(Config.CENTER.x * .25f, Config.CENTER.y * .1f, Align.center);

        boardModal.addActor(btnLieng);
        boardModal.addActor(btnCao);
        boardModal.addActor(btnMaubinh);
    }

    public void show() {
        // Visibility is turned on first so the fade-in is drawn; the slide and fade run together.
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, .3f, Interpolation.sine));
        boardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, .3f, Interpolation.sine));
        boardModal.addAction(Actions.alpha(1, .3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, .3f, Interpolation.sine));
        boardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, .3f, Interpolation.sine));
        // setVisible(false) runs only after the fade completes, so the board stays drawn while it
        // fades out.
        boardModal.addAction(Actions.sequence(
                Actions.alpha(0, .3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }
        ));
    }

}
