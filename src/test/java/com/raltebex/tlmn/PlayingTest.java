package com.raltebex.tlmn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The table's jobs, by taps. */
@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

    @Test
    public void aWholeGameIsPlayedAndSettled() {
        Plays plays = Plays.startAndDeal(500000);
        double before = Plays.user().wallet;
        int played = Plays.user().gamePlayed;
        plays.playToTheEnd();
        assertEquals(4, plays.handler().playersCompleteGame.size());
        assertTrue(plays.botPlays > 0);
        assertEquals(played + 1, (int) Plays.user().gamePlayed);
        assertTrue(Plays.user().wallet != before);
    }
}
