// Stand-in for the Liferay Portal host: does the portal's part of a resource request for InstagramViewerPortlet, no more.
package stubs;

import as.asac.instagram.viewer.portlet.InstagramViewerPortlet;

import com.liferay.portal.json.JSONArrayImpl;
import com.liferay.portal.json.JSONObjectImpl;
import com.liferay.portal.kernel.json.JSONFactory;
import com.liferay.portal.kernel.json.JSONFactoryUtil;

import java.lang.reflect.Proxy;

import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

public class LiferayHostStub {

	public static String serveResource(String userId, String accessToken, String hashtag, String limit, String searchLimit) throws Exception {
		// Every factory call except createJSONArray is answered by parsing its first argument into
		// a JSONObjectImpl, unlike Liferay's JSONFactory, whose other methods each do their own
		// work.
		new JSONFactoryUtil().setJSONFactory((JSONFactory)Proxy.newProxyInstance(JSONFactory.class.getClassLoader(), new Class<?>[] {JSONFactory.class}, (proxy, method, args) -> method.getName().equals("createJSONArray") ? new JSONArrayImpl() : new JSONObjectImpl((String)args[0])));
		MockPortletPreferences preferences = new MockPortletPreferences();
		preferences.setValue("userId", userId);
		preferences.setValue("accessToken", accessToken);
		preferences.setValue("hashtag", hashtag);
		preferences.setValue("limit", limit);
		preferences.setValue("searchLimit", searchLimit);
		MockResourceRequest request = new MockResourceRequest("instagram");
		request.setPreferences(preferences);
		MockResourceResponse response = new MockResourceResponse();
		new InstagramViewerPortlet().serveResource(request, response);
		return response.getContentAsString();
	}

	public static void main(String[] args) throws Exception {
		System.out.println(serveResource(args[0], args[1], args[2], args[3], args[4]));
	}

}
