/*
 * Main menu: builds a background stage and a UI stage, fills the UI stage with dialog and panel
 * groups, and on entry either shows the daily reward or checks the wallet. The fire* methods are
 * the event entry points; each updates GameData, shows a group, or refreshes every group that
 * displays the changed value. fireStartGame resets the static PlayingData and swaps to
 * PlayingScreen. Every frame both stages act, then the background stage draws first so the UI
 * lands on top. Two groups exist only while their counters are under Config limits.
 */
package com.raltebex.tlmn.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Config;
import com.raltebex.tlmn.TienLenMienNam;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.classes.GroupAlertMessage;
import com.raltebex.tlmn.classes.menugroups.GroupChangeUserInformation;
import com.raltebex.tlmn.classes.menugroups.GroupChoosingBetMoney;
import com.raltebex.tlmn.classes.menugroups.GroupClaimReward;
import com.raltebex.tlmn.classes.menugroups.GroupDailyReward;
import com.raltebex.tlmn.classes.menugroups.GroupFeatureButtons;
import com.raltebex.tlmn.classes.menugroups.GroupGetBonus;
import com.raltebex.tlmn.classes.menugroups.GroupLeaderBoard;
import com.raltebex.tlmn.classes.menugroups.GroupModel;
import com.raltebex.tlmn.classes.menugroups.GroupNotEnoughMoney;
import com.raltebex.tlmn.classes.menugroups.GroupSelectLanguage;
import com.raltebex.tlmn.classes.menugroups.GroupShop;
import com.raltebex.tlmn.classes.menugroups.GroupUser;
import com.raltebex.tlmn.classes.menugroups.GroupUserDialog;
import com.raltebex.tlmn.classes.menugroups.onlinereward.GroupGetOnlineReward;
import com.raltebex.tlmn.classes.menugroups.onlinereward.GroupOnlineReward;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.data.PlayingData;
import com.raltebex.tlmn.platform.PlatformProxy;

import core.GUI;
import core.Util;
import core.sdk.LeaderboardService;
import core.ui.moregame.GroupMoreGame;

import java.sql.Date;

public class MenuScreen extends ScreenAdapter {
    public TienLenMienNam game;

    public Viewport viewport;
    public Stage stage;

    /**
     * ExtendViewport lets the background fill the whole window, while the FitViewport UI keeps the
     * fixed Config.WIDTH by HEIGHT aspect inside it.
     */
    public Viewport backViewport;
    public Stage backStage;

    public Image playingCard;

    public GroupChoosingBetMoney groupChoosingBetMoney;
    public GroupNotEnoughMoney groupNotEnoughMoney;
    public GroupAlertMessage groupAlertMessage;
    public GroupChangeUserInformation groupChangeUserInformation;
    public GroupSelectLanguage groupSelectLanguage;
    public GroupFeatureButtons groupFeatureButtons;

    /**
     * groupOnlineReward and groupGetBonus may stay null, and groupDailyReward is set only when the
     * daily dialog is shown.
     */
    public GroupUser groupUser;
    public GroupUserDialog groupUserDialog;
    public GroupOnlineReward groupOnlineReward;
    GroupGetBonus groupGetBonus;
    public GroupModel groupModel;
    public GroupGetOnlineReward groupGetOnlineReward;
    public GroupShop groupShop;
    public GroupLeaderBoard groupLeaderBoard;
    public GroupDailyReward groupDailyReward;
    public GroupMoreGame groupMoreGame;

    public MenuScreen(TienLenMienNam game) {
        this.game = game;

        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        // Only the UI stage gets input; backStage is drawn but never made the input processor.
        Gdx.input.setInputProcessor(stage);

        backViewport = new ExtendViewport(Config.WIDTH, Config.HEIGHT);
        backStage = new Stage(backViewport);


        init();
    }

    public void init(){
        // Bot wallets are reshuffled each time a MenuScreen is built.
        randomChangeWalletOfBots();

        // Order matters: actors added later draw over earlier ones, so the playing card and
        // buttons come first and the dialogs last.
        initBackground();
        initGroupPlaying();
        initGroupGetBonus();
        initGroupFeatureButtons();

        initGroupUser();
        initGroupOnlineReward();

        initGroupModel();
        initGroupLeaderBoard();

        initGroupChoosingBetMoney();
        initGroupUserDialog();
        initGroupChangeUserInformation();

        initGroupShop();
        initGroupGetOnlineReward();
        initGroupNotEnoughMoney();

        initGroupAlertMessage();
        initGroupMoreGame();
        initGroupSelectLanguage();

        // Must stay last: it may create and show groupDailyReward, which then sits above all other
        // groups, or use groupNotEnoughMoney, which must already exist.
        checkDailyReward();
    }

