/*
 * Answers the "instagram" resource request by reading the portlet preferences, fetching the user's
 * media list from the Instagram Graph API and writing its "data" array to the response as JSON.
 * serveResource collects and defaults the preferences, and getJSON builds the request, reads the
 * whole body and optionally filters it. When a hashtag is set, only items whose caption contains
 * it, compared in upper case, are kept, up to limit items. The base URL can be overridden through
 * the instagram.graph.url system property.
 */
package as.asac.instagram.viewer.portlet;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.Validator;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;
import java.util.Scanner;

import javax.portlet.Portlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=root//Asac",
		"com.liferay.portlet.instanceable=false",
		"com.liferay.portlet.css-class-wrapper=instagram-viewer-portlet",
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.name=instagramviewer",
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
	
public class InstagramViewerPortlet extends MVCPortlet {
	private static final Log log = LogFactoryUtil.getLog(InstagramViewerPortlet.class);
	public void serveResource(ResourceRequest resourceRequest,ResourceResponse resourceResponse) throws IOException, PortletException 
	{
		String resourceID = resourceRequest.getResourceID();

		PortletPreferences preferences =resourceRequest.getPreferences();
		
		// A missing or non-numeric userId becomes 0, which fails the isNotNull check below.
		long userId = GetterUtil.getLong(preferences.getValue("userId", ""));
		
		String accessToken = preferences.getValue("accessToken", "");
		
		// Uppercased here so that getJSON's caption match ignores case.
		String hashtag = StringUtil.toUpperCase(preferences.getValue("hashtag", ""));

		String limit = preferences.getValue("limit", "10");
		
		String searchLimit = preferences.getValue("searchLimit", "");
		
		// Catches a stored empty string, which the getValue default does not replace.
		if(Validator.isNull(limit)) {
			limit = "10";
		}
		
		// Any other resource ID, or a missing userId or token, leaves the response empty.
		if(Objects.equals(resourceID, "instagram")){
			if (Validator.isNotNull(userId) && Validator.isNotNull(accessToken)) {
				log.debug("Instagram load");
				
				getJSON(resourceRequest, resourceResponse, resourceID, userId, accessToken, limit, hashtag, searchLimit);
			}
		}
	}
	
	public void getJSON(ResourceRequest resourceRequest,ResourceResponse resourceResponse, String resourceID, long userId, String accessToken, String limit, String hashtag, String searchLimit) 
	{
		// Example: limit "10", searchLimit "50" and hashtag "#SUMMER" request 50 items, then keep
		// at most 10 matches. Without a hashtag, searchLimit is ignored.
		String limitURL = limit;
		
		//Replace limit by searchLimit if searchLimit is not null and hashtag search is inserted
		
		if(Validator.isNotNull(searchLimit) && Validator.isNotNull(hashtag)) {
			limitURL = searchLimit;
		}
		
		try {
						
			URL url = new URL(System.getProperty("instagram.graph.url", "https://graph.instagram.com") + "/v12.0/" + userId + "/media?fields=caption,thumbnail_url,media_url,media_type,permalink&limit="+limitURL+"&access_token="+accessToken);
			
			// Mask the access token before logging the URL
			log.debug("url: "+url.toString().replaceAll("access_token=[^&]*", "access_token=***"));
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	
			conn.setRequestMethod("GET");
			
			conn.connect();
	
			int responsecode = conn.getResponseCode();
	
			// The thrown exception is caught below and only logged, so nothing is written to the
			// response.
			if (responsecode != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				throw new RuntimeException("HttpResponseCode: " + responsecode);
			}
	
			else {
	
				String inline = "";
	
				Scanner scanner = new Scanner(conn.getInputStream());
				
				PrintWriter writer = resourceResponse.getWriter();
	
				// Write all the JSON data into a string using a scanner
	
				while (scanner.hasNext()) {
	
					// Lines are joined without separators before the JSON is parsed.
					inline += scanner.nextLine();
	
				}
	
				// Close the scanner
	
				scanner.close();
	
				// Parse the string into a JSON object
	
				JSONObject json = JSONFactoryUtil.createJSONObject(inline);
				
				if(!Validator.isNull(hashtag)) {
					
					JSONArray jsonData = json.getJSONArray("data");

					JSONArray filterJSONArray = JSONFactoryUtil.createJSONArray();
					
					int count = 0;
					
					for(int i = 0; i < jsonData.length(); i++ ) {	
						
						// A non-numeric limit parses to 0, so the check below breaks on the first
						// pass and an empty array is written.
						if(count < GetterUtil.getInteger(limit)) {
							JSONObject currentValue = jsonData.getJSONObject(i);
							String currentText = StringUtil.toUpperCase(currentValue.getString("caption"));
						
							if(currentText.indexOf(hashtag) != -1)
							{
								filterJSONArray.put(currentValue);
								count++;
							}
						}
						
						// Stops scanning once limit matches are collected, even if more items
						// remain.
						if(count == GetterUtil.getInteger(limit)) break;
							
					}
					
					writer.print(filterJSONArray);
				}
				else {
					// Unfiltered, so the item count is whatever the limit in the URL returned.
					JSONArray jsonData = json.getJSONArray("data");
					writer.print(jsonData);
				}
			}
			
		}
		catch (Exception e) {
			// Parse, network and HTTP-status failures all end here.
			log.error(e);
		}
	}	
}
