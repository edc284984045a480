/*
 * Tests the paths from JniService into payment, ads and statistics. Where needed, a test sets
 * GooglePayService's static product list and purchase answer, then launches and calls JniService
 * as JS would. It reads the outcome from JS scripts or from the logs each receiving class writes
 * under its own tag.
 */
package com.prinono.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nf.ad.AdInfo;
import com.nf.pay.GooglePayService;
import com.nf.pay.NFPayData;
import com.prinono.game.service.JniService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import pay.PayChannel;
import sdk.SdkManager;

public class SdkTest extends AppTest {
    @After
    public void resetStore() {
        // Both are static, so without this reset a later test would see these products or a paid
        // answer.
        GooglePayService.catalogue.clear();
        GooglePayService.answerStatus = 0;
    }

    private static NFPayData sku(String id, String price, int status, String currency, long micros) {
        NFPayData data = new NFPayData();
        data.mPayId = id;
        data.mPrice = price;
        data.mStatus = status;
        data.mPriceCurrencyCode = currency;
        data.mPriceAmountMicros = micros;
        return data;
    }

    @Test
    public void skuListIsFormattedInOrder() throws Exception {
        // Filled before launch, because the product list is handed to the pay listener while the
        // activity starts.
        GooglePayService.catalogue.add(sku("a", "0.99", 1, "USD", 990000));
        GooglePayService.catalogue.add(sku("b", "1.99", 0, "EUR", 1990000));
        launch(intent());
        // Each product becomes id|price|status|currency|micros plus a semicolon, in list order.
        assertEquals("a|0.99|1|USD|990000;b|1.99|0|EUR|1990000;", JniService.getBilling());
    }

    @Test
    public void payResultReachesJs() throws Exception {
        launch(intent());
        // With the answer at 0, the first purchase is expected to fail. After it is set to 1, the
        // same call succeeds. Both results carry an empty payload.
        JniService.toPay(3, 1);
        GooglePayService.answerStatus = 1;
        JniService.toPay(3, 1);
        assertEquals(Arrays.asList("PlatformMgr.payFail(``);", "PlatformMgr.paySuccess(``);"), js());
    }

    @Test
    public void toPayPicksTheChannelMethod() throws Exception {
        launch(intent());
        JniService.toPay(3, 1);
        JniService.toPay(4, 2);
        JniService.toPay(5, 7);
        // Type 1 goes to payItem and type 2 to subscribeItem. Type 7 reaches no method, so only
        // two lines are logged.
        assertEquals(Arrays.asList("payItem 3", "subscribeItem 4"), logs("GooglePayService"));
        final int[] bought = {0};
        // With a channel of pay type 2 in place, type 1 is expected to reach purchaseItem instead
        // of payItem.
        SdkManager.getInstance().setPayChannel(new PayChannel(2) {
            @Override
            public void payItem(int sku) {
            }

            @Override
            public void subscribeItem(int sku) {
            }

            @Override
            public void purchaseItem(int sku) {
                bought[0] = sku;
            }
        });
        JniService.toPay(6, 1);
        assertEquals(6, bought[0]);
    }

    @Test
    public void adStatesAndRewardReachJs() throws Exception {
        launch(intent());
        assertTrue(JniService.checkAd(1, "home"));
        JniService.showAd(AdInfo.TYPE_VIDEO, "home");
        JniService.closeAd(AdInfo.TYPE_VIDEO);
        // AdInfo prints as JSON, e.g. {"type":3,"placement":"home","state":"shown"}. Showing a
        // video reports that state and then a reward with the same text. Closing reports closed
        // with an empty placement.
        String shown = new AdInfo(AdInfo.TYPE_VIDEO, "home", AdInfo.STATE_SHOWN).toString();
        assertEquals(Arrays.asList("PlatformMgr.onAdState(`" + shown + "`);",
                "PlatformMgr.OnVideoAdReward(`" + shown + "`);",
                "PlatformMgr.onAdState(`" + new AdInfo(AdInfo.TYPE_VIDEO, "", AdInfo.STATE_CLOSED) + "`);"), js());
    }

    @Test
    public void levelEndGoesToEveryTarget() throws Exception {
        launch(intent());
        JniService.onStatistics("level_end", "{\"lv\":3}", 1);
        // A type-1 event goes to six targets in this order. BytePlus gets the JSON text as sent;
        // the others get it as a bundle, printed as {lv=3}.
        assertEquals(Arrays.asList("GameAnalytics LogEvent_NFBundle [level_end, {lv=3}]",
                "Appsflyer_customMethod LogEvent_NFBundle [level_end, {lv=3}]",
                "Appsflyer_OnEvent LogEvent_NFBundle [level_end, {lv=3}]",
                "TalkingData_OnEvent LogEvent_NFBundle [level_end, {lv=3}]",
                "BytePlusEvent LogEvent_JSON [level_end, {\"lv\":3}]",
                "ShuShuOnEvent LogEvent_NFBundle [level_end, {lv=3}]"), logs("NFNotification"));
        assertEquals(Arrays.asList("logEvent level_end {lv=3}"), logs("FirebaseManager"));
        assertTrue(logs("SdkManager").contains("onLevelEnd"));
    }

    @Test
    public void eventTypePicksTheShuShuCallAndBadJsonSendsNothing() throws Exception {
        launch(intent());
        for (int type = 0; type < 7; type++) {
            JniService.onStatistics("x", "{\"k\":\"v\"}", type);
        }
        // Seven event types give six ShuShu pushes in call order, each with its own method, so one
        // type sends nothing to ShuShu.
        List<String> shuShu = new ArrayList<>();
        for (String push : logs("NFNotification")) {
            if (push.startsWith("ShuShuOnEvent")) {
                shuShu.add(push);
            }
        }
        assertEquals(Arrays.asList("ShuShuOnEvent LogEvent [x]", "ShuShuOnEvent LogEvent_NFBundle [x, {k=v}]",
                "ShuShuOnEvent LogActionPublicEvent [{k=v}]", "ShuShuOnEvent UserProperties [{k=v}]",
                "ShuShuOnEvent UserPropertiesAdd [{k=v}]", "ShuShuOnEvent UserPropertiesOnce [{k=v}]"), shuShu);

        ShadowLog.clear();
        JniService.onStatistics("x", "", 0);
        // Empty data is expected to reach BytePlus, the fifth push, as null.
        assertEquals("BytePlusEvent LogEvent_JSON [x, null]", logs("NFNotification").get(4));
        // Malformed JSON throws out of onStatistics before anything is pushed, so the count stays
        // at the six from the call above.
        assertThrows(JSONException.class, () -> JniService.onStatistics("", "{lv", 0));
        assertEquals(6, logs("NFNotification").size());
    }

    @Test
    public void localNotifyPushesTheNotification() throws Exception {
        launch(intent());
        JniService.localNotify("Hi", "Go", 60, "OK");
        assertEquals(Arrays.asList("LocalNotification ShareText [{title:Hi, content:Go, time_long:60, btnTitle:OK}]"),
                logs("NFNotification"));
    }
}
