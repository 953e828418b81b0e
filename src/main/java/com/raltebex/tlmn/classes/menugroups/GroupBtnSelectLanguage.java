/*
 * A language option button: a green button image scaled 1.5, the language name, and a check mark
 * that stays hidden until this language is chosen. Construction builds the actors and shows the
 * check if the saved language code equals this button's code. It then registers a touch handler
 * that saves the code, notifies the selector, shows the check and sends an analytics event.
 */
package com.raltebex.tlmn.classes.menugroups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raltebex.tlmn.Assets;
import com.raltebex.tlmn.Tweens;
import com.raltebex.tlmn.data.GameData;
import com.raltebex.tlmn.platform.PlatformProxy;

import core.GUI;

public class GroupBtnSelectLanguage extends Group {
    Group button;
    public Image imgBackground;
    public Image imgCheck;
    public Image imgCheckBound;
    Label lblName;
    public boolean isCheck = false;
    public String name;
    public String code;
    public IGroupLanguageSelector iGroupLanguageSelector;

    public GroupBtnSelectLanguage(IGroupLanguageSelector _iGroupLanguageSelector, String _name, String _code) {
        name = _name;
        code = _code;
        iGroupLanguageSelector = _iGroupLanguageSelector;
        init();
    }

    /**
     * Order matters here, because initStatusFromData toggles imgCheck, so the actors have to exist
     * first.
     */
    public void init() {
        initElements();
        initStatusFromData();
        initEvents();
    }

    /**
     * This sets only the check image's visibility and does not change the isCheck field.
     */
    public void initStatusFromData() {
        if (GameData.getInstance().languageData.selectedLanguageCode.equals(code))
            setChecked();
        else
            setUnChecked();
    }

    public void initElements() {
        button = new Group();
        imgBackground = new Image(Assets.buttons.findRegion("btnGreen"));
        imgBackground.setPosition(0, 0, Align.center);
        imgBackground.setOrigin(Align.center);
        imgBackground.setScale(1.5f);
        lblName = GUI.createLabel(Assets.font, name, Color.WHITE);
        lblName.setPosition(0, 0, Align.center);

        imgCheck = new Image(Assets.shop.findRegion("currentTable"));
        // The check sits to the right, at an x equal to the background's unscaled width measured
        // from the button's centre, so scaling the background about its centre does not move this
        // anchor.
        imgCheck.setPosition(imgBackground.getWidth(), 0, Align.center);
        imgCheck.setOrigin(Align.center);
        imgCheck.setScale(1.5f);
        imgCheck.setVisible(false);


        button.addActor(imgBackground);
        button.addActor(lblName);
        button.addActor(imgCheck);

        addActor(button);
    }

    /**
     * Unlike setChecked and setUnChecked, this also records the state in isCheck before updating
     * the image.
     */
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
        if (isCheck)
            setChecked();
        else
            setUnChecked();
    }

    public void setChecked() {
        imgCheck.setVisible(true);
    }

    public void setUnChecked() {
        imgCheck.setVisible(false);
    }


    public void initEvents() {
        Tweens.touch(this, new RunnableAction() {
            @Override
            public void run() {
                // The selector callback runs before setChecked, so whatever the callback does to
                // the buttons, this one is left showing its check.
                GameData.getInstance().languageData.setSelectedLanguageCode(code);
                iGroupLanguageSelector.onOneItemSelected();
                setChecked();
                // The event name is this prefix plus the language code, so each language reports
                // under its own event name.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("new_select_language_" + code);

            }
        });
    }

}
