/*
 * Declares eight no-argument void methods that implementers provide for switching screens.
 */
package core;

public interface IScreenProxy {
    void goMenu();
    void goPlaying();
    void goLeaderboard();
    void goHomeScreen();
    void goShopScreen();
    void goTutorialScreen();
    void goSelectModeScreenScreen();
    void goUserInfoScreen();
}
