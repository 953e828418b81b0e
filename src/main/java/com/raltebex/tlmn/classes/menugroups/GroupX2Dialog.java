/*
 * Reward dialog with two outcomes: closing it claims the base reward, and the video button claims
 * the multiplied one. The constructor fills inherited fields from its arguments, wires both
 * buttons, then writes the reward text.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.screens.MenuScreen;

import core.Util;

public class GroupX2Dialog extends GroupConfirmViewVideoDiaLog {
    Runnable callbackClaimReward;
    Runnable callbackClaimX2Reward;
    public GroupX2Dialog(MenuScreen screen, Double reward, int factor, Runnable callbackClaimReward, Runnable callbackClaimX2Reward) {
        this.screen = screen;
        this.factor = factor;
        this.reward = reward;
        this.callbackClaimReward = callbackClaimReward;
        this.callbackClaimX2Reward = callbackClaimX2Reward;
        initEvent();
        initContainer();
    }

    void initContainer() {
        // Shows factor times reward, so factor 2 and reward 1500.0 display "+" and Util's text for
        // 3000.0. The reward must not be null, since it is unboxed here.
        labelMoney.setText("+" + Util.convertMoneyToString(factor * reward));
    }

    void initEvent() {
        // Each button calls hide() first and then its own callback.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
                callbackClaimReward.run();
            }
        });
        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                hide();
                callbackClaimX2Reward.run();
            }
        });
    }
}
