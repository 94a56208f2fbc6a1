/*
 * Tests of the ISSUU request layer against a local IssuuStandIn HTTP server. setUp points the
 * static Constant.ISSUU_HOST at that server, and tearDown stops it and restores the host and
 * secret, since other tests share those statics. Requests answer through Handlers on the main
 * looper: to(key) records msg.obj under key in got, and await polls the looper until exactly that
 * key arrives. Further tests check signature refusal, model parsing of null and missing keys, and
 * the adapter's fallback snapshot.
 */
package com.belnevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.AppState;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.adapter.ISSUUAdapter;
import com.belnevia.common.Constant;
import com.belnevia.common.RequestLinkHelper;
import com.belnevia.model.ISSUUDocumentEmbbedModel;
import com.belnevia.model.ISSUUDocumentModel;
import com.belnevia.stubs.IssuuStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IssuuTest {
	/**
	 * Failure body expected back for a request whose signature does not verify.
	 */
	private static final String REFUSED = "{\"rsp\":{\"_content\":{\"error\":{\"code\":\"009\",\"message\":\"Invalid signature\"}},\"stat\":\"fail\"}}";
	/**
	 * Captured at construction, before any test changes them, so tearDown can restore them.
	 */
	private final String host = Constant.ISSUU_HOST, secret = Constant.apiSecret;
	private final Map<String, Object> got = new HashMap<String, Object>();
	private IssuuStandIn issuu;
	private String standIn;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		issuu = new IssuuStandIn(Constant.apiSecret);
		// The number start(0) returns is used as the port in the base URL.
		standIn = "http://127.0.0.1:" + issuu.start(0) + "/";
		Constant.ISSUU_HOST = standIn + "1_0?";
	}

	@After
	public void tearDown() {
		issuu.stop();
		Constant.ISSUU_HOST = host;
		Constant.apiSecret = secret;
	}

	private Handler to(final String key) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// HashMap keeps a null obj under its key, so a failure with no payload is still
				// seen as arrived.
				got.put(key, msg.obj);
			}
		};
	}

	/** Waits for the worker's answer to reach a handler on the main looper; returns what key got. */
	private Object await(String key) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (got.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one key may have arrived, and it must be the expected one. The remove empties
		// got for the next await.
		assertEquals(key, String.join(",", got.keySet()));
		return got.remove(key);
	}

	private static String get(String url) throws Exception {
		// readAllBytes reads the whole body; the stream is closed by try-with-resources.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void documentListComesBackAsModelsWithSnapshotLinks() throws Exception {
		ISSUURequest.getInstant().getDocumentList(to("ok"), to("fail"));

		@SuppressWarnings("unchecked")
		List<ISSUUDocumentModel> documents = (List<ISSUUDocumentModel>) await("ok");
		assertEquals(2, documents.size());
		ISSUUDocumentModel fall = documents.get(0);
		// The expected snapshot link is built from the documentId.
		assertEquals("Fall Catalog|Class rings for the fall|120415101238-fall|fall-catalog|http://image.issuu.com/120415101238-fall/jpg/page_1_thumb_large.jpg",
				fall.title + "|" + fall.description + "|" + fall.documentId + "|" + fall.name + "|" + fall.urlImage);
		assertEquals("Spring Catalog", documents.get(1).title);
	}

	@Test
	public void embedAddComesBackAsModelAndUnreachableServerReachesFailHandlers() throws Exception {
		ISSUURequest.getInstant().addDocumentEmbbed("120415101238-fall", to("ok"), to("fail"));
		ISSUUDocumentEmbbedModel embed = (ISSUUDocumentEmbbedModel) await("ok");
		assertEquals("1|120415101238-fall|cfg1", embed.id + "|" + embed.documentId + "|" + embed.dataConfigId);

		// With the server stopped, both calls reach their fail handler with a null payload.
		issuu.stop();
		ISSUURequest.getInstant().getDocumentList(to("ok"), to("fail"));
		assertNull(await("fail"));
		ISSUURequest.getInstant().addDocumentEmbbed("120415101238-fall", to("ok"), to("fail"));
		assertNull(await("fail"));
	}

	@Test
	public void standInRefusesLinksSignedWithAnotherSecretOrChangedAfterSigning() throws Exception {
		String link = RequestLinkHelper.getInstant().getISSUUDocumentList();
		// Changing a parameter after signing, or signing with a different secret than the server
		// holds, gets the refusal body.
		assertEquals(REFUSED, get(link.replace("access=public", "access=private")));
		Constant.apiSecret = "another secret";
		assertEquals(REFUSED, get(RequestLinkHelper.getInstant().getISSUUDocumentEmbbedAdd("120415101238-fall")));
	}

	@Test
	public void nullKeywordAndMissingKeysStillGiveRowsWithPlaceholderSnapshots() throws Exception {
		ISSUUDocumentModel noName = new ISSUUDocumentModel(new JSONObject("{\"documentId\":\"d7\",\"title\":\"Fall\",\"description\":null}"));
		ISSUUDocumentModel nullTitle = new ISSUUDocumentModel(new JSONObject("{\"title\":\" NULL \",\"description\":\"Spring\"}"));
		assertNull(noName.description);
		assertNull(nullTitle.title);
		// Missing name and documentId read as "", while null and " NULL " read as null.
		assertEquals("", noName.name + nullTitle.documentId);
		noName.urlImage = standIn + "d7.jpg";
		// One snapshot link points at the local server and one is empty. Right after getView, both
		// rows show the default snapshot drawable.
		nullTitle.urlImage = "";

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ISSUUAdapter adapter = new ISSUUAdapter(main, Arrays.asList(noName, nullTitle));
		FrameLayout parent = new FrameLayout(main);
		for (int i = 0; i < 2; i++) {
			View row = adapter.getView(i, null, parent);
			String shown = ((TextView) row.findViewById(R.id.tvDocumentTitle)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.tvDocumentDescription)).getText();
			// A null title or description is shown as empty text.
			assertEquals(i == 0 ? "Fall|" : "|Spring", shown);
			ImageView snapshot = (ImageView) row.findViewById(R.id.imgDocumentSnapshot);
			assertEquals(R.drawable.ic_snapshot_default, shadowOf(snapshot.getDrawable()).getCreatedFromResId());
		}
	}
}
