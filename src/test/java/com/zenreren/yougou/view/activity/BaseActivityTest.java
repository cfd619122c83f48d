/*
 * Exercises BaseActivity's get and post through a minimal subclass whose callbacks log the request
 * number and its outcome. Each request goes to the test server or to a port with nothing
 * listening. The logged line and the latest toast are then compared, covering a reply with data, a
 * reply without data, a not-logged-in reply and a connection failure. A second test shows that the
 * loading dialog and the left title text apply to the screen that asks for them, even after an
 * earlier screen has finished.
 */
package com.zenreren.yougou.view.activity;

import android.widget.TextView;

import com.zenreren.yougou.AppTest;
import com.zenreren.yougou.R;
import com.zenreren.yougou.model.utils.DialogUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reply envelope every screen's get and post rest on, with its loading dialog and title bar. */
public class BaseActivityTest extends AppTest {
    /** Records what BaseActivity hands to its subclass. */
    public static class Probe extends BaseActivity {
        /**
         * Holds one entry per callback, formatted "order ok data" or "order error". The test waits
         * on its size.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayout() {
            // Borrows an existing layout so the probe needs no resources of its own.
            return R.layout.activity_down_apk;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void getOnSuccess(String data, int order) {
            calls.add(order + " ok " + data);
        }

        @Override
        public void getOnError(int order) {
            calls.add(order + " error");
        }
    }

    @Test
    public void getAndPostHandTheEnvelopeOn() throws Exception {
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves it unbound. A request
        // there therefore fails to connect and takes the error path.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        for (boolean post : new boolean[]{false, true}) {
            Probe probe = start(Probe.class);
            // Each case holds the URL, the expected log line and the expected toast. A null toast
            // means none was shown since the reset. Case 2 logs "2 ok " with empty data, and case
            // 3's reply is passed on as an error with the 请先登录 toast.
            String[][] cases = {
                    {server.url() + "/index/power", "1 ok {\"teshe\":0,\"tongcheng\":0,\"add\":0}", null},
                    {server.url() + "/login/getCode?phone=" + USER, "2 ok ", null},
                    {server.url() + "/user/personal", "3 error", "请先登录"},
                    {"http://127.0.0.1:" + closed + "/index/version", "4 error", "获取失败请稍后再试"}};
            for (int i = 0; i < cases.length; i++) {
                ShadowToast.reset();
                RequestParams params = new RequestParams(cases[i][0]);
                if (post) {
                    probe.post(params, false, i + 1);
                } else {
                    probe.get(params, false, i + 1);
                }
                // Copied into an effectively final local so the lambda can read it.
                int done = i + 1;
                waitUntil(() -> probe.calls.size() == done);
                assertEquals(cases[i][1], probe.calls.get(i));
                // Runs queued main-thread work so that a toast posted after the callback exists
                // before it is read.
                idle();
                assertEquals(cases[i][2], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void theLoadingDialogAndLeftTextShowOnTheScreenThatAsks() {
        Probe first = start(Probe.class);
        // The first dialog is shown on a screen that then finishes. The second call must still
        // show a dialog on the new screen.
        DialogUtils.showWithStatus(first);
        first.finish();
        Probe second = start(Probe.class);
        DialogUtils.showWithStatus(second);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        second.showLeftText("取消");
        assertEquals("取消", ((TextView) second.findViewById(R.id.tv_left)).getText().toString());
    }
}
