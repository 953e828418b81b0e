/*
 * Fills the shared watch-video confirmation dialog with this reward and the callbacks. Close only
 * hides the dialog. Watch-video hides it and then runs the supplied callback, which requests the
 * rewarded ad.
 */
package com.raltebex.tlmn.classes.menugroups.onlinereward;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.classes.menugroups.GroupConfirmViewVideoDiaLog;

import core.Util;

public class GroupViewVideoToClaimNow extends GroupConfirmViewVideoDiaLog {
    Runnable callbackVideoVideoToClimReward;

    public GroupViewVideoToClaimNow(Double reward, int factor, final Runnable callbackVideoVideoToClimReward) {
        // factor and reward must be set before initContainer, which multiplies them for the label.
        this.factor = factor;
        this.reward = reward;
        this.callbackVideoVideoToClimReward = callbackVideoVideoToClimReward;
        initEvent();
        initContainer();
    }

    void initContainer() {
        // For example, with factor 1 and a reward of 300 the label reads "+" followed by the
        // formatted 300.
        labelMoney.setText("+" + Util.convertMoneyToString(factor * reward));
    }

    void initEvent() {
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                hide();
                callbackVideoVideoToClimReward.run();
            }
        });
    }
}
