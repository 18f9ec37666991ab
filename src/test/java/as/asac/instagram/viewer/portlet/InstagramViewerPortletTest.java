/*
 * Starts the Graph API stub on a free loopback port and stores its address in the system property
 * instagram.graph.url. It then runs portlet resource requests through the Liferay host stub and
 * compares the media ids in each JSON reply. The server is shared by all tests, and it is stopped
 * once after the last one. A separate test reads the built descriptor and JSPs from
 * target/classes.
 */
package as.asac.instagram.viewer.portlet;

import as.asac.instagramviewer.portlet.action.InstagramViewerPortletConfigurationActionImpl;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.GraphApiStub;
import stubs.LiferayHostStub;

public class InstagramViewerPortletTest {

	@BeforeClass
	public static void setUpClass() throws Exception {
		// Port 0 lets the system pick a free port, and the next line reads the chosen port back
		// from the server address.
		_server = GraphApiStub.start(0);
		System.setProperty("instagram.graph.url", "http://localhost:" + _server.getAddress().getPort());
	}

	@AfterClass
	public static void tearDownClass() {
		_server.stop(0);
	}

	@Test
	public void testFeed() throws Exception {
		Assert.assertEquals("[1, 2]", _ids(LiferayHostStub.serveResource(_USER_ID, _TOKEN, "", "2", "")));
		// The hashtag and searchLimit preferences are expected to change the ids returned, giving
		// 1 and 3 where the first request gives 1 and 2.
		Assert.assertEquals("[1, 3]", _ids(LiferayHostStub.serveResource(_USER_ID, _TOKEN, "#summer", "2", "5")));
	}

	@Test
	public void testFeedIsEmptyWithoutAValidToken() throws Exception {
		// The stub rejects this token, and an empty token gets the same outcome: the response body
		// is empty rather than an error payload.
		Assert.assertEquals("", LiferayHostStub.serveResource(_USER_ID, "wrong", "", "2", ""));
		Assert.assertEquals("", LiferayHostStub.serveResource(_USER_ID, "", "", "2", ""));
	}

	@Test
	public void testJSPs() throws Exception {
		// With (?s), .* can cross line breaks, so the whole descriptor is replaced by the captured
		// value of the view-template property.
		String viewTemplate = _read("OSGI-INF/as.asac.instagram.viewer.portlet.InstagramViewerPortlet.xml").replaceAll("(?s).*view-template\" type=\"String\" value=\"([^\"]+).*", "$1");
		Assert.assertTrue(_read("META-INF/resources" + viewTemplate).contains("id=\"instagram\""));
		// getJspPath is given null, so this line relies on it not touching its argument.
		String config = _read("META-INF/resources" + new InstagramViewerPortletConfigurationActionImpl().getJspPath(null));
		for (String name : new String[] {"userId", "accessToken", "hashtag", "limit", "searchLimit"}) {
			Assert.assertTrue(name, config.contains("name=\"preferences--" + name + "--\""));
		}
	}

	/**
	 * Turns an array of media objects into their integer ids, printed in list form, for example
	 * "[1, 2]".
	 */
	private static String _ids(String json) {
		JSONArray media = new JSONArray(json), ids = new JSONArray();
		for (int i = 0; i < media.length(); i++) {
			ids.put(media.getJSONObject(i).getInt("id"));
		}
		return ids.toList().toString();
	}

	private static String _read(String path) throws Exception {
		// Reads relative to the working directory, decoding the bytes with the platform default
		// charset.
		return new String(Files.readAllBytes(Paths.get("target/classes", path)));
	}

	private static final String _TOKEN = "IGQVtoken1";
	private static final String _USER_ID = "17841400000000001";

	private static HttpServer _server;

}
