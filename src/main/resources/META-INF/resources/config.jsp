<%@ include file="/init.jsp" %>

<liferay-portlet:actionURL portletConfiguration="<%= true %>" var="configurationActionURL" />
<liferay-portlet:renderURL portletConfiguration="<%= true %>" var="configurationRenderURL" />

<aui:form action="<%= configurationActionURL %>" method="post" name="fm">
	<aui:input name="<%= Constants.CMD %>" type="hidden" value="<%= Constants.UPDATE %>" />
	<aui:input name="redirect" type="hidden" value="<%= configurationRenderURL %>" />
	<aui:input label="user-id" name="preferences--userId--" value='<%= portletPreferences.getValue("userId", "") %>' />
	<aui:input label="access-token" name="preferences--accessToken--" value='<%= portletPreferences.getValue("accessToken", "") %>' />
	<aui:input label="hashtag" name="preferences--hashtag--" value='<%= portletPreferences.getValue("hashtag", "") %>' />
	<aui:input label="limit" name="preferences--limit--" value='<%= portletPreferences.getValue("limit", "10") %>' />
	<aui:input label="search-limit" name="preferences--searchLimit--" value='<%= portletPreferences.getValue("searchLimit", "") %>' />
	<aui:button type="submit" />
</aui:form>
