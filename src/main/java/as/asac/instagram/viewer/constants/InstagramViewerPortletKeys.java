/*
 * Holds the portlet name string shared with the portlet's component registration.
 */
package as.asac.instagram.viewer.constants;

public class InstagramViewerPortletKeys {

	/**
	 * Matches the javax.portlet.name property used by both the portlet and its configuration
	 * action.
	 */
	public static final String InstagramViewer = "instagramviewer";

}