    public void randomChangeWalletOfBots(){
        GameData.getInstance().arrBotData.randomChangeWalletOfBots();
    }

    public void initBackground(){
        Image image = GUI.createImage(Assets.background, Config.WIDTH, Config.HEIGHT);
        image.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        backStage.addActor(image);
    }

    public void initGroupMoreGame() {
        groupMoreGame = new GroupMoreGame(this);
        stage.addActor(groupMoreGame);
    }

    public void initGroupLeaderBoard() {
        // Leaderboard records are requested from the service before the group that shows them is
        // created.
        LeaderboardService.getInstance().getLeaderBoardRecords();
        groupLeaderBoard = new GroupLeaderBoard(this);
        stage.addActor(groupLeaderBoard);
    }

    public void initGroupPlaying(){
        // The region name is looked up through the locale text, so each language can name its own
        // card image.
        playingCard = GUI.createImage(Assets.boardSelection.findRegion(Util.getTextLocale("regionPlayingCard")), 450, 520);
        Image flicker = GUI.createImage(Assets.prime.findRegion("flicker2"), 60, 60);
        playingCard.setPosition(1620, 540, Align.center);
        flicker.setPosition(1620, 540, Align.center);
        stage.addActor(playingCard);
        stage.addActor(flicker);
        // Endless loop: reset the sparkle to opaque and unrotated, start a 0.5 s fade and a
        // 90-degree turn, wait 0.75 s so both finish, then jump to a random spot. The range is x
        // 1440 to 1800 and y 300 to 780, which is always inside the 450x520 card centred at (1620,
        // 540). E.g. two random values of 0.5 give exactly (1620, 540).
        flicker.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(1.0f),
                Actions.rotateTo(0f),
                new RunnableAction(){
                    @Override
                    public void run() {
                        // These are added as separate actions on the actor, so they run alongside
                        // the outer sequence instead of blocking it.
                        actor.addAction(Actions.alpha(0, 0.5f));
                        actor.addAction(Actions.rotateTo(90f, 0.5f));
                    }
                },
                Actions.delay(0.75f),
                new RunnableAction(){
                    @Override
                    public void run() {
                        flicker.setPosition(1440 + (float) (360 * Math.random()),300 + (float) (480 * Math.random()), Align.center);
                    }
                }

        )));

        // groupChoosingBetMoney is created later in init, but this runs only on touch, by which
        // time the field is set.
        Tweens.touch(playingCard, new RunnableAction() {
            @Override
            public void run() {
                groupChoosingBetMoney.updateLabelWallet();
                groupChoosingBetMoney.show();
            }
        });
    }

    public void initGroupChoosingBetMoney(){
        groupChoosingBetMoney = new GroupChoosingBetMoney(this);
        stage.addActor(groupChoosingBetMoney);
    }

    public void initGroupUserDialog(){
        groupUserDialog = new GroupUserDialog(this);
        stage.addActor(groupUserDialog);
    }

    public void initGroupChangeUserInformation() {
        groupChangeUserInformation = new GroupChangeUserInformation(this);
        stage.addActor(groupChangeUserInformation);
    }


    public void initGroupOnlineReward(){
        // The group is created only while rewards remain. At the limit groupOnlineReward stays
        // null, and fireGetOnlineRewardEvent relies on it being set.
        if(GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            groupOnlineReward = new GroupOnlineReward(this);
            stage.addActor(groupOnlineReward);
        }
    }

    public void initGroupGetBonus(){
        // Same limit pattern: groupGetBonus stays null once Config.MAX_BONUS_COUNTER is reached,
        // and fireGetBonusEvent needs it.
        if(GameData.getInstance().onlineBonusData.getBonusCounter < Config.MAX_BONUS_COUNTER) {
            groupGetBonus = new GroupGetBonus(this);
            stage.addActor(groupGetBonus);
        }
    }

    public void initGroupNotEnoughMoney(){
        groupNotEnoughMoney = new GroupNotEnoughMoney(this);
        stage.addActor(groupNotEnoughMoney);
    }

    public void initGroupModel(){
        groupModel = new GroupModel(this);
        stage.addActor(groupModel);
    }

    public void initGroupGetOnlineReward(){
        groupGetOnlineReward = new GroupGetOnlineReward(this);
        stage.addActor(groupGetOnlineReward);
    }

    public void initGroupFeatureButtons(){
        groupFeatureButtons = new GroupFeatureButtons(this);
        stage.addActor(groupFeatureButtons);
    }

    public void initGroupUser(){
        groupUser = new GroupUser(this);
        stage.addActor(groupUser);
    }

    /**
     * Reached only from checkDailyReward, and it shows the dialog at once.
     */
    public void initGroupDailyReward(){
        groupDailyReward = new GroupDailyReward(this);
        stage.addActor(groupDailyReward);
        groupDailyReward.show();
    }

    public void initGroupShop(){
        groupShop = new GroupShop(this);
        stage.addActor(groupShop);
    }
    public void initGroupAlertMessage(){
        groupAlertMessage = new GroupAlertMessage(this);
        stage.addActor(groupAlertMessage);
    }

    public void initGroupSelectLanguage() {
        // Unlike the other groups, this one gets no screen reference.
        groupSelectLanguage = new GroupSelectLanguage();
        stage.addActor(groupSelectLanguage);
    }



    /**
     * Uses the ranOutMoney text, while fireStartGame shows notEnoughMoney for the same threshold.
     */
    public void checkUserWallet() {
        if (GameData.getInstance().userData.wallet < Config.MIN_WALLET_TO_START_GAME) {
            groupNotEnoughMoney.updateLabelAlert(Util.getTextLocale("ranOutMoney"));
            groupNotEnoughMoney.show();
        }
    }

    public void checkDailyReward(){
        // reset the daily reward state on a new day
        String data = (new Date(System.currentTimeMillis())).toString();
        if(!GameData.getInstance().dailyRewardData.currentDate.equals(data)){
            // The first menu entry on a new day stores the date and clears the claimed flag.
            GameData.getInstance().dailyRewardData.currentDate = data;
            GameData.getInstance().dailyRewardData.isGetReward = false;
        }

        // show dialog daily
        if(!GameData.getInstance().dailyRewardData.isGetReward){
            // The daily reward takes priority; the wallet check runs only when today's reward was
            // already claimed.
            initGroupDailyReward();
        }
        // check money
        else{
            checkUserWallet();
        }
    }

    public void showGroupClaimRewardEvent(double amount) {
        // The claim animation starts at the wallet label's stage position.
        // fireUpdateUserWalletEvent is passed as the completion action, so the labels refresh when
        // GroupClaimReward runs it, not right away.
        Vector2 pos = Util.getActorPositionOnStage(groupUser.labelWallet);
        GroupClaimReward group = new GroupClaimReward(amount, pos, new RunnableAction(){
            @Override
            public void run() {
                fireUpdateUserWalletEvent();
            }
        });
        stage.addActor(group);
    }

    // Event
    public void fireOpenShopDialog(){
        groupShop.show();
    }

    public void fireOpenSelectLanguage(){
        groupSelectLanguage.show();
    }

    public void fireOnlineRewardGiftBoxClicked(){
        groupGetOnlineReward.show();
    }

    public void fireGetBonusBtnClicked(){
        // The wallet is credited before any animation; the displayed labels catch up later through
        // showGroupClaimRewardEvent.
        PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_claim_bonus");
        GameData.getInstance().userData.changeWallet(Config.BONUS_VALUE);
        // Assumes groupGetBonus exists, which holds only if the bonus counter was under its limit
        // when init ran.
        fireGetBonusEvent();

        // The claim animation starts at once; the interstitial follows after
        // Config.DELAY_TIME_FOR_INTERSTITIAL_ADS seconds of stage time, counted by the stage's act
        // deltas.
        stage.addAction(Actions.sequence(
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        showGroupClaimRewardEvent(Config.BONUS_VALUE);
                    }
                }),
                Actions.delay(Config.DELAY_TIME_FOR_INTERSTITIAL_ADS),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        PlatformProxy.getInstance().adsController.showInterstitialAds();
                    }
                })
        ));
    }

    public void fireGetOnlineRewardEvent(){
        GameData.getInstance().onlineRewardData.getReward();
        // The counter is read again after getReward: still under the limit restarts the countdown,
        // otherwise the group leaves the stage.
        if(GameData.getInstance().onlineRewardData.getRewardCounter < Config.MAX_ONLINE_REWARD_COUNTER) {
            groupOnlineReward.onCountdown = true;
        }
        else {
            groupOnlineReward.remove();
        }
    }

    public void fireGetBonusEvent(){
        GameData.getInstance().onlineBonusData.getBonus();
        // Same pattern as the online reward; initGiftRemaining is also called when the countdown
        // restarts.
        if(GameData.getInstance().onlineBonusData.getBonusCounter < Config.MAX_BONUS_COUNTER) {
            groupGetBonus.onCountdown = true;
            groupGetBonus.initGiftRemaining();
        }
        else {
            groupGetBonus.remove();
        }
    }

    public void fireOpenGroupUserDialogEvent(){
        groupUserDialog.show();
    }

    public void fireOpenMoreGameDialog() {
        groupMoreGame.show();
    }

    public void fireOpenGroupChangeUserInformationEvent() {
        groupChangeUserInformation.show();
    }

    /**
     * Both groups that show the avatar are refreshed together.
     */
    public void fireUpdateUserAvatarEvent(){
        groupUser.updateUserAvatar();
        groupUserDialog.updateUserAvatar();
    }

    public void fireUpdateUserNameEvent() {
        groupUser.updateUserName();
        groupUserDialog.updateUserName();
    }

    /**
     * Every wallet display on this screen is refreshed, plus the chip set in
     * groupChoosingBetMoney.
     */
    public void fireUpdateUserWalletEvent(){
        Assets.playEffectSound("spinStopSound", 0f, 1f);

        groupUser.updateLabelWallet();
        groupUserDialog.updateLabelWallet();
        groupChoosingBetMoney.updateLabelWallet();
        groupChoosingBetMoney.updateChips();
    }

    public void fireNotEnoughMoneyToBuyBoardEvent(){
        // The single alert group is reused for every alert, so both text lines are set before each
        // show.
        groupAlertMessage.updateLabelMessage(Util.getTextLocale("canNotBuy"));
        groupAlertMessage.updateLabelMessage2(Util.getTextLocale("notEnoughMoney"));
        groupAlertMessage.show();
    }

    public void fireRequireBuyPreviousBoardEvent(){
        groupAlertMessage.updateLabelMessage(Util.getTextLocale("canNotBuy"));
        groupAlertMessage.updateLabelMessage2(Util.getTextLocale("unlockPreTable"));
        groupAlertMessage.show();
    }

    public void fireStartGame(){
        // Checks in order: below the global minimum shows the not-enough-money dialog; below the
        // chosen bet asks for a lower bet; otherwise the game starts. E.g. with minimum M and
        // betMoney 5M, a wallet of 3M passes the first check and fails the second.
        if(GameData.getInstance().userData.wallet < Config.MIN_WALLET_TO_START_GAME){
            groupNotEnoughMoney.updateLabelAlert(Util.getTextLocale("notEnoughMoney"));
            groupNotEnoughMoney.show();
        }
        else if(GameData.getInstance().userData.wallet < PlayingData.betMoney){
            groupAlertMessage.updateLabelMessage(String.format(Util.getTextLocale("needMoneyToStart"), Util.convertMoneyToString(PlayingData.betMoney) ));
            groupAlertMessage.updateLabelMessage2(Util.getTextLocale("chooseLowerBet"));
            groupAlertMessage.show();
        }
        else{
            // Per-match state in static PlayingData is reset before PlayingScreen is built. The
            // current level and level score are saved as oldLevel and oldLevelScore.
            PlayingData.isHitBaBichFirst = true;
            PlayingData.isNewBoard = true;
            PlayingData.lastWinner = -1;
            PlayingData.oldLevel = GameData.getInstance().userData.level;
            PlayingData.oldLevelScore = GameData.getInstance().userData.levelScore;
            PlayingData.betMoneyMultiplierWhenPlayerWinGame = 1;
            game.setScreen(new PlayingScreen(game));
        }
    }

    public void update(){

    }

    public void draw(){
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Both stages act before either draws. Each viewport is applied just before its own draw,
        // since the two use different cameras and screen areas.
        backStage.act(Gdx.graphics.getDeltaTime());
        stage.act(Gdx.graphics.getDeltaTime());

        backStage.getViewport().apply();
        backStage.draw();

        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports get the same window size so the two layers stay aligned.
        backViewport.update(width, height, true);
        viewport.update(width, height, true);
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
        // Only the stages are disposed; the images come from the shared Assets and are not owned
        // here.
        stage.dispose();
        backStage.dispose();
    }

    public void alert(String text){
        // Transient message: it fades in over 0.2 s while rising 20 units over 0.5 s, waits 1.5 s,
        // fades out over 0.2 s, then removes itself, about 2.2 s in all.
        Label message = GUI.createLabel(Assets.font, text, Color.WHITE, 0.5f);
        message.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // Kept hidden until the fade-in sequence has set alpha to 0, so it never shows for a frame
        // at full opacity.
        message.setVisible(false);
        stage.addActor(message);
        message.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.sequence(
                        Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine),
                        Actions.delay(1.5f),
                        Actions.alpha(0, 0.2f),
                        new RunnableAction(){
                            @Override
                            public void run() {
                                // Removal ends the label together with its actions, so callers
                                // need no cleanup.
                                actor.remove();
                            }
                        }
                )
        ));
    }
}
