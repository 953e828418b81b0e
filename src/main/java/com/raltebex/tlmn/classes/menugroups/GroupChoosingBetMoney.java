/*
 * A modal for picking the bet before a game starts. It shows the wallet and four chips whose
 * values are a four-entry window of Config.BET_MONEY, chosen by what the wallet can afford.
 * Touching a chip writes its value to PlayingData.betMoney and animates it through selectBoard,
 * and the start button hands off to the menu screen. updateChips rebuilds the chips from the
 * current wallet, and show and hide slide and fade the panel between centre and 300 above it.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.screens.MenuScreen;

import core.ActorBackgroundOpacity;
import core.GUI;
import core.Util;

public class GroupChoosingBetMoney extends Group {
    public MenuScreen screen;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group choosingBoardModal;
    public Vector2 posCenter;
    public Group groupChips;
    /**
     * These are the values of the four chips on screen, indexed the same way as the children of
     * groupChips.
     */
    public double[] betMoneyAvailable;
    public Label labelWallet;
    public Group groupWallet;

    public GroupChoosingBetMoney(MenuScreen _screen) {
        screen = _screen;

        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));

        choosingBoardModal = new Group();
        Image background = GUI.createImage(Assets.dialog, 1280, 720);
        Image labelTitle = GUI.createImage(Assets.texts.findRegion(Util.getTextLocale("regionChooseBetMoney")), 577, 100);

        groupWallet = new Group();
        // The text holds the wallet as it was at construction, and updateLabelWallet refreshes it.
        labelWallet = GUI.createLabel(Assets.fontNumber, String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)), Config.COLOR_YELLOW);

        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), Assets.texts.findRegion(Util.getTextLocale("regionClose")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 134, 62);
        Group btnStart = GUI.createButton(Assets.buttons.findRegion("btnGreen"), Assets.texts.findRegion(Util.getTextLocale("regionStartGame")), Config.BTN_SIZE.x, Config.BTN_SIZE.y, 180, 69);


        choosingBoardModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, 250, Align.center);
        groupWallet.setPosition(0, 175, Align.center);
        labelWallet.setPosition(0, 0, Align.center);
        btnClose.setPosition(-150, -250, Align.center);
        btnStart.setPosition(150, -250, Align.center);

        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(background);
        choosingBoardModal.addActor(labelTitle);
        choosingBoardModal.addActor(groupWallet);
        choosingBoardModal.addActor(btnClose);
        choosingBoardModal.addActor(btnStart);
        groupWallet.addActor(labelWallet);

        // This has to run after choosingBoardModal exists, because it adds the chip group to it.
        updateChips();

        backgroundOpacity.addAction(Actions.alpha(0));
        choosingBoardModal.addAction(Actions.alpha(0));
        setVisible(false);


        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        Tweens.touch(btnStart, new RunnableAction() {
            @Override
            public void run() {
                screen.fireStartGame();
            }
        });

    }

    public void updateChips() {
        // Removing the previous chip group stops repeated calls from stacking chips and their
        // touch handlers.
        if (groupChips != null)
            groupChips.remove();

        groupChips = new Group();
        groupChips.setPosition(0, 0, Align.center);
        choosingBoardModal.addActor(groupChips);

        betMoneyAvailable = getBetMoneyAvailable();
        for (int i = 0; i < betMoneyAvailable.length; ++i) {
            Group g = new Group();
            // Chip images are picked by slot index, chip0 to chip3, so the artwork follows the
            // position and not the value.
            String chipName = String.format("chip%s", i);
            Image bg = GUI.createImage(Assets.chip.findRegion(chipName), 200, 200);
            Label lb = GUI.createLabel(Assets.fontNumber, Util.convertMoneyToShortString(betMoneyAvailable[i]), Color.WHITE);

            // Four chips are centred 250 apart: indexes 0 to 3 give x = -375, -125, 125 and 375.
            g.setPosition((i - 1.5f) * 250, 0, Align.center);
            bg.setPosition(0, 0, Align.center);
            lb.setPosition(0, -125, Align.center);

            g.addActor(bg);
            g.addActor(lb);
            groupChips.addActor(g);
        }

        //  auto-select suitable bet-money value
        boolean selected = false;
        for (int i = 0; i < betMoneyAvailable.length; ++i) {
            // The current bet is kept only if it is one of the four values and the wallet still
            // covers it; otherwise the first chip is chosen below.
            if (PlayingData.betMoney == betMoneyAvailable[i] && GameData.getInstance().userData.wallet >= betMoneyAvailable[i]) {
                selectBoard(i);
                selected = true;
            }

            final int finalI = i;
            // groupChips holds only chip groups, so child i is chip i.
            Tweens.touch(groupChips.getChild(i), new RunnableAction() {
                @Override
                public void run() {
                    // Touching the chip that already holds the current bet does nothing, so its
                    // animation does not restart.
                    if (betMoneyAvailable[finalI] == PlayingData.betMoney) return;
                    selectBoard(finalI);
                }
            });
        }

        if (!selected)
            selectBoard(0);
    }

    public void selectBoard(int idx) {
        // Writes the chosen value to the static PlayingData.betMoney, then restyles every chip.
        PlayingData.betMoney = betMoneyAvailable[idx];

        for (int j = 0; j < betMoneyAvailable.length; ++j) {
            Group g = (Group) groupChips.getChild(j);
            if (j == idx) {
                // The chip image flips twice by scaling its width to 0 and back, taking 0.4 s in
                // all.
                g.getChild(0).addAction(Actions.sequence(Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(1, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(1, 1, 0.1f, Interpolation.sine)
                ));
                // Then a loop that never ends: every 2 s the chip hops up 10, drops, hops up 5 and
                // drops, taking 0.8 s per hop cycle.
                g.getChild(0).addAction(Actions.forever(Actions.sequence(Actions.delay(2),
                        Actions.moveToAligned(0, 10, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 5, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine)
                )));

                g.getChild(1).setColor(new Color(0xffcc67ff));
            } else {
                // Because the forever action never ends, deselected chips have their actions
                // cleared and their position and scale reset, or a chip stopped mid-hop or
                // mid-flip would stay displaced.
                g.getChild(0).clearActions();
                g.getChild(0).setPosition(0, 0, Align.center);
                g.getChild(0).setScale(1);
                g.getChild(1).setColor(Color.WHITE);
            }
        }
    }

    public double[] getBetMoneyAvailable() {
        // Scans from the top of Config.BET_MONEY down to index 3 for the highest bet the wallet
        // covers, then returns it with the three entries below it. With six entries and a wallet
        // reaching entry 4 but not entry 5, i stops at 4 and the result is entries 1 to 4. If none
        // is affordable, i == 3 forces the first four; with fewer than four entries the loop never
        // runs and all four values stay 0.
        double[] retBetMoney = new double[4];
        double[] Bets = Config.BET_MONEY;
        double wallet = GameData.getInstance().userData.wallet;
        for (int i = Bets.length - 1; i >= 3; --i) {
            if (wallet >= Bets[i] || i == 3) {
                retBetMoney[0] = Bets[i - 3];
                retBetMoney[1] = Bets[i - 2];
                retBetMoney[2] = Bets[i - 1];
                retBetMoney[3] = Bets[i];
                break;
            }
        }
        return retBetMoney;
    }

    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));

        // A quick 0.2 s pulse draws the eye to the new amount.
        groupWallet.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
    }

    public void show() {
        setVisible(true);
        // a hide still running would end hidden
        backgroundOpacity.clearActions();
        choosingBoardModal.clearActions();
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        // The panel slides back to the hidden spot 300 above centre while both parts fade.
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // The group goes invisible only after the fade, so it stops drawing and taking touches
        // once the panel is gone.
        choosingBoardModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
