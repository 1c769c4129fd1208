/*
 * Checks the analytics controller by the session lines its agent logs under "MobclickAgent":
 * installing asks for online parameters and opens a session, pausing or destroying closes it, and
 * resuming reopens it.
 */
package com.belrifen.unityplugin;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class UmengControllerTest extends ControllerTestBase {
    private static final String ASKED = "online parameters asked for";
    private static final String OPENED = "session opened for Activity key=key channel=channel";
    /**
     * The test clock does not advance between these calls, so each session lasts 0 ms.
     */
    private static final String CLOSED = "session closed after 0 ms";
    private UmengController controller;

    @Before
    public void setUp() {
        controller = new UmengController();
    }

    private List<String> messages() {
        idle();
        return logs("MobclickAgent", "");
    }

    @Test
    public void emptyKeyOrChannelKeepsEarlierOnes() {
        controller.installUmeng("key", "channel");
        // Neither call logs anything, and the later resume still opens with key and channel.
        controller.installUmeng("", "other");
        controller.installUmeng("other", "");
        controller.onResume();
        assertEquals(Arrays.asList(ASKED, OPENED, OPENED), messages());
    }

    @Test
    public void sessionOpensAtInstallClosesOnPauseAndDestroy() {
        controller.installUmeng("key", "channel");
        // Install logs at once, before any idle.
        assertEquals(Arrays.asList(ASKED, OPENED), logs("MobclickAgent", ""));
        controller.onPause();
        controller.onResume();
        controller.onDestroy();
        assertEquals(Arrays.asList(ASKED, OPENED, CLOSED, OPENED, CLOSED), messages());
    }
}
