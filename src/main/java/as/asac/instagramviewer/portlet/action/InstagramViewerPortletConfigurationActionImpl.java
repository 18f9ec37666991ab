package as.asac.instagramviewer.portlet.action;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;

import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;

@Component(
	immediate = true,
	property = "javax.portlet.name=instagramviewer",
	service = ConfigurationAction.class
)
public class InstagramViewerPortletConfigurationActionImpl extends DefaultConfigurationAction {
	private static final Log log = LogFactoryUtil.getLog(InstagramViewerPortletConfigurationActionImpl.class);
	/**
	 * Serves the settings page where the userId, accessToken, hashtag, limit and searchLimit
	 * preferences read by the portlet are edited.
	 */
	public String getJspPath(HttpServletRequest httpServletRequest) {
	return "/config.jsp";
	}
}
