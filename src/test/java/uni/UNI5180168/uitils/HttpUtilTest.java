/*
 * Tests HttpUtil against a local mock server. Post must send the request object's own non-null,
 * non-empty fields as a form body to the root path, and get must hit the given URL unchanged. A
 * successful JSON reply must be parsed into the callback's result type, must run doUITask on the
 * main looper thread, and must close the activity's loading dialog. Server errors, non-JSON or
 * null bodies, and refused connections must instead show one fixed toast, close the dialog, and
 * never reach doUITask.
 */
package uni.UNI5180168.uitils;

import static org.junit.Assert.*;

import android.os.Looper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import uni.UNI5180168.main.BaseActivity;

/**
 * MockWebServer 在 server.url 指向的本机地址上代替服务端
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	/**
	 * The inherited field, plus none and empty, must not appear in the posted body.
	 */
	static class BaseReq {
		String inherited = "x";
	}

	static class Req extends BaseReq {
		String name = "a";
		int num = 3;
		String none = null;
		String empty = "";
	}

	static class Res {
		String name;
	}

	private final BaseActivity act = Robolectric.buildActivity(BaseActivity.class).setup().get();
	private final MockWebServer server = new MockWebServer();
	private Thread uiThread;
	private Res result;

	@Before
	public void start() throws Exception {
		// Binding to the host and port of HttpUtil.URL lets its fixed address reach the mock
		// server.
		HttpUrl url = HttpUrl.parse(HttpUtil.URL);
		server.start(InetAddress.getByName(url.host()), url.port());
	}

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	/**
	 * Records the calling thread and the parsed object, so a uiThread left null proves doUITask
	 * never ran.
	 */
	private JsonCallback<Res> callback() {
		return new JsonCallback<Res>(act) {
			@Override
			protected void doUITask() {
				uiThread = Thread.currentThread();
				result = getResultObj();
			}
		};
	}

	/**
	 * Polls for up to five seconds, idling the main looper on each pass so tasks posted through
	 * runOnUiThread actually execute.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	@Test
	public void postSendsOwnNonEmptyFields() throws Exception {
		server.enqueue(new MockResponse().setBody("{}"));
		HttpUtil.post(new Req(), callback());
		RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
		assertEquals("POST", r.getMethod());
		assertEquals("/", r.getPath());
		assertEquals("name=a&num=3", r.getBody().readUtf8());
		assertEquals(1, server.getRequestCount());
	}

	@Test
	public void getSendsToUrl() throws Exception {
		server.enqueue(new MockResponse().setBody("{}"));
		HttpUtil.get(server.url("/q?id=1").toString(), callback());
		RecordedRequest r = server.takeRequest(5, TimeUnit.SECONDS);
		assertEquals("GET", r.getMethod());
		assertEquals("/q?id=1", r.getPath());
	}

	@Test
	public void replyReachesUiTask() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"name\":\"张三\"}"));
		act.pd.show();
		HttpUtil.post(new Req(), callback());
		await(() -> uiThread != null);
		assertSame(Looper.getMainLooper().getThread(), uiThread);
		assertEquals("张三", result.name);
		assertFalse(act.pd.isShowing());
	}

	@Test
	public void failuresShowToast() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"name\":\"a\"}"));
		server.enqueue(new MockResponse().setBody("不是JSON"));
		server.enqueue(new MockResponse().setBody("null"));
		// Four rounds: status 500, non-JSON, a literal null, then a shut-down server that causes a
		// connection failure.
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				server.shutdown();
			}
			// Cleared each round so the wait sees this round's toast, not the previous one.
			ShadowToast.reset();
			act.pd.show();
			HttpUtil.post(new Req(), callback());
			await(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("温馨提示：请登录VPN同步最新内容", ShadowToast.getTextOfLatestToast());
			assertFalse(act.pd.isShowing());
		}
		ShadowLooper.idleMainLooper();
		assertNull(uiThread);
	}
}
