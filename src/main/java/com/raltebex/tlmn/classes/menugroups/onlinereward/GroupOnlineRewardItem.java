/*
 * Draws one of the five reward cards. Its index sets the 1-based title number, the image region
 * "reward" + (index + 1), and the value (index + 1) × ONLINE_REWARD_BASE_MONEY. The plain and
 * claimed visuals are both built, with the claimed ones hidden. updateClaimedStatus swaps them,
 * and init does this at construction for any card whose index is below the current reward counter.
 */
package com.raltebex.tlmn.classes.menugroups.onlinereward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.data.GameData;

import core.GUI;
import core.Util;

public class GroupOnlineRewardItem extends Group {
    public Group groupContainer;
    public Image imgRewardDialog, imgRewardDialogClaimed, imgChecked;
    public Label labelOnlineRewardValue, labelClaimed;
    public Label packageTitle;


    public final Vector2 GIFT_SIZE = new Vector2(300, 90);
    public Vector2 posCenter;
    /**
     * The card's 0-based slot; every label, image region and placement choice is derived from it.
     */
    public Integer index;

    public GroupOnlineRewardItem(Integer index) {
        this.index = index;

        init();
    }

    public void init() {
        int counter = GameData.getInstance().onlineRewardData.getRewardCounter;
        initElement();

        // For example, with a counter of 2, cards 0 and 1 start in their claimed look and cards 2
        // to 4 start plain.
        if (index < counter) {
            updateClaimedStatus();
        }
    }

    void initElement() {
        addActor(groupContainer = new Group());

        imgRewardDialog = GUI.createImage(Assets.onlineReward.findRegion("reward_dialog"));
        imgRewardDialog.setPosition(0, 0, Align.center);
        groupContainer.addActor(imgRewardDialog);

        imgRewardDialogClaimed = GUI.createImage(Assets.onlineReward.findRegion("reward_dialog_claimed"));
        imgRewardDialogClaimed.setPosition(0, 0, Align.center);
        groupContainer.addActor(imgRewardDialogClaimed);
        // The claimed background sits on top of the plain one but starts hidden; only one of the
        // two should show at a time.
        imgRewardDialogClaimed.setVisible(false);


        packageTitle = GUI.createLabel(
                Assets.font,
                Util.getTextLocale("onlineRewardPackage") + (index + 1),
                Config.COLOR_LIGHT_YELLOW, 0.7f);

        packageTitle.setPosition(0, imgRewardDialog.getHeight() / 2 - 30, Align.center);
        groupContainer.addActor(packageTitle);


        Image imgReward = GUI.createImage(Assets.onlineReward.findRegion("reward" + (index + 1)));
        imgReward.setPosition(0, 0, Align.center);
        groupContainer.addActor(imgReward);

        imgChecked = GUI.createImage(Assets.onlineReward.findRegion("check_icon"));
        imgChecked.setPosition(0, 0, Align.center);
        groupContainer.addActor(imgChecked);
        imgChecked.setVisible(false);

        // Cards 0 to 3 get an arrow on their right edge, between them and the next card; the last
        // card, index 4, has none.
        if (index < 4) {
            Image imgRightArrowICon = GUI.createImage(Assets.onlineReward.findRegion("right_arrow_icon"));
            imgRightArrowICon.setPosition(imgRewardDialog.getWidth() / 2, 0, Align.center);
            groupContainer.addActor(imgRightArrowICon);
        }

        labelOnlineRewardValue = GUI.createLabel(
                Assets.font,
                Util.convertMoneyToString((index + 1) * Config.ONLINE_REWARD_BASE_MONEY),
                Color.ORANGE, 0.7f
        );
        labelOnlineRewardValue.setPosition(0, -imgRewardDialog.getHeight() / 2 + 30, Align.center);
        groupContainer.addActor(labelOnlineRewardValue);


        labelClaimed = GUI.createLabel(
                Assets.font,
                Util.getTextLocale("onlineRewardClaimed"),
                Color.ORANGE, 0.7f
        );
        // Placed exactly where the value label is, so the swap in updateClaimedStatus shows one or
        // the other.
        labelClaimed.setPosition(0, -imgRewardDialog.getHeight() / 2 + 30, Align.center);
        groupContainer.addActor(labelClaimed);
        labelClaimed.setVisible(false);
    }

    /**
     * Shows the check mark, claimed background and claimed label, and hides the plain background
     * and value. Nothing in this class switches a card back.
     */
    public void updateClaimedStatus() {
        imgChecked.setVisible(true);
        imgRewardDialogClaimed.setVisible(true);
        labelClaimed.setVisible(true);

        imgRewardDialog.setVisible(false);
        labelOnlineRewardValue.setVisible(false);
    }

}
