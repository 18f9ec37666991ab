<%@ include file="/init.jsp" %>

<portlet:resourceURL escapeXml="false" id="instagram" var="instagramURL" />

<div id="<portlet:namespace />feed" style="display: flex; flex-wrap: wrap; gap: 8px;"></div>

<p hidden id="<portlet:namespace />empty"><liferay-ui:message key="no-instagram-posts" /></p>

<script>
	fetch('<%= instagramURL %>').then(function(response) {
		return response.text();
	}).then(function(text) {
		var media = text ? JSON.parse(text) : [];

		media.forEach(function(item) {
			var link = document.createElement('a');
			var image = document.createElement('img');

			link.href = item.permalink;
			link.target = '_blank';
			image.alt = item.caption || '';
			image.src = (item.media_type === 'VIDEO') ? item.thumbnail_url : item.media_url;
			image.width = 200;
			link.appendChild(image);
			document.getElementById('<portlet:namespace />feed').appendChild(link);
		});

		document.getElementById('<portlet:namespace />empty').hidden = media.length > 0;
	});
</script>
