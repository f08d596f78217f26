package com.elteza.sdk.inner.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.elteza.sdk.inner.base.LoginResult;
import com.google.gson.JsonObject;
import com.quicksdk.Payment;

import example.sdkvendor.ChannelServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    private ChannelServer server;
    private Activity activity;
    private ControlCenter center;
    private LoginResult loginResult;
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private final IListener listener = new IListener() {
        @Override public void onResult(int code, String msg) { heard.add("result " + code); }
        @Override public void onInit() { heard.add("init"); }
        @Override public void onLoginResult(LoginResult result) { loginResult = result; heard.add("login"); }
        @Override public void onLogout() { heard.add("logout"); }
        @Override public void onPayResult(String orderId) { heard.add("paid " + orderId); }
        @Override public void onEnterGameResult() { heard.add("entered"); }
        @Override public void onIDVerification() { }
        @Override public void onIDVerification(int age, String birthday) { }
    };

    @Before
    public void setUp() throws Exception {
        server = ChannelServer.start();
        Field instance = ControlCenter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Payment.getInstance().setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        center = ControlCenter.getInstance();
        center.setListener(listener);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private boolean serverHasEvent(String name) {
        return server.events().stream().anyMatch(e -> e.get("event_name").getAsString().equals(name));
    }

    private void init() throws InterruptedException {
        center.inital(activity, "5001", "key5001");
        await(() -> heard.contains("init"));
    }

    private void initAndLogin() throws InterruptedException {
        init();
        center.login();
        await(() -> heard.contains("login"));
    }

    @Test
    public void initCallsOnInitAndReportsActivation() throws Exception {
        init();
        assertTrue(center.isInited());
        await(() -> serverHasEvent("sdk_active_start") && serverHasEvent("sdk_active_success"));
    }

    @Test
    public void loginNeedsInitThenGivesTheServersAccount() throws Exception {
        center.login();
        assertEquals(List.of("result -2"), heard);

        initAndLogin();
        assertTrue(center.isLogin());
        assertTrue(loginResult.getUsername().startsWith("quick_"));
        assertFalse(loginResult.getSessionId().isEmpty());
        await(() -> server.events().stream().anyMatch(e -> e.get("event_name").getAsString().equals("sdk_login_success")
                && e.get("account_id").getAsString().equals(loginResult.getUuid())));

        server.stop();
        center.login();
        await(() -> heard.lastIndexOf("result -2") > heard.indexOf("login"));
    }

    @Test
    public void logoutAndSwitchSignOutOnlyWhenSignedIn() throws Exception {
        init();
        center.logout(false);
        assertTrue(heard.contains("result -4"));

        center.login();
        await(() -> heard.contains("login"));
        center.logout(true);
        assertTrue(heard.contains("logout"));
        assertFalse(center.isLogin());
    }

    @Test
    public void enterGameReportsTheRoleWhenSignedIn() throws Exception {
        init();
        center.enterGame("s1", "Server 1", "r9", "Hero", "1", "0", "ext");
        assertTrue(heard.contains("result -5"));

        center.login();
        await(() -> heard.contains("login"));
        center.enterGame("s1", "Server 1", "r9", "Hero", "1", "0", "ext");
        await(() -> heard.contains("entered") && server.role(loginResult.getUuid()) != null);
        JsonObject role = server.role(loginResult.getUuid());
        assertEquals("Hero", role.get("roleName").getAsString());
        assertEquals("s1", role.get("serverID").getAsString());
    }

    @Test
    public void payGetsAServerOrderAndPaysOnlyWhenTheChannelSaysPaid() throws Exception {
        init();
        center.pay("cp1", "gem60", "60 gems", "6", "x", "s1", "Server 1", 0, "r9", "Hero", "1");
        assertEquals(List.of("init", "result -3"), heard);

        center.login();
        await(() -> heard.contains("login"));
        center.pay("cp1", "gem60", "60 gems", "6", "x", "s1", "Server 1", 0, "r9", "Hero", "1");
        await(() -> heard.lastIndexOf("result -3") > 1);
        String unpaid = center.getBaseInfo().payParam.getOrderId();
        assertEquals("cp1", server.order(unpaid).get("cpOrder").getAsString());

        Payment.getInstance().setPaid(true);
        center.pay("cp2", "gem60", "60 gems", "6", "x", "s1", "Server 1", 0, "r9", "Hero", "1");
        await(() -> heard.stream().anyMatch(h -> h.startsWith("paid ")));
        String paid = heard.get(heard.size() - 1).substring(5);
        assertEquals("cp2", server.order(paid).get("cpOrder").getAsString());
        assertEquals("6", server.order(paid).get("price").getAsString());

        center.H5Pay("s1", "Server 1", "r9", "Hero", "1", 0, "gem300", "y");
        await(() -> heard.stream().filter(h -> h.startsWith("paid ")).count() == 2);
        String h5 = heard.get(heard.size() - 1).substring(5);
        assertEquals("gem300", server.order(h5).get("goodsID").getAsString());

        server.stop();
        center.pay("cp3", "gem60", "60 gems", "6", "x", "s1", "Server 1", 0, "r9", "Hero", "1");
        await(() -> heard.lastIndexOf("result -3") > heard.lastIndexOf("paid " + h5));
    }

    @Test
    public void exitShowsTheDialogAndItsExitButtonFinishes() throws Exception {
        init();
        center.exitSDK(() -> heard.add("exit"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains("exit"));
    }

    @Test
    public void customEventReachesTheServerOnlyAfterInit() throws Exception {
        center.wdEventToEs("too_early", "{\"level\":1}");
        init();
        center.wdEventToEs("level_up", "{\"level\":5}");
        await(() -> serverHasEvent("level_up"));
        JsonObject event = server.events().stream()
                .filter(e -> e.get("event_name").getAsString().equals("level_up")).findFirst().get();
        assertEquals(5, event.getAsJsonObject("properties").get("level").getAsInt());
        assertFalse(serverHasEvent("too_early"));
    }

    @Test
    public void bindingIsReportedOnlyWhenSignedIn() throws Exception {
        MyxBindingListener binding = new MyxBindingListener() {
            @Override public void onBindSuccess() { heard.add("bound"); }
            @Override public void onBindFail() { heard.add("unbound"); }
        };
        center.CPShowBindingPhone(binding);
        init();
        center.CPShowBindingPhone(binding);
        center.login();
        await(() -> heard.contains("login"));
        center.CPShowBindingPhone(binding);
        assertEquals(List.of("unbound", "init", "unbound", "login", "bound"), heard);
    }

    @Test
    public void adAnswersFailed() {
        center.showAd("a1", "video", msg -> heard.add("ad failed"));
        assertEquals(List.of("ad failed"), heard);
    }

    @Test
    public void goSettingShowsItsDialog() throws Exception {
        init();
        center.goSetting("Permission", "Storage is needed", 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Permission", shadowOf(dialog).getTitle().toString());
    }
}
